/*
 * Drives an LED mode screen that talks to a Bluetooth LE device through a bound
 * BluetoothLeService: onCreate binds the service and builds the views, onResume registers a
 * broadcast receiver for GATT events, and onPause unregisters it. Tapping a mode either opens
 * ColorSelectorActivity with an ledmode number or builds and sends a random-colour frame directly,
 * while tapping one of ten custom-name views sends that name as a custom command. Outgoing frames
 * share one layout: an inner command starting 0x26 0x24 0x6c with its own checksum, wrapped in a
 * 0x26 0x24 0x4c header plus length and closed by an outer checksum byte. Incoming notifications
 * go to onCharacteristicChanged, which reads the version and assembles three 20-byte chunks of the
 * custom-name list into the shared GlobalConfig.mCopterNameList, asking for a second page when
 * more than five names exist. The progressD dialog, the timer and the isReset flag are shared
 * between the click handlers, the receiver and the reset dialog.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxCheckSumTimerTask;
import com.welnotro.novax.backend.NovaxGetVTimerTask;
import com.welnotro.novax.model.DataBaseSuper;
import com.welnotro.novax.util.ControlCmdProtocol;
import com.welnotro.novax.util.GlobalConfig;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LEDActivity extends Activity implements View.OnClickListener {
	private TextView tv_steady, tv_synsRandom, tv_random, tv_stobe, tv_pulse,
			tv_running;
	/**
	 * UI strings loaded in onCreate and read by fixed index throughout the class (38, 89, 90, 206
	 * and others); onDestroy drops the reference.
	 */
	private ArrayList<String> resultUiString;
	private BluetoothLeService mBluetoothLeService;
	/**
	 * Static, so the address from the latest onCreate is shared by every instance and used by the
	 * reconnect paths and the back and database navigation.
	 */
	private static String passedMacAddress;
	private String mName;
	private TextView tv_version;
	private ProgressDialog progressD;
	private AlertDialog pairingD;
	NovaxCheckSumTimerTask myCheckTimerT;
	/**
	 * Set true when the user confirms a reset in restart() and cleared when the TX characteristic
	 * is discovered; while true, UpdateTextRunnable ignores reply text.
	 */
	private boolean isReset = false;
	private boolean isTablet;
	private boolean versionGot = false;
	/**
	 * Holds either the version polling task started on TXC discovery or the checksum task from
	 * restart(); onClick cancels it before any mode runs.
	 */
	Timer timerVersion;
	Timer timer;
	NovaxGetVTimerTask myTimerTaskY;

	public BluetoothLeService.BLEServiceCallback mBLEServiceCb;
	ControlCmdProtocol CtrCmdProtocol = null;
	private int operation = -1;
	/**
	 * Gates name-list parsing in onCharacteristicChanged: getNameList sets it and startCustom
	 * clears it, so later notifications are not stored as name chunks.
	 */
	private boolean readingNameList = false;
	/**
	 * Ten custom-name views filled in initViews; it must exist before displayLEDData runs in
	 * onResume, which creating it in onCreate ensures.
	 */
	private List<TextView> mTextViewList;

	/**
	 * Each action added here must match a string compared in mGattUpdateReceiver, or that event is
	 * never delivered to it.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("android.ble.common.ACTION_DATA_NOTIFY");
		intentFilter.addAction("android.ble.common.ACTION_DATA_WRITE");
		intentFilter.addAction("android.ble.common.ACTION_DATA_READ");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED");
		return intentFilter;
	}

	@Override
	protected void onResume() {
		SystemUtils.writefile(LEDActivity.this, "");
		// Closes any dialog still showing from before the pause before the screen is refreshed.
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
			progressD = null;

		}
		System.out.println("on resumee");
		// Paired with unregisterReceiver in onPause, so GATT events are only handled while the
		// activity is in the foreground.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		super.onResume();
		setRandomTextColor(getResources().getColor(R.color.darker_grays));
		operation = -1;
		// Redraws the custom-name views from GlobalConfig.mCopterNameList, so the views reflect
		// the list as it stands on each resume.
		displayLEDData();

		super.onResume();

	}

	/**
	 * Frame layout: 26 24 6c 0a 09, eight name bytes, inner checksum (14 bytes), then wrapped by
	 * sendCommandData with outer seed 0xd1. Example for the name "AB": name bytes 0x41 0x42 and
	 * six zeros, inner checksum 1 + 0x09 + 0x41 + 0x42 = 0x8d, so cmd[13] is 0x8d.
	 */
	public void startCustom(String data) {
		// Cleared first so notifications after this command are not appended to ledData as name
		// chunks.
		readingNameList = false;

		// The name area is fixed at eight bytes; shorter names leave trailing zeros, and a name
		// longer than eight chars makes toHexByteByStrings throw.
		byte[] nameBytes = new byte[8];
		nameBytes = toHexByteByStrings(nameBytes, 0, data);
		byte[] cmd = new byte[14];
		cmd[0] = (byte) 0x26;
		cmd[1] = (byte) 0x24;
		cmd[2] = (byte) 0x6c;

		cmd[3] = (byte) 0x0a;
		cmd[4] = (byte) 0x09;
		System.arraycopy(nameBytes, 0, cmd, 5, nameBytes.length);
		int checkSum = 1;

		// Sums the signed values of cmd[4..12], so name bytes above 0x7f add negative amounts.
		for (int i = 4; i < 13; i++) {
			int dataByte = cmd[i];

			checkSum = checkSum + dataByte;
		}

		int reducedCheck = checkData(checkSum);
		cmd[13] = (byte) reducedCheck;

		// Outer header 26 24 4c plus the inner length (14 here) comes before the inner command.
		byte[] con1 = concat(new byte[] { 0x26, 0x24, 0x4c, (byte) cmd.length }, cmd);

		int sum = 0xd1;
		SystemUtils.takeLog(LEDActivity.this, "LEDdata " + "CUSTOM ");
		sendCommandData(con1, sum);

	}

	/**
	 * Stores the low 8 bits of each char at buffer[offset] onward, one byte per char with no
	 * encoding step; the buffer needs room for letters.length() bytes from offset or an
	 * ArrayIndexOutOfBoundsException is thrown. Returns the same buffer it was given.
	 */
	public static byte[] toHexByteByStrings(byte[] buffer, int offset,
			String letters) {
		int idx = offset;

		for (int i = 0; i < letters.length(); i++) {
			buffer[idx++] = (byte) letters.charAt(i);
		}
		return buffer;

	}

	public void setRandomTextColor(int color) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		// Unbinds only when onServiceConnected has set the service and no disconnect has cleared
		// it since.
		if (mServiceConnection != null) {
			if (mBluetoothLeService != null) {
				unbindService(mServiceConnection);
				mBluetoothLeService = null;
			}
		}
		resultUiString = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("go these on Pause");
		versionGot = false;
		// Mirrors registerReceiver in onResume; the two must stay paired, since Android throws
		// when unregistering a receiver that is not registered.
		unregisterReceiver(mGattUpdateReceiver);

	}

	/**
	 * Assembles one name-list reply from three notifications: bytes 0-19 of the reply, bytes
	 * 20-39, and the first 8 bytes of the third chunk at 40-47.
	 */
	byte[] ledData = new byte[48];

	private void onCharacteristicsRead(String uuid, byte[] data, int status) {
		System.out.println("read byte");

	}

	private void onCharacteristicWrite(String uuid, int status) {
	}

	/**
	 * Number of name-list chunks received for the current reply (0, 1 or 2); set back to 0 after
	 * the third.
	 */
	int index = 0;

	/**
	 * Frames shorter than five bytes are ignored. A frame whose byte 2 is 0x6c is taken as a
	 * command reply and returns before the name-list path; otherwise, while readingNameList is
	 * set, the frame is stored as the next chunk of ledData.
	 */
	private void onCharacteristicChanged(String uuid, byte[] data) {
		System.out.println("notify normal");
		if (data == null || data.length < 5) {
			return;
		}
		try {
			int i;
			for (i = 0; i < data.length; i++) {
				System.out.println("return value value :" + data[i]);
			}
			if (data[2] == 0x6c) {
				// Sub-command 0x13 carries the version in bytes 5 and 6; 0x11 clears the shown
				// version and asks the service for it again.
				if (data[4] == 0x13) {
					if (data.length < 7) {
						return;
					}
					if (progressD != null) {
						progressD.dismiss();
						progressD = null;
					}
					byte[] streamVersion = new byte[2];
					System.arraycopy(data, 5, streamVersion, 0, 2);
					int versionM = streamVersion[0];
					int versionL = streamVersion[1];
					// The second byte is the hundredths: bytes 1 and 5 give 1 + 0.05 = 1.05 in
					// tv_version.
					float versionLf = versionL / 100.0f;
					float versionTotal = (float) versionM + versionLf;
					tv_version.setText(String.valueOf(versionTotal));

				} else if (data[4] == 0x11) {
					tv_version.setText("");
					mBluetoothLeService.getLEDVersion();
				}
				String strings = BluetoothLeService
						.bytesToStringUTFCustom(data);
				System.out.println("version strings :" + strings);

				return;
			}

			if (data != null) {

				if (readingNameList) { // reading the custom name list
					String result = null;

					if (data == null) {
						result = "No bytes , connection problem";
					} else {

						result = new String(data, "UTF-8");

					}

					// Chunk n goes to offset n*20, and the copy is clipped to the 48-byte buffer,
					// so only 8 bytes of the third chunk are kept.
					int offset = index * 20;
					int copyLength = Math.min(data.length, ledData.length - offset);
					if (copyLength > 0) {
						System.arraycopy(data, 0, ledData, offset, copyLength);
					}
					// The third chunk completes the reply: byte 5 holds the total number of names
					// and byte 6 the page being returned.
					if (index == 2) {
						index = 0;

						int page = ledData[6] & 0xff;
						int total = ledData[5] & 0xff;
						int NUMs = 0; // number of names for this read
						// Page 0 carries at most five names and page 1 the rest. Example: total 7
						// gives 5 names now, then page 1 is requested and yields 7 - 5 = 2.
						if (total > 0) {
							if (page == 0) {
								if (total > 5) {
									NUMs = 5;
								} else {
									NUMs = total;
								}
							} else {
								NUMs = total - 5;
							}
						}

						// Names start at byte 7, eight bytes each; the length check allows five,
						// since 7 + 5*8 = 47 fits in 48 bytes and a sixth would not.
						int tempCount = 7;
						for (int a = 1; a <= NUMs
								&& tempCount + 8 <= ledData.length; a++) {

							byte[] chunk = Arrays.copyOfRange(ledData,
									tempCount, tempCount + 8);
							tempCount = tempCount + 8;
							// trim strips every char up to U+0020, so padding spaces and zero
							// bytes decoded as U+0000 are removed from both ends.
							String name = new String(chunk, "UTF-8");
							name = name.trim();
							System.out.println("" + name);
							// Names are only appended, so the list has to be cleared before page 0
							// is requested, as onServiceConnected does, or names repeat.
							GlobalConfig.mCopterNameList.add(new DataBaseSuper(
									name));
						}

						displayLEDData();
						// Page 1 is requested only after page 0, and getNameList keeps the reading
						// flag set for its three chunks.
						if (total > 5) {

							if (page == 0) {
								getNameList(1);
							}
						}

					} else {
						index = index + 1;
					}

					// The decoded text of every chunk also goes to the reply check in
					// UpdateTextRunnable.
					displayData(result.toString());

				}

			}
			return;

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}

	}

	/**
	 * Hides all ten views, then shows one per stored name in list order; names past the tenth are
	 * not shown.
	 */
	private void displayLEDData() {
		for (int i = 0; i < mTextViewList.size(); i++) {
			mTextViewList.get(i).setVisibility(TextView.GONE);
		}

		for (int j = 0; j < GlobalConfig.mCopterNameList.size()
				&& j < mTextViewList.size(); j++) {
			mTextViewList.get(j).setVisibility(TextView.VISIBLE);
			mTextViewList.get(j).setText(
					GlobalConfig.mCopterNameList.get(j).getCustomName());
		}

	}

	/**
	 * Requests one page of the custom-name list. Worked frame for page 0: inner 26 24 6c 03 05 00
	 * 06 (checksum 1 + 5 + 0 = 6), wrapped as 26 24 4c 07 ...; outer sum 0xca + 0x26 + 0x24 + 0x6c
	 * + 3 + 5 + 0 + 6 = 202 + 196 = 398 = 0x18e, whose low byte 0x8e is appended.
	 */
	private void getNameList(int index) {
		// Set before sending so the chunks of the reply are collected into ledData.
		readingNameList = true;
		byte[] cmd = new byte[7];
		cmd[0] = (byte) 0x26;
		cmd[1] = (byte) 0x24;
		cmd[2] = (byte) 0x6c;

		cmd[3] = (byte) 0x03;
		cmd[4] = (byte) 0x05;
		cmd[5] = (byte) index;
		int checkSum = 1;

		for (int i = 4; i < 6; i++) {
			int dataByte = cmd[i];

			checkSum = checkSum + dataByte;
		}

		int reducedCheck = checkData(checkSum);
		cmd[6] = (byte) reducedCheck;

		byte[] con1 = concat(new byte[] { 0x26, 0x24, 0x4c, (byte) cmd.length }, cmd);

		int sum = 0xca;
		SystemUtils.takeLog(LEDActivity.this, "LEDdata " + "GET NAME LIST ");
		sendCommandData(con1, sum);

	}

	/**
	 * Reduces a checksum to a byte value. Hex strings of up to four digits are parsed whole, so
	 * 0x18e stays 398 and the caller's (byte) cast keeps 0x8e; longer ones, such as the eight
	 * digits a negative sum gives, are cut to their last two, so -3 becomes fffffffd and then
	 * 0xfd.
	 */
	private int checkData(int checkSum) {
		String hexCheck = Integer.toHexString(checkSum);
		String checkHex = hexCheck;
		if (hexCheck.length() - 2 > 2) {

			checkHex = hexCheck.substring(hexCheck.length() - 2, hexCheck.length());
		}

		int reducedCheck = Integer.parseInt(checkHex, 16);
		return reducedCheck;
	}

	/**
	 * Appends the outer checksum: the seed plus every signed byte from index 4 of con1, which is
	 * the whole inner command, reduced to its low 8 bits. Each command passes its own seed (0xd1
	 * custom, 0xca name list).
	 */
	private void sendCommandData(byte[] con1, int sum) {
		int dataSum = 0;
		for (int i = 4; i < con1.length; i++) {
			int dataByte = con1[i];
			dataSum = dataSum + dataByte;

		}
		int decimal = sum + dataSum;

		String hexSum = Integer.toHexString(decimal);
		String sumHex = hexSum;

		if (hexSum.length() - 2 > 2) {

			sumHex = hexSum.substring(hexSum.length() - 2, hexSum.length());
		}
		int sumValue = Integer.parseInt(sumHex, 16);

		int reducedSum = sumValue & 0xFF;

		byte[] checksSum = { (byte) reducedSum };

		byte[] con2 = concat(con1, checksSum);
		for (int a = 0; a < con2.length; a++) {
			System.out.println("byte "+" [" + String.valueOf(a) + "] : " + con2[a]);
		}
		// With no bound service the frame is only logged and not sent.
		if (mBluetoothLeService == null)
			System.out.println("mBluetoothLeService is null");
		else {
			SystemUtils.takeLog(LEDActivity.this, "LEDdata sent :"
					+ BluetoothLeService.bytesToStringUTFCustom(con2));
			mBluetoothLeService.sendCommandData(con2);
		}
	}

	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices != null) {
			System.out.println("value : " + passedMacAddress);
		}
	}

	/**
	 * Turns each group of four bytes into a float through its IEEE 754 bits; bytes past a multiple
	 * of four are ignored (10 bytes give 2 floats). When bigEndian is false the first byte of each
	 * group is the most significant; when true it is the least.
	 */
	public static final float[] byte2Float(byte[] data, boolean bigEndian) {
		int size = data.length / 4;
		float[] mFloat = new float[size];

		if (!bigEndian) {
			for (int i = 0; i < size; i++) {
				int j = i * 4;
				int k = (((data[j + 0] & 0xff) << 24)
						+ ((data[j + 1] & 0xff) << 16)
						+ ((data[j + 2] & 0xff) << 8) + ((data[j + 3] & 0xff) << 0));
				mFloat[i] = Float.intBitsToFloat(k);
			}
		} else {
			for (int i = 0; i < size; i++) {
				int j = i * 4;
				int k = (((data[j + 3] & 0xff) << 24)
						+ ((data[j + 2] & 0xff) << 16)
						+ ((data[j + 1] & 0xff) << 8) + ((data[j + 0] & 0xff) << 0));
				mFloat[i] = Float.intBitsToFloat(k);
			}
		}

		return mFloat;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_led_select);
		getWindow().setBackgroundDrawable(null);

		// Connection info
		passedMacAddress = getIntent().getStringExtra("xaddress");

		// Must be loaded before initViews, which reads these strings by index.
		resultUiString = ReadExcel.getUIString(getApplicationContext());

		// version text
		tv_version = (TextView) findViewById(R.id.textViewVersion);
		tv_version.setText(String.valueOf(0.0));

		tv_version.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",
				this));
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// Binding completes asynchronously; mBluetoothLeService stays null until
		// onServiceConnected runs.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		// Created before initViews fills it and before onResume reads it in displayLEDData.
		mTextViewList = new ArrayList<TextView>();
		initViews();
		initListener();

	}

	/**
	 * Opens DataBaseActivity with the same "xaddress" extra this screen received.
	 */
	public void datbase(View v) {
		Intent intent = new Intent();
		intent.setClass(LEDActivity.this, DataBaseActivity.class).putExtra(
				"xaddress", passedMacAddress);
		startActivity(intent);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an existing CoverActivity and removes the screens above
	 * it instead of stacking a new one.
	 */
	public void buttonBack(View v) {
		Intent email = new Intent(this, CoverActivity.class);
		email.putExtra("DEVICE_ADDRESS", passedMacAddress);
		email.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(email);

	}

	private void initViews() {
		tv_steady = (TextView) findViewById(R.id.tv_steady);
		tv_synsRandom = (TextView) findViewById(R.id.tv_synsRandom);
		tv_random = (TextView) findViewById(R.id.tv_random);
		tv_stobe = (TextView) findViewById(R.id.tv_stobe);
		tv_pulse = (TextView) findViewById(R.id.tv_pulse);
		tv_running = (TextView) findViewById(R.id.tv_running);

		tv_steady.setText(resultUiString.get(214));
		tv_synsRandom.setText(resultUiString.get(215));
		tv_random.setText(resultUiString.get(216));
		tv_stobe.setText(resultUiString.get(217));
		tv_pulse.setText(resultUiString.get(218));
		tv_running.setText(resultUiString.get(219));

		TextView tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_2.setText(resultUiString.get(248));

		tv_2.setTypeface(FontCache.get("fonts/TitilliumText22L003.otf", this));

		tv_steady.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",
				this));
		tv_synsRandom.setTypeface(FontCache.get(
				"fonts/TitilliumText22L002.otf", this));
		tv_random.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",
				this));
		tv_stobe.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",
				this));
		tv_pulse.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",
				this));
		tv_running.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",
				this));

		Button btnBack = (Button) findViewById(R.id.buttonBack);
		btnBack.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
		btnBack.setText(resultUiString.get(11));

		Button btnDatabase = (Button) findViewById(R.id.database_btn);
		btnDatabase.setTypeface(FontCache
				.get("fonts/TitilliumText22L002.otf", this));
		btnDatabase.setText(resultUiString.get(272));
		btnDatabase.setVisibility(View.GONE);

		// The order here decides which stored name appears in which view in displayLEDData.
		mTextViewList.add((TextView) findViewById(R.id.tv_cus1));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus2));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus3));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus4));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus5));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus6));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus7));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus8));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus9));
		mTextViewList.add((TextView) findViewById(R.id.tv_cus10));
		for (int i = 0; i < mTextViewList.size(); i++) {
			SystemUtils.setText(mTextViewList.get(i), null, this);
		}
	}

	private void initListener() {
		tv_steady.setOnClickListener(this);
		tv_synsRandom.setOnClickListener(this);
		tv_random.setOnClickListener(this);
		tv_stobe.setOnClickListener(this);
		tv_pulse.setOnClickListener(this);
		tv_running.setOnClickListener(this);

		// Each view gets its own listener holding that view, so a tap sends whatever name the view
		// shows at that moment.
		for (int i = 0; i < mTextViewList.size(); i++) {
			mTextViewList.get(i).setOnClickListener(
					new startCustomListener(mTextViewList.get(i)));
		}
	}

	private class startCustomListener implements View.OnClickListener {
		private TextView mTextView;

		public startCustomListener(TextView textView) {
			this.mTextView = textView;
		}

		@Override
		public void onClick(View v) {
			startCustom(mTextView.getText().toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Stops any task scheduled on timer before the chosen mode runs; a cancelled Timer cannot
		// schedule again, which is why the TXC branch and restart() each create a new one.
		if (timer != null)
			timer.cancel();
		if (myTimerTaskY != null) {
			myTimerTaskY.cancel();
		}
		switch (v.getId()) {
		// Steady, strobe, pulse and running open ColorSelectorActivity with ledmode 1, 4, 5 and 6;
		// the two random modes are sent from here with speed 0x03.
		case R.id.tv_steady:

			startActivity(new Intent(LEDActivity.this,
					ColorSelectorActivity.class)
					.putExtra("ledmode", 1));
			break;

		case R.id.tv_synsRandom:
			// An earlier dialog is closed before the field is replaced, so it does not stay on
			// screen with no reference left to dismiss it.
			if (progressD != null) {
				progressD.dismiss();
				progressD = null;
			}
			progressD = new ProgressDialog(LEDActivity.this,
					android.R.style.Theme_Holo_Dialog_NoActionBar);
			progressD.setMessage(resultUiString.get(38) + "...");
			progressD.setTitle("EYEControl");
			progressD.setIcon(R.drawable.ic_launcher);
			progressD.setCancelable(true);
			progressD.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressD.show();
			setSynRandom(0x03);
			break;

		case R.id.tv_random:
			if (progressD != null) {
				progressD.dismiss();
				progressD = null;
			}
			progressD = new ProgressDialog(LEDActivity.this,
					android.R.style.Theme_Holo_Dialog_NoActionBar);
			progressD.setMessage(resultUiString.get(38) + "...");
			progressD.setTitle("EYEControl");
			progressD.setIcon(R.drawable.ic_launcher);
			progressD.setCancelable(true);
			progressD.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressD.show();
			setRandom(0x03);
			break;
		case R.id.tv_stobe:

			startActivity(new Intent(LEDActivity.this,
					ColorSelectorActivity.class)
					.putExtra("ledmode", 4));
			break;
		case R.id.tv_pulse:

			startActivity(new Intent(LEDActivity.this,
					ColorSelectorActivity.class)
					.putExtra("ledmode", 5));
			break;
		case R.id.tv_running:

			startActivity(new Intent(LEDActivity.this,
					ColorSelectorActivity.class).putExtra("ledmode",
					6));

			break;

		}
	}

	/**
	 * Hands the text to a fresh UpdateTextRunnable on the UI thread; null text is ignored.
	 */
	public void displayData(String data) {

		final String dataX = data;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (dataX != null) {
					LEDActivity.UpdateTextRunnable ut = new LEDActivity.UpdateTextRunnable();
					ut.addLine(dataX);
					ut.run();
				}
			}
		});
	}

	/**
	 * Asks the user to confirm a reset; confirming shows a non-cancelable progress dialog, sets
	 * isReset, starts the checksum task after 7 s and then every 2 s, and tells the service to
	 * reset.
	 */
	private void restart() {
		StringBuilder resuBuilder = new StringBuilder();
		resuBuilder.append(resultUiString.get(82) + "?");
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);

		builder1.setTitle(getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)
				.setMessage(resuBuilder.toString()).setCancelable(false)
				.setNeutralButton(resultUiString.get(89), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						progressD = new ProgressDialog(LEDActivity.this,
								android.R.style.Theme_Holo_Dialog_NoActionBar);
						progressD.setMessage(resultUiString.get(90) + "...");
						progressD.setTitle("EYEControl");
						progressD.setIcon(R.drawable.ic_launcher);
						progressD.setCancelable(false);
						progressD.getWindow().setBackgroundDrawable(
								new ColorDrawable(
										android.graphics.Color.TRANSPARENT));
						progressD.show();
						isReset = true;
						// A tapped mode may have cancelled the timer, and a task runs on one
						// timer only, so both are made anew.
						if (timer != null)
							timer.cancel();
						timer = new Timer();
						myCheckTimerT = new NovaxCheckSumTimerTask(
								LEDActivity.this, mBluetoothLeService,
								passedMacAddress);
						timer.schedule(myCheckTimerT, 7000, 2000);
						mBluetoothLeService.reset();

					}
				});
		AlertDialog alertDialog = builder1.create();

		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertDialog.show();

	}

	/**
	 * Collects text through addLine and, when run, acts on it only while isReset is false: a
	 * pattern match dismisses the dialog and cancels the timer, "other cal active" opens the reset
	 * dialog, and "T Pair enable off" reconnects to the stored address behind a progress dialog.
	 */
	private class UpdateTextRunnable implements Runnable {
		private StringBuilder mSB = new StringBuilder();

		public void addLine(String line) {
			mSB.append(line);
		}

		@Override
		public void run() {
			String message = mSB.toString();

			if (!isReset) {
				String pattern = "";
				Pattern regex = Pattern.compile(pattern);
				Matcher matcher = regex.matcher(message);
				if (matcher.find()) {
					System.out.println("");
					if (progressD != null) {
						progressD.dismiss();
						progressD = null;
					}
					if (timer != null)
						timer.cancel();
				} else if (message.contains("other cal active")) {
					restart();
				} else if (message.contains("T Pair enable off")) {
					mBluetoothLeService
							.connect(passedMacAddress);
					if (progressD != null) {
						progressD.dismiss();
						progressD = null;
					}
					progressD = new ProgressDialog(LEDActivity.this,
							android.R.style.Theme_Holo_Dialog_NoActionBar);
					progressD.setMessage(resultUiString.get(90) + "...");
					progressD.setTitle("EYEControl");
					progressD.setIcon(R.drawable.ic_launcher);
					progressD.setCancelable(true);
					progressD.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					progressD.show();
				}

			}

		}
	}

	/**
	 * Returns a new array holding a followed by b; neither input is changed.
	 */
	public byte[] concat(byte[] a, byte[] b) {
		int aLen = a.length;
		int bLen = b.length;
		byte[] c = new byte[aLen + bLen];
		System.arraycopy(a, 0, c, 0, aLen);
		System.arraycopy(b, 0, c, aLen, bLen);
		return c;
	}

	// LED mode
	public void setSynRandom(int iSpeed) {

		// Picks one random colour and sends 26 24 6c 08 01 02 r g b ff speed checksum, wrapped
		// with outer seed 0xcf; setRandom builds the same frame except byte 5.
		Random rnd = new Random();
		int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
				rnd.nextInt(256));

		// Color.argb packs alpha, red, green and blue from high to low byte, so these shifts give
		// back the three random values.
		int r = (color >> 16) & 0xFF; // extracts the red value
		int g = (color >> 8) & 0xFF; // extracts the green value
		int b = (color >> 0) & 0xFF;

		byte[] cmd = new byte[12];
		cmd[0] = (byte) 0x26;
		cmd[1] = (byte) 0x24;
		cmd[2] = (byte) 0x6c;

		cmd[3] = (byte) 0x08;
		cmd[4] = (byte) 0x01;
		cmd[5] = (byte) 0x02;

		cmd[6] = (byte) r;
		cmd[7] = (byte) g;
		cmd[8] = (byte) b;
		cmd[9] = (byte) 0xff;
		cmd[10] = (byte) iSpeed;
		int checkSum = 1;

		// Same reduction as checkData, written inline: 1 plus the signed values of cmd[4..10].
		for (int i = 4; i < 11; i++) {
			int dataByte = cmd[i];

			checkSum = checkSum + dataByte;
		}
		String hexCheck = Integer.toHexString(checkSum);
		String checkHex = hexCheck;
		if (hexCheck.length() - 2 > 2) {

			checkHex = hexCheck.substring(hexCheck.length() - 2, hexCheck.length());
		}

		int reducedCheck = Integer.parseInt(checkHex, 16);
		cmd[11] = (byte) reducedCheck;

		byte[] con1 = concat(new byte[] { 0x26, 0x24, 0x4c, (byte) cmd.length }, cmd);

		int sum = 0xcf;
		int dataSum = 0;
		for (int i = 4; i < con1.length; i++) {

			dataSum = dataSum + con1[i];

		}
		// Outer checksum as in sendCommandData, with seed 0xcf.
		String hexSum = Integer.toHexString(sum + dataSum);
		String sumHex = hexSum;
		if (hexSum.length() - 2 > 2) {

			sumHex = hexSum.substring(hexSum.length() - 2, hexSum.length());
		}

		int reducedSum = Integer.parseInt(sumHex, 16);

		byte[] checksSum = { (byte) reducedSum };
		byte[] con2 = concat(con1, checksSum);
		SystemUtils.takeLog(LEDActivity.this, "LEDdata " + "SYNCRANDOM ");
		mBluetoothLeService.sendCommandData(con2);

	};

	public void setRandom(int iSpeed) {

		Random rnd = new Random();
		int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
				rnd.nextInt(256));

		int r = (color >> 16) & 0xFF; // extracts the red value
		int g = (color >> 8) & 0xFF; // extracts the green value
		int b = (color >> 0) & 0xFF;

		byte[] cmd = new byte[12];
		cmd[0] = (byte) 0x26;
		cmd[1] = (byte) 0x24;
		cmd[2] = (byte) 0x6c;

		cmd[3] = (byte) 0x08;
		cmd[4] = (byte) 0x01;
		// Mode byte 0x03 is the only difference from the frame setSynRandom builds.
		cmd[5] = (byte) 0x03;

		cmd[6] = (byte) r;
		cmd[7] = (byte) g;
		cmd[8] = (byte) b;
		cmd[9] = (byte) 0xff;
		cmd[10] = (byte) iSpeed;
		int checkSum = 1;

		for (int i = 4; i < 11; i++) {
			int dataByte = cmd[i];

			checkSum = checkSum + dataByte;
		}
		String hexCheck = Integer.toHexString(checkSum);
		String checkHex = hexCheck;
		if (hexCheck.length() - 2 > 2) {

			checkHex = hexCheck.substring(hexCheck.length() - 2, hexCheck.length());
		}

		int reducedCheck = Integer.parseInt(checkHex, 16);
		cmd[11] = (byte) reducedCheck;

		byte[] con1 = concat(new byte[] { 0x26, 0x24, 0x4c, (byte) cmd.length }, cmd);

		int sum = 0xcf;
		int dataSum = 0;
		for (int i = 4; i < con1.length; i++) {

			dataSum = dataSum + con1[i];

		}
		String hexSum = Integer.toHexString(sum + dataSum);
		String sumHex = hexSum;
		if (hexSum.length() - 2 > 2) {

			sumHex = hexSum.substring(hexSum.length() - 2, hexSum.length());
		}

		int reducedSum = Integer.parseInt(sumHex, 16);

		byte[] checksSum = { (byte) reducedSum };
		byte[] con2 = concat(con1, checksSum);
		SystemUtils.takeLog(LEDActivity.this, "LEDdata " + "RANDOM ");
		mBluetoothLeService.sendCommandData(con2);

	};

	/**
	 * Stores the service on bind and closes the screen if initialize fails; when the device is
	 * already connected it queues the version and name-list requests.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName unused, IBinder service) {

			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService.initialize()) {

				finish();
			}

			// already connected, ask for the LED version
			if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
				final Handler handler = new Handler();
				// Runs 500 ms later on the main thread; the version is requested first, then the
				// list is cleared and page 0 of the names is requested.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						if (progressD != null) {
							progressD.dismiss();
							progressD = null;

						}

						progressD = new ProgressDialog(LEDActivity.this,
								android.R.style.Theme_Holo_Dialog_NoActionBar);
						progressD.setMessage(resultUiString.get(206) + "...");
						progressD.setTitle("EYEControl");
						progressD.setIcon(R.drawable.ic_launcher);
						progressD.setCancelable(true);
						progressD.getWindow().setBackgroundDrawable(
								new ColorDrawable(
										android.graphics.Color.TRANSPARENT));
						progressD.show();
						 mBluetoothLeService.getLEDVersion();
						 // Cleared before page 0 because onCharacteristicChanged only appends
						 // names.
						 GlobalConfig.mCopterNameList.clear();
						 getNameList(0);
					}
				}, 500);

			}

		}

		@Override
		public void onServiceDisconnected(ComponentName unused) {

			mBluetoothLeService = null;
		}
	};

	/**
	 * Disconnects counted since the last switch to pairing; the receiver reconnects three times
	 * and moves to pairing on the fourth.
	 */
	private int connectionCount = 0;
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			byte[] byte_value;
			System.out.println("action :");
			System.out.println(action);
			int status = intent.getIntExtra("android.ble.common.EXTRA_STATUS",
					BluetoothGatt.GATT_SUCCESS);
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.print("connected");
				if (pairingD != null && pairingD.isShowing()) {
					pairingD.dismiss();
					pairingD = null;
				}
				// Requests service discovery on the shared GATT object, then sleeps 700 ms on the
				// receiver's thread before returning.
				BluetoothLeService.getBtGatt().discoverServices();
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				System.out.print("disconnect");
				if (mBluetoothLeService != null) {
					mBluetoothLeService
							.setState(0);
				}
				// Trace: disconnects 1 to 3 raise the count to 3 and reconnect each time; the
				// fourth finds 3, resets the count and opens PairNewActivity or PairOldActivity as
				// Utils.hasRevisedLolliPop() decides.
				if (connectionCount == 3) {

					if (progressD != null && progressD.isShowing()) {
						progressD.hide();
						progressD = null;
					}
					connectionCount = 0;
					final Intent nextIntent = new Intent();
					nextIntent.setClass(
							LEDActivity.this,
							(Utils.hasRevisedLolliPop() ? PairNewActivity.class
									: PairOldActivity.class)).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);

				} else {
					connectionCount = connectionCount + 1;
					mBluetoothLeService
							.connect(LEDActivity.passedMacAddress);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				// A dialog is created only when none exists, so one already showing is kept; its
				// negative button just dismisses it.
				if (progressD == null) {
					progressD = new ProgressDialog(LEDActivity.this,
							android.R.style.Theme_Holo_Dialog_NoActionBar);
					progressD.setMessage(resultUiString.get(90) + "...");
					progressD.setTitle("EYEControl");
					progressD.setIcon(R.drawable.ic_launcher);
					progressD.setCancelable(false);
					final DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							progressD.dismiss();

						}
					};
					progressD.setButton(ProgressDialog.BUTTON_NEGATIVE,
							resultUiString.get(89), listener1);
					progressD.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					progressD.show();
				}

				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {// receive
																		// data
																		// from
																		// notification
				System.out.print("get data ");

				final byte[] byteArrayExtra = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				String strCharUuid = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");
				boolean isFloat = intent
						.getBooleanExtra("android.ble.common.EXTRA_FLOAT", false);
				System.out.println("status B : " + isFloat);
				onCharacteristicChanged(strCharUuid, byteArrayExtra);

			} else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				System.out.print("write");
				String strCharUuid = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");
				onCharacteristicWrite(strCharUuid, status);

			} else if ("android.ble.common.ACTION_DATA_READ".equals(action)) {

				String strCharUuid = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");

				byte_value = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

				onCharacteristicsRead(strCharUuid, byte_value, status);

			} else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED"
					.equals(action)) {
				// Characteristic setup runs as a chain: CMDC discovery sets the read
				// characteristic, RXC discovery waits 800 ms and sets the write one, and TXC
				// discovery starts polling.
				System.out.println("cmd char set");
				mBluetoothLeService.setReadChar();
			} else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED"
					.equals(action)) {
				System.out.println("read char set");
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mBluetoothLeService.setWriteChar();

			} else if ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED"
					.equals(action)) {
				System.out.print("");
				// Ends a reset started in restart(), so reply text is checked again.
				isReset = false;

				// A new Timer each time, since one cancelled in onClick or by a reply cannot
				// schedule again; NovaxGetVTimerTask first runs after 2.5 s, then every 2 s.
				timer = new Timer();
				myTimerTaskY = new NovaxGetVTimerTask(LEDActivity.this,
						mBluetoothLeService, timer, new Handler(),
						"Novax350");
				timer.schedule(myTimerTaskY, 2500, 2000);

			}

		}
	};

}
