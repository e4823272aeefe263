/*
 * Gathers the shared steps of the Robolectric tests: pairing a device at a fixed address, starting
 * the launcher and the panels it opens, and talking to a panel's btSocket through the shadow
 * socket. sent drains what the panel wrote, feed pushes a status frame and waits until it is
 * shown, say answers the speech request, and tick advances the main looper's clock. write and
 * lines use the app's private files the same way the app does.
 */
package com.dravitro.car.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: the relay module as a paired Robolectric device, the app started from its
 * launcher, what the app sends to the module and what the module answers.
 */
class Module {
	static final String ADDRESS = "00:11:22:33:44:55";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void pair(String name) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Enables the shadow adapter and makes this device the only bonded one, so the launcher
		// lists it first, ahead of demo.
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(name);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
	}

	/** The module is out of range: connecting to it fails. */
	static void outOfRange() throws Exception {
		BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS).createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
	}

	/** Pauses and resumes a connected panel: its link is closed, then a new one (a new socket, as on a phone) opens. */
	static void pauseAndResume(ActivityController<? extends Activity> panel) throws Exception {
		// The old socket is kept so the check after pause can see it was closed.
		BluetoothSocket link = ReflectionHelpers.getField(panel.get(), "btSocket");
		panel.pause();
		assertFalse(link.isConnected());
		ShadowBluetoothDevice.reset();
		panel.resume();
		assertEquals("x", sent(panel.get()));
	}

	static DeviceListActivity launcher() {
		// Starts the launcher with the package's launch intent and runs it through setup.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(DeviceListActivity.class, launch).setup().get();
	}

	/** Picks a panel and a list entry on the launcher and opens the panel it starts. */
	static <T extends Activity> ActivityController<T> open(int panel, int entry) {
		DeviceListActivity list = launcher();
		// The panel radio button is clicked first because pilih reads the checked one; entry
		// indexes count paired devices before demo.
		list.findViewById(panel).performClick();
		ListView devices = (ListView) list.findViewById(R.id.listDevices);
		devices.performItemClick(null, entry, entry);
		return start(shadowOf(list).getNextStartedActivity());
	}

	/** Opens the screen an intent names, as Android does for the screen that built it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) {
		try {
			// Loads the class named by the intent so the returned controller matches the screen
			// that was started; a missing class fails the test.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T next(Activity from) {
		return Module.<T>start(shadowOf(from).getNextStartedActivity()).get();
	}

	/** All the bytes the panel has sent to the module since the last call. */
	static String sent(Activity panel) throws Exception {
		BluetoothSocket socket = ReflectionHelpers.getField(panel, "btSocket");
		PipedInputStream sink = shadowOf(socket).getOutputStreamSink();
		// available counts the bytes waiting in the pipe, so this reads what has been sent so far
		// without blocking and leaves the sink empty.
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes);
	}

	/** The module sends a status frame; waits until the panel's battery text shows it. */
	static void feed(Activity panel, String frame) throws Exception {
		BluetoothSocket socket = ReflectionHelpers.getField(panel, "btSocket");
		TextView battery = (TextView) panel.findViewById(R.id.textView2);
		String before = battery.getText().toString();
		shadowOf(socket).getInputStreamFeeder().write(frame.getBytes());
		// The panel reads the socket off the main thread, so this polls up to 200 times every 10
		// ms, running main-looper tasks, until the battery text changes; a frame that leaves it
		// unchanged waits the full two seconds.
		for (int i = 0; i < 200 && battery.getText().toString().equals(before); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Answers the speech recognizer that the screen opened with these guesses. */
	static void say(Activity screen, String... words) {
		IntentForResult asked;
		// Skips other activities started for result until the speech request, which must already
		// have been started.
		do {
			asked = shadowOf(screen).getNextStartedActivityForResult();
		} while (!RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.intent.getAction()));
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList(words)));
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, heard);
		// Lets 10 ms of main-looper time pass so tasks posted by the result run.
		tick(10);
	}

	/** A hold time of 1,0 s: nothing is sent before it ends, then the OFF command, once. */
	static void assertOffOnceAfterASecond(Activity panel, String off) throws Exception {
		// At 800 ms nothing has been sent, by 1200 ms the off command has gone, and another second
		// adds nothing.
		tick(800);
		assertEquals("", sent(panel));
		tick(400);
		assertEquals(off, sent(panel));
		tick(1000);
		assertEquals("", sent(panel));
	}

	static void tick(long millis) {
		// Advances the main looper's clock and runs what falls due; tick(0) runs only what is due
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void write(String file, String text) throws Exception {
		OutputStreamWriter out = new OutputStreamWriter(app().openFileOutput(file, Context.MODE_PRIVATE));
		out.write(text);
		out.close();
	}

	static String[] lines(String file) throws Exception {
		// A missing file throws, failing the calling test.
		BufferedReader in = new BufferedReader(new InputStreamReader(app().openFileInput(file)));
		ArrayList<String> lines = new ArrayList<String>();
		for (String line; (line = in.readLine()) != null;) {
			lines.add(line);
		}
		in.close();
		return lines.toArray(new String[0]);
	}

	/**
	 * Repeats a command, for panels that send each command several times.
	 */
	static String times(String command, int n) {
		String all = "";
		for (int i = 0; i < n; i++) {
			all += command;
		}
		return all;
	}
}
