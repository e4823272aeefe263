/*
 * Opens Button3's settings from the port8 panel, renames the button and edits its on phrases, off
 * phrases and hold time, checking the lines saved in suara.andrnep; the back key then returns to
 * the same single-task panel, which must show the new name.
 */
package com.dravitro.car.auto;

import static com.dravitro.car.auto.Module.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetinganTest {

	@Test
	public void buttonSettingsAreSavedAndShownByThePanelThatOpenedThem() throws Exception {
		pair("NepoDroid S12");
		ActivityController<MainActivityup> panel = Module.<MainActivityup>open(R.id.port8, 0);
		shadowOf(panel.get()).clickMenuItem(R.id.menu_voice);
		panel.get().findViewById(R.id.Button03).performClick();
		Intent open = shadowOf(panel.get()).getNextStartedActivity();
		// The panel is paused before the settings screen starts, as Android would do, so the same
		// controller can later be given the back intent.
		panel.pause();
		setingan settings = Module.<setingan>start(open).get();
		TextView heard = (TextView) settings.findViewById(R.id.textView1);
		ListView on = (ListView) settings.findViewById(R.id.listView1);
		ListView off = (ListView) settings.findViewById(R.id.listView2);

		assertEquals("Pengaturan Button3", ((TextView) settings.findViewById(R.id.textView4)).getText().toString());
		((TextView) settings.findViewById(R.id.editText1)).setText("");
		settings.findViewById(R.id.button1).performClick();
		((TextView) settings.findViewById(R.id.editText1)).setText("Pompa");
		settings.findViewById(R.id.button1).performClick();
		settings.findViewById(R.id.buton_a).performClick();
		say(settings, "Hidupkan Pompa");
		settings.findViewById(R.id.buton_b).performClick();
		heard.setText("Pompa");
		settings.findViewById(R.id.buton_b).performClick();
		// The on list now holds the two stored phrases plus the added 'hidupkan pompa' and
		// 'pompa', so position 3 removes 'pompa'.
		on.getOnItemLongClickListener().onItemLongClick(on, null, 3, 3);
		heard.setText("Pompa Mati");
		settings.findViewById(R.id.button4).performClick();
		heard.setText("mat");
		settings.findViewById(R.id.button4).performClick();
		// Three, not four: the stored 'matikan xx' and 'matikan XX' plus 'pompa mati', as 'mat'
		// was not added.
		assertEquals(3, off.getCount());
		heard.setText("Mati");
		settings.findViewById(R.id.button4).performClick();
		off.getOnItemLongClickListener().onItemLongClick(off, null, 3, 3);
		off.getOnItemLongClickListener().onItemLongClick(off, null, 0, 0);
		((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(12);
		assertEquals("Push on: 1,2 s", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
		// Button3's lines are 2, 66 (2 + 64) and 130 (2 + 128); the last holds the hold time and
		// the name.
		String[] saved = lines("suara.andrnep");
		assertEquals("nyalakan xx;nyalakan XX;hidupkan pompa;", saved[2]);
		assertEquals("matikan XX;pompa mati;", saved[66]);
		assertEquals("12;Pompa", saved[130]);

		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());
		Intent back = shadowOf(settings).getNextStartedActivity();
		ActivityInfo target = app().getPackageManager().getActivityInfo(back.getComponent(), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
		// As the target is single-task, the intent goes to the existing panel through newIntent
		// instead of to a new instance.
		panel.newIntent(back).resume();
		assertEquals(ADDRESS, panel.get().getIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertEquals("Pompa", ((Button) panel.get().findViewById(R.id.Button03)).getText().toString());
	}
}
