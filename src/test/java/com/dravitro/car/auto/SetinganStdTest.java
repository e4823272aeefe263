/*
 * Pairs a module, opens the standard panel's voice settings and edits the horn's on phrases, off
 * phrases and hold time, checking each change in suarane.andrnep; then a fresh panel shows that a
 * saved on phrase sends horn-on and the saved hold time later sends horn-off.
 */
package com.dravitro.car.auto;

import static com.dravitro.car.auto.Module.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SetinganStdTest {

	@Test
	public void phrasesAndHoldTimeAreSavedAndUsedByTheStandardPanel() throws Exception {
		pair("NepoDroid S12");
		MainActivity demo = Module.<MainActivity>open(R.id.panel_std, 1).get();
		shadowOf(demo).clickMenuItem(R.id.menu_voice);
		setingan_std settings = next(demo);
		TextView heard = (TextView) settings.findViewById(R.id.textView1);
		ListView on = (ListView) settings.findViewById(R.id.listView1);
		ListView off = (ListView) settings.findViewById(R.id.listView2);
		// Every control must have a non-zero height, so it is laid out and reachable on this
		// screen.
		for (int id : new int[] { R.id.buton_a, R.id.buton_b, R.id.button4, R.id.button5, R.id.seekBar1, R.id.listView1, R.id.listView2 }) {
			assertTrue(settings.findViewById(id).getHeight() > 0);
		}

		((RadioGroup) settings.findViewById(R.id.radioGroup1)).getChildAt(4).performClick();
		assertEquals("horn\n0,0 S", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
		assertEquals(2, on.getCount());
		settings.findViewById(R.id.buton_a).performClick();
		say(settings, "Bunyikan Klakson", "tet tet");
		assertEquals("Bunyikan Klakson;tet tet", heard.getText().toString());
		settings.findViewById(R.id.buton_b).performClick();
		// Only the two heard phrases are lower-cased when added; the stored 'nyalakan EX' keeps
		// its case.
		assertEquals("nyalakan ex;nyalakan EX;bunyikan klakson;tet tet;", lines("suarane.andrnep")[4]);
		on.getOnItemLongClickListener().onItemLongClick(on, null, 2, 2);
		assertEquals("nyalakan ex;nyalakan EX;tet tet;", lines("suarane.andrnep")[4]);
		assertEquals(3, on.getCount());

		heard.setText("tet");
		settings.findViewById(R.id.button4).performClick();
		assertEquals("matikan ex;matikan Ex", lines("suarane.andrnep")[12]);
		settings.findViewById(R.id.button5).performClick();
		assertEquals("", heard.getText().toString());
		off.getOnItemLongClickListener().onItemLongClick(off, null, 1, 1);
		assertEquals("matikan ex;", lines("suarane.andrnep")[12]);
		off.getOnItemLongClickListener().onItemLongClick(off, null, 0, 0);
		((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(15);
		assertEquals("0;0;0;0;15;0;0;0;", lines("suarane.andrnep")[16]);
		assertEquals("", lines("suarane.andrnep")[12]);
		heard.setText("Matikan Klakson");
		settings.findViewById(R.id.button4).performClick();

		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("demo", back.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));

		MainActivity panel = Module.<MainActivity>open(R.id.panel_std, 0).get();
		sent(panel);
		panel.findViewById(R.id.imageButton4).performClick();
		say(panel, "tet tet");
		assertEquals(times("@hornon123456^", 3), sent(panel));
		// Progress 15 is a 1,5 s hold, so 1700 ms is past it.
		tick(1700);
		assertEquals(times("@hornoff123456^", 3), sent(panel));
	}
}
