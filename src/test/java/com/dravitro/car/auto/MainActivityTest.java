/*
 * Robolectric tests of the standard panel, MainActivity, opened through the launcher with a device
 * paired by Module and driven by clicks, touches, menu items, keys and simulated speech results.
 * Commands the panel writes to its Bluetooth socket are read back with sent, and status frames
 * from the module are pushed in with feed before the drawables and texts they produce are checked.
 * The Config qualifiers fix the screen size so that layout gives views a real size.
 */
package com.dravitro.car.auto;

import static com.dravitro.car.auto.Module.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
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
public class MainActivityTest {
	/**
	 * A status frame between "*" and "#"; once it is fed, the ignition button sends its off
	 * command, and its 125 is the kind of reading shown as "12,5 V".
	 */
	static final String IGNITION_ON = "*1;0;1;1;1;1;1;1;1;1;125;5#";

	static ActivityController<MainActivity> connectedScreen(String name) throws Exception {
		pair(name);
		ActivityController<MainActivity> screen = Module.open(R.id.panel_std, 0);
		// Connecting sends a single "x" first; draining it here lets later sent calls start empty.
		assertEquals("x", sent(screen.get()));
		return screen;
	}

	static MainActivity connected(String name) throws Exception {
		return connectedScreen(name).get();
	}

