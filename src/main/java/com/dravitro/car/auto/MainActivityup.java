/*
 * Runs a Bluetooth control panel for a module with up to 64 switchable ports, plus banner and
 * interstitial ads. Button presses and spoken commands become short text commands; each gets the
 * password and a '^' appended and is sent over an RFCOMM serial socket, usually three times in a
 * row. A reader thread posts incoming chunks to the bluetoothIn handler. The handler assembles
 * frames ending in '#' and updates the button colours and the battery voltage from them. Settings
 * live in three private files: password, device name and address; software type and port count;
 * and per-port voice phrases, timers and labels. A 10 ms timer loop carries out recognised voice
 * commands and switches timed outputs off again.
 */
package com.dravitro.car.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.UUID;

public class MainActivityup extends Activity {
	
	 /**
	  * Shows the battery voltage parsed from status frames, for example "12,4 V".
	  */
	 TextView aki;
	 /**
	  * status_blutut becomes true only after a successful connect in cek_blutut, and most sends
	  * are gated on it; status_seting is toggled from the menu, and while it is set a button tap
	  * opens the per-button settings screen instead of sending.
	  */
	 boolean status_blutut,status_seting;
	 Handler bluetoothIn;
	 boolean minimase=true,buf_show;
	 RelativeLayout form_utama;
	 /**
	  * The Message.what code the reader thread uses when posting to bluetoothIn; handleMessage
	  * ignores any other code.
	  */
	 final int handlerState = 0; 
	  private BluetoothAdapter btAdapter = null;
	    private BluetoothSocket btSocket = null;
	    /**
	     * Holds received characters across chunks until a '#' ends a frame, because one read may
	     * deliver part of a frame or more than one frame.
	     */
	    private StringBuilder recDataString = new StringBuilder();
	    /**
	     * "alamat" acts as the no-device-chosen marker; cek_blutut refuses to connect while the
	     * value is still equal to it.
	     */
	    String alamat_blutut="alamat";
	    /**
	     * Used as the extra key, not as a value, when the settings screen is started for a button.
	     */
	    public static String buton_ke = "0";
	    
	    
		private ConnectedThread mConnectedThread;
	    // SPP UUID service 
	    private static final UUID BTMODULEUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	    String address;
	    FrameLayout psw;
	    EditText pswd_lama,pswd_baru,pswd_konfirmasi;
	    Button btn_ok;
	    TextView info;
	    ImageButton mic;
	    /**
	     * Only indices 0 to 63 are bound to views; every loop over buttons stops at 64.
	     */
	    Button[]b= new Button[65];
	    String file_pengaturan="pengaturane.andrnep";
	    String file_seting="set.andrnep";
	    String file_suara="suara.andrnep";
	    boolean status_pushon_suara=false;
	    /**
	     * Last on/off state per port as reported by the module ("0" or "1"); onResume resets every
	     * entry to "1" until the first status frame arrives.
	     */
	    String []feedback=new String[65];
	    LinearLayout []l=new LinearLayout[16];
	    /**
	     * Request code that lets onActivityResult tell a speech recognition result apart from the
	     * Bluetooth enable request, which uses code 1.
	     */
	    int listen_inten_result=3;
	    boolean status_perintah_suara=false;
	    String serialdta;
	    /**
	     * Defaults that apply until readFromFile or read_tipe overwrite them from their files;
	     * jumlah_port is kept as text and parsed in onCreate.
	     */
	    String pasword="123456",nama_blutut="My blutut",file_tipe="tipe.andrnep",tipe_software="pilihan",jumlah_port="8";
	    /**
	     * Default voice phrase lists, with phrases separated by ';', assigned to every port when
	     * the voice file does not exist yet.
	     */
	    String listonx,listoffx;
	    private InterstitialAd interstitial;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.mnptech);
	        listonx="nyalakan xx;nyalakan XX";
	        listoffx="matikan xx;matikan XX";
	        // Must run before the row-hiding loop below, because that loop sizes the grid from the
	        // jumlah_port value this call loads.
	        read_tipe(file_tipe);
	       
	        
	        form_utama=(RelativeLayout)findViewById(R.id.RelativeLayout1);
	        info=(TextView)findViewById(R.id.textView1);
	        aki=(TextView)findViewById(R.id.textView2);
	        psw=(FrameLayout)findViewById(R.id.frame_pswd);
	        pswd_lama=(EditText)findViewById(R.id.editText3);
	        pswd_baru=(EditText)findViewById(R.id.editText2);
	        pswd_konfirmasi=(EditText)findViewById(R.id.editText1);
	        mic=(ImageButton)findViewById(R.id.imageButton1);
	        btn_ok=(Button)findViewById(R.id.button1);
	        
	        
	        // iklan awal
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("Sample promo"); 
	        AdView adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        interstitial.loadAd(adRequest);
	        // This first interstitial is shown as soon as its load completes, so it appears once
	        // at startup.
	        interstitial.setAdListener(new AdListener() {
	                @Override
	                public void onAdLoaded() {
	                        if (interstitial.isLoaded()) {
	                                interstitial.show();
	                        }
	                }
	        });
	        // iklan akhir
	        
	     // iklan inersial tengah awal
	        inersial_iklan("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			// inersial_iklan must run first: cek_inersial dereferences mInterstitialAd in its load
			// branch.
			cek_inersial();
	        // iklan inersial tengah akhir
	        
	        b[0]=(Button)findViewById(R.id.Button01);
	        b[1]=(Button)findViewById(R.id.Button02);
	        b[2]=(Button)findViewById(R.id.Button03);
	        b[3]=(Button)findViewById(R.id.Button04);
	        b[4]=(Button)findViewById(R.id.Button05);
	        b[5]=(Button)findViewById(R.id.Button06);
	        b[6]=(Button)findViewById(R.id.Button07);
	        b[7]=(Button)findViewById(R.id.Button08);
	        b[8]=(Button)findViewById(R.id.Button09);
	        b[9]=(Button)findViewById(R.id.Button10);
	        b[10]=(Button)findViewById(R.id.Button11);
	        b[11]=(Button)findViewById(R.id.Button12);
	        b[12]=(Button)findViewById(R.id.Button13);
	        b[13]=(Button)findViewById(R.id.Button14);
	        b[14]=(Button)findViewById(R.id.Button15);
	        b[15]=(Button)findViewById(R.id.Button16);
	        b[16]=(Button)findViewById(R.id.Button17);
	        b[17]=(Button)findViewById(R.id.Button18);
	        b[18]=(Button)findViewById(R.id.Button19);
	        b[19]=(Button)findViewById(R.id.Button20);
	        b[20]=(Button)findViewById(R.id.Button21);
	        b[21]=(Button)findViewById(R.id.Button22);
	        b[22]=(Button)findViewById(R.id.Button23);
	        b[23]=(Button)findViewById(R.id.Button24);
	        
	        b[24]=(Button)findViewById(R.id.Button25);
	        b[25]=(Button)findViewById(R.id.Button26);
	        b[26]=(Button)findViewById(R.id.Button27);
	        b[27]=(Button)findViewById(R.id.Button28);
	        b[28]=(Button)findViewById(R.id.Button29);
	        b[29]=(Button)findViewById(R.id.Button30);
	        b[30]=(Button)findViewById(R.id.Button31);
	        b[31]=(Button)findViewById(R.id.Button32);
	        b[32]=(Button)findViewById(R.id.Button33);
	        b[33]=(Button)findViewById(R.id.Button34);
	        b[34]=(Button)findViewById(R.id.Button35);
	        b[35]=(Button)findViewById(R.id.Button36);
	        b[36]=(Button)findViewById(R.id.Button37);
	        b[37]=(Button)findViewById(R.id.Button38);
	        b[38]=(Button)findViewById(R.id.Button39);
	        b[39]=(Button)findViewById(R.id.Button40);
	        b[40]=(Button)findViewById(R.id.Button41);
	        b[41]=(Button)findViewById(R.id.Button42);
	        b[42]=(Button)findViewById(R.id.Button43);
	        b[43]=(Button)findViewById(R.id.Button44);
	        b[44]=(Button)findViewById(R.id.Button45);
	        b[45]=(Button)findViewById(R.id.Button46);
	        b[46]=(Button)findViewById(R.id.Button47);
	        b[47]=(Button)findViewById(R.id.Button48);
	        
	        
	        b[48]=(Button)findViewById(R.id.Button49);
	        b[49]=(Button)findViewById(R.id.Button50);
	        b[50]=(Button)findViewById(R.id.Button51);
	        b[51]=(Button)findViewById(R.id.Button52);
	        b[52]=(Button)findViewById(R.id.Button53);
	        b[53]=(Button)findViewById(R.id.Button54);
	        b[54]=(Button)findViewById(R.id.Button55);
	        b[55]=(Button)findViewById(R.id.Button56);
	        b[56]=(Button)findViewById(R.id.Button57);
	        b[57]=(Button)findViewById(R.id.Button58);
	        b[58]=(Button)findViewById(R.id.Button59);
	        b[59]=(Button)findViewById(R.id.Button60);
	        b[60]=(Button)findViewById(R.id.Button61);
	        b[61]=(Button)findViewById(R.id.Button62);
	        b[62]=(Button)findViewById(R.id.Button63);
	        b[63]=(Button)findViewById(R.id.Button64);
	       
	        l[0]=(LinearLayout)findViewById(R.id.linearLayout1);
	        l[1]=(LinearLayout)findViewById(R.id.linearLayout2);
	        l[2]=(LinearLayout)findViewById(R.id.linearLayout3);
	        l[3]=(LinearLayout)findViewById(R.id.linearLayout4);
	        l[4]=(LinearLayout)findViewById(R.id.linearLayout5);
	        l[5]=(LinearLayout)findViewById(R.id.linearLayout6);
	        l[6]=(LinearLayout)findViewById(R.id.linearLayout7);
	        l[7]=(LinearLayout)findViewById(R.id.linearLayout8);
	        
	        l[8]=(LinearLayout)findViewById(R.id.LinearLayout9);
	        l[9]=(LinearLayout)findViewById(R.id.LinearLayout10);
	        l[10]=(LinearLayout)findViewById(R.id.LinearLayout11);
	        l[11]=(LinearLayout)findViewById(R.id.LinearLayout12);
	        l[12]=(LinearLayout)findViewById(R.id.LinearLayout13);
	        l[13]=(LinearLayout)findViewById(R.id.LinearLayout14);
	        l[14]=(LinearLayout)findViewById(R.id.LinearLayout15);
	        l[15]=(LinearLayout)findViewById(R.id.LinearLayout16);
	        // Each LinearLayout row holds four buttons, so the port count divided by 4 gives the
	        // number of rows to keep; with "8" that is 2, so the loop hides l[15] down to l[2].
	        int gg=Integer.parseInt(jumlah_port);
	        gg=gg/4;
	        // hide the rows of four buttons beyond the configured port count
	        for(int qq=16;qq>gg;qq--){l[qq-1].setVisibility(View.INVISIBLE);l[qq-1].getLayoutParams().height=5;}
	        
	        
	        
	        
	        // Changes the password only if the old one matches and the two new entries agree;
	        // otherwise it shows a toast and keeps the panel open.
	        btn_ok.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View arg0) {
				status_pushon_suara=false;
				if(pswd_lama.getText().toString().equals(pasword)){
				if(pswd_baru.getText().toString().equals(pswd_konfirmasi.getText().toString())){
					pasword=pswd_baru.getText().toString();
					// Sends the new password to the module first, then saves it locally;
					// writeToFile also reads the file back, which refreshes the fields.
					if(status_blutut){mConnectedThread.write("@*%#"+pasword+"^");}
					writeToFile(file_pengaturan);
					Toast.makeText(getApplicationContext(),"Pasword telah terganti", Toast.LENGTH_SHORT).show();
					psw.setVisibility(View.INVISIBLE);
					}else{
				        Toast.makeText(getApplicationContext(),"Konfirmasi tidak sama", Toast.LENGTH_LONG).show();
					}
				}else{
				    Toast.makeText(getApplicationContext(),"Password lama salah", Toast.LENGTH_LONG).show();
				}				
			}
		});
	     mic.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Voice control needs a device name whose second space-separated word contains
					// "S" and is not "S14", and a non-demo address; "My S20" passes, while the
					// default "My blutut" is rejected.
					if(nama_blutut.split(" ").length>1&&nama_blutut.split(" ")[1].contains("S")){
					if(nama_blutut.split(" ")[1].equals("S14")||address.equals("demo")){
					Toast.makeText(getApplicationContext(), "Hardware anda perlu di upgrade", Toast.LENGTH_SHORT).show();
				  }else{
				  minimase=false;  
				  listen_inten();}
					}else{Toast.makeText(getApplicationContext(), "Hardware anda perlu di upgrade", Toast.LENGTH_SHORT).show();}
				}
			});
	     
	     
	        	for(int xxt=0;xxt<64;xxt++){
	        		 final int df = xxt;
	        // df captures the loop index so that each listener refers to its own port number.
	        b[xxt].setOnClickListener(new OnClickListener() {
        		 
		   		  
				@Override
				public void onClick(View arg0) {
					status_pushon_suara=false;
					if(status_seting){
						minimase=true;
						Intent i=new Intent(MainActivityup.this,setingan.class);
		        // Passes the button index as a string under the extra key "0".
		        i.putExtra(buton_ke, df+"");
		        startActivity(i);
						
					}else{
						
						
						// Only toggle-type buttons (timer 0) are handled on click; timed buttons
						// are driven by the touch listener instead.
						if(status_blutut&&tim[df]==0){
							
							
							
							// The command is chosen from the module's last reported state for this
							// port: "0" sends @off and "1" sends @onn.
							if(feedback[df].equals("0")){kirim_blutut("@off"+df+"#");kirim_blutut("@off"+df+"#");kirim_blutut("@off"+df+"#");}
							if(feedback[df].equals("1")){kirim_blutut("@onn"+df+"#");kirim_blutut("@onn"+df+"#");kirim_blutut("@onn"+df+"#");}
							
							
							}
					
			}
				}
			});   
        		 
        		 
// For buttons with a non-zero timer, this sends on at finger down and off at release, which makes
// them momentary.
b[xxt].setOnTouchListener(new OnTouchListener() {
						
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							status_pushon_suara=false;
							
							// buttons with a timer act as push buttons: on while held, off on release
							if(status_blutut&&status_seting==false){
								if(tim[df]!=0){
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									kirim_blutut("@onn"+df+"#");kirim_blutut("@onn"+df+"#");kirim_blutut("@onn"+df+"#");
								}else
								if(event.getAction() == MotionEvent.ACTION_UP)
							    {

								kirim_blutut("@off"+df+"#");kirim_blutut("@off"+df+"#");kirim_blutut("@off"+df+"#");
								
							    }
							}
							}
							
							// Returning false leaves the event unconsumed, so the click listener
							// above still receives the tap.
							return false;

							
							
							
						}
						
						
						
					});
		 }
		    
		     
	        // Runs on the UI thread, so it can update the views directly from data posted by
	        // ConnectedThread.
	        bluetoothIn = new Handler() { 
	        	
	        	
	        	
	                @Override
	                public void handleMessage(Message msg) { 
	                	
	                	
	                    if (msg.what == handlerState) {										//if message is what we want
	                    	
	                    	
	                        String readMessage = (String) msg.obj;                                                               // msg.arg1 = bytes from connect thread 
	                        recDataString.append(readMessage);      								//keep appending to string until #
	                        int endOfLineIndex = recDataString.indexOf("#");                    // determine the end-of-line
	                        // Requires at least one character before the '#'; a lone '#' at index
	                        // 0 does not count as a frame.
	                        if (endOfLineIndex > 0) {                                           // make sure there data before #
	                        	String dataInPrint = recDataString.substring(0, endOfLineIndex);    // extract string
	                        	 serialdta="Data Received = " + dataInPrint;
	                            
	                            // Only frames that start with '*' carry port states; other
	                            // complete frames are dropped by the delete below without being
	                            // parsed.
	                            if (recDataString.charAt(0) == '*')								//if it starts with * which is our indicator
	                            {
	                                
	                                String cc= dataInPrint.replace("*","");
	                                String []np=cc.split(";");
	                                // A frame counts as complete when it has more than 32 fields.
	                                // Field 32 is then either a multi-character battery value
	                                // (32-port frame) or, in a 64-port frame, a one-character
	                                // state followed by more fields.
	                                boolean lengkap=np.length>32&&(np[32].length()>1||np.length>64);
	                                if(lengkap){
	                                // Copies at most 65 fields, so feedback gets the port states
	                                // plus the battery field.
	                                System.arraycopy(np, 0, feedback, 0, Math.min(np.length, feedback.length));
	                                // a 32-port module sends the battery voltage as the 33rd field
	                                if(np[32].length()>1){
	                                for(int f=0;f<32;f++){
	                                	
	                                	if(np[f].equals("1")){b[f].setBackgroundResource(R.drawable.button1);}
	                                	if(np[f].equals("0")){b[f].setBackgroundResource(R.drawable.buttonon);}
	                                	
	                                	b[f].setText(nama_tombol[f]);
	                                }
	                                
	                                // The battery field is read as volts with one decimal: "124"
	                                // becomes "12,4 V", and a two-digit "95" is padded to " 95"
	                                // and becomes " 9,5 V".
	                                if(np[32].length()<3){np[32]=" "+np[32];}
	                                String batteray=np[32].substring(0,2)+","+np[32].substring(2,3)+" V";
	                                
	                            	aki.setText(batteray);
	                                }else{
	                                	// The 64-port case: fields 0 to 63 are port states and
	                                	// field 64 is the battery value.
	                                	for(int f=0;f<64;f++){
		                                	
		                                	if(np[f].equals("1")){b[f].setBackgroundResource(R.drawable.button1);}
		                                	if(np[f].equals("0")){b[f].setBackgroundResource(R.drawable.buttonon);}
		                                	
		                                	b[f].setText(nama_tombol[f]);
		                                	
		                                }
		                                
		                                if(np[64].length()<3){np[64]=" "+np[64];}
		                                String batteray=np[64].substring(0,2)+","+np[64].substring(2,3)+" V";
		                                
		                            	aki.setText(batteray);
		                                
	                                	
	                                }
	                                }
	                            }
	                            // Keeps anything from the next '*' after this frame, so a frame
	                            // that started in the same chunk survives; otherwise the whole
	                            // buffer is cleared.
	                            int nextFrame=recDataString.indexOf("*", endOfLineIndex);		//keep the start of a next frame that came in the same chunk
	                            recDataString.delete(0, nextFrame<0 ? recDataString.length() : nextFrame);
	                        }
	                    }
	                }
	                };

	        btAdapter = BluetoothAdapter.getDefaultAdapter();       // get Bluetooth adapter
	        checkBTState();

	    }
	    void kirim_blutut(String dt){
	    	mConnectedThread.write(dt+pasword+"^");
	    }
	    /**
	     * Shows a toast when there is no adapter; if the adapter is off, asks the user to enable
	     * it. The result of that request with code 1 is only passed on to super in
	     * onActivityResult.
	     */
	    private void checkBTState() {

	        if(btAdapter==null) { 
	        	Toast.makeText(getBaseContext(), "Device does not support bluetooth", Toast.LENGTH_LONG).show();
	        } else {
	            if (btAdapter.isEnabled()) {
	            } else {
	                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	                startActivityForResult(enableBtIntent, 1);
	            }
	        }
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }
	    
	    //handler pengikut
	    private long startTime = 0L;
	    private long timeInMilliseconds = 0L;
	    private long timeSwapBuff = 0L;
	    private long updatedTime = 0L;
	    int bsecs=0,bmilsecs=0;
	    private Handler customHandler = new Handler();
	    int timx,tickDelta;
	    @Override
	    public void onResume() {
	        super.onResume();
	        


	        //Get MAC address from DeviceListActivity via intent
	        Intent intent = getIntent();

	        //Get the MAC address from the DeviceListActivty via EXTRA
	        address = intent.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
	       
	        // Assumes every port reports "1" until a status frame says otherwise.
	        for(int cc=0;cc<64;cc++){feedback[cc]="1";}
	        //read pengaturan
         
          readFromFile(file_pengaturan);
          readsuara(file_suara);
          // Restarts the 10 ms loop that onPause removes via disconnect_blutut.
          customHandler.postDelayed(updateTimerThread, 10);
	    // create device and set the MAC address
	        if(!address.equals("demo")){
	        	cek_blutut();
	        }
	       
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        // onResume connects again and restarts the timer
	        disconnect_blutut();

	    }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        
	        int id = item.getItemId();
	        
	        if (id == R.id.menu_utama) {
	            psw.setVisibility(View.INVISIBLE);
	            return true;
	        }
	        
	        if (id == R.id.menu_pasword) {
	            psw.setVisibility(View.VISIBLE);
	            return true;
	        }
	        
	        if (id == R.id.menu_blutut) {
	        	// Closes the current socket before device selection, because this activity
	        	// finishes and a new one connects to the newly chosen device.
	        	if(!address.equals("demo")){disconnect_blutut();}
	            Intent i=new Intent(this,DeviceListActivity.class);
	            startActivity(i);
	            this.finish();
	            return true;
	        }
	        
	        if (id == R.id.menu_voice) {
	            
        	minimase=true;
        	// Each selection flips between settings mode (green background) and normal mode (the
        	// background drawable).
        	status_seting=!status_seting;
	      	if(status_seting){form_utama.setBackgroundColor(Color.GREEN);Toast.makeText(getApplicationContext(), "Mode pengaturan aktif", Toast.LENGTH_SHORT).show();}else{form_utama.setBackgroundResource(R.drawable.background);Toast.makeText(getApplicationContext(), "Mode pengaturan selesai", Toast.LENGTH_SHORT).show();}
	        	return true;
	        }
	        if (id == R.id.menu_keluar) {
	        	// Offers the interstitial, then asks for confirmation before exiting.
	        	cek_inersial();
	        	close();
	            return true;
	        }
	        
	        return super.onOptionsItemSelected(item);
	    }
	    
	  
	
	
	    /**
	     * Runs every 10 ms on the UI thread and drives both the auto-off of timed voice commands
	     * and the execution of a pending recognised command.
	     */
	    private Runnable updateTimerThread = new Runnable() {

	     
	    	public void run() {

	    		// With startTime and timeSwapBuff at 0, updatedTime equals the device uptime in
	    		// milliseconds.
	    		timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
	    		updatedTime = timeSwapBuff + timeInMilliseconds;
	    		int secs = (int) (updatedTime / 1000);
	    		if((secs%60)==0){bsecs=0;}
	    		if((int) (updatedTime % 1000)<50){bmilsecs=0;}
	    		// switch the voice-activated output off again once its timer (in tenths of a second) has run out
	    		if(status_pushon_suara){
	    			// Counts in tenths of a second; timx = 30 means the voice-activated port is
	    			// switched off 3 s after it was turned on.
	    			int ttx = (int) (updatedTime/100);
	    			tickDelta=ttx-tickBase;
	    			
	    			// timx 0 marks a toggle port with no auto-off, and listx 65 matches no port,
	    			// so nothing fires in either case.
	    			if(tickDelta>=timx&&timx!=0){for(int vv=0;vv<64;vv++){
	    			if(listx==vv){   
	    				
	    			// Reuses the voice path with the first off phrase of that port, which sends
	    			// @off and clears status_pushon_suara.
	    			perintah_suara(listoff[vv].split(";")[0]); 
	    			
	    			
	    			}
	    			}
	    				
	    			}
	    			
	    		}
	    		
	    		// tickBase follows the clock while no timed output is running, so it holds the
	    		// moment the output was switched on once status_pushon_suara becomes true.
	    		if(status_pushon_suara==false){tickBase = (int) (updatedTime/100);buf_show=false;}
	    		
	    		
				
	    		// Set by onActivityResult; the command is executed here on the next tick, not in
	    		// the result callback itself.
	    		if(status_perintah_suara){
	    			
	    			if(status_blutut){perintah_suara(chat);}else{
	    				if(buf_show==false){
	    					// buf_show stops this offline toast from repeating while a timed
	    					// output is active; it is reset on every tick where no timed output
	    					// runs.
	    					Toast.makeText(getBaseContext(), "Acme Module Ofline", Toast.LENGTH_SHORT).show();
	    					buf_show=true;
	    				}
	    				status_perintah_suara=false;
	    			}
	    		
	    			
	    			
	    			
	    		}
	    		
	                		
	    		customHandler.postDelayed(this, 10);
	    	}

	       };
	       
	              
	      boolean stt=false;
	      /**
	       * Back closes the password panel if it is open, otherwise asks to exit; the volume keys
	       * start voice recognition under the same hardware check as the mic button.
	       */
	      @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {

		        // Handle the back button
		    	
		        
		    	if (keyCode == KeyEvent.KEYCODE_BACK) {
		        
		        	if(psw.getVisibility()==View.VISIBLE){
		        		psw.setVisibility(View.INVISIBLE);
		        	}else{
		        		close();
		        	}
		                
		           } else
		        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN||keyCode==KeyEvent.KEYCODE_VOLUME_UP||keyCode==KeyEvent.KEYCODE_VOLUME_MUTE){
		        	if(nama_blutut.split(" ").length>1&&nama_blutut.split(" ")[1].contains("S")){
		        		if(nama_blutut.split(" ")[1].equals("S14")||address.equals("demo")){
		        		Toast.makeText(getApplicationContext(), "Hardware anda perlu di upgrade", Toast.LENGTH_SHORT).show();
		         }else{
		        	 minimase=false;
		         listen_inten();
		         AudioManager audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		         // ADJUST_SAME with FLAG_REMOVE_SOUND_AND_VIBRATE leaves the volume where it was
		         // and plays no feedback sound.
		         audio.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		         }
		       }else{Toast.makeText(getApplicationContext(), "Hardware anda perlu di upgrade", Toast.LENGTH_SHORT).show();}
		        } else {
		            return super.onKeyDown(keyCode, event);
		        }

		        // Returning true consumes the back and volume keys so the system does not act on
		        // them as well.
		        return true;
		    }
	      
	      
	           
 /**
  * Starts free-form speech recognition in Indonesian with a single result, the device name as
  * prompt and a 5 s complete-silence limit; the result arrives in onActivityResult with request
  * code 3.
  */
 protected void listen_inten()
 {
  Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
  intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
  intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"id-ID");
  intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,getPackageName());
  intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,1);
  intent.putExtra(RecognizerIntent.EXTRA_PROMPT,nama_blutut);
  intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,5000);
  
  try
  {
   startActivityForResult(intent,listen_inten_result);
   // Clears any pending command so a stale recognition result is not executed while the new one
   // runs.
   status_perintah_suara=false;
  } 
  catch(ActivityNotFoundException a)
  {
  Toast.makeText(getApplicationContext(),"Perangkat Tidak Mendukung",Toast.LENGTH_SHORT).show();
  }
 }
 


 /**
  * The last recognised phrase; perintah_suara reads it for its toast even when called from the
  * auto-off timer.
  */
 String chat;




