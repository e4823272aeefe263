/*
 * Lets the user edit the spoken phrases that switch eight channels on and off, plus a per-channel
 * delay, and stores them in one private file. Checking a radio button sets `cek` to its lowercased
 * text; when that equals one of `list1`..`list8`, `refres_list` shows that channel's two
 * ';'-separated phrase lists and its timer. Adding, deleting or moving the seek bar edits the
 * shared fields and then calls `writeToFile`, which tidies the strings, saves 17 lines and reads
 * them back through `readFromFile`. The speech button starts the recognizer and puts its results
 * into the text view. `minimase` keeps `onPause` from finishing the activity while the recognizer
 * is in front.
 */
package com.dravitro.car.auto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar;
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
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class setingan_std extends Activity {
	/**
	 * Key under which the back handler passes "demo" on to MainActivity.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	RadioGroup radioGroup;
	Button mic,add,add_off,clr,del;
	TextView chat,seekBarValue;
	ListView liston,listoff;
	private InterstitialAd interstitial;
	private ArrayAdapter<String> list_voice;
	/**
	 * Range 0..100, shown in tenths of a second, so 100 reads "10,0 S".
	 */
	SeekBar set_tim;
	// voice phrases for switching each channel on / off, separated by ';'
	String
	list1on ="nyalakan ax;nyalakan Ax",
	list2on = "nyalakan bx;nyalakan Bx",
	list3on = "nyalakan cx;nyalakan CX",
	list4on = "nyalakan dx;nyalakan DX",
	list5on = "nyalakan ex;nyalakan EX",
	list6on = "nyalakan fx;nyalakan FX",
	list7on = "nyalakan gx;nyalakan GX",
	list8on = "nyalakan hx;nyalakan HX",

	list1off = "matikan ax;matikan Ax",
	list2off = "matikan bx;matikan Bx",
	list3off = "matikan cx;matikan Cx",
	list4off = "matikan dx;matikan Dx",
	list5off = "matikan ex;matikan Ex",
	list6off = "matikan fx;matikan Fx",
	list7off = "matikan gx;matikan Gx",
	list8off = "matikan hx;matikan Hx"
	;

	/**
	 * Seek bar progress for each channel, 0..100, saved together as the last line of the file; for
	 * example 25 is shown as "2,5 S".
	 */
	int
	tim1=0,
	tim2=0,
	tim3=0,
	tim4=0,
	tim5=0,
	tim6=0,
	tim7=0,
	tim8=0;

	/**
	 * Channel labels: a channel is selected only when the lowercased radio button text equals one
	 * of these exactly.
	 */
	String 
	list1 = "kontak on",
	list2 = "engine start",
	list3 = "unlock door",
	list4 = "lock door" ,
	list5 = "horn",
	list6 = "aksesoris 1" ,
	list7 = "aksesoris 2" ,
	list8 = "aksesoris 3" ;
	/**
	 * Selected channel label; its start value equals none of list1..list8, so no channel is edited
	 * until a radio button is checked.
	 */
	String cek = "AcmeWorks";
	/**
	 * Request code that onActivityResult uses to pick out the recognizer's reply.
	 */
	int listen_inten_result=1;
	String dell = "";
	/**
	 * Taken from the launching intent and compared with "demo" when leaving by the back key.
	 */
	String status_demo = "";
	/**
	 * While true, onPause finishes this activity; listen_inten clears it so the recognizer screen
	 * does not close the settings.
	 */
	boolean minimase = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setingan_layout_std);

		Intent intent = getIntent();
		// Read under DeviceListActivity's key, not this class's EXTRA_DEVICE_ADDRESS, though both
		// fields are used for the same purpose.
		status_demo =  intent.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		// The interstitial is shown as soon as it finishes loading, with no user action.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mic = (Button)findViewById(R.id.buton_a);
		add = (Button)findViewById(R.id.buton_b);
		add_off = (Button)findViewById(R.id.button4);
		clr =(Button)findViewById(R.id.button5);

		liston =(ListView)findViewById(R.id.listView1);
		listoff =(ListView)findViewById(R.id.listView2);
		set_tim = (SeekBar)findViewById(R.id.seekBar1);

		chat = (TextView)findViewById(R.id.textView1);
		seekBarValue = (TextView)findViewById(R.id.textView2);

		set_tim.setMax(100);


		// Loads saved phrases and timers before any listener can write; if the file is absent,
		// readFromFile creates it from the field defaults.
		readFromFile(file_pengaturan);
		liston.setLongClickable(true);
		listoff.setLongClickable(true);

		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) findViewById(checkedId);

				// Lowercasing lets the text match the lowercase labels in list1..list8.
				cek = rb.getText().toString().toLowerCase();
				refres_list(cek);
			}
		});

		mic.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{ 
				listen_inten();
			}
		});

		add.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				// Text of 3 characters or fewer is ignored. Example: on list "nyalakan ax;nyalakan
				// Ax" plus "buka" gives "nyalakan ax;nyalakan Ax;buka;". The trailing ';' yields
				// no empty row because split drops trailing empty strings. Recognizer output
				// joined with ';' is stored as separate phrases.
				if(chat.getText().toString().length()>3)
				{	
					if(cek.equals(list1) ){list1on+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list2) ){list2on+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list3) ){list3on+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list4) ){list4on+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list5) ){list5on+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list6) ){list6on+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list7) ){list7on+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list8) ){list8on+=";"+chat.getText().toString().toLowerCase()+";";}
					writeToFile(file_pengaturan);
					chat.setText("");
					refres_list(cek);			
				}             
			}
		});

		add_off.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				// Same as the add button, but appends to the selected channel's off list.
				if(chat.getText().toString().length()>3)
				{	
					if(cek.equals(list1) ){list1off+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list2) ){list2off+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list3) ){list3off+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list4) ){list4off+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list5) ){list5off+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list6) ){list6off+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list7) ){list7off+=";"+chat.getText().toString().toLowerCase()+";";}
					if(cek.equals(list8) ){list8off+=";"+chat.getText().toString().toLowerCase()+";";}
					writeToFile(file_pengaturan);
					chat.setText("");
					refres_list(cek);			
				}             
			}
		});
		clr.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{	
				chat.setText("");
			}
		});


		set_tim.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener() 
		{
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			// Also fires when refres_list calls setProgress with a changed value, so switching
			// channels can rewrite the file too.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Renders progress as seconds with one decimal, e.g. 37 becomes "3,7".
				String tt = (progress/10)+","+(progress%10);

				seekBarValue.setText(cek.toLowerCase()+"\n"+tt+" S");
				if(cek.equals(list1) ){tim1=progress;}
				if(cek.equals(list2) ){tim2=progress;}
				if(cek.equals(list3) ){tim3=progress;}
				if(cek.equals(list4) ){tim4=progress;}
				if(cek.equals(list5) ){tim5=progress;}
				if(cek.equals(list6) ){tim6=progress;}
				if(cek.equals(list7) ){tim7=progress;}
				if(cek.equals(list8) ){tim8=progress;}
				writeToFile(file_pengaturan);
			}
		});		

		liston.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int index, long id) 
			{
				// The row text is one piece of the split list, so it matches one stored entry
				// exactly.
				dell = liston.getItemAtPosition(index).toString();

				Toast.makeText(setingan_std.this, "Menghapus "+dell, Toast.LENGTH_SHORT).show();
				// Matching ";phrase;" in the list wrapped in ';' deletes whole entries only, the last
				// one included.
				dell=";"+dell+";";

				// Example: "a;halo;b" with "halo" deleted: ";a;halo;b;" becomes ";a;b;", and a ";;"
				// left by a trailing ';' collapses.
				if(cek.equals(list1) ){list1on=(";"+list1on+";").replace(dell,";");list1on=list1on.replace(";;", ";");}
				if(cek.equals(list2) ){list2on=(";"+list2on+";").replace(dell,";");list2on=list2on.replace(";;", ";");}
				if(cek.equals(list3) ){list3on=(";"+list3on+";").replace(dell,";");list3on=list3on.replace(";;", ";");}
				if(cek.equals(list4) ){list4on=(";"+list4on+";").replace(dell,";");list4on=list4on.replace(";;", ";");}
				if(cek.equals(list5) ){list5on=(";"+list5on+";").replace(dell,";");list5on=list5on.replace(";;", ";");}
				if(cek.equals(list6) ){list6on=(";"+list6on+";").replace(dell,";");list6on=list6on.replace(";;", ";");}
				if(cek.equals(list7) ){list7on=(";"+list7on+";").replace(dell,";");list7on=list7on.replace(";;", ";");}
				if(cek.equals(list8) ){list8on=(";"+list8on+";").replace(dell,";");list8on=list8on.replace(";;", ";");}
				// writeToFile strips the leading ';' added by the wrapping: ";a;b;" is saved as
				// "a;b;".
				writeToFile(file_pengaturan);
				refres_list(cek);
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

		// Mirrors the on-list handler but deletes from the selected channel's off list.
		listoff.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int index, long id) 
			{
				dell = listoff.getItemAtPosition(index).toString();

				Toast.makeText(setingan_std.this, "Menghapus "+dell, Toast.LENGTH_SHORT).show();
				dell=";"+dell+";";

				if(cek.equals(list1) ){list1off=(";"+list1off+";").replace(dell,";");list1off=list1off.replace(";;", ";");}
				if(cek.equals(list2) ){list2off=(";"+list2off+";").replace(dell,";");list2off=list2off.replace(";;", ";");}
				if(cek.equals(list3) ){list3off=(";"+list3off+";").replace(dell,";");list3off=list3off.replace(";;", ";");}
				if(cek.equals(list4) ){list4off=(";"+list4off+";").replace(dell,";");list4off=list4off.replace(";;", ";");}
				if(cek.equals(list5) ){list5off=(";"+list5off+";").replace(dell,";");list5off=list5off.replace(";;", ";");}
				if(cek.equals(list6) ){list6off=(";"+list6off+";").replace(dell,";");list6off=list6off.replace(";;", ";");}
				if(cek.equals(list7) ){list7off=(";"+list7off+";").replace(dell,";");list7off=list7off.replace(";;", ";");}
				if(cek.equals(list8) ){list8off=(";"+list8off+";").replace(dell,";");list8off=list8off.replace(";;", ";");}
				writeToFile(file_pengaturan);
				refres_list(cek);
				return false;
			}
		});
	}


	/**
	 * Rows shown for the current channel; if a label matches no channel, the previous arrays stay.
	 */
	String[] buf_on = null;
	String[] buf_off = null;

	void refres_list(String ch)
	{       
		// Stays 0 when ch matches no label, which resets the seek bar to 0.
		int timx=0;
		// An empty list string splits to one empty row, not to zero rows.
		if(ch.equals(list1)){buf_on = list1on.split(";");buf_off = list1off.split(";");timx=tim1;}
		if(ch.equals(list2)){buf_on = list2on.split(";");buf_off = list2off.split(";");timx=tim2;}
		if(ch.equals(list3)){buf_on = list3on.split(";");buf_off = list3off.split(";");timx=tim3;}
		if(ch.equals(list4)){buf_on = list4on.split(";");buf_off = list4off.split(";");timx=tim4;}
		if(ch.equals(list5)){buf_on = list5on.split(";");buf_off = list5off.split(";");timx=tim5;}
		if(ch.equals(list6)){buf_on = list6on.split(";");buf_off = list6off.split(";");timx=tim6;}
		if(ch.equals(list7)){buf_on = list7on.split(";");buf_off = list7off.split(";");timx=tim7;}
		if(ch.equals(list8)){buf_on = list8on.split(";");buf_off = list8off.split(";");timx=tim8;}
		// Calling this fires onProgressChanged, which stores the value back into the same tim
		// field and saves.
		set_tim.setProgress(timx);
		String tt = (timx/10)+","+(timx%10);

		seekBarValue.setText(ch+"\n"+tt+" S");

		ArrayAdapter<String> adapteron = new ArrayAdapter<String>(
				this,
				android.R.layout.simple_list_item_1,
				buf_on
				);
		ArrayAdapter<String> adapteroff = new ArrayAdapter<String>(
				this,
				android.R.layout.simple_list_item_1,
				buf_off
				);
		liston.setAdapter(adapteron);
		listoff.setAdapter(adapteroff);
	}

	/**
	 * File in app-private storage holding all phrase lists and timers.
	 */
	String file_pengaturan = "suarane.andrnep";
	void writeToFile(String FILENAME)
	{
		// Drops a doubled ';' and one leading ';' left by an add or delete. A list may be empty.
		list1on = list1on.replace(";;", ";");if(list1on.startsWith(";"))list1on = list1on.substring(1);
		list2on = list2on.replace(";;", ";");if(list2on.startsWith(";"))list2on = list2on.substring(1);
		list3on = list3on.replace(";;", ";");if(list3on.startsWith(";"))list3on = list3on.substring(1);
		list4on = list4on.replace(";;", ";");if(list4on.startsWith(";"))list4on = list4on.substring(1);
		list5on = list5on.replace(";;", ";");if(list5on.startsWith(";"))list5on = list5on.substring(1);
		list6on = list6on.replace(";;", ";");if(list6on.startsWith(";"))list6on = list6on.substring(1);
		list7on = list7on.replace(";;", ";");if(list7on.startsWith(";"))list7on = list7on.substring(1);
		list8on = list8on.replace(";;", ";");if(list8on.startsWith(";"))list8on = list8on.substring(1);

		list1off = list1off.replace(";;", ";");if(list1off.startsWith(";"))list1off = list1off.substring(1);
		list2off = list2off.replace(";;", ";");if(list2off.startsWith(";"))list2off = list2off.substring(1);
		list3off = list3off.replace(";;", ";");if(list3off.startsWith(";"))list3off = list3off.substring(1);
		list4off = list4off.replace(";;", ";");if(list4off.startsWith(";"))list4off = list4off.substring(1);
		list5off = list5off.replace(";;", ";");if(list5off.startsWith(";"))list5off = list5off.substring(1);
		list6off = list6off.replace(";;", ";");if(list6off.startsWith(";"))list6off = list6off.substring(1);
		list7off = list7off.replace(";;", ";");if(list7off.startsWith(";"))list7off = list7off.substring(1);
		list8off = list8off.replace(";;", ";");if(list8off.startsWith(";"))list8off = list8off.substring(1);

		// Each list takes exactly one line, so a phrase containing '\n' would shift every later
		// slot when read back.
		String data = list1on+"\n"+list2on+"\n"+list3on+"\n"+list4on+"\n"+list5on+"\n"+list6on+"\n"+list7on+"\n"+list8on+"\n"+
				list1off+"\n"+list2off+"\n"+list3off+"\n"+list4off+"\n"+list5off+"\n"+list6off+"\n"+list7off+"\n"+list8off+"\n"+
				tim1+";"+tim2+";"+tim3+";"+tim4+";"+tim5+";"+tim6+";"+tim7+";"+tim8+";"

				;
		try 
		{
			// MODE_PRIVATE replaces the whole file on every save.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FILENAME, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
			// Reading back keeps the fields equal to what was stored.
			readFromFile(FILENAME);
		} catch (IOException e)
		{
			Toast.makeText(getApplicationContext(), "Seting failed", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back returns to MainActivity, carrying "demo" only when this screen was opened in demo
		// mode, and finishes this screen so it is not kept on the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Toast.makeText(getApplicationContext(), "Kembali ke Menu Kontrol", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(setingan_std.this, MainActivity.class);
			if (status_demo.equals("demo")) {
				i.putExtra(EXTRA_DEVICE_ADDRESS, "demo");
			}
			startActivity(i);
			finish();
			return true;
		}

		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) 
		{
			// Returning true consumes the volume keys, so they do nothing on this screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
		// The recognizer path clears minimase first; any other pause ends the activity.
		if (minimase == true)
			finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only the recognizer's request code is handled; minimase is restored even when
		// recognition is cancelled.
		if (requestCode == listen_inten_result) 
		{
			if (resultCode == RESULT_OK) 
			{
				chat.setText("");

				if (data != null) 
				{
					ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Alternatives are joined with ';'. For example, results ["buka pintu", "buka
					// pinto"] become "buka pintu;buka pinto", which an add stores as two phrases.
					chat.setText(text.get(0));
					for (int x = 1; x < text.size(); x++)
						chat.setText(chat.getText()+";"+text.get(x));
				}
			}
			minimase = true;
		}
	}

	void listen_inten() 
	{
		// Cleared before launching so onPause, which runs when the recognizer covers this screen,
		// does not finish it.
		minimase = false;
		Intent listenintent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		listenintent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Recognition runs in Indonesian and returns at most 2 alternatives. The prompt names the
		// selected channel.
		listenintent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
		listenintent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
		listenintent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 2);
		listenintent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Kontrol "+cek);
		// Asks the recognizer to wait 5000 ms of silence before treating the input as complete.
		listenintent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);

		try 
		{
			startActivityForResult(listenintent, listen_inten_result);
		} catch (ActivityNotFoundException a) 
		{
			// No recognizer is installed, so nothing will return; minimase is restored at once.
			Toast.makeText(getApplicationContext(), "Perangkat Tidak Mendukung", Toast.LENGTH_SHORT).show();
			minimase = true;
		}
	}
	/**
	 * Loads the 17-line layout from writeToFile into the list and timer fields and returns the raw
	 * text.
	 */
	private String readFromFile(String FILENAME)
	{
		String ret = "";
		try 
		{
			InputStream inputStream = openFileInput(FILENAME);
			if (inputStream != null)
			{
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				// The buffer is sized from available() and filled by a single read.
				int size = inputStream.available();
				char[] buffer = new char[size];
				inputStreamReader.read(buffer);
				inputStream.close();
				ret = new String(buffer);
				// Because the timer line is last and never empty, split keeps interior empty
				// lines, so a cleared list still keeps its slot.
				String rr[] = ret.split("\n");

				list1on = rr[0];list2on = rr[1];list3on = rr[2];list4on = rr[3];list5on = rr[4];list6on = rr[5];list7on = rr[6];list8on = rr[7];
				list1off = rr[8];list2off = rr[9];list3off = rr[10];list4off = rr[11];list5off = rr[12];list6off = rr[13];list7off = rr[14];list8off = rr[15];
				// The trailing ';' of the timer line is dropped by split, leaving eight numbers.
				tim1 = Integer.parseInt(rr[16].split(";")[0]);tim2 = Integer.parseInt(rr[16].split(";")[1]);tim3 = Integer.parseInt(rr[16].split(";")[2]);
				tim4 = Integer.parseInt(rr[16].split(";")[3]);tim5 = Integer.parseInt(rr[16].split(";")[4]);tim6 = Integer.parseInt(rr[16].split(";")[5]);
				tim7 = Integer.parseInt(rr[16].split(";")[6]);tim8 = Integer.parseInt(rr[16].split(";")[7]);
			}
		}
		catch (FileNotFoundException e) 
		{
			// On first run the defaults are written; writeToFile then reads the new file back.
			writeToFile(file_pengaturan);
			Toast.makeText(getApplicationContext(), "Inisialisasi .....", Toast.LENGTH_LONG).show();
		} 
		catch (IOException e) 
		{
			Toast.makeText(getApplicationContext(), "baca file error!!!", Toast.LENGTH_SHORT).show();
		}
		return ret;
	}
}
