/*
 * Builds a colour picker on an AlertDialog: a vertical layout holds a preview strip and three
 * 0–255 sliders, seeded from the starting colour. Any slider change recolours the preview through
 * onProgressChanged. OK hands the sliders' current colour to the listener, and the negative button
 * has no listener, so it only closes the dialog.
 */
package com.dravitro.car.auto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** A dialog with red, green and blue sliders that starts at a colour and hands the one set on OK. */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	SeekBar[] rgb = new SeekBar[3];
	View contoh;

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		contoh = new View(context);
		contoh.setBackgroundColor(initialColor);
		layout.addView(contoh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
		// Splits the start colour into its channels so each slider begins there, e.g. 0xFF8000
		// gives 255, 128 and 0.
		int[] awal = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		for (int i = 0; i < 3; i++) {
			rgb[i] = new SeekBar(context);
			rgb[i].setMax(255);
			// The progress is set before the listener is attached, so seeding the sliders never
			// calls onProgressChanged.
			rgb[i].setProgress(awal[i]);
			rgb[i].setOnSeekBarChangeListener(this);
			layout.addView(rgb[i]);
		}
		setView(layout);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onColorSelected(warna());
			}
		});
		setButton(BUTTON_NEGATIVE, "Batal", (DialogInterface.OnClickListener) null);
	}

	/**
	 * Rebuilds the colour from the three slider values; Color.rgb always makes it opaque, so any
	 * alpha in initialColor is lost.
	 */
	int warna() {
		return Color.rgb(rgb[0].getProgress(), rgb[1].getProgress(), rgb[2].getProgress());
	}

	/**
	 * Runs for any slider, moved by hand or by setProgress, so the preview always shows what OK
	 * would return.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		contoh.setBackgroundColor(warna());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
