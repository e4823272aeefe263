/*
 * Edits the voice settings of one of 64 buttons, whose index comes from the launching intent: a
 * name, a list of phrases that switch it on, a list that switch it off, and a push time. Speech
 * recognition fills a text view with up to two heard phrases. The add buttons append these phrases
 * to the current on or off list, and a long press on a row removes that phrase. Four parallel
 * 64-slot arrays are shared by all handlers, and every change calls writesuara, which rewrites the
 * whole settings file and reloads the arrays through readsuara. The screen finishes itself
 * whenever it is paused, except while the recognizer is open.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class setingan extends Activity
{
	TextView chat;
	Button mic,
			add,
			add_off,
			clr,
			simpan_nama;
	EditText nn;
	TextView seekBarValue;
	SeekBar set_tim;
	TextView judul_tombol;
	String file_seting = "set.andrnep";
	ListView liston,
			listoff;
	String cek = "NepoTech";
	private ArrayAdapter<String> list_voice;
	// The request code must be 0 or greater.
	int listen_inten_result = 1;
	/**
	 * Holds the row being deleted, wrapped as ";entry;" so that replace matches a whole entry and
	 * not part of a longer one.
	 */
	String dell = "";
	/**
	 * True while leaving the screen should finish it; listen_inten clears it so onPause does not
	 * close the screen when the recognizer comes to the front, and onActivityResult sets it back.
	 */
	boolean minimase = true;
	/**
	 * Rows shown in the on and off lists for the current button, rebuilt by refres_list.
	 */
	String[] buf_on = null;
	String[] buf_off = null;
	String file_pengaturan = "suara.andrnep";
	/**
	 * Index 0 to 63 of the button being edited, read from the intent in onResume; every handler
	 * works on this slot only.
	 */
	int buton_ke = 0;
	
	String listonx = "nyalakan xx;nyalakan XX";
	String listoffx = "matikan xx;matikan XX";
	/**
	 * Phrases that switch each button on, one ';'-separated string per button, matching the 64
	 * lines per section that readsuara and writesuara use. Slots stay null until readsuara fills
	 * them.
	 */
	String[] listxon = new String[64];
	String[] listxoff = new String[64];
	String[] nama_tombol = new String[64];
	/**
	 * Push time per button in tenths of a second, 0 to 100 from the seek bar; 0 is shown as "Push
	 * Lock Button".
	 */
	int[] tim = new int[64];
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.setingan_layout);
		
		nn = (EditText) findViewById(R.id.editText1);
		judul_tombol = (TextView) findViewById(R.id.textView4);
		mic= (Button) findViewById(R.id.buton_a);
		add= (Button) findViewById(R.id.buton_b);
		simpan_nama= (Button) findViewById(R.id.button1);
		add_off= (Button) findViewById(R.id.button4);
		clr= (Button) findViewById(R.id.button5);
		liston= (ListView) findViewById(R.id.listView1);
		listoff= (ListView) findViewById(R.id.listView2);
		set_tim = (SeekBar) findViewById(R.id.seekBar1);
		chat = (TextView) findViewById(R.id.textView1);
		seekBarValue = (TextView) findViewById(R.id.textView2);
		
		// A maximum of 100 tenths allows push times up to "10,0 s".
		set_tim.setMax(100);
		liston.setLongClickable(true);
		listoff.setLongClickable(true);
		// Opens the speech recognizer; its result arrives in onActivityResult.
		mic.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) {
						listen_inten();
					}
				});
		simpan_nama.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the typed name in the current slot and saves all 64 slots; the reload
				// inside writesuara refreshes the title.
				nama_tombol[buton_ke] = nn.getText().toString();
				writesuara(file_pengaturan);
			}
		});
	
		add.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Text of three characters or fewer, including an empty view, is ignored.
						if(chat.getText().toString().length()>3 )
						{
							// Wrapping in ';' makes the text separate entries even when the list
							// does not end in ';', and recognizer output already joined by ';'
							// becomes one entry per phrase. Example: "a" plus "B C;d" gives "a;b
							// c;d;", which split shows as three rows.
							listxon[buton_ke] += ";"+chat.getText().toString().toLowerCase()+";";
							
							writesuara(file_pengaturan);
							// Clearing the text keeps a second press from adding the same phrase
							// again.
							chat.setText("");
							refres_list();
						}
					}
				});
		
		add_off.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if(chat.getText().toString().length()>3 )
						{
							// Same as the on list, but appends to the current button's off
							// phrases.
							listxoff[buton_ke] += ";"+chat.getText().toString().toLowerCase()+";";
							
							writesuara(file_pengaturan);
							chat.setText("");
							refres_list();
						}
					}
				});
		
		clr.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						chat.setText("");
					}
				});
		
		
		 set_tim.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		 {

             @Override
             public void onStopTrackingTouch(SeekBar seekBar) {
             }
 
             @Override
             public void onStartTrackingTouch(SeekBar seekBar)
             {
             }
             
             @Override
             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
             {
				// Formats tenths of a second with a comma as the decimal mark: progress 25 gives
				// "2,5".
				String tt = (progress/10)+","+(progress%10);
            	 tim[buton_ke] = progress;
            	 if(progress==0)	seekBarValue.setText("Push Lock Button");
            	 else seekBarValue.setText("Push on: "+tt+" s");
            	 // Saves on every step of the bar, including while it is dragged, so one drag
            	 // rewrites the file many times.
            	 writesuara(file_pengaturan);
             }
         });
		 
		 // A long press on an on-list row removes that phrase from the current button.
		 liston.setOnItemLongClickListener(new OnItemLongClickListener() {

		        @Override
		        public boolean onItemLongClick(AdapterView<?> parent, View view,
		                int position, long id) 
		        {
		        	dell = liston.getItemAtPosition(position).toString();
		            Toast.makeText(setingan.this, "Menghapus "+dell, Toast.LENGTH_SHORT).show();
		            dell = ";"+dell+";";
		            // Deleting "b" from "a;b;c;": the list wrapped in ';' is ";a;b;c;;", matching
		            // ";b;" deletes whole entries only and gives ";a;c;;", and the next line collapses
		            // that to ";a;c;". The leading ';' is stripped by writesuara.
		            listxon[buton_ke]=(";"+listxon[buton_ke]+";").replace(dell, ";");
		            listxon[buton_ke]=listxon[buton_ke].replace(";;", ";");
		            writesuara(file_pengaturan);
		            refres_list();
		            // Returning false reports the long press as not consumed.
		            return false;
		        }
		    });
		 
		 listoff.setOnItemLongClickListener(new OnItemLongClickListener() {

		        @Override
		        public boolean onItemLongClick(AdapterView<?> parent, View view,
		                int position, long id) 
		        {
		        	dell = listoff.getItemAtPosition(position).toString();
		            Toast.makeText(setingan.this, "Menghapus "+dell, Toast.LENGTH_SHORT).show();
		            dell = ";"+dell+";";
		            // Same whole-entry deletion as the on list, applied to the off phrases.
		            listxoff[buton_ke]=(";"+listxoff[buton_ke]+";").replace(dell, ";");
		            listxoff[buton_ke]=listxoff[buton_ke].replace(";;", ";");
		            writesuara(file_pengaturan);
		            refres_list();
		            return false;
		        }
		    });
	}
	public void onResume() 
	{
	    super.onResume();  // Always call the superclass method first
	    Intent intent = getIntent();
		// The extra named by MainActivityup.buton_ke must be a decimal string from 0 to 63.
		// parseInt throws on null or other text, and larger values fall outside the 64-slot
		// arrays.
		String message = intent.getStringExtra(MainActivityup.buton_ke);
		buton_ke = Integer.parseInt(message);
		// The arrays must be loaded before refres_list and the name field read them.
		readsuara(file_pengaturan);
		refres_list();
		nn.setText(nama_tombol[buton_ke]);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		// Starts as true so a volume key is reported as handled and does nothing.
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Toast.makeText(getApplicationContext(),"Kembali ke Menu Kontrol",Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, MainActivityup.class);
			startActivity(intent);
			// Back brings back the MainActivityup that opened this screen (singleTask in the
			// manifest, so it keeps its own intent and address) and closes this screen.
			finish();
		}
		else
		{
			// Volume keys are swallowed here
			if(keyCode==KeyEvent.KEYCODE_VOLUME_UP || keyCode==KeyEvent.KEYCODE_VOLUME_DOWN || keyCode==KeyEvent.KEYCODE_VOLUME_MUTE)
			{
			}else result = super.onKeyDown(keyCode, event);
		}
		return result;
    }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	 {
	    // Check which request we're responding to
		super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == listen_inten_result) 
	    {
	        // Make sure the request was successful
	        if (resultCode == RESULT_OK) 
	        {
	        	// On success the old text is cleared first, even if no data comes back.
	        	chat.setText("");
	        	if(data!=null)
	        	{
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	        		
	        		// Joins the matches with ';'. For example, "a b" and "a c" become "a b;a c",
	        		// which an add button stores as two phrases.
	        		chat.setText(matches.get(0));
	        		for(int x=1;x<matches.size();x++)
	        		{
	        			chat.setText(chat.getText()+";"+matches.get(x));
	        		}
	        	}
	        }
	        // Reset after any result, success or cancel, so the next pause finishes the screen
	        // again.
	        minimase = true;
	    }
	}
	
	void listen_inten()
	{
		// Cleared before launching so the pause caused by the recognizer does not finish this
		// screen.
		minimase = false;
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
		
		// Specify the calling package to identify your application
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
		// Asks for at most two phrases, which onActivityResult joins into the chat text.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,2);
		
		// Display an hint to the user about what he should say.
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Kontrol "+nama_tombol[buton_ke]);
		// Force an end of speech detection after 5 seconds of silence
		intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
		try 
		{
			startActivityForResult(intent, listen_inten_result);
		}
		catch (ActivityNotFoundException e) 
		{
			Toast.makeText(getApplicationContext(),"Perangkat Tidak Mendukung",Toast.LENGTH_SHORT).show();
			// No recognizer was started, so finish-on-pause is restored at once.
			minimase = true;
		}
	}
	
	void refres_list()
	{
		// String.split drops trailing empty strings, so a stored "a;b;" shows two rows, while an
		// empty string still gives one empty row.
		buf_on = listxon[buton_ke].split(";");
		buf_off = listxoff[buton_ke].split(";");
		
		
		int tt = tim[buton_ke];
		// When the value differs from the bar's current one, setProgress fires onProgressChanged,
		// which saves the same value again.
		set_tim.setProgress(tt);
		// Same tenths format as the seek bar listener, so a saved 7 shows "0,7 s".
		String ttt = (tt/10)+","+(tt%10);
        if(tt==0) seekBarValue.setText("Push Lock Button");
        else seekBarValue.setText("Push on: "+ttt+" s");
		
		ArrayAdapter<String> adapteron = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, buf_on);
		ArrayAdapter<String> adapteroff = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, buf_off);
		liston.setAdapter(adapteron);
		listoff.setAdapter(adapteroff);
	}
	
	public void onPause()
	{
		super.onPause();  // Always call the superclass method first
	    // Any pause other than for the recognizer closes the screen, so it is rebuilt from the
	    // file and the intent when opened again.
	    if(minimase)finish();
	}
	
	private String readFromFile(String name) 
	{
        // Returns the whole file as text, or "" when the file does not exist or a read fails.
        String ret = "";

        try 
        {
            InputStream inputStream = openFileInput(name);
            if ( inputStream != null ) 
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                
                    // The byte count from available() sizes a single read of the whole file.
                    int size = inputStream.available();
            char[] buffer = new char[size];
            inputStreamReader.read(buffer); 
            inputStream.close();
            ret = new String(buffer);
            }
        }
        catch (FileNotFoundException e)
        {
        }
        catch (IOException e) 
        {
        	Toast.makeText(getApplicationContext(),"baca file error!!!",Toast.LENGTH_SHORT).show();
        }
        return ret;
    }
	
	 // File layout: 64 "on" lines, 64 "off" lines, then 64 "time;name" lines
	 void readsuara(String name)
	 {
		 
	        // A missing file leaves the arrays as they were, since FileNotFoundException is
	        // ignored.
	        try 
	        {
	            InputStream inputStream = openFileInput(name);
	            if ( inputStream != null ) 
	            {
	                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	                
	                int size = inputStream.available();
	                char[] buffer = new char[size];
	                inputStreamReader.read(buffer); 
	                inputStream.close();
	                String ret = new String(buffer);
	                // Index i holds button i's on phrases, i+64 its off phrases and i+128 its
	                // "time;name" pair.
	                String[] tmp = ret.split("\n");
		                for(int i=0;i<64;i++)
		                {
		                	listxon[i] = tmp[i];
		                	listxoff[i] = tmp[i+64];
		                	tim[i] = Integer.parseInt(tmp[i+128].split(";")[0]);
		                	// The limit of -1 keeps an empty name: "5;" splits to "5" and "",
		                	// whereas the default split gives one element and index 1 would throw.
		                	// Only the text up to the next ';' is taken as the name.
		                	nama_tombol[i] = tmp[i+128].split(";", -1)[1];
		                	// Runs on every pass; after the last one the title shows the current
		                	// button's freshly read name.
		                	judul_tombol.setText("Pengaturan "+nama_tombol[buton_ke]);
		                }
	            }
	        }
	        catch (FileNotFoundException e)
	        {
	        }
	        catch (IOException e) 
	        {
	        	Toast.makeText(getApplicationContext(),"baca file error!!!",Toast.LENGTH_SHORT).show();
	        }
	 }
	 
	 void writesuara(String name)
	 {
		 for(int j=0;j<64;j++)
		 {
			 // Collapses a doubled ';' and strips the leading ';' that an add or delete leaves
			 // behind. An empty entry is skipped, because charAt(0) would throw on it.
			 listxon[j] = listxon[j].replace(";;", ";");
			 listxoff[j] = listxoff[j].replace(";;", ";");
			 if(!listxon[j].isEmpty() && listxon[j].charAt(0)==';') listxon[j] = listxon[j].substring(1);
			 if(!listxoff[j].isEmpty() && listxoff[j].charAt(0)==';') listxoff[j] = listxoff[j].substring(1);
		 }
		 // Lines are written in the order readsuara indexes them, each ended by '\n', so a newline
		 // inside a name or phrase would shift every later line.
		 String datay = "";
			for(int i=0;i<64;i++) datay +=listxon[i]+'\n';
			for(int i=0;i<64;i++) datay +=listxoff[i]+'\n';
			for(int i=0;i<64;i++) datay +=tim[i]+";"+ nama_tombol[i]+'\n';
		 try 
		        {
		            // MODE_PRIVATE rewrites the private file in full on every save.
		            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(name, Context.MODE_PRIVATE));
		            outputStreamWriter.write(datay);
		            outputStreamWriter.close();
		            // Reloading right after the write keeps the arrays and the title equal to what
		            // was stored.
		            readsuara(name);
		        }
		        catch (IOException e) 
		        {
		        	// On a failed write the arrays keep the edited values but the file does not.
		        	Toast.makeText(getApplicationContext(),"Seting failed",Toast.LENGTH_SHORT).show();
		        } 
	 }
}