@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data){
 // Only handles speech results. On success it stores the first match and raises
 // status_perintah_suara for the timer loop; a cancel or an empty result clears the flag.
 if(requestCode==listen_inten_result){
  if(resultCode==RESULT_OK){
   if(null != data){

   ArrayList<String> text =data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
   chat=text.get(0);
   minimase=true;
   status_perintah_suara=true;
   Toast.makeText(getBaseContext(), chat, Toast.LENGTH_SHORT).show();
  }else{
  
	  status_perintah_suara=false;
	  minimase=true; 
  }
  }else{
  
	  status_perintah_suara=false;
	  minimase=true;
  }  
  
 }
 super.onActivityResult(requestCode,resultCode,data);
}
 
 /**
  * Exit confirmation: "Ya" ends the process and "Tidak" only dismisses the dialog.
  */
 public void close(){
	 
	  new AlertDialog.Builder(this)
      .setMessage("Apakah Anda ingin keluar?")
      .setCancelable(false)
      .setPositiveButton("Ya",new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int id) {
              try{bluetoothIn.removeCallbacks(mConnectedThread);}catch(IllegalStateException e){}
              // Killing the process also stops the reader thread and the timer loop without
              // closing them one by one.
              android.os.Process.killProcess(android.os.Process.myPid());
              MainActivityup.this.finish();
              
              }
      })
      .setNegativeButton("Tidak",new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int id) {
                      dialog.cancel();
              }
      }).show();

	    
 }
 

 /**
  * Closes the socket, which makes the reader thread's blocking read throw and leave its loop, and
  * stops the timer loop; onResume sets both up again.
  */
 void disconnect_blutut(){
	 try{
		 
		 bluetoothIn.removeCallbacks(mConnectedThread);
		 }catch(IllegalStateException e){}
		
		if(btSocket!=null&&btSocket.isConnected()){
		try {
			btSocket.close();
		               } catch (IOException e) {
		            	   
		               } }
		customHandler.removeCallbacks(updateTimerThread);
 }
 
 /**
  * Connects to the saved device address over RFCOMM. On success it starts the reader thread, sends
  * "x" and sets status_blutut; every failure path leaves status_blutut false and shows "Not
  * connected".
  */
 void cek_blutut(){
	 if(!alamat_blutut.equals("alamat")){
		 
	        // Two things are needed to make a connection:
	        //   A MAC address, which we got above.
	        //   A Service ID or UUID.  In this case we are using the
	        //     UUID for SPP.

	        try {
				// getRemoteDevice throws IllegalArgumentException for a malformed address, which
				// the outer catch reports as a device that was not found.
				BluetoothDevice device = btAdapter.getRemoteDevice(alamat_blutut);
				try {
		        	
		            btSocket = createBluetoothSocket(device);
		        } catch (IOException e1) {
		            Toast.makeText(getBaseContext(), "Socket creation failed", Toast.LENGTH_LONG).show();
		            status_blutut=false;
		            info.setText(nama_blutut+" Not connected");
		            return;
		        }
				// Establish the Bluetooth socket connection.
		        try {
		        	// The label reads "Connected" before connect() returns; the failure branch
		        	// overwrites it.
		        	info.setText(nama_blutut+" Connected");
		             btSocket.connect();
		             
		        	 mConnectedThread = new ConnectedThread(btSocket);
				     mConnectedThread.start();
				     // The first transmission after connecting, sent before status_blutut is set.
				     mConnectedThread.write("x");
				     status_blutut=true;
		            
		        } catch (IOException e) {
		            try 
		            {
		                btSocket.close();
		            } catch (IOException e2) 
		            {
		            }
		            status_blutut=false;
		            info.setText(nama_blutut+" Not connected");
		        }
			} catch (IllegalArgumentException e) {
				info.setText(nama_blutut+" Not connected");
				Toast.makeText(getBaseContext(), nama_blutut+" Tidak ditemukan", Toast.LENGTH_LONG).show();
			}
 }else{
	 Toast.makeText(getBaseContext(), "Silahkan pilih koneksi blutut", Toast.LENGTH_LONG).show();
 }
 }
	    
	    
	    /**
	     * Creates an outgoing RFCOMM socket for the serial port profile UUID; the connection
	     * itself happens in cek_blutut.
	     */
	    private BluetoothSocket createBluetoothSocket(BluetoothDevice device) throws IOException
	    {
	      
	          return  device.createRfcommSocketToServiceRecord(BTMODULEUUID);
	          //creates secure outgoing connecetion with BT device using UUID
	    }
	    
	    // untuk baca dari flesdisk
	    private String readFromFile(String FILENAME) {
	        // Loads the password, device name and device address, in that order, one per line.
	        // When the file does not exist, writeToFile saves the current defaults and reads them
	        // back.
	        String ret = "";
	       
	        try {
	            InputStream inputStream = openFileInput(FILENAME);
	           
	            if ( inputStream != null ) {
	                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	                
	                // For an app-private file, available() gives the remaining file size, so one
	                // read fills the whole buffer.
	                int size = inputStream.available();
	                char[] buffer = new char[size];
	                inputStreamReader.read(buffer);
	                inputStream.close();
	                
	                ret = new String(buffer);
	                String []rr=ret.split("\n");
	                pasword=rr[0];
	                nama_blutut=rr[1];
	                alamat_blutut=rr[2];
	             
	                
	            }
	        }
	        catch (FileNotFoundException e)  {writeToFile(file_pengaturan);Toast.makeText(getApplicationContext(), "Inisialisasi .....",Toast.LENGTH_LONG).show();}
	        catch (IOException e) {Toast.makeText(getApplicationContext(), "baca file error!!!",Toast.LENGTH_SHORT).show();}
	        return ret;

	    }
	    
	    /**
	     * Loads the software type and port count from two lines; a missing file is created with
	     * the defaults "pilihan" and "8" through write_tipe.
	     */
	    private String read_tipe(String FILENAME) {
	        String ret = "";
	       
	        try {
	            InputStream inputStream = openFileInput(FILENAME);
	           
	            if ( inputStream != null ) {
	                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	                
	                int size = inputStream.available();
	                char[] buffer = new char[size];
	                inputStreamReader.read(buffer);
	                inputStream.close();
	                
	                ret = new String(buffer);
	                String []rr=ret.split("\n");
	                tipe_software=rr[0];
	             jumlah_port=rr[1];
	                
	            }
	        }
	        catch (FileNotFoundException e)  {write_tipe(file_tipe);}
	        catch (IOException e) {Toast.makeText(getApplicationContext(), "baca file error!!!",Toast.LENGTH_SHORT).show();}
	        return ret;

	    }
	    
	    //untuk tulis file in fles disk
	    void write_tipe(String FILENAME){
	    	 // Saves the two type values, then rereads them so the fields come back from the
	    	 // stored text.
	    	 String data=tipe_software + "\n"+jumlah_port;
	         try {
	                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FILENAME, Context.MODE_PRIVATE));
	                    outputStreamWriter.write(data);
	                    outputStreamWriter.close();
	                    read_tipe(FILENAME);
	                }
	                catch (IOException e) {
	                    Toast.makeText(getApplicationContext(), "Seting failed", Toast.LENGTH_SHORT).show();
	                }
	    }
	    
	    //untuk tulis file in fles disk
	    void writeToFile(String FILENAME){
	    	 // Writes the three lines in the order readFromFile expects, then reads them back.
	    	 String data=pasword+"\n" + nama_blutut+ "\n" + alamat_blutut;
	         try {
	                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FILENAME, Context.MODE_PRIVATE));
	                    outputStreamWriter.write(data);
	                    outputStreamWriter.close();
	                    readFromFile(FILENAME);
	                }
	                catch (IOException e) {
	                    Toast.makeText(getApplicationContext(), "Seting failed", Toast.LENGTH_SHORT).show();
	                }
	    }
	    void writesuara(String FILENAME){
	    	String dt2="";
	        //untuk data suara
	    	for(int cc=0;cc<64;cc++){
	    		// Strips a single leading ';' from each list so the stored first phrase is not
	    		// empty.
	    		if(liston[cc].charAt(0)==';'){liston[cc]=liston[cc].substring(1);}
	    		if(listoff[cc].charAt(0)==';'){listoff[cc]=listoff[cc].substring(1);}
	    	}
	        for(int cc=0;cc<64;cc++)
	        {dt2=dt2+liston[cc]+"\n";}
	        for(int cc=0;cc<64;cc++)
	        {dt2=dt2+listoff[cc]+"\n";}
	        for(int cc=0;cc<64;cc++)
            {dt2=dt2+tim[cc]+";"+nama_tombol[cc]+"\n";}
	        
	        
	        
            try {
	            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FILENAME, Context.MODE_PRIVATE));
	            outputStreamWriter.write(dt2);
	            outputStreamWriter.close();
	            readsuara(FILENAME);
	        }
	        catch (IOException e) {
	            Toast.makeText(getApplicationContext(), "Seting failed", Toast.LENGTH_SHORT).show();
	        }
	       
	    }
	    
	    /**
	     * Writes the given text unchanged and reparses it with readsuara, so it must follow the
	     * 192-line voice-file layout; button labels update as a result.
	     */
	    void writeseting(String FILENAME,String dt){
	    	try {
	            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FILENAME, Context.MODE_PRIVATE));
	            outputStreamWriter.write(dt);
	            outputStreamWriter.close();
	            readsuara(FILENAME);
	        }
	        catch (IOException e) {
	            Toast.makeText(getApplicationContext(), "Seting Gagal", Toast.LENGTH_SHORT).show();
	        }
	    }
	    
	    /**
	     * Parses the 192-line voice file into liston, listoff, tim and nama_tombol and relabels
	     * the 64 buttons. A missing file is replaced by defaults written through writesuara.
	     */
	    void readsuara(String FILENAME){
	    	 
	        try {
	            InputStream inputStream = openFileInput(FILENAME);
	            
	            if (inputStream != null) {
	                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	                
	                int size = inputStream.available();
	                char[] buffer = new char[size];
	                inputStreamReader.read(buffer);
	                inputStream.close();
	                String ww= new String(buffer);
	                
	                String []rr=ww.split("\n");
	                for(int ccr=0;ccr<64;ccr++){
	                liston[ccr]=rr[ccr];
	                
	                }
	               for(int ccr=0;ccr<64;ccr++){
	               listoff[ccr]=rr[ccr+64];
	                
	               }
	               for(int ccr=0;ccr<64;ccr++){
		            tim[ccr]=Integer.parseInt(rr[ccr+128].split(";")[0]);
		            // The limit -1 keeps a trailing empty label: "30;Fan" gives timer 30 and label
		            // "Fan", while "0;" gives timer 0 and an empty label.
		            nama_tombol[ccr]=rr[ccr+128].split(";", -1)[1];
		            b[ccr].setText(nama_tombol[ccr]);
		            
		            }
	            }
	        }catch (FileNotFoundException e) {
	        	
	                   // Fills every port with the default phrases, no timer and labels Button1 to
	                   // Button64 before saving.
	                   for(int p=0;p<64;p++){
	                	liston[p]=listonx;
	                	listoff[p]=listoffx;
	                	tim[p]=0;
	                	nama_tombol[p]="Button"+(p+1);
	                }
	                	 
	        	// writesuara calls readsuara again; the file now exists, so this second read
	        	// parses it.
	        	writesuara(file_suara);
	            
	        }catch (IOException e) {
	            Toast.makeText(getApplicationContext(), "baca file error!!!",Toast.LENGTH_SHORT).show();
	        }
	    }
	    
	    /**
	     * Owns the socket's streams: run() blocks on reads in its own thread, while write() is
	     * called from the UI thread.
	     */
	    private class ConnectedThread extends Thread{
	    	
	    	private final InputStream mmInStream;
	        private final OutputStream mmOutStream;
	        
			public ConnectedThread(BluetoothSocket socket) {
				InputStream tmpIn = null;
	            OutputStream tmpOut = null;
	 
	            // Get the input and output streams, using temp objects because member streams are final
	            try {
	                tmpIn = socket.getInputStream();
	                tmpOut = socket.getOutputStream();
	            } catch (IOException e) { }
	 
	            mmInStream = tmpIn;
	            mmOutStream = tmpOut;
			}
			
			public void run() {
	        // A single read returns at most 256 bytes, so a long frame can arrive split over
	        // several messages.
	        byte[] buffer = new byte[256];  // buffer store for the stream
	        int bytes; // bytes returned from read()
	 
	        // Keep listening to the InputStream until an exception occurs
	        while (true) {
	            try {
	                // Read from the InputStream
	                bytes = mmInStream.read(buffer);      
	                // Send the obtained bytes to the UI activity         
	                String readMessage = new String(buffer, 0, bytes);
	                // arg1 carries the byte count; the handler reads only the string in obj.
	                bluetoothIn.obtainMessage(handlerState, bytes, -1, readMessage).sendToTarget();
	            } catch (IOException e) {
	                break;
	            }
	        }
	    }
	    /* Call this from the main activity to send data to the remote device */
	    public void write(String input) {
	        // Uses the platform default charset; the commands are ASCII.
	        byte[] msgBuffer = input.getBytes();           //converts entered String into bytes
	        try {
	            mmOutStream.write(msgBuffer);                //write bytes over BT connection via outstream
	        } catch (IOException e) {
	            //if you cannot write, close the activity
	            finish();
	        }
	    }
	}
	    /**
	     * tickBase is the tenth-second count when the timed output started; listx is the port it
	     * belongs to, and 65 means none.
	     */
	    int tickBase=0,listx=65;
