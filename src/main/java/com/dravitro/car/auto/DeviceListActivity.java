/*
 * Lists each bonded Bluetooth device as name and address on two lines, then a "demo" entry, and on
 * a tap saves the chosen module into the settings file and starts a panel for it. The radio group
 * above the list picks the panel: a checked button without a tag opens MainActivity, one with a
 * tag opens MainActivityup after writing that tag to the type file. The tapped entry's address
 * travels as an intent extra, and this screen then finishes.
 */
package com.dravitro.car.auto;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * The launcher: lists the paired modules ("name\naddress") and "demo", and opens the panel picked
 * above the list for the module tapped.
 */
public class DeviceListActivity extends Activity {
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	String file_pengaturan = "pengaturane.andrnep";
	String file_tipe = "tipe.andrnep";
	RadioGroup panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		panel = (RadioGroup) findViewById(R.id.radioPanel);

		ArrayAdapter<String> devices = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter != null) {
			for (BluetoothDevice device : btAdapter.getBondedDevices()) {
				devices.add(device.getName() + "\n" + device.getAddress());
			}
		}
		devices.add("demo");
		ListView list = (ListView) findViewById(R.id.listDevices);
		list.setAdapter(devices);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pilih(parent.getItemAtPosition(position).toString());
			}
		});

		findViewById(R.id.buttonContact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DeviceListActivity.this, Contactus.class));
			}
		});
	}

	void pilih(String item) {
		String[] dev = item.split("\n");
		// A device entry's last line is its address; "demo" has a single line, so the word itself
		// is passed on as the address.
		String address = dev[dev.length - 1];
		// MainActivity's 9 lines: password, name, address, then the two LED colours; a device
		// tapped replaces the name and address, the rest is kept ("demo" saves no module)
		String[] rr = { "123456", "My blutut", "alamat", "000", "000", "000", "000", "000", "000" };
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(file_pengaturan)));
			String line;
			// Saved lines replace the defaults in order: a shorter file keeps the remaining
			// defaults, extra lines are ignored, and a missing file throws here and keeps them
			// all.
			for (int i = 0; i < rr.length && (line = reader.readLine()) != null; i++) {
				rr[i] = line;
			}
			reader.close();
		} catch (IOException e) {
		}
		// Only a two-line entry, a bonded device, changes the name and address; after a fresh
		// install demo leaves "alamat" as the third line.
		if (dev.length == 2) {
			rr[1] = dev[0];
			rr[2] = address;
		}
		// The settings file is rewritten on every tap, demo included, so the defaults become
		// stored on the first run.
		writeToFile(file_pengaturan, TextUtils.join("\n", rr));

		// the port buttons carry their port count as tag, the standard panel none
		Object port = findViewById(panel.getCheckedRadioButtonId()).getTag();
		// A tag such as "32" becomes the second line of the type file, under "pilihan".
		Intent i = new Intent(this, port == null ? MainActivity.class : MainActivityup.class);
		if (port != null) {
			writeToFile(file_tipe, "pilihan\n" + port);
		}
		i.putExtra(EXTRA_DEVICE_ADDRESS, address);
		startActivity(i);
		finish();
	}

	/**
	 * Overwrites the file in app-private storage; a write error only shows a toast, and pilih
	 * still starts the panel.
	 */
	void writeToFile(String FILENAME, String data) {
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FILENAME, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Seting failed", Toast.LENGTH_SHORT).show();
		}
	}
}
