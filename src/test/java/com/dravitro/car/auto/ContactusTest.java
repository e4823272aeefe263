/*
 * Robolectric tests of the Contactus form reached from the launcher's contact button. A valid
 * message opens a chooser around an email intent whose text joins the three fields, and confirming
 * the thanks dialog clears the form. Invalid fields are rejected one at a time, and a missing
 * network is reported instead of sending.
 */
package com.dravitro.car.auto;

import static com.dravitro.car.auto.Module.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactusTest {

	static Contactus form() {
		DeviceListActivity list = launcher();
		list.findViewById(R.id.buttonContact).performClick();
		return next(list);
	}

	/**
	 * Fills name, email and message, presses send, and returns what the three fields hold
	 * afterwards, each in brackets, so a cleared field reads "[]".
	 */
	static String send(Contactus form, String name, String email, String message) {
		TextView[] fields = { (TextView) form.findViewById(R.id.editText1), (TextView) form.findViewById(R.id.editText2),
				(TextView) form.findViewById(R.id.editText3) };
		String[] texts = { name, email, message };
		for (int i = 0; i < 3; i++) {
			fields[i].setText(texts[i]);
		}
		// The send button is taken as the fourth child of the fields' parent, so this helper
		// depends on that layout order.
		View sendButton = ((ViewGroup) fields[2].getParent()).getChildAt(3);
		sendButton.performClick();
		String left = "";
		for (TextView field : fields) {
			left += "[" + field.getText() + "]";
		}
		return left;
	}

	@Test
	public void aMessageGoesToAnEmailAppAndTheFormIsCleared() {
		Contactus form = form();
		send(form, "Budi", "budi@mail.example", "Lampu mati");
		IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent email = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("Name : Budi\nEmail :budi@mail.example\nMessage :Lampu mati",
				email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		// Simulates the email app returning OK, which is what brings up the thanks dialog.
		shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your requested has been sent\nThank You", shadowOf(sent).getMessage());
		sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs main-looper tasks due now so the dialog click takes effect before the field is
		// checked.
		tick(0);
		assertEquals("", ((TextView) form.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void theFirstBadFieldIsClearedAndNoNetworkIsReported() {
		Contactus form = form();
		// A one-letter name, an email without "@" and the three-letter "Mat" each fail; only the
		// failing field is cleared and each gets its own toast.
		assertEquals("[][budi@mail.example][Lampu mati]", send(form, "B", "budi@mail.example", "Lampu mati"));
		assertEquals("Please input your name correctly", ShadowToast.getTextOfLatestToast());
		assertEquals("[Budi][][Lampu mati]", send(form, "Budi", "budimail.example", "Lampu mati"));
		assertEquals("Please input valid email", ShadowToast.getTextOfLatestToast());
		assertEquals("[Budi][b@c.de][]", send(form, "Budi", "b@c.de", "Mat"));
		assertEquals("Please input valid message", ShadowToast.getTextOfLatestToast());

		// With no active network, a fresh form refuses to send and toasts the connection message.
		ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		send(form(), "Budi", "budi@mail.example", "Lampu mati");
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
	}
}
