/*
 * Collects a name, email and message from three fields, checks them, and hands them to an email
 * app through a chooser; when the chooser returns, a confirmation dialog clears the form. The
 * screen also loads a banner and two interstitial ads: the first is shown as soon as it loads, and
 * the second is reloaded after each close. Connectivity is read once at creation and gates
 * sending. A background task fetches a URL built from three parameters and maps the reply text to
 * toasts.
 */
package com.dravitro.car.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Contactus extends Activity {

	EditText nm, em, msg;
	private InterstitialAd interstitial;
	private InterstitialAd mInterstitialAd;
	boolean status_cek_server;
	ProgressDialog dialog;
	ConnectionDetector _cd;
	/**
	 * Set only in onCreate, so sendmail acts on connectivity as it was when the screen opened.
	 */
	Boolean _isInternetPresent = false;
	ImageButton hm, rfs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);

		_cd = new ConnectionDetector(getApplicationContext());
		_isInternetPresent = _cd.isConnectingToInternet();

		interstitial = new InterstitialAd(Contactus.this);
		String ADMOB_AD_UNIT_ID = "auto enginer baner";
		interstitial.setAdUnitId(ADMOB_AD_UNIT_ID);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		// Shows this first interstitial as soon as its load completes, with no user action needed.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});

		nm = (EditText) findViewById(R.id.editText1);
		em = (EditText) findViewById(R.id.editText2);
		msg = (EditText) findViewById(R.id.editText3);

		// Configures the second interstitial before cek_inersial runs, because cek_inersial calls
		// isLoaded or loadAd on mInterstitialAd.
		inersial_iklan("ca-app-pub-0000000000000000/0000000000");
		cek_inersial();

	}

	/**
	 * Builds a GET URL with key as d, mac as a and pref as p, each URL-encoded with the platform
	 * default charset, and fetches it off the main thread.
	 */
	void cek_server(String key, String mac, String pref, String state) {
		String link_reg;
		link_reg = "http://registration.example/api/reg_autoengine.php?d=" + URLEncoder.encode(key) + "&a=" + URLEncoder.encode(mac) + "&p="
				+ URLEncoder.encode(pref);
		new DownloadWebPageTask().execute(link_reg);
	}

	public void close() {
		new AlertDialog.Builder(this).setMessage("Apakah Anda ingin keluar?").setCancelable(false)
				.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * Creates the second interstitial without loading it; its close listener requests a new ad
	 * only when none is loaded, so one is ready for the next cek_inersial call.
	 */
	void inersial_iklan(String kode) {
		mInterstitialAd = new InterstitialAd(Contactus.this);
		mInterstitialAd.setAdUnitId(kode);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// preload the next interstitial once the current one is closed
				if (mInterstitialAd.isLoaded()) {
				} else {
					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest);
				}
			}
		});
	}

	/**
	 * Shows the second interstitial if one is ready; otherwise starts a load so a later call can
	 * show it.
	 */
	void cek_inersial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			if (mInterstitialAd.isLoaded()) {
			} else {
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
			}
		}
	}

	public void sendmail(View v) {
		String nmt = nm.getText().toString();
		String emt = em.getText().toString();
		String msgt = msg.getText().toString();
		if (nmt.length() <= 1) {
			Toast.makeText(getApplicationContext(), "Please input your name correctly", Toast.LENGTH_SHORT).show();
			nm.setText("");
		} else if (emt.length() <= 5 || !emt.contains("@")) {
			Toast.makeText(getApplicationContext(), "Please input valid email", Toast.LENGTH_SHORT).show();
			em.setText("");
		} else if (msgt.length() <= 3) {
			Toast.makeText(getApplicationContext(), "Please input valid message", Toast.LENGTH_SHORT).show();
			msg.setText("");
		} else if (_isInternetPresent) {
			// Fields are joined with <br> and passed through Html.fromHtml, so the mail app
			// receives formatted text with line breaks rather than raw tags.
			String body = "Name : " + nmt + "<br>Email :" + emt + "<br>Message :" + msgt;

			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });

			email.putExtra(Intent.EXTRA_SUBJECT, "Car Dashboard Android");
			email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

			// need this to prompts email client only
			email.setType("message/rfc822");
			// Request code 1 is not compared in onActivityResult, which handles every result the
			// same way.
			startActivityForResult(Intent.createChooser(email, "AutoEngine Contact Us"), 1);
		} else {
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request and result code; pressing Ok empties all three fields so the form
		// starts fresh.
		new AlertDialog.Builder(this).setMessage("Your requested has been sent\nThank You").setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						nm.setText("");
						em.setText("");
						msg.setText("");
						dialog.cancel();
					}
				}).show();
	}

	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			// Appends the bodies of all given URLs with line breaks dropped; a failed request
			// prints its trace and adds nothing, so if every request fails the result is an empty
			// string.
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						response += s;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();

			// Matching is case-insensitive and ordered, so "server error" takes precedence over
			// "connected server". A connected reply that contains neither code phrase shows the
			// trial toast, and any other reply sets status_cek_server to false.
			if (result.toLowerCase().contains("server error")) {
				Toast.makeText(getApplicationContext(), "Module Bluetooth Not Registered", Toast.LENGTH_SHORT).show();

			} else if (result.toLowerCase().contains("connected server")) {
				if (!result.toLowerCase().contains("code32 is") && !result.toLowerCase().contains("code8 is")) {
					Toast.makeText(getApplicationContext(), "Modul Bluetooth is trial mode", Toast.LENGTH_SHORT).show();
				}
			} else {
				status_cek_server = false;

			}
		}
	}
}
