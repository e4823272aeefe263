/*
 * Robolectric tests of MainActivityup, the panel for modules with numbered ports, opened through
 * the launcher with a port-count button and a generated voice file. Port buttons send onn and off
 * commands with a zero-based port number, and status frames set each button's background and the
 * battery text. Settings mode, voice control with hold times, password change, the exit dialog and
 * the offline case are checked as well.
 */
package com.dravitro.car.auto;

import static com.dravitro.car.auto.Module.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainActivityupTest {

	/** Button n+1 answers "nyalakan nx" / "matikan nX"; button 3 holds for 1,0 s. */
	static void phrases() throws Exception {
		// Builds 64 on phrases, 64 off phrases and 64 lines of hold time and label; only port
		// index 2 gets the hold of 10.
		String on = "", off = "", rest = "";
		for (int n = 0; n < 64; n++) {
			on += "nyalakan " + n + "x\n";
			off += "matikan " + n + "X\n";
			rest += (n == 2 ? 10 : 0) + ";Port " + (n + 1) + "\n";
		}
		write("suara.andrnep", on + off + rest);
	}

	static ActivityController<MainActivityup> connectedScreen(String name, int ports) throws Exception {
		pair(name);
		phrases();
		ActivityController<MainActivityup> screen = Module.open(ports, 0);
		assertEquals("x", sent(screen.get()));
		return screen;
	}

	static MainActivityup connected(String name, int ports) throws Exception {
		return connectedScreen(name, ports).get();
	}

	static String frame(int ports, int on, String battery) {
		String frame = "*";
		for (int n = 0; n < ports; n++) {
			// One field per port, "0" meaning on, then the battery reading: frame(4, 1, "125")
			// gives "*1;0;1;1;125#".
			frame += (n == on ? "0" : "1") + ";";
		}
		return frame + battery + "#";
	}

	static int background(MainActivityup panel, int id) {
		// Port buttons show their state through the background, not an image.
		return shadowOf(panel.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Taps a password field, which takes focus, then types into it. */
	static void type(MainActivityup panel, int id, String text) {
		TextView field = (TextView) panel.findViewById(id);
		MainActivityTest.hold(field);
		assertTrue(field.isFocused());
		field.setText(text);
	}

	@Test
	public void portCountShowsItsRowsAndTheButtonsSwitchTheirPorts() throws Exception {
		// With 16 ports the rows up to Button16 are shown and the next row is hidden; labels come
		// from the voice file.
		ActivityController<MainActivityup> screen = connectedScreen("NepoDroid S12", R.id.port16);
		MainActivityup panel = screen.get();
		assertEquals(View.VISIBLE, panel.findViewById(R.id.linearLayout4).getVisibility());
		assertEquals(View.INVISIBLE, panel.findViewById(R.id.linearLayout5).getVisibility());
		assertTrue(panel.findViewById(R.id.Button16).getGlobalVisibleRect(new Rect()));
		assertEquals("Port 2", ((Button) panel.findViewById(R.id.Button02)).getText().toString());

		panel.findViewById(R.id.Button02).performClick();
		// Button02 drives port index 1, so its command is "onn1#", sent three times.
		assertEquals(times("@onn1#123456^", 3), sent(panel));
		// Once a frame reports port 1 on, the same button sends off.
		feed(panel, frame(32, 1, "125"));
		panel.findViewById(R.id.Button02).performClick();
		assertEquals(times("@off1#123456^", 3), sent(panel));

		// Button03 is port index 2, which has a hold time: a click sends nothing, and it works as
		// a push button, on at press and off at release.
		View push = panel.findViewById(R.id.Button03);
		push.performClick();
		assertEquals("", sent(panel));
		push.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(times("@onn2#123456^", 3), sent(panel));
		push.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(times("@off2#123456^", 3), sent(panel));
		pauseAndResume(screen);
	}

	@Test
	public void statusFramesOf32And64PortsShowStatesNamesAndBattery() throws Exception {
		MainActivityup panel = connected("NepoDroid S12", R.id.port64);
		// A 32-field frame is still read on a 64-port panel; its first port reports on.
		feed(panel, frame(32, 0, "125"));
		assertEquals("12,5 V", ((TextView) panel.findViewById(R.id.textView2)).getText().toString());
		assertEquals(R.drawable.buttonon, background(panel, R.id.Button01));
		assertEquals(R.drawable.button1, background(panel, R.id.Button02));

		// Port index 40 is Button41, whose label comes from the voice file.
		feed(panel, frame(64, 40, "131"));
		assertEquals("13,1 V", ((TextView) panel.findViewById(R.id.textView2)).getText().toString());
		assertEquals(R.drawable.button1, background(panel, R.id.Button01));
		assertEquals(R.drawable.buttonon, background(panel, R.id.Button41));
		assertEquals("Port 41", ((Button) panel.findViewById(R.id.Button41)).getText().toString());

		String next = frame(32, 5, "127");
		// The second frame is cut after nine characters and finished by a later write; it only
		// shows once complete.
		feed(panel, frame(32, 0, "125") + next.substring(0, 9));
		feed(panel, next.substring(9));
		assertEquals("12,7 V", ((TextView) panel.findViewById(R.id.textView2)).getText().toString());
		assertEquals(R.drawable.buttonon, background(panel, R.id.Button06));
	}

	@Test
	public void settingsModeOpensTheTappedButtonsSettings() throws Exception {
		// Entry 0 is demo, as nothing is paired.
		MainActivityup panel = Module.<MainActivityup>open(R.id.port8, 0).get();
		// On this panel the voice menu toggles settings mode, which turns the layout green; a
		// button tap then opens setingan with that button's name.
		shadowOf(panel).clickMenuItem(R.id.menu_voice);
		assertEquals("Mode pengaturan aktif", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.GREEN, ((ColorDrawable) panel.findViewById(R.id.RelativeLayout1).getBackground()).getColor());
		panel.findViewById(R.id.Button05).performClick();
		setingan settings = next(panel);
		assertEquals("Button5", ((TextView) settings.findViewById(R.id.editText1)).getText().toString());
		shadowOf(panel).clickMenuItem(R.id.menu_voice);
		assertEquals("Mode pengaturan selesai", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceSwitchesItsButtonAndTheHoldTimeSwitchesItOffOnce() throws Exception {
		MainActivityup panel = connected("NepoDroid S12", R.id.port8);
		panel.findViewById(R.id.imageButton1).performClick();
		// "nyalakan 2x" is port index 2's on phrase, sent three times with its label "Port 3"
		// toasted; its 1,0 s hold then switches it off once.
		say(panel, "nyalakan 2x");
		assertEquals(times("@onn2#123456^", 3), sent(panel));
		assertEquals("'nyalakan 2x'\nMenyalakan Port 3", ShadowToast.getTextOfLatestToast());
		assertOffOnceAfterASecond(panel, times("@off2#123456^", 3));
	}

	@Test
	public void voiceIsRefusedForS14ForDemoAndForOtherModules() throws Exception {
		// Voice is refused for a module named NepoDroid S14, for demo through volume down, and for
		// HC05.
		MainActivityup panel = connected("NepoDroid S14", R.id.port8);
		panel.findViewById(R.id.imageButton1).performClick();
		assertEquals("Hardware anda perlu di upgrade", ShadowToast.getTextOfLatestToast());
		panel = Module.<MainActivityup>open(R.id.port8, 1).get();
		// Clears earlier toasts so the next check cannot pass on an old one.
		ShadowToast.reset();
		panel.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals("Hardware anda perlu di upgrade", ShadowToast.getTextOfLatestToast());
		panel = connected("HC05", R.id.port8);
		ShadowToast.reset();
		panel.findViewById(R.id.imageButton1).performClick();
		assertEquals("Hardware anda perlu di upgrade", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordChangeMenusAndBack() throws Exception {
		MainActivityup panel = connected("NepoDroid S12", R.id.port8);
		shadowOf(panel).clickMenuItem(R.id.menu_pasword);
		type(panel, R.id.editText3, "654321");
		panel.findViewById(R.id.button1).performClick();
		// A wrong old password only toasts.
		assertEquals("Password lama salah", ShadowToast.getTextOfLatestToast());
		type(panel, R.id.editText3, "123456");
		type(panel, R.id.editText2, "777777");
		type(panel, R.id.editText1, "777777");
		panel.findViewById(R.id.button1).performClick();
		// The change sends the new password, saves it and hides the password frame.
		assertEquals("@*%#777777^", sent(panel));
		assertEquals("777777", lines("pengaturane.andrnep")[0]);
		assertEquals(View.INVISIBLE, panel.findViewById(R.id.frame_pswd).getVisibility());

		// Back with no frame shown asks whether to leave.
		panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Apakah Anda ingin keluar?", shadowOf(exit).getMessage());
		shadowOf(panel).clickMenuItem(R.id.menu_blutut);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

		// Entry 1 is demo, after the paired module; the change succeeds without a link.
		MainActivityup demo = Module.<MainActivityup>open(R.id.port8, 1).get();
		shadowOf(demo).clickMenuItem(R.id.menu_pasword);
		for (int id : new int[] { R.id.editText3, R.id.editText2, R.id.editText1 }) {
			type(demo, id, "777777");
		}
		demo.findViewById(R.id.button1).performClick();
		assertEquals("Pasword telah terganti", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutALinkTheMenuLeavesAndVoiceSaysOnceThatTheModuleIsOffline() throws Exception {
		Intent open = new Intent(app(), MainActivityup.class).putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADDRESS);
		// Nothing paired and nothing saved: the bluetooth menu item finishes the panel.
		MainActivityup none = Module.<MainActivityup>start(open).get();
		shadowOf(none).clickMenuItem(R.id.menu_blutut);
		assertTrue(none.isFinishing());

		pair("NepoDroid S12");
		outOfRange();
		MainActivityup panel = Module.<MainActivityup>open(R.id.port8, 0).get();
		// The saved module is paired but out of range, so it is labelled not connected.
		assertEquals("NepoDroid S12 Not connected", ((TextView) panel.findViewById(R.id.textView1)).getText().toString());
		panel.findViewById(R.id.imageButton1).performClick();
		ShadowToast.reset();
		say(panel, "nyalakan xx");
		// After the answer and 500 ms the offline message is the last toast, and only two toasts
		// came after the reset.
		tick(500);
		assertEquals("Acme Module Ofline", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