/**
 * Per port, the phrases that switch it on, separated by ';'.
 */
String []liston =new String[65];
/**
 * Per port, the phrases that switch it off, separated by ';'.
 */
String []listoff=new String[65];
/**
 * Button labels; readsuara also writes them onto the buttons.
 */
String []nama_tombol=new String[65];
/**
 * Per-port auto-off time in tenths of a second; 0 marks a toggle button.
 */
int []tim=new int[65];
/**
 * Matches the lowercased phrase as a substring against every port's on and off lists, sends the
 * matching command three times and reports the last match. Off phrases are lowercased before the
 * comparison; on phrases are compared as stored.
 */
void perintah_suara(String txt){
	
String ii="";
	for(int zz=0;zz<64;zz++){
		
			
		// A matching on phrase arms the auto-off timer for this port; if several ports match, the
		// last one decides timx and listx.
		if(liston[zz].contains(txt.toLowerCase())){timx=tim[zz];listx=zz; 
	    status_pushon_suara=true;
		kirim_blutut("@onn"+zz+"#");kirim_blutut("@onn"+zz+"#");kirim_blutut("@onn"+zz+"#");
		ii="Menyalakan "+nama_tombol[zz];}
		// Checked after the on list, so text found in both lists ends with @off: with the
		// defaults, "xx" matches both and the result is "Mematikan".
		if(listoff[zz].toLowerCase().contains(txt.toLowerCase())){timx=0;listx=65; 
		 status_pushon_suara=false;
		 kirim_blutut("@off"+zz+"#");kirim_blutut("@off"+zz+"#");kirim_blutut("@off"+zz+"#");
		 ii="Mematikan "+nama_tombol[zz];}
		
	}
	// Always clears status_perintah_suara, so each recognised command runs at most once.
	if(ii.equals("")){ii="Perintah tidak ada";}
	Toast.makeText(getApplicationContext(),"'"+chat+"'\n"+ii, Toast.LENGTH_SHORT).show();
	status_perintah_suara=false;
}

// iklan tombol tengah awal
void inersial_iklan(String kode){
	// Sets up the second interstitial, used at startup and on exit; after it is closed, it
	// requests a new ad if none is loaded.
	mInterstitialAd= new InterstitialAd(this);
	mInterstitialAd.setAdUnitId(kode);
	mInterstitialAd.setAdListener(new AdListener(){
		@Override
		public void onAdClosed() {
			// Load the next interstitial.
			if(mInterstitialAd.isLoaded()){
				
			}else{
			if(mInterstitialAd.isLoaded()){
				
			}else{
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);}
		}}
		});
}
private InterstitialAd mInterstitialAd;
/**
 * Shows the second interstitial if one is ready, otherwise requests a new load; inersial_iklan
 * must have created it before this runs.
 */
void cek_inersial(){
	if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
		mInterstitialAd.show();
	} else {
		if(mInterstitialAd.isLoaded()){
			}else{
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);}

	}
}
// iklan tombol tengah akhir
}
