/*
 * Tests the launcher: a paired module is listed as name and address above demo, and picking it
 * with the 32-port button checked starts MainActivityup with its address while rewriting the
 * settings and type files. Demo, with nothing paired and no settings saved, starts MainActivity
 * and keeps the default address line.
 */
package com.dravitro.car.auto;

import static com.dravitro.car.auto.Module.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

	@Test
	public void pickingAModuleSavesItKeepsThePasswordAndOpensThePanelWithItsPorts() throws Exception {
		pair("NepoDroid S12");
		// A three-line settings file: the password survives, the name and address are replaced,
		// and the six colour lines fall back to "000".
		write("pengaturane.andrnep", "654321\nOld\n11:11:11:11:11:11");
		DeviceListActivity list = launcher();
		ListView devices = (ListView) list.findViewById(R.id.listDevices);
		assertEquals("NepoDroid S12\n" + ADDRESS, devices.getItemAtPosition(0));
		assertEquals("demo", devices.getItemAtPosition(1));

		// This radio button carries a tag, so the upgraded panel opens.
		list.findViewById(R.id.port32).performClick();
		devices.performItemClick(null, 0, 0);
		Intent panel = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivityup.class.getName(), panel.getComponent().getClassName());
		assertEquals(ADDRESS, panel.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertTrue(list.isFinishing());
		assertArrayEquals(new String[] { "654321", "NepoDroid S12", ADDRESS, "000", "000", "000", "000", "000", "000" },
				lines("pengaturane.andrnep"));
		assertArrayEquals(new String[] { "pilihan", "32" }, lines("tipe.andrnep"));
	}

	@Test
	public void demoOpensTheStandardPanelWithoutSavingAModule() throws Exception {
		DeviceListActivity list = launcher();
		ListView devices = (ListView) list.findViewById(R.id.listDevices);
		// Nothing is paired here, so demo is the only entry, at position 0.
		assertEquals(1, devices.getCount());
		devices.performItemClick(null, 0, 0);
		Intent panel = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), panel.getComponent().getClassName());
		assertEquals("demo", panel.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertEquals("alamat", lines("pengaturane.andrnep")[2]);
	}
}
