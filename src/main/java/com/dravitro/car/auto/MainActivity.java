/*
 * Turns button presses and recognised speech into short "@" command strings sent over a Bluetooth
 * serial link, and shows the car's relay state from status frames read back over the same link.
 * kirim_blutut adds the stored password and a '^' terminator and writes through ConnectedThread.
 * The reader thread passes raw chunks to the bluetoothIn handler, which rebuilds '*'-started,
 * '#'-ended frames and repaints buttons, battery voltage and the car picture. With no link, taps
 * flip the local relayStates array and blutut_ora_on repaints from that instead. onResume reloads
 * the settings and voice files, restarts the 10 ms updateTimerThread and connects; onPause stops
 * the timer and closes the socket.
 */
package com.dravitro.car.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.UUID;

public class MainActivity extends Activity {
	ImageButton btn_rgb1, btn_rgb2;
	ImageButton btn_blutut, btn_pswd;
	ImageButton horn;
	ImageButton mobil;
	ImageButton mice;
	ImageButton button_on, button_kontak_on, button_aksesoris_on, button_aksesoris2_on, button_aksesoris3_on, locking, unlocking;
	TextView info, aki;
	private InterstitialAd mInterstitialAd;

	/**
	 * Sent as Message.what by ConnectedThread.run and checked in bluetoothIn, so both sides must
	 * use this same value.
	 */
	final int handlerState = 0; // used to identify handler message
	private BluetoothAdapter btAdapter = null;
	private BluetoothSocket btSocket = null;
	private StringBuilder recDataString = new StringBuilder();
	private ConnectedThread mConnectedThread;
	// SPP UUID service
	private static final UUID BTMODULEUUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	// String for MAC address
	private static String address;
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	// pswd
	FrameLayout psw;
	Button btn_ok;
	EditText pswd_lama, pswd_baru, pswd_konfirmasi;
	String pasword = "123456";
	String nama_blutut = "My blutut";
	/**
	 * The value "alamat" means no device has been chosen yet; cek_blutut then only shows a prompt
	 * and does not connect.
	 */
	String alamat_blutut = "alamat";
	/**
	 * Each colour part is kept as a three-digit zero-padded string, e.g. "007", in the same form
	 * it is sent and saved.
	 */
	String r1 = "000";
	String g1 = "000";
	String b1 = "000";
	String r2 = "000";
	String g2 = "000";
	String b2 = "000";
	/**
	 * status_blutut becomes true only after cek_blutut has connected and written its first byte,
	 * and it decides whether each control sends a command or falls back to relayStates.
	 */
	boolean status_blutut, status_mesin_nyala;
	boolean status_button_on = false;
	boolean status_button_kontak_on = false;
	boolean status_button_aksesoris_on = false;
	boolean status_button_aksesoris2_on = false;
	boolean status_button_aksesoris3_on = false;
	boolean status_locking,status_unlocking, status_horn=false;
	int aki_int;
	String chat;
	String serialdta;
	/**
	 * Set to "0" by the lock button and "1" by the unlock button, and added as the last digit of
	 * the car drawable name built from a status frame.
	 */
	String batteray, gb_loking="0";
	String delay;
	/**
	 * Each voice list holds ';'-separated phrases. perintah_suara matches when the whole
	 * lowercased utterance is a substring of the list, and auto-off sends the first phrase of the
	 * matching off list. The on lists are not lowercased before the test, so only their lowercase
	 * phrases can match.
	 */
	String list1on = "nyalakan ax;nyalakan Ax";
	String list2on = "nyalakan bx;nyalakan Bx";
	String list3on = "nyalakan cx;nyalakan CX";
	String list4on = "nyalakan dx;nyalakan DX";
	String list5on = "nyalakan ex;nyalakan EX";
	String list6on = "nyalakan fx;nyalakan FX";
	String list7on = "nyalakan gx;nyalakan GX";
	String list8on = "nyalakan hx;nyalakan HX";
	String list1off = "matikan ax;matikan Ax";
	String list2off = "matikan bx;matikan Bx";
	String list3off = "matikan cx;matikan Cx";
	String list4off = "matikan dx;matikan Dx";
	String list5off = "matikan ex;matikan Ex";
	String list6off = "matikan fx;matikan Fx";
	String list7off = "matikan gx;matikan Gx";
	String list8off = "matikan hx;matikan Hx";
	/**
	 * Auto-off delays in timer ticks of 100 ms, read from the last line of the voice file. 0 turns
	 * auto-off off for that command, e.g. tim3 = 30 sends the lock-off phrase about 3 s after a
	 * voice lock-on.
	 */
	int tim1 = 0;
	int tim2 = 0;
	int tim3 = 0;
	int tim4 = 0;
	int tim5 = 0;
	int tim6 = 0;
	int tim7 = 0;
	int tim8 = 0;
	/**
	 * Request code that onActivityResult uses to spot the speech recogniser's reply.
	 */
	int listen_inten_result = 5;
	Handler bluetoothIn;
	boolean status_perintah_suara = false;
	boolean minimase = true;
	int color_rgb1, color_rgb2;
	/**
	 * Display names used only in the toast that perintah_suara shows after matching a command.
	 */
	String list1 = "kontak on";
	String list2 = "engine start";
	String list3 = "susp up";
	String list4 = "susp down";
	String list5 = "horn";
	String list6 = "lampu audio";
	String list7 = "hu mobil";
	String list8 = "sun roof";
	/**
	 * timx is the auto-off delay and listx the command number (1 to 8) that the timer will turn
	 * off; both are set by the last voice on command.
	 */
	int timx, listx;
	/**
	 * True while a voice-started on command is waiting for auto-off. Every manual control clears
	 * it, which cancels the pending auto-off, and while it is false the timer keeps moving
	 * tickBase to the current tick.
	 */
	boolean status_pushon_suara = false;
	/**
	 * Offline relay picture used when no link is up: 1 means off and 0 means on, like the fields
	 * of an incoming frame. Index 1 is ignition, 2 horn, 3 starter, 4 to 6 the accessories, 7 lock
	 * and 8 unlock.
	 */
	int relayStates[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	/**
	 * Private app files: the first holds password, device name, address and two RGB colours, the
	 * second holds the voice phrase lists and timers.
	 */
	String file_pengaturan = "pengaturane.andrnep";
	String file_suara = "suarane.andrnep";

	// timer
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	int bsecs = 0;
	int bmilsecs = 0;
	private long startTime = 0L;
	boolean stt = false;
	long timeInMilliseconds = 0L;
	private Handler customHandler = new Handler();
	int tickBase = 0;
	int tickDelta = 0;
	private InterstitialAd interstitial;

	/**
	 * Runs on the main thread through customHandler and posts itself again every 10 ms. It does
	 * the voice auto-off check and runs any voice command left by onActivityResult.
	 */
	private Runnable updateTimerThread = new Runnable() {

		public void run() {
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
			updatedTime = timeSwapBuff + timeInMilliseconds;
			int secs = (int) (updatedTime / 1000);
			if (secs % 60 == 0) {
				bsecs = 0;
			}
			if ((int) (updatedTime % 1000) < 50) {
				bmilsecs = 0;
			}
			if (status_pushon_suara == true) {
				// Ticks are tenths of a second. Example: updatedTime 123456 ms gives ttx 1234; if
				// tickBase was caught at 1204 when the command was sent, tickDelta is 30 and with
				// timx 30 the off phrase is sent.
				int ttx = (int) (updatedTime / 100);
				tickDelta = ttx - tickBase;
				if (tickDelta >= timx && timx != 0) {
					// Each off branch of perintah_suara sets status_pushon_suara false, so the
					// auto-off fires only once.
					if (listx == 1)
						perintah_suara(list1off.split(";")[0]);
					if (listx == 2)
						perintah_suara(list2off.split(";")[0]);
					if (listx == 3)
						perintah_suara(list3off.split(";")[0]);
					if (listx == 4)
						perintah_suara(list4off.split(";")[0]);
					if (listx == 5)
						perintah_suara(list5off.split(";")[0]);
					if (listx == 6)
						perintah_suara(list6off.split(";")[0]);
					if (listx == 7)
						perintah_suara(list7off.split(";")[0]);
					if (listx == 8)
						perintah_suara(list8off.split(";")[0]);
				}
			}
			if (status_pushon_suara == false) {

				tickBase = (int) (updatedTime / 100);

			}
			// The recognised command runs here rather than in onActivityResult; perintah_suara
			// clears the flag. Without a link the flag is cleared and the offline view is
			// repainted.
			if (status_perintah_suara == true) {

				if (status_blutut == true) {

					perintah_suara(chat);

				} else {
					blutut_ora_on();
					status_perintah_suara = false;
				}

			}
			// disconnect_blutut removes this callback. Without that, each onResume would post
			// another copy and the timer would run more than once per period.
			customHandler.postDelayed(this, 10);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		psw = (FrameLayout) findViewById(R.id.frame_pswd);
		// This interstitial shows itself as soon as its first load finishes.
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("PROMO_AD_UNIT_ID");
		AdView adView = (AdView) this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
		// mInterstitialAd must be built before cek_inersial, which calls isLoaded on it.
		inersial_iklan("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		cek_inersial();
		btn_blutut = (ImageButton) findViewById(R.id.imageButton4);
		btn_blutut.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				// Voice control is allowed only when the second word of the device name contains
				// 'S', the name is one of two fixed names, or the address is "demo". For example
				// "Box S2" splits into ["Box", "S2"] and passes.
				if ((nama_blutut.split(" ").length > 1 && nama_blutut.split(" ")[1].contains("S"))
						|| nama_blutut.equals("NepoDroid 116")
						|| nama_blutut.equals("NepoDroid 21")
						|| (address.equals("demo"))) {

					minimase = false;

					listen_inten();

				} else {
					Toast.makeText(getApplicationContext(),
							"Hardware anda perlu di upgrade", Toast.LENGTH_SHORT)
							.show();

				}

			}
		});
		horn = (ImageButton) findViewById(R.id.imageButton5);
		horn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// A momentary control: press sends the on command and release sends the off
				// command, each written three times. With no link, relayStates[2] is 0 only while
				// the button is held. Returning false lets the view go on with its own touch
				// handling.
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					status_pushon_suara = false;
					if (status_blutut == true) {
						kirim_blutut("@hornon");
						kirim_blutut("@hornon");
						kirim_blutut("@hornon");
						horn.setImageResource(R.drawable.horn_on);
					} else {
						relayStates[2] = 0;
						blutut_ora_on();
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (status_blutut == true) {
						kirim_blutut("@hornoff");
						kirim_blutut("@hornoff");
						kirim_blutut("@hornoff");
						horn.setImageResource(R.drawable.horn_off);
					} else {
						relayStates[2] = 1;
						blutut_ora_on();
					}

				}

				return false;
			}
		});
		info = (TextView) findViewById(R.id.textView1);
		aki = (TextView) findViewById(R.id.textView2);
		pswd_lama = (EditText) findViewById(R.id.editText3);
		pswd_baru = (EditText) findViewById(R.id.editText2);
		pswd_konfirmasi = (EditText) findViewById(R.id.editText1);
		mobil = (ImageButton) findViewById(R.id.imageButton7);
		mice = (ImageButton) findViewById(R.id.ImageButton01);
		mice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getBaseContext(), "Voice Control Disable",
						Toast.LENGTH_SHORT).show();
			}
		});

		button_on = (ImageButton) findViewById(R.id.imageButton2);
		button_on.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					status_pushon_suara = false;
					if (status_blutut == true) {
						if (status_button_kontak_on == true) {
							// The starter is sent only when the last frame showed ignition on and
							// aki_int is under 132, which is 13,2 V in the tenths format read from
							// the battery field.
							if (aki_int < 132) {

								kirim_blutut("@starteron");
								kirim_blutut("@starteron");
								kirim_blutut("@starteron");
								button_on
										.setImageResource(R.drawable.start_stop_button_on);
							} else {
								Toast.makeText(getApplicationContext(),
										"Mesin sudah nyala", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"Nyalakan Ignition dulu...",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						relayStates[3] = 0;
						blutut_ora_on();
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (status_blutut == true) {
						kirim_blutut("@starteroff");
						kirim_blutut("@starteroff");
						kirim_blutut("@starteroff");
						button_on
								.setImageResource(R.drawable.start_stop_button);
					} else {
						relayStates[3] = 1;
						blutut_ora_on();
					}

				}

				return false;
			}
		});

		button_kontak_on = (ImageButton) findViewById(R.id.imageButton6);
		button_kontak_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status_pushon_suara = false;
				if (status_blutut == true) {
					// The choice comes from the last reported state, and the button picture
					// changes only when the next status frame arrives. Offline, relayStates[1]
					// switches between 0 and 1.
					if (status_button_kontak_on == true) {
						kirim_blutut("@ignoff");
					} else {
						kirim_blutut("@ignon");
					}
				} else {
					if (relayStates[1] == 0) {
						relayStates[1] = 1;
					} else {
						relayStates[1] = 0;
					}
					blutut_ora_on();
				}
			}

		});

		button_aksesoris_on = (ImageButton) findViewById(R.id.imageButton1);
		button_aksesoris_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status_pushon_suara = false;
				if (status_blutut == true) {
					if (status_button_aksesoris_on == true) {
						kirim_blutut("@asse1off");
					} else {
						kirim_blutut("@asse1on");
					}
				} else {
					if (relayStates[4] == 1) {
						relayStates[4] = 0;
					} else {
						relayStates[4] = 1;
					}
					blutut_ora_on();
				}
			}

		});

		button_aksesoris2_on = (ImageButton) findViewById(R.id.imageButton3);
		button_aksesoris2_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status_pushon_suara = false;
				if (status_blutut == true) {
					if (status_button_aksesoris2_on == true) {
						kirim_blutut("@asse2off");
					} else {
						kirim_blutut("@asse2on");
					}
				} else {
					if (relayStates[5] == 1) {
						relayStates[5] = 0;
					} else {
						relayStates[5] = 1;
					}
					blutut_ora_on();
				}
			}

		});
		button_aksesoris3_on = (ImageButton) findViewById(R.id.imageButton10);
		button_aksesoris3_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status_pushon_suara = false;
				if (status_blutut == true) {
					if (status_button_aksesoris3_on == true) {
						kirim_blutut("@asse3off");
					} else {

						kirim_blutut("@asse3on");
					}
				} else {
					if (relayStates[6] == 1) {
						relayStates[6] = 0;
					} else {
						relayStates[6] = 1;
					}
					blutut_ora_on();
				}
			}

		});
		locking = (ImageButton) findViewById(R.id.ImageButton02);
		locking.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					status_pushon_suara = false;
					// Set before sending so the next status frame draws the car with the last lock
					// action.
					gb_loking="0";
					if (status_blutut == true) {
						kirim_blutut("@lockon");
						kirim_blutut("@lockon");
						kirim_blutut("@lockon");
						locking.setImageResource(R.drawable.lock_ijo);
					} else {
						relayStates[7] = 0;
						blutut_ora_on();
					}

				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (status_blutut == true) {
						kirim_blutut("@lockoff");
						kirim_blutut("@lockoff");
						kirim_blutut("@lockoff");
						locking.setImageResource(R.drawable.lock_off);
					} else {
						relayStates[7] = 1;
						blutut_ora_on();
					}

				}

				return false;
			}
		});
		unlocking = (ImageButton) findViewById(R.id.imageButton8);
		unlocking.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					status_pushon_suara = false;
					gb_loking="1";
					if (status_blutut == true) {
						kirim_blutut("@unlockon");
						kirim_blutut("@unlockon");
						kirim_blutut("@unlockon");
						unlocking.setImageResource(R.drawable.lock_on);
					} else {
						relayStates[8] = 0;
						blutut_ora_on();
					}

				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (status_blutut == true) {
						kirim_blutut("@unlockoff");
						kirim_blutut("@unlockoff");
						kirim_blutut("@unlockoff");
						unlocking.setImageResource(R.drawable.unlock_abang);
					} else {
						relayStates[8] = 1;
						blutut_ora_on();
					}
				}
				return false;
			}
		});

		btn_ok = (Button) findViewById(R.id.button1);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status_pushon_suara = false;
				// The old password must match the current one and the new one must match its
				// confirmation before anything changes.
				if (pswd_lama.getText().toString().equals(pasword)) {
					if (pswd_baru.getText().toString().equals((pswd_konfirmasi
							.getText().toString()))) {
						pasword = pswd_baru.getText().toString();

						if (status_blutut == true) {
							// The change is written directly, not through kirim_blutut, so the
							// frame is "@*%#" plus the new password plus "^" and carries no other
							// password.
							mConnectedThread.write("@*%#" + pasword + "^");
						}
						// Saved before the toast, so the new password is used in all later
						// commands and after a restart.
						writeToFile(file_pengaturan);

						Toast.makeText(getApplicationContext(),
								"Pasword telah terganti", Toast.LENGTH_SHORT)
								.show();

					} else {
						Toast.makeText(getApplicationContext(),
								"Konfirmasi tidak sama", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Password lama salah", Toast.LENGTH_LONG).show();
				}
			}
		});
		btn_rgb2 = (ImageButton) findViewById(R.id.ImageButton04);
		btn_rgb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status_pushon_suara = false;
				showColorPickerDialog(2);
			}
		});
		btn_rgb1 = (ImageButton) findViewById(R.id.ImageButton03);
		btn_rgb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status_pushon_suara = false;
				showColorPickerDialog(1);
			}
		});

		// Runs on the main thread, so it can touch views. Reads may split or join frames at any
		// point, so chunks are collected in recDataString until a '#' shows up.
		bluetoothIn = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == handlerState) { // if message is what we want
					String readMessage = (String) msg.obj; // msg.arg1 =
															// bytes from
															// connect
															// thread
					recDataString.append(readMessage); // keep appending
														// to string until
														// #
					int endOfLineIndex = recDataString.indexOf("#"); // determine
																		// the
																		// end-of-line
					if (endOfLineIndex > 0) { // make sure there data before
												// #

						String dataInPrint = recDataString.substring(0,
								endOfLineIndex); // extract string

						serialdta = "Data Received = " + dataInPrint;

						// Only frames starting with '*' are read. Their ';' fields are: 0 engine,
						// 1 ignition, 3 starter, 4 to 6 accessories, 10 battery, 11 delay. For
						// each relay "1" means off. Other frames are just dropped by the delete
						// below.
						if (recDataString.charAt(0) == '*') {

							String s = dataInPrint.replace("*", "");

							String[] aa = s.split(";");

							// kontak
							if (aa[0].equals("1")) {
								status_mesin_nyala = false;
							} else {
								status_mesin_nyala = true;
							}
							if (aa[1].equals("1")) {
								button_kontak_on.setImageResource(R.drawable.acc);
								status_button_kontak_on = false;
							} else {
								button_kontak_on
										.setImageResource(R.drawable.acc_on);
								status_button_kontak_on = true;
							}
							// pushon mesin
							if (aa[3].equals("1")) {
								button_on
										.setImageResource(R.drawable.start_stop_button);
								status_button_on = false;
							} else {
								button_on
										.setImageResource(R.drawable.start_stop_button_on);
								status_button_on = true;
							}
							// aksesoris
							if (aa[4].equals("1")) {
								button_aksesoris_on
										.setImageResource(R.drawable.aksesoris1);
								status_button_aksesoris_on = false;
							} else {
								button_aksesoris_on
										.setImageResource(R.drawable.aksesoris1on);
								status_button_aksesoris_on = true;
							}
							// aksesoris 2

							if (aa[5].equals("1")) {
								button_aksesoris2_on
										.setImageResource(R.drawable.aksesoris2);
								status_button_aksesoris2_on = false;

							} else {
								button_aksesoris2_on
										.setImageResource(R.drawable.aksesoris2on);
								status_button_aksesoris2_on = true;
							}
							// aksesoris 3
							if (aa[6].equals("1")) {
								button_aksesoris3_on
										.setImageResource(R.drawable.aksesoris3off);
								status_button_aksesoris3_on = false;
							} else {
								button_aksesoris3_on
										.setImageResource(R.drawable.aksesoris3on);
								status_button_aksesoris3_on = true;
							}
							// baterai read
							while (aa[10].length() < 3) {
								aa[10] = " " + aa[10];
							}

							batteray = aa[10].substring(0, 2) + ","
									+ aa[10].substring(2, 3) + " V";
							try {
								aki_int = Integer.parseInt(aa[10].trim());
							} catch (NumberFormatException nfe) {
							}

							aki.setText(batteray);
							delay = aa[11];

							// car image resource name built from the relay states
							String ccs = "ml" + aa[5] + aa[1]
									+ aa[4] + aa[6] + gb_loking;
							
							int resId = getResources().getIdentifier(ccs,
									"drawable", getPackageName());
							mobil.setImageResource(resId);
						}
						// keep the start of a next frame that came in the same chunk
						int nextFrame = recDataString.indexOf("*", endOfLineIndex);
						recDataString.delete(0, nextFrame < 0 ? recDataString.length() : nextFrame);
					}
				}
			}
		};
		// Run after the handler exists; if Bluetooth is off this only asks the user to turn it on,
		// and the connect itself happens in onResume.
		btAdapter = BluetoothAdapter.getDefaultAdapter(); // get
															// Bluetooth
															// adapter
		checkBTState();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean retval = true;
		switch (item.getItemId()) {
		case R.id.menu_utama:
			psw.setVisibility(View.INVISIBLE);
			break;
		case R.id.menu_pasword:
			psw.setVisibility(View.VISIBLE);
			break;

		case R.id.menu_blutut:
			// disconnect from bluetooth
			if (address.equals("demo") == false) {
				disconnect_blutut();
			}

			// This activity finishes so that a new instance starts with the newly chosen address
			// in its intent.
			Intent i = new Intent(this, DeviceListActivity.class);
			startActivity(i);
			finish();
			break;
			
			case R.id.menu_voice:
				minimase = true;
				if (address.equals("demo") == false) {
					disconnect_blutut();
				}
				// The voice settings screen opens on top of this one. onPause disconnects, and
				// onResume then reloads the voice file, so edits there apply when the user comes
				// back.
				i = new Intent(this, setingan_std.class);
				i.putExtra(EXTRA_DEVICE_ADDRESS, "demo");
				startActivity(i);
				break;

		case R.id.menu_keluar:
			// Tries to show the interstitial before asking for confirmation to exit.
			cek_inersial();
			close();
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}
		return retval;
	}

	void disconnect_blutut() {
		try {
			// This only removes posted callbacks. The reader thread stops because closing the
			// socket below makes its blocking read throw.
			bluetoothIn.removeCallbacks(mConnectedThread);
		} catch (IllegalStateException ise) {

		}
		if (btSocket != null && btSocket.isConnected()) {
			try {
				btSocket.close();
			} catch (IOException e2) {
			}

		}
		customHandler.removeCallbacks(updateTimerThread);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first hides the password panel, and only shows the exit confirmation when the
			// panel is already hidden.
			if (psw.getVisibility() == View.VISIBLE) {
				psw.setVisibility(View.INVISIBLE);
			} else {
				close();
			}

			return true; // we handled it, never send to system (default)
							// handler
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			// Volume keys start voice recognition
			if ((nama_blutut.split(" ").length > 1 && nama_blutut.split(" ")[1].contains("S"))
					|| nama_blutut.equals("NepoDroid 116")
					|| nama_blutut.equals("NepoDroid 21")
					|| (address.equals("demo"))) {
				minimase = false;
				listen_inten();
				// ADJUST_SAME with no sound, plus returning true, uses up the volume key so it
				// starts recognition without changing the volume.
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				am.adjustVolume(AudioManager.ADJUST_SAME,
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			} else {
				Toast.makeText(getApplicationContext(),
						"Hardware anda perlu di upgrade", Toast.LENGTH_SHORT)
						.show();
			}
			return true;
		default:
			break; // other keys get the default behavior
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks for Indonesian free-form recognition with one result, shows the device name as the
	 * prompt and waits up to 5 s of silence. The answer comes back in onActivityResult under
	 * listen_inten_result.
	 */
	void listen_inten() {
		// intent to show speech recognition results
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
		// limit the number of results
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, nama_blutut);
		intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);

		try {
			startActivityForResult(intent, listen_inten_result);
			status_perintah_suara = false;

		} catch (ActivityNotFoundException t) {
			Toast.makeText(getApplicationContext(),
					"Perangkat Tidak Mendukung", Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The first transcript is stored in chat, and setting status_perintah_suara makes the next
		// timer tick run it. Cancel or no data leaves nothing pending.
		if (requestCode == listen_inten_result) {

			if (resultCode == RESULT_OK) {
				if (data != null) {
					ArrayList<String> text = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					chat = text.get(0);
					minimase = true;
					status_perintah_suara = true;

				} else {
					minimase = true;
					status_perintah_suara = false;

				}

			} else {
				status_perintah_suara = false;
				minimase = true;
			}

		}
	}

	/**
	 * Matches the utterance against the on lists first, then the off lists, and only the first
	 * match runs. An on match records timx and listx and arms auto-off; an off match disarms it.
	 * Unmatched text only shows "Perintah tidak ada".
	 */
	void perintah_suara(String txt) {

		String ii = "Perintah tidak ada";
		if (list1on.contains(txt.toLowerCase())) {
			timx = tim1;
			listx = 1;
			kirim_blutut("@ignon");
			status_pushon_suara = true;
			kirim_blutut("@ignon");
			kirim_blutut("@ignon");
			ii = "Menyalakan " + list1;
		} else if (list2on.contains(txt.toLowerCase())) {
			// The voice start uses its own limit: ignition on and aki_int under 130, i.e. 13,0 V.
			if (status_button_kontak_on == true) {
				if (aki_int < 130) {
					timx = tim2;
					listx = 2;
					kirim_blutut("@starteron");
					status_pushon_suara = true;
					kirim_blutut("@starteron");
					kirim_blutut("@starteron");

				} else {
					Toast.makeText(getApplicationContext(),
							"Mesin sudah nyala", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Nyalakan Ignition dulu...", Toast.LENGTH_SHORT).show();
			}
			ii = "Menyalakan " + list2;
		} else if (list3on.contains(txt.toLowerCase())) {
			timx = tim3;
			listx = 3;
			kirim_blutut("@lockon");
			status_pushon_suara = true;
			kirim_blutut("@lockon");
			kirim_blutut("@lockon");
			ii = "Menyalakan " + list3;
		} else if (list4on.contains(txt.toLowerCase())) {
			timx = tim4;
			listx = 4;
			kirim_blutut("@unlockon");
			status_pushon_suara = true;
			kirim_blutut("@unlockon");
			kirim_blutut("@unlockon");
			ii = "Menyalakan " + list4;
		} else if (list5on.contains(txt.toLowerCase())) {
			timx = tim5;
			listx = 5;
			kirim_blutut("@hornon");
			status_pushon_suara = true;
			kirim_blutut("@hornon");
			kirim_blutut("@hornon");
			ii = "Menyalakan " + list5;
		} else if (list6on.contains(txt.toLowerCase())) {
			timx = tim6;
			listx = 6;
			kirim_blutut("@asse1on");
			status_pushon_suara = true;
			kirim_blutut("@asse1on");
			kirim_blutut("@asse1on");
			ii = "Menyalakan " + list6;
		} else if (list7on.contains(txt.toLowerCase())) {
			timx = tim7;
			listx = 7;
			kirim_blutut("@asse2on");
			status_pushon_suara = true;
			kirim_blutut("@asse2on");
			kirim_blutut("@asse2on");
			ii = "Menyalakan " + list7;
		} else if (list8on.contains(txt.toLowerCase())) {
			timx = tim8;
			listx = 8;
			kirim_blutut("@asse3on");
			status_pushon_suara = true;
			kirim_blutut("@asse3on");
			kirim_blutut("@asse3on");
			ii = "Menyalakan " + list8;
		} else if (list1off.toLowerCase().contains(txt.toLowerCase())) {
			kirim_blutut("@ignoff");
			status_pushon_suara = false;
			kirim_blutut("@ignoff");
			kirim_blutut("@ignoff");
			ii = "Mematikan " + list1;
		} else if (list2off.toLowerCase().contains(txt.toLowerCase())) {
			kirim_blutut("@starteroff");
			status_pushon_suara = false;
			kirim_blutut("@starteroff");
			kirim_blutut("@starteroff");
			ii = "Mematikan " + list2;
		} else if (list3off.toLowerCase().contains(txt.toLowerCase())) {
			kirim_blutut("@lockoff");
			status_pushon_suara = false;
			kirim_blutut("@lockoff");
			kirim_blutut("@lockoff");
			ii = "Mematikan " + list3;
		} else if (list4off.toLowerCase().contains(txt.toLowerCase())) {
			kirim_blutut("@unlockoff");
			status_pushon_suara = false;
			kirim_blutut("@unlockoff");
			kirim_blutut("@unlockoff");
			ii = "Mematikan " + list4;
		} else if (list5off.toLowerCase().contains(txt.toLowerCase())) {
			kirim_blutut("@hornoff");
			status_pushon_suara = false;
			kirim_blutut("@hornoff");
			kirim_blutut("@hornoff");
			ii = "Mematikan " + list5;
		} else if (list6off.toLowerCase().contains(txt.toLowerCase())) {
			kirim_blutut("@asse1off");
			status_pushon_suara = false;
			kirim_blutut("@asse1off");
			kirim_blutut("@asse1off");
			ii = "Mematikan " + list6;
		} else if (list7off.toLowerCase().contains(txt.toLowerCase())) {

			kirim_blutut("@asse2off");
			status_pushon_suara = false;
			kirim_blutut("@asse2off");
			kirim_blutut("@asse2off");
			ii = "Mematikan " + list7;
		} else if (list8off.toLowerCase().contains(txt.toLowerCase())) {

			kirim_blutut("@asse3off");
			status_pushon_suara = false;
			kirim_blutut("@asse3off");
			kirim_blutut("@asse3off");
			ii = "Mematikan " + list8;
		}

		// Shows the last recognised phrase in chat, including when the call comes from the timer's
		// auto-off.
		Toast.makeText(getApplicationContext(), "'" + chat + "'\n" + ii,
				Toast.LENGTH_SHORT).show();

		// Cleared so the timer does not run the same command again on its next tick.
		status_perintah_suara = false;
	}

	/**
	 * The address is first read under DeviceListActivity's key. Unless that gives "demo", it is
	 * read again under setingan_std's key.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Get Data From Select Device Activity
		Intent intent = getIntent();
		// Get the MAC address from the DeviceListActivty via intent
		address = intent.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		if (address.equals("demo") == false) {
			address = intent.getStringExtra(setingan_std.EXTRA_DEVICE_ADDRESS);
		}
		// Both files must be read before cek_blutut, which connects to alamat_blutut from the
		// settings file rather than to address.
		readFromFile(file_pengaturan);
		readsuara(file_suara);
		// onPause removed the previous timer post, so exactly one copy runs from here.
		customHandler.postDelayed(updateTimerThread, 10);
		if (address.equals("demo") == false) {
			cek_blutut();
		}
	}

	/**
	 * getRemoteDevice throws IllegalArgumentException for a badly formed MAC address, which is
	 * handled by the outer catch. The reader thread starts before the one-byte write, and
	 * status_blutut is set only if that write did not fail.
	 */
	void cek_blutut() {
		if (alamat_blutut.equals("alamat") == false) {
			try {

				BluetoothDevice device = btAdapter
						.getRemoteDevice(alamat_blutut);
				try {
					btSocket = createBluetoothSocket(device);
				} catch (IOException e) {
					Toast.makeText(getBaseContext(),
							"Socket creation failed",
							Toast.LENGTH_LONG).show();
					status_blutut = false;
					blutut_ora_on();
					return;
				}
				// Establish the Bluetooth socket connection.
				try {
					btSocket.connect();

					mConnectedThread = new ConnectedThread(btSocket);
					mConnectedThread.start();
					// send a character to check the device is connected;
					// if it is not, the write method calls finish()
					info.setText(nama_blutut + " Connected");
					// If this write fails, ConnectedThread.write finishes the activity.
					mConnectedThread.write("x");
					status_blutut = true;

				} catch (IOException e) {
					try {

						btSocket.close();
					} catch (IOException e2) {
					}
					status_blutut = false;
					blutut_ora_on();
				}
			} catch (IllegalArgumentException e) {

				info.setText(nama_blutut + " Not connected");
				Toast.makeText(getBaseContext(),
						nama_blutut + " Tidak ditemukan", Toast.LENGTH_LONG)
						.show();
				blutut_ora_on();
			}
		} else {

			Toast.makeText(getBaseContext(),
					"Silahkan pilih koneksi blutut", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Repaints every control and the status flags from relayStates when there is no link, and
	 * clears the battery text. The car picture name here has no lock digit, e.g. all relays off
	 * gives "ml1111".
	 */
	void blutut_ora_on() {
		aki.setText("");

		info.setText(nama_blutut + " Not connected");
		if (relayStates[1] == 1) {
			button_kontak_on.setImageResource(R.drawable.acc);
			status_button_kontak_on = false;
		} else {
			button_kontak_on.setImageResource(R.drawable.acc_on);
			status_button_kontak_on = true;
		}
		if (relayStates[2] == 1) {
			horn.setImageResource(R.drawable.horn_off);
			status_horn = false;
		} else {
			horn.setImageResource(R.drawable.horn_on);
			status_horn = true;
		}
		// pushon mesin
		if (relayStates[3] == 1) {
			button_on.setImageResource(R.drawable.start_stop_button);
			status_button_on = false;
		} else {
			button_on.setImageResource(R.drawable.start_stop_button_on);
			status_button_on = true;
		}
		// aksesoris
		if (relayStates[4] == 1) {
			button_aksesoris_on.setImageResource(R.drawable.aksesoris1);
			status_button_aksesoris_on = false;
		} else {
			button_aksesoris_on.setImageResource(R.drawable.aksesoris1on);
			status_button_aksesoris_on = true;
		}
		// aksesoris 2

		if (relayStates[5] == 1) {
			button_aksesoris2_on.setImageResource(R.drawable.aksesoris2);
			status_button_aksesoris2_on = false;
		} else {
			button_aksesoris2_on.setImageResource(R.drawable.aksesoris2on);
			status_button_aksesoris2_on = true;
		}
		// aksesoris 3
		if (relayStates[6] == 1) {
			button_aksesoris3_on.setImageResource(R.drawable.aksesoris3off);
			status_button_aksesoris3_on = false;
		} else {
			button_aksesoris3_on.setImageResource(R.drawable.aksesoris3on);
			status_button_aksesoris3_on = true;
		}
		if (relayStates[7] == 1) {
			locking.setImageResource(R.drawable.lock_off);
			status_locking = false;
		} else {
			locking.setImageResource(R.drawable.lock_ijo);
			status_locking = true;
		}
		if (relayStates[8] == 1) {
			unlocking.setImageResource(R.drawable.unlock_abang);
			status_unlocking = false;
		} else {
			unlocking.setImageResource(R.drawable.lock_on);
			status_unlocking = true;
		}
		String ccs = "ml" + relayStates[5] + relayStates[1] + relayStates[4]
				+ relayStates[6];
		int resId = getResources().getIdentifier(ccs, "drawable",
				getPackageName());
		mobil.setImageResource(resId);

	}

	// Colour picker dialog
	private void showColorPickerDialog(final int led) {
		// The cast needs the button background to be a ColorDrawable, as set by setBackgroundColor
		// in readFromFile and setLedColor.
		int initialColor = Color.WHITE;
		if (led == 1) {
			ColorDrawable draw = (ColorDrawable) btn_rgb1.getBackground();
			initialColor = draw.getColor();
		}
		if (led == 2) {
			ColorDrawable draw = (ColorDrawable) btn_rgb2.getBackground();
			initialColor = draw.getColor();
		}
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				initialColor, new ColorPickerDialog.OnColorSelectedListener() {

					@Override
					public void onColorSelected(int color) {
						setLedColor(color, led);
					}
				});
		colorPickerDialog.show();
	}

	private void setLedColor(int color, int led) {

		// Each part is padded to three digits, so red 255, green 7, blue 0 gives "@rgb1255007000".
		// kirim_blutut then adds the password and '^', and the command is sent twice.
		String rr = Integer.toString(Color.red(color));
		String gg = Integer.toString(Color.green(color));
		String bb = Integer.toString(Color.blue(color));

		while (rr.length() < 3) {
			rr = "0" + rr;
		}
		while (gg.length() < 3) {
			gg = "0" + gg;
		}
		while (bb.length() < 3) {
			bb = "0" + bb;
		}

		if (led == 1) {
			btn_rgb1.setBackgroundColor(color);
			if (status_blutut == true) {
				kirim_blutut("@rgb1" + rr + gg + bb);
				kirim_blutut("@rgb1" + rr + gg + bb);
			}
			r1 = rr;
			g1 = gg;
			b1 = bb;
			// Saving also reads the file back, so the fields and button colours match what was
			// stored.
			writeToFile(file_pengaturan);
		}
		if (led == 2) {
			btn_rgb2.setBackgroundColor(color);
			if (status_blutut == true) {
				kirim_blutut("@rgb2" + rr + gg + bb);
				kirim_blutut("@rgb2" + rr + gg + bb);
			}
			r2 = rr;
			g2 = gg;
			b2 = bb;
			writeToFile(file_pengaturan);
		}

	}

	/**
	 * After confirmation the process is killed at once, so nothing after killProcess, including
	 * onPause's disconnect, can be counted on to run.
	 */
	public void close() {
		new AlertDialog.Builder(this)
				.setMessage("Apakah Anda ingin keluar?")
				.setCancelable(false)
				.setPositiveButton("Ya",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								try {
									bluetoothIn
											.removeCallbacks(mConnectedThread);
								} catch (IllegalStateException ise) {

								}
								android.os.Process.killProcess(android.os.Process
										.myPid());
								MainActivity.this.finish();
							}
						})
				.setNegativeButton("Tidak",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();
	}

	@Override
	public void onPause() {
		// Stops the timer and closes the socket; onResume connects again and restarts the timer.
		super.onPause();
		// onResume connects again and restarts the timer
		disconnect_blutut();
	}

	// Need to check if Bluetooth is supported on your device, as well as
	// verify that Bluetooth is available and enabled before proceeding.
	private void checkBTState() {
		// Check for Bluetooth support and then check to make sure it is turned
		// on
		if (btAdapter == null) {
			Toast.makeText(getBaseContext(), "Device does not support bluetooth",
					Toast.LENGTH_LONG).show();
		} else if (!btAdapter.isEnabled()) {
			// Prompt user to turn on Bluetooth
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Request code 1 is different from listen_inten_result, so onActivityResult ignores
			// this result.
			startActivityForResult(enableBtIntent, 1);
		}
	}

	private BluetoothSocket createBluetoothSocket(BluetoothDevice device)
			throws IOException {
		// Creates secure outgoing connection with BT device using UUID
		return device.createRfcommSocketToServiceRecord(BTMODULEUUID);
	}

	// read and write to Text File

	private String readFromFile(String FILENAME) {

		// The settings file holds nine '\n'-separated lines in writeToFile's order: password,
		// name, address, then r1, g1, b1, r2, g2, b2. The whole file is read in one go, sized by
		// available().
		String ret = "";

		try {
			InputStream inputStream = openFileInput(FILENAME);

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				int size = inputStream.available();
				char[] buffer = new char[size];
				inputStreamReader.read(buffer);

				inputStream.close();
				ret = new String(buffer);
				String[] rr = ret.split("\n");

				pasword = rr[0];
				nama_blutut = rr[1];
				alamat_blutut = rr[2];
				r1 = rr[3];
				g1 = rr[4];
				b1 = rr[5];
				r2 = rr[6];
				g2 = rr[7];
				b2 = rr[8];

				int xr, xg, xb;
				xr = Integer.parseInt(r1);
				xg = Integer.parseInt(g1);
				xb = Integer.parseInt(b1);
				// Stored strings like "255", "007", "000" parse to 255, 7, 0 for Color.rgb.
				color_rgb1 = Color.rgb(xr, xg, xb);
				xr = Integer.parseInt(r2);
				xg = Integer.parseInt(g2);
				xb = Integer.parseInt(b2);
				color_rgb2 = Color.rgb(xr, xg, xb);
				btn_rgb2.setBackgroundColor(color_rgb2);
				btn_rgb1.setBackgroundColor(color_rgb1);
			}
		} catch (FileNotFoundException e) {
			// With no file yet, the current defaults are written, and writeToFile reads them back
			// right away.
			writeToFile(file_pengaturan);
			Toast.makeText(getApplicationContext(), "Inisialisasi .....",
					Toast.LENGTH_LONG).show();

		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "baca file error!!!",
					Toast.LENGTH_SHORT).show();
		}

		return ret;
	}

	// suara
	private String readsuara(String FILENAME) {

		// The voice file holds 17 lines: eight on lists, eight off lists, then one line of eight
		// ';'-separated timer values in ticks.
		String ret = "";

		try {
			InputStream inputStream = openFileInput(FILENAME);

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				int size = inputStream.available();
				char[] buffer = new char[size];
				inputStreamReader.read(buffer);

				inputStream.close();
				ret = new String(buffer);
				String[] rr = ret.split("\n");

				list1on = rr[0];
				list2on = rr[1];
				list3on = rr[2];
				list4on = rr[3];
				list5on = rr[4];
				list6on = rr[5];
				list7on = rr[6];
				list8on = rr[7];
				list1off = rr[8];
				list2off = rr[9];
				list3off = rr[10];
				list4off = rr[11];
				list5off = rr[12];
				list6off = rr[13];
				list7off = rr[14];
				list8off = rr[15];
				tim1 = Integer.parseInt(rr[16].split(";")[0]);
				tim2 = Integer.parseInt(rr[16].split(";")[1]);
				tim3 = Integer.parseInt(rr[16].split(";")[2]);
				tim4 = Integer.parseInt(rr[16].split(";")[3]);
				tim5 = Integer.parseInt(rr[16].split(";")[4]);
				tim6 = Integer.parseInt(rr[16].split(";")[5]);
				tim7 = Integer.parseInt(rr[16].split(";")[6]);
				tim8 = Integer.parseInt(rr[16].split(";")[7]);
			}
		} catch (FileNotFoundException e) {
			// Writes the default lists and timers that the fields already hold; nothing is read
			// back.
			writesuara(file_suara);

		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "baca file error!!!",
					Toast.LENGTH_SHORT).show();
		}

		return ret;
	}

	void writesuara(String FILENAME) {
		// Removes one leading ';' from each list, e.g. ";nyalakan ax" becomes "nyalakan ax".
		// charAt(0) needs every list to be non-empty.
		if (list1on.charAt(0) == ';')
			list1on = list1on.substring(1);
		if (list2on.charAt(0) == ';')
			list2on = list2on.substring(1);
		if (list3on.charAt(0) == ';')
			list3on = list3on.substring(1);
		if (list4on.charAt(0) == ';')
			list4on = list4on.substring(1);
		if (list5on.charAt(0) == ';')
			list5on = list5on.substring(1);
		if (list6on.charAt(0) == ';')
			list6on = list6on.substring(1);
		if (list7on.charAt(0) == ';')
			list7on = list7on.substring(1);
		if (list8on.charAt(0) == ';')
			list8on = list8on.substring(1);
		if (list1off.charAt(0) == ';')
			list1off = list1off.substring(1);
		if (list2off.charAt(0) == ';')
			list2off = list2off.substring(1);
		if (list3off.charAt(0) == ';')
			list3off = list3off.substring(1);
		if (list4off.charAt(0) == ';')
			list4off = list4off.substring(1);
		if (list5off.charAt(0) == ';')
			list5off = list5off.substring(1);
		if (list6off.charAt(0) == ';')
			list6off = list6off.substring(1);
		if (list7off.charAt(0) == ';')
			list7off = list7off.substring(1);
		if (list8off.charAt(0) == ';')
			list8off = list8off.substring(1);
		// The timer line ends with ';', e.g. "0;0;30;0;0;0;0;0;"; split drops the empty last part,
		// so readsuara still finds eight values.
		String data = list1on + "\n" + list2on + "\n" + list3on + "\n"
				+ list4on + "\n" + list5on + "\n" + list6on + "\n" + list7on
				+ "\n" + list8on + "\n" + list1off + "\n" + list2off + "\n"
				+ list3off + "\n" + list4off + "\n" + list5off + "\n"
				+ list6off + "\n" + list7off + "\n" + list8off + "\n" + tim1
				+ ";" + tim2 + ";" + tim3 + ";" + tim4 + ";" + tim5 + ";"
				+ tim6 + ";" + tim7 + ";" + tim8 + ";";
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					openFileOutput(FILENAME, Context.MODE_PRIVATE));

			outputStreamWriter.write(data);
			outputStreamWriter.close();

		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Seting failed",
					Toast.LENGTH_SHORT).show();
		}

	}

	// write to text file split with \n
	void writeToFile(String FILENAME) {
		// Field order must match readFromFile; a value holding '\n' would shift all later lines.
		String data = pasword + "\n" + nama_blutut + "\n" + alamat_blutut
				+ "\n" + r1 + "\n" + g1 + "\n" + b1 + "\n" + r2 + "\n" + g2
				+ "\n" + b2;
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					openFileOutput(FILENAME, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
			readFromFile(FILENAME);
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Seting failed",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sets up the second interstitial without loading it; cek_inersial starts the first load.
	 */
	void inersial_iklan(String kode) {
		mInterstitialAd = new InterstitialAd(MainActivity.this);
		mInterstitialAd.setAdUnitId(kode);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				// After each close a new ad is requested, so the next cek_inersial can show it.
				if (mInterstitialAd.isLoaded() == false) {
					if (mInterstitialAd.isLoaded() == false) {
						AdRequest adRequest = new AdRequest.Builder().build();
						mInterstitialAd.loadAd(adRequest);
					}
				}
			}
		});
	}

	/**
	 * Shows the ad if one is ready, otherwise starts a load for a later call.
	 */
	void cek_inersial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else if (mInterstitialAd.isLoaded() == false) {
			if (mInterstitialAd.isLoaded() == false) {
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
			}
		}
	}

	// create new class for connect thread
	private class ConnectedThread extends Thread {
		/**
		 * Either stream stays null if the socket failed to give one in the constructor.
		 */
		private final InputStream mmInStream;
		private final OutputStream mmOutStream;

		// creation of the connect thread
		public ConnectedThread(BluetoothSocket socket) {
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			try {
				// Create I/O streams for connection
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
			}

			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		public void run() {
			// Reads up to 256 bytes at a time. Chunk edges have nothing to do with frame edges,
			// which is why the handler rebuilds frames.
			byte[] buffer = new byte[256];
			int bytes;

			// Keep looping to listen for received messages
			while (true) {
				try {
					bytes = mmInStream.read(buffer); // read bytes from input
														// buffer
					String readMessage = new String(buffer, 0, bytes);
					// Send the obtained bytes to the UI Activity via handler
					bluetoothIn.obtainMessage(handlerState, bytes, -1,
							readMessage).sendToTarget();
				} catch (IOException e) {
					// Thrown once the socket is closed, which ends the thread.
					break;
				}
			}
		}

		// write method
		public void write(String input) {
			// Called on the main thread, so each write blocks the UI until the stream accepts the
			// bytes.
			byte[] msgBuffer = input.getBytes(); // converts entered String
													// into bytes
			try {
				mmOutStream.write(msgBuffer); // write bytes over BT connection
												// via outstream
			} catch (IOException e) {
				// if you cannot write, close the activity
				finish();
			}
		}
	}

	void kirim_blutut(String dt) {
		mConnectedThread.write(dt + pasword + "^");

	}
}
