/*
 * Bonds one shadowed device with the name the other tests pair, then builds DeviceListActivity
 * from the package's launch intent and prints the title, the class that intent names and one line
 * per list row.
 */
package com.dravitro.car.auto;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, in Robolectric, with one module paired, and prints what
 * the start screen lists. Not part of the test run: README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice module = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(module).setName("NepoDroid S12");
		shadowOf(adapter).setBondedDevices(Collections.singleton(module));
		// The launch intent comes from the manifest, so the printed class name shows which
		// activity the launcher would start.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dravitro.car.auto");
		DeviceListActivity screen = Robolectric.<DeviceListActivity>buildActivity(DeviceListActivity.class, launcher)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listDevices);
		System.out.println("== " + screen.getTitle() + ": " + launcher.getComponent().getClassName());
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are flattened by turning each newline into two spaces, so every row prints as
			// one line.
			System.out.println(list.getItemAtPosition(i).toString().replace("\n", "  "));
		}
	}
}