	static void press(View button, int action) {
		// A touch at 0,0 with only the given action, enough for the panel's touch listeners.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Press and release with no main-looper time in between.
	 */
	static void hold(View button) {
		press(button, MotionEvent.ACTION_DOWN);
		press(button, MotionEvent.ACTION_UP);
	}

	/**
	 * Reads which drawable resource the button shows, through the shadow that records the id it
	 * was created from.
	 */
	static int image(MainActivity panel, int id) {
		return shadowOf(((ImageButton) panel.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(MainActivity panel, int id) {
		return ((TextView) panel.findViewById(id)).getText().toString();
	}

	@Test
	public void opensConnectedToTheSavedModuleAndReconnectsOnResume() throws Exception {
		ActivityController<MainActivity> screen = connectedScreen("NepoDroid S12");
		assertEquals("NepoDroid S12 Connected", text(screen.get(), R.id.textView1));
		// Pausing must close the socket, and resuming must connect again and send "x".
		pauseAndResume(screen);
	}

	@Test
	public void withoutASavedModuleOrWithAnUnknownAddressItDoesNotConnect() throws Exception {
		Intent open = new Intent(app(), MainActivity.class).putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADDRESS);
		// Nothing paired and no settings file: the panel only toasts, and the bluetooth menu item
		// finishes it.
		MainActivity none = Module.<MainActivity>start(open).get();
		assertEquals("Silahkan pilih koneksi blutut", ShadowToast.getTextOfLatestToast());
		shadowOf(none).clickMenuItem(R.id.menu_blutut);
		assertTrue(none.isFinishing());

		// A saved name whose address is not a paired device: the panel toasts and labels that name
		// as not connected.
		write("pengaturane.andrnep", "123456\nNepoDroid S12\nbukan alamat\n000\n000\n000\n000\n000\n000");
		MainActivity panel = Module.<MainActivity>start(open).get();
		assertEquals("NepoDroid S12 Tidak ditemukan", ShadowToast.getTextOfLatestToast());
		assertEquals("NepoDroid S12 Not connected", text(panel, R.id.textView1));
	}

	@Test
	public void relayControlsSendTheirCommandsWithThePassword() throws Exception {
		MainActivity panel = connected("NepoDroid S12");
		panel.findViewById(R.id.imageButton6).performClick();
		// Each command is framed as "@", command, password, "^", here with the default password
		// 123456.
		assertEquals("@ignon123456^", sent(panel));
		panel.findViewById(R.id.imageButton1).performClick();
		panel.findViewById(R.id.imageButton3).performClick();
		panel.findViewById(R.id.imageButton10).performClick();
		assertEquals("@asse1on123456^@asse2on123456^@asse3on123456^", sent(panel));
		hold(panel.findViewById(R.id.imageButton5));
		// Hold buttons send their on command three times at press and their off command three
		// times at release.
		assertEquals(times("@hornon123456^", 3) + times("@hornoff123456^", 3), sent(panel));
		hold(panel.findViewById(R.id.ImageButton02));
		hold(panel.findViewById(R.id.imageButton8));
		assertEquals(times("@lockon123456^", 3) + times("@lockoff123456^", 3)
				+ times("@unlockon123456^", 3) + times("@unlockoff123456^", 3), sent(panel));

		// After this frame the ignition button sends off instead of on, so its next command
		// follows the module's report, not the last click.
		feed(panel, IGNITION_ON);
		panel.findViewById(R.id.imageButton6).performClick();
		assertEquals("@ignoff123456^", sent(panel));
		press(panel.findViewById(R.id.imageButton2), MotionEvent.ACTION_DOWN);
		// While held, the start button shows its on drawable.
		assertEquals(R.drawable.start_stop_button_on, image(panel, R.id.imageButton2));
		press(panel.findViewById(R.id.imageButton2), MotionEvent.ACTION_UP);
		assertEquals(times("@starteron123456^", 3) + times("@starteroff123456^", 3), sent(panel));
	}

	@Test
	public void startIsRefusedWithoutIgnitionAndWhenTheEngineRuns() throws Exception {
		MainActivity panel = connected("NepoDroid S12");
		press(panel.findViewById(R.id.imageButton2), MotionEvent.ACTION_DOWN);
		assertEquals("Nyalakan Ignition dulu...", ShadowToast.getTextOfLatestToast());
		// Ignition on but 132 where IGNITION_ON has 125; the panel then treats the engine as
		// running and refuses start without sending.
		feed(panel, "*1;0;1;1;1;1;1;1;1;1;132;5#");
		// Drains whatever the frame triggered so the last check sees only the press.
		sent(panel);
		press(panel.findViewById(R.id.imageButton2), MotionEvent.ACTION_DOWN);
		assertEquals("Mesin sudah nyala", ShadowToast.getTextOfLatestToast());
		assertEquals("", sent(panel));
	}

	@Test
	public void statusFrameShowsTheButtonsBatteryAndCar() throws Exception {
		MainActivity panel = connected("NepoDroid S12");
		// The first frame arrives whole and the second is split across two writes, so the panel
		// must join the pieces; the last complete frame decides the images and "12,5 V".
		feed(panel, "*1;1;1;1;1;1;1;1;1;1;131;5#*1;0;1;1;0;1");
		feed(panel, ";1;1;1;1;125;5#");
		assertEquals("12,5 V", text(panel, R.id.textView2));
		assertEquals(R.drawable.acc_on, image(panel, R.id.imageButton6));
		assertEquals(R.drawable.aksesoris1on, image(panel, R.id.imageButton1));
		assertEquals(R.drawable.aksesoris2, image(panel, R.id.imageButton3));
		assertEquals(R.drawable.ml10010, image(panel, R.id.imageButton7));
	}

	@Test
	public void demoFlipsTheRelaysAndRedraws() throws Exception {
		// Entry 0 is demo, as nothing is paired; clicks only change what is drawn, and the label
		// keeps the default name.
		MainActivity panel = Module.<MainActivity>open(R.id.panel_std, 0).get();
		panel.findViewById(R.id.imageButton6).performClick();
		panel.findViewById(R.id.imageButton10).performClick();
		assertEquals(R.drawable.acc_on, image(panel, R.id.imageButton6));
		assertEquals(R.drawable.aksesoris3on, image(panel, R.id.imageButton10));
		assertEquals(R.drawable.ml1010, image(panel, R.id.imageButton7));
		press(panel.findViewById(R.id.imageButton5), MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.horn_on, image(panel, R.id.imageButton5));
		assertEquals("My blutut Not connected", text(panel, R.id.textView1));
	}

	@Test
	public void voiceCommandsSwitchTheirChannel() throws Exception {
		MainActivity panel = connected("NepoDroid S12");
		panel.findViewById(R.id.imageButton4).performClick();
		// imageButton4 starts speech recognition; with the default phrases "Nyalakan Ax" sends
		// ignition on three times and the toast quotes the words heard.
		say(panel, "Nyalakan Ax");
		assertEquals(times("@ignon123456^", 3), sent(panel));
		assertEquals("'Nyalakan Ax'\nMenyalakan kontak on", ShadowToast.getTextOfLatestToast());

		panel.findViewById(R.id.imageButton4).performClick();
		say(panel, "buka bagasi");
		// Unrecognised words send nothing.
		assertEquals("", sent(panel));
		assertEquals("'buka bagasi'\nPerintah tidak ada", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void holdTimeSwitchesTheOutputOffOnce() throws Exception {
		// The voice file: sixteen phrase lines, on then off, then hold times, where 10 on the
		// first output gives a 1,0 s hold.
		write("suarane.andrnep", "nyalakan ax;nyalakan Ax\nnyalakan bx\nnyalakan cx\nnyalakan dx\nnyalakan ex\nnyalakan fx\n"
				+ "nyalakan gx\nnyalakan hx\nmatikan Ax\nmatikan bx\nmatikan cx\nmatikan dx\nmatikan ex\n"
				+ "matikan fx\nmatikan gx\nmatikan hx\n10;0;0;0;0;0;0;0;");
		MainActivity panel = connected("NepoDroid S12");
		// Volume up also opens speech recognition.
		panel.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		say(panel, "nyalakan ax");
		assertEquals(times("@ignon123456^", 3), sent(panel));
		assertOffOnceAfterASecond(panel, times("@ignoff123456^", 3));
	}

	@Test
	public void voiceNeedsAnUpgradedModule() throws Exception {
		// The same setup with a module named HC05 refuses voice and only toasts.
		MainActivity panel = connected("HC05");
		panel.findViewById(R.id.imageButton4).performClick();
		assertEquals("Hardware anda perlu di upgrade", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordChangeChecksTheOldOneAndTheConfirmation() throws Exception {
		MainActivity panel = connected("NepoDroid S12");
		// The password menu shows the frame; the fields are old, new and confirmation.
		shadowOf(panel).clickMenuItem(R.id.menu_pasword);
		assertEquals(View.VISIBLE, panel.findViewById(R.id.frame_pswd).getVisibility());
		TextView old = (TextView) panel.findViewById(R.id.editText3);
		TextView baru = (TextView) panel.findViewById(R.id.editText2);
		TextView confirm = (TextView) panel.findViewById(R.id.editText1);
		old.setText("111111");
		panel.findViewById(R.id.button1).performClick();
		assertEquals("Password lama salah", ShadowToast.getTextOfLatestToast());
		old.setText("123456");
		baru.setText("999999");
		confirm.setText("999998");
		panel.findViewById(R.id.button1).performClick();
		assertEquals("Konfirmasi tidak sama", ShadowToast.getTextOfLatestToast());
		assertEquals("", sent(panel));
		confirm.setText("999999");
		panel.findViewById(R.id.button1).performClick();
		assertEquals("Pasword telah terganti", ShadowToast.getTextOfLatestToast());
		// A successful change sends "@*%#" plus the new password and saves it as the first
		// settings line, and later commands carry it.
		assertEquals("@*%#999999^", sent(panel));
		assertEquals("999999", lines("pengaturane.andrnep")[0]);
		panel.findViewById(R.id.imageButton6).performClick();
		assertEquals("@ignon999999^", sent(panel));

		// Entry 1 is demo, as the module is still paired; the old password 999999 is the one just
		// saved, and the change succeeds without a link.
		MainActivity demo = Module.<MainActivity>open(R.id.panel_std, 1).get();
		for (int id : new int[] { R.id.editText3, R.id.editText2, R.id.editText1 }) {
			((TextView) demo.findViewById(id)).setText("999999");
		}
		demo.findViewById(R.id.button1).performClick();
		assertEquals("Pasword telah terganti", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ledColourIsSentSavedAndRestored() throws Exception {
		MainActivity panel = connected("NepoDroid S12");
		panel.findViewById(R.id.ImageButton03).performClick();
		// The LED button opens the picker at the saved colour, black while the colour lines are
		// "000".
		ColorPickerDialog picker = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0, picker.rgb[0].getProgress());
		// Lets layout run so the sliders get a real height on the fixed screen.
		tick(0);
		for (View slider : picker.rgb) {
			assertTrue(slider.getHeight() > 0);
		}
		picker.rgb[0].setProgress(255);
		picker.rgb[1].setProgress(128);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		tick(0);
		// 255, 128, 0 goes out as "rgb1" with three-digit channels, 255128000, sent twice.
		assertEquals(times("@rgb1255128000123456^", 2), sent(panel));
		String[] saved = lines("pengaturane.andrnep");
		// Channels are saved zero-padded as the fourth to sixth settings lines.
		assertEquals("255 128 000", saved[3] + " " + saved[4] + " " + saved[5]);

		MainActivity again = Module.<MainActivity>open(R.id.panel_std, 1).get();
		// A reopened panel paints the LED button with the saved colour.
		assertEquals(Color.rgb(255, 128, 0), ((ColorDrawable) again.findViewById(R.id.ImageButton03).getBackground()).getColor());
	}

	@Test
	public void menuAndKeysLeadBackToTheListToVoiceSettingsAndToExit() throws Exception {
		MainActivity panel = Module.<MainActivity>open(R.id.panel_std, 0).get();
		shadowOf(panel).clickMenuItem(R.id.menu_pasword);
		panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back only hides the password frame; the second asks whether to leave.
		assertEquals(View.INVISIBLE, panel.findViewById(R.id.frame_pswd).getVisibility());
		panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Apakah Anda ingin keluar?", shadowOf(exit).getMessage());
		// The negative answer closes the dialog and keeps the panel.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		tick(0);
		assertTrue(!exit.isShowing() && !panel.isFinishing());

		// The voice menu opens setingan_std; the bluetooth item returns to the launcher and
		// finishes the panel.
		shadowOf(panel).clickMenuItem(R.id.menu_voice);
		Intent voice = shadowOf(panel).getNextStartedActivity();
		assertEquals(setingan_std.class.getName(), voice.getComponent().getClassName());
		shadowOf(panel).clickMenuItem(R.id.menu_blutut);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
		assertTrue(panel.isFinishing());
	}
}
