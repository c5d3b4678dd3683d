/*
 * Moves profiles (named lists of DataBase slots) between an app list and a copter list held in
 * GlobalConfig, and shows one side at a time. It binds BluetoothLeService, and a broadcast
 * receiver registered while the screen is resumed walks the connection setup: connect, service
 * discovery, command, read and write characteristics, then a repeating poll task. Uploads send one
 * framed packet per slot and advance on each acknowledgement notification. Download notifications
 * are assembled three at a time into blocks and parsed into a new app profile. Results replace
 * entries in the shared lists, and saveData writes the app list to SharedPreferences.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotro.novax.adapter.AddDataBaseAdapter;
import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.NovaxCheckSumTimerTask;
import com.welnotro.novax.backend.NovaxGetVTimerTask;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.model.DataBase;
import com.welnotro.novax.model.DataBaseSuper;
import com.welnotro.novax.util.GlobalConfig;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownAndUploadActivity extends Activity implements View.OnClickListener {
	/**
	 * Set while a device reset is pending; UpdateTextRunnable ignores replies until the TXC
	 * discovery broadcast clears it.
	 */
	private boolean isReset = false;
	private Button mJumpApp_Btn, mJumpCopter_Btn, mSelect_Btn, mSelect_Btn2;
	private RelativeLayout mCopterLayout_Rl, mAppLayout_Rl;
	private TextView mDownloadUploadBack_Tv;
	private DataBaseSuper mAppDataSuper, mCopterDataSuper;
	/**
	 * Indexes into GlobalConfig.mCopterNameList and mAppNameList, taken from the launching intent;
	 * both default to 0.
	 */
	private int mCopterPosition, mAppPosition;
	/**
	 * Current slot: the upload slot 0 to 3, or the block number passed to downloadData.
	 */
	private int mIndex;
	/**
	 * Count of download notifications copied into downloadedData for the current block, 0 to 3.
	 */
	private int mCount;
	private boolean isApp;
	private AddDataBaseAdapter mAddDataBaseAdapter;
	private ListView mListView;
	private ArrayList<String> resultUiString;
	public final int UPLOAD = 1;
	public final int DOWNLOAD = 2;
	public int operation = UPLOAD;
	/**
	 * Holds one downloaded block: two full 20-byte notifications at offsets 0 and 20, plus one
	 * byte at offset 40.
	 */
	private byte[] downloadedData = new byte[41];
	/**
	 * Becomes true once a full download has been parsed, which stops further downloadData
	 * requests.
	 */
	private boolean isOk = false;
	/**
	 * Download blocks in arrival order; parseData turns entry i into slot i.
	 */
	private List<byte[]> list = new ArrayList<byte[]>();
	/**
	 * Device address from the "xaddress" extra; it is static, so every instance of this activity
	 * shares it.
	 */
	private static String passedMacAddress;
	private BluetoothLeService mBluetoothLeService;
	/**
	 * Reconnect attempts since the last give-up; the disconnect branch uses it.
	 */
	private int connectionCount;
	private AlertDialog pairingD;
	private ProgressDialog progressD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dowload_upload);
		getWindow().setBackgroundDrawable(null);
		passedMacAddress = getIntent().getStringExtra("xaddress");
		resultUiString = ReadExcel.getUIString(getApplicationContext());
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// The service arrives asynchronously in mServiceConnection, so mBluetoothLeService stays
		// null until onServiceConnected runs.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		// Views must be found before init, which sets their visibility and the list adapter.
		initViews();
		initEvents();
		init();
	}

	/**
	 * Picks the two profiles from the global lists and shows the side named by isApp; the adapter
	 * starts on that side's slots.
	 */
	private void init() {
		Bundle b = getIntent().getExtras();
		mCopterPosition = b.getInt("copterPosition", 0);
		mAppPosition = b.getInt("appPosition", 0);
		mAppDataSuper = GlobalConfig.mAppNameList.get(mAppPosition);
		mCopterDataSuper = GlobalConfig.mCopterNameList.get(mCopterPosition);
		isApp = b.getBoolean("isApp", false);
		if (isApp) {
			mAddDataBaseAdapter = new AddDataBaseAdapter(this,
					mAppDataSuper.getmDataBase());
			mSelect_Btn.setVisibility(View.VISIBLE);
		} else {
			mAddDataBaseAdapter = new AddDataBaseAdapter(this,
					mCopterDataSuper.getmDataBase());
			mSelect_Btn2.setVisibility(View.VISIBLE);
		}
		visibilityAndNone(isApp);
		mListView.setAdapter(mAddDataBaseAdapter);

	}

	/**
	 * Interprets one text reply from the device on the UI thread; displayData builds a fresh
	 * instance per notification, so mSB holds only that reply.
	 */
	private class UpdateTextRunnable implements Runnable {
		private StringBuilder mSB = new StringBuilder();

		public void run() {

			String message = mSB.toString();
			if (!isReset) {
				// Needs text that starts with V and two digits; because the lookahead sits before
				// $, it matches only when the text ends in a newline or carriage return, e.g.
				// "V12.3\n".
				String pattern = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";
				Pattern regex = Pattern.compile(pattern);
				Matcher matcher = regex.matcher(message);
				// A version reply ends the reset wait: the progress dialog closes and the timer in
				// the shared field is cancelled.
				if (matcher.find()) {
					System.out.println("isReVerso");
					if (progressD != null) {
						progressD.dismiss();
						progressD = null;
					}
					if (timer != null)
						timer.cancel();

				} else if (message.contains("other cal active")) {
					// restart asks for confirmation before the device is reset.
					restart();
				} else if (message.contains("T Pair enable off")) {
					// Reconnects and shows a cancellable waiting dialog.
					mBluetoothLeService.connect(passedMacAddress);
					dialogShow(resultUiString.get(90), true);
				}

			}

		}

		public void addLine(String line) {

			mSB.append(line);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("go these on Pause");
		// Paired with the registration in onResume, so GATT broadcasts are handled only while the
		// screen is in the foreground.
		unregisterReceiver(mGattUpdateReceiver);
	}

	/**
	 * Always hops to the UI thread, so Timer threads can call it; null text is dropped.
	 */
	public void displayData(final String data) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (data != null) {
					UpdateTextRunnable ut = new UpdateTextRunnable();
					ut.addLine(data);
					ut.run();
				}
			}
		});
	}

	/**
	 * Every action the receiver branches on must be listed here; an action left out is never
	 * delivered to it.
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
		// Closes any progress dialog left over from before the pause.
		dialogDismiss();
		System.out.println("on resumee");
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		super.onResume();
	}

	/**
	 * Confirms a device reset. The neutral button only closes the prompt. The positive one shows a
	 * non-cancellable wait, sets isReset, schedules NovaxCheckSumTimerTask 7000 ms later on a new
	 * timer, then tells the service to reset.
	 */
	private void restart() {
		StringBuilder resuBuilder = new StringBuilder();
		resuBuilder.append(resultUiString.get(82)).append("?");
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		builder.setTitle(getResources().getString(R.string.app_name))

		.setIcon(R.drawable.ic_launcher).setMessage(resuBuilder.toString())
				.setCancelable(false)
				.setNeutralButton(resultUiString.get(89),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(resultUiString.get(91),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialogDismiss();
								progressD = new ProgressDialog(
										DownAndUploadActivity.this,
										android.R.style.Theme_Holo_Dialog_NoActionBar);
								progressD.setMessage(resultUiString.get(90)
										+ "...");
								progressD.setTitle("EYEControl");
								progressD
										.setIcon(R.drawable.ic_launcher);
								progressD.setCancelable(false);
								progressD.getWindow().setBackgroundDrawable(
										new ColorDrawable(0));
								progressD.show();
								// Set before the reset call, so replies that arrive in the
								// meantime are skipped.
								isReset = true;
								// The shared timer field now points here, so a later version reply
								// cancels this timer.
								timer = new Timer();
								myTimerTask = new NovaxCheckSumTimerTask(
										DownAndUploadActivity.this,
										mBluetoothLeService, passedMacAddress);
								timer.schedule(myTimerTask, 7000);
								mBluetoothLeService.reset();
							}
						});
		AlertDialog alert = builder.create();
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alert.show();
	}

	public void dialogShow(String message, boolean isCancel) {
		// A dialog still showing is replaced, not left behind.
		dialogDismiss();
		progressD = new ProgressDialog(DownAndUploadActivity.this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		progressD.setMessage(message + "...");
		progressD.setTitle("EYEControl");
		progressD.setIcon(R.drawable.ic_launcher);
		progressD.setCancelable(isCancel);
		progressD.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		progressD.show();
	}

	/**
	 * Only a showing dialog is dismissed and its reference cleared; a hidden one keeps its
	 * reference.
	 */
	public void dialogDismiss() {
		if (progressD != null) {
			if (progressD.isShowing()) {
				progressD.dismiss();
				progressD = null;
			}
		}
	}

	public void dialogHide() {
		if (progressD != null) {
			if (progressD.isShowing()) {
				progressD.hide();
				progressD = null;
			}
		}
	}

	// Code to manage Service lifecycle.
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			// If the service fails to initialize, the screen closes at once.
			if (!mBluetoothLeService.initialize()) {

				finish();
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}

	};

	// Handles various events fired by the Service.
	public BluetoothLeService.BLEServiceCallback mBLEServiceCb;
	NovaxGetVTimerTask myTimerTaskY;
	/**
	 * Both timer tasks are scheduled on this one field; a version reply cancels whichever timer
	 * was stored last.
	 */
	Timer timer;
	NovaxCheckSumTimerTask myTimerTask;
	/**
	 * Drives the connection setup. Each broadcast triggers the next step, in this order: connect,
	 * service discovery, command characteristic, read characteristic, write characteristic, then
	 * polling. onReceive runs on the main thread, so its sleeps also hold up the UI.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action :");
			System.out.println(action);
			// Status defaults to 0 when the extra is absent; only the write branch passes it on.
			int status = intent.getIntExtra(
					"android.ble.common.EXTRA_STATUS", 0);

			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.print("connected");
				// A pairing prompt, if one is showing, is no longer needed once the device is
				// connected.
				if ((pairingD != null) && (pairingD.isShowing())) {
					pairingD.dismiss();
					pairingD = null;
				}

				// Results come back as ACTION_GATT_SERVICES_DISCOVERED.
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
					mBluetoothLeService.setState(BluetoothProfile.STATE_DISCONNECTED);
				}
				// Every disconnect starts PlayMusicIntentService.
				Intent musicIntent = new Intent(DownAndUploadActivity.this,
						PlayMusicIntentService.class);
				startService(musicIntent);

				// With connectionCount at 0, 1 and 2 the service reconnects and the count rises,
				// reaching 3. The fourth disconnect hides the dialog and resets the count to 0
				// without reconnecting.
				if (connectionCount == 3) {
					dialogHide();
					connectionCount = 0;
				} else {
					connectionCount++;
					if (mBluetoothLeService != null) {
						mBluetoothLeService.connect(passedMacAddress);
					}
				}


			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				// Non-cancellable wait while the characteristics are set up.
				dialogShow(resultUiString.get(90),
						false);
				// The next step arrives as the CMDC broadcast after setCmdChar runs.
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("android.ble.common.ACTION_DATA_NOTIFY"
					.equals(action)) {
				System.out.print("get data ");
				final byte[] return_value = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

				final String uuidStr = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");

				boolean bStatus = intent.getBooleanExtra(
						"android.ble.common.EXTRA_FLOAT", false);

				System.out.println(uuidStr + "  status B : " + bStatus);
				System.out.println("return value=="
						+ Arrays.toString(return_value));
				Utils.printHexString(return_value);
				// The byte payload goes to onCharacteristicChanged, which handles upload and
				// download replies and then passes the text to displayData.
				onCharacteristicChanged(uuidStr, return_value);

			} else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				System.out.print("write");
				String uuidStr = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");
				byte[] return_value = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

				System.out.println("==" + Arrays.toString(return_value));

				onCharacteristicWrite(uuidStr, status);
			} else if ("android.ble.common.ACTION_DATA_READ".equals(action)) {
				String uuidStr = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");
				byte[] return_value = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

				onCharacteristicsRead(uuidStr, return_value, status);
			} else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED"
					.equals(action)) {
				System.out.println("cmd char set");
				// Each characteristic is set only after the previous step's discovery broadcast,
				// which keeps the setup order fixed.
				mBluetoothLeService.setReadChar();

			} else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED"
					.equals(action)) {
				System.out.println("read char set");
				try {
					// Leaves an 800 ms gap before the write characteristic is set.
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mBluetoothLeService.setWriteChar();
			} else if ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED"
					.equals(action)) {
				System.out.print("w xxx");

				// Setup is done: replies are interpreted again and polling starts.
				isReset = false;
				timer = new Timer();
				// new Handler() binds to the thread running onReceive, the main thread, so the
				// task can post UI work there.
				myTimerTaskY = new NovaxGetVTimerTask(
						DownAndUploadActivity.this, mBluetoothLeService, timer,
						new Handler(), "NovaX350");
				// first run after 2.5 seconds, then every 2 seconds
				timer.schedule(myTimerTaskY, 2500, 2000);
			}
		}
	};

	private void onCharacteristicsRead(String uuidStr, byte[] value,
			int status) {

		System.out.println("read byte");
	}

	private void onCharacteristicWrite(String uuidStr, int status) {
	}

	/**
	 * Null means there are no services and setup stops. Otherwise setCmdChar runs 1000 ms later on
	 * a Timer thread, and only if the service is bound and an address was passed.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;

		System.out.println("value : " + passedMacAddress);

		Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				if (mBluetoothLeService != null
						&& mBluetoothLeService.bound
						&& passedMacAddress != null) {
					mBluetoothLeService.setCmdChar(passedMacAddress);
				}
			}
		}, 1000);

	}

	/**
	 * Both select buttons get listeners even while hidden; init shows only the one for the current
	 * side.
	 */
	private void initEvents() {
		mJumpApp_Btn.setOnClickListener(this);
		mJumpCopter_Btn.setOnClickListener(this);
		mSelect_Btn.setOnClickListener(this);
		mSelect_Btn2.setOnClickListener(this);
		mDownloadUploadBack_Tv.setOnClickListener(this);
	}

	private void initViews() {

		mJumpApp_Btn = (Button) findViewById(R.id.jump_app_btn);
		mJumpCopter_Btn = (Button) findViewById(R.id.jump_copter_btn);
		mCopterLayout_Rl = (RelativeLayout) findViewById(R.id.copter_layout_rl);
		mAppLayout_Rl = (RelativeLayout) findViewById(R.id.app_layout_rl);
		mSelect_Btn = (Button) findViewById(R.id.select_btn);
		mSelect_Btn2 = (Button) findViewById(R.id.select_btn2);
		mDownloadUploadBack_Tv = (TextView) findViewById(R.id.download_upload_back_btn);
		mListView = (ListView) findViewById(R.id.download_upload_listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jump_app_btn:
			isApp = true;
			visibilityAndNone(isApp);
			break;
		case R.id.jump_copter_btn:
			isApp = false;
			visibilityAndNone(isApp);
			break;
		// An upload always starts at slot 0. UploadParse advances the slot on each
		// acknowledgement.
		case R.id.select_btn:
			operation = UPLOAD;
			mIndex = 0;
			uploadData(mAppDataSuper, mIndex);
			// The dialog is cancellable, so the user can close it while acknowledgements are still
			// arriving.
			dialogShow("Uploading", true);
			break;
		case R.id.select_btn2:
			// Copies the device profile into the app list at the same position, saves it and
			// closes.
			GlobalConfig.mAppNameList.remove(mAppPosition);
			GlobalConfig.mAppNameList.add(mAppPosition, mCopterDataSuper);
			saveData();
			finish();

			break;
		case R.id.download_upload_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mBluetoothLeService is set only by onServiceConnected, so the unbind is skipped if the
		// connection never came up.
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		resultUiString = null;
	}

	/**
	 * Every notification ends at displayData, with a placeholder text when the payload is null.
	 */
	private void onCharacteristicChanged(String uuidStr, byte[] value) {
		System.out.println("notify normal");

		try {
			String result = null;
			if (value == null) {
				result = "No bytes , connection problem";	
			} 	else {
				result = new String(value, "UTF-8");

			}


			if (value != null) {
				// The length check keeps value[5] in range for UploadParse.
				if (operation == UPLOAD && value.length > 5
						&& byteToInteger(value[4]) == 0x11) {
					UploadParse(value);
				} else if (operation == DOWNLOAD) {
					// Chunk k of a block lands at offset 20k. The third (mCount 2, offset 40)
					// copies just one byte, since 41 - 40 = 1; Math.max stops the length from
					// going negative.
					int offset = mCount * 20;
					int copyLength = Math.max(0,
							Math.min(value.length, downloadedData.length - offset));
					System.arraycopy(value, 0, downloadedData, offset, copyLength);
					mCount++;
					// After three notifications the block is complete: a copy is stored and the
					// buffer is zeroed for the next block.
					if (mCount == 3) {
						System.out.println("数据===" + Arrays.toString(downloadedData));
						list.add(Arrays.copyOfRange(downloadedData, 0,
								downloadedData.length));
						Arrays.fill(downloadedData, (byte) 0);
						// Trace from mIndex 0: blocks 0 to 3 each raise mIndex and request the
						// next block. On block 4 mIndex becomes 5, the five stored blocks are
						// parsed, and the counters reset with isOk set.
						if (mIndex == 4) {
							mIndex = 5;
						}
						if (mIndex == 5) {
							parseData(list, mCopterDataSuper.getCustomName());
						}

						mCount = 0;
						if (mIndex <= 4 && !isOk) {
							mIndex++;
							downloadData(mCopterDataSuper, mIndex);
							System.out.println("mIndex==" + mIndex);
						}
						if (mIndex == 5) {
							mIndex = 0;
							mCount = 0;
							dialogDismiss();
							isOk = true;
						}
					}

				}

			}
			displayData(result.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new profile named name from the downloaded blocks. Block i becomes slot i with mask
	 * 2^i (1, 2, 4, 8, 16), arm data from bytes 5 to 39, and a total time. The new profile
	 * replaces the app profile at mAppPosition, then everything is saved and the screen closes.
	 */
	private void parseData(List<byte[]> data, String name) {
		DataBaseSuper dataBaseSuper = new DataBaseSuper();
		dataBaseSuper.setCustomName(name);
		List<DataBase> mDataBaseList = new ArrayList<DataBase>();
		DataBase dataBase;
		for (int i = 0; i < data.size(); i++) {
			dataBase = new DataBase();
			dataBase.setLocation(i);
			int mask = (int) Math.pow(2, i);
			dataBase.setMask(mask);
			byte[] copyOfRange = Arrays.copyOfRange(data.get(i), 5, 40);
			int totalTime = 0;
			// The 35 bytes form five 7-byte groups. The first byte of each group (j = 0, 7, 14,
			// 21, 28) is summed as an unsigned byte.
			for (int j = 0; j < copyOfRange.length; j++) {
				if (j % 7 == 0) {
					// For example, group starts 10, 0xFF, 0, 0, 5 give 10 + 255 + 0 + 0 + 5 = 270.
					totalTime += copyOfRange[j] & 0xFF;
				}
			}
			dataBase.setEmpty(false);
			dataBase.setTotalTime(totalTime);
			dataBase.setArmData(copyOfRange);
			mDataBaseList.add(dataBase);
		}
		dataBaseSuper.setmDataBase(mDataBaseList);
		mAppDataSuper = dataBaseSuper;
		GlobalConfig.mAppNameList.remove(mAppPosition);
		GlobalConfig.mAppNameList.add(mAppPosition, dataBaseSuper);
		saveData();
		finish();
	}

	/**
	 * Rewrites the "App" preferences from scratch. Each profile becomes one string keyed by its
	 * custom name, made of one 38-byte record per slot in Arrays.toString form, joined by "&".
	 */
	private void saveData() {
		byte[] datas = new byte[38];
		SharedPreferences preferences = getSharedPreferences("App", MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.clear();
		for (int i = 0; i < GlobalConfig.mAppNameList.size() - 1; i++) {
			DataBaseSuper dataBaseSuper = GlobalConfig.mAppNameList.get(i);
			String msg = "";
			for (int j = 0; j < dataBaseSuper.getmDataBase().size(); j++) {
				DataBase dataBase = dataBaseSuper.getmDataBase().get(j);
				// Record layout: mask, empty flag (1 or 0), total time cut to its low byte (270 is
				// stored as 14), then 35 arm bytes. datas is reused, but each record becomes text
				// before the next one overwrites it.
				datas[0] = (byte) dataBase.getMask();
				datas[1] = (byte) (dataBase.isEmpty ? 1 : 0);
				datas[2] = (byte) dataBase.getTotalTime();
				System.arraycopy(dataBase.getArmData(), 0, datas, 3, 35);
				msg += Arrays.toString(datas) + "&";
			}
			// Drops the trailing "&".
			msg = msg.substring(0, msg.length() - 1);

			edit.putString(dataBaseSuper.getCustomName(), msg).commit();
		}
	}

	/**
	 * Reads the acknowledgement status in byte 5. On 0 it sends the next slot (slots 0 to 3, four
	 * packets in all), or after the fourth it replaces the copter profile with the uploaded app
	 * profile and refreshes the list. On 2 it abandons the upload and resets the slot. Other
	 * values change nothing.
	 */
	private void UploadParse(byte[] value) {
		int state = byteToInteger(value[5]);
		if (state == 0) {
			mIndex++;
			if (mIndex <= 3) {
				try {
					// Leaves a 50 ms gap before the next packet; the sleep runs on the main
					// thread.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				uploadData(mAppDataSuper, mIndex);
			} else {
				mIndex = 0;
				// 2: connected
				if (mBluetoothLeService != null
						&& mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
					// The old profile name is deleted on the device before its list entry is
					// replaced.
					mBluetoothLeService.deleteLEDProfileName(GlobalConfig.mCopterNameList
							.get(mCopterPosition).getCustomName());
				}
				GlobalConfig.mCopterNameList.remove(mCopterPosition);
				GlobalConfig.mCopterNameList.add(mCopterPosition,
						mAppDataSuper);
				// Read back so mCopterDataSuper points at the new entry before visibilityAndNone
				// refreshes the list.
				mCopterDataSuper = GlobalConfig.mCopterNameList
						.get(mCopterPosition);
				visibilityAndNone(isApp);
				dialogDismiss();
				Toast.makeText(this, "Uploaded successfully", Toast.LENGTH_SHORT).show();
			}
		} else if (state == 2) {
			dialogHide();
			mIndex = 0;
			Toast.makeText(this, "Upload failed", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * The byte read as an unsigned number: 0x11 gives 17.
	 */
	public int byteToInteger(byte b) {
		return Integer.parseInt(Integer.toHexString(b & 0xff), 16);

	}

	/**
	 * Shows one side's layout and refills the shared adapter with that side's slots.
	 */
	public void visibilityAndNone(boolean isApp) {

		if (isApp) {
			mCopterLayout_Rl.setVisibility(View.GONE);
			mAppLayout_Rl.setVisibility(View.VISIBLE);
		} else {
			mCopterLayout_Rl.setVisibility(View.VISIBLE);
			mAppLayout_Rl.setVisibility(View.GONE);
		}

		if (isApp) {
			mAddDataBaseAdapter.addData(mAppDataSuper.getmDataBase());
		} else {
			System.out.println(mCopterDataSuper.getCustomName() + "");
			mAddDataBaseAdapter.addData(mCopterDataSuper.getmDataBase());

		}

	}

	/**
	 * Builds the packet for one slot. The inner frame is a 5-byte head, a 9-byte name field whose
	 * last byte is the slot mask 2^index, the slot's arm data, then a checksum. A 4-byte header
	 * goes in front, and sendCommandData sends it. With 35 arm bytes the inner frame is 5 + 9 + 35
	 * + 1 = 50 bytes, its byte 3 holds 46, the outer byte 3 holds 50, and 55 bytes go out.
	 */
	public void uploadData(DataBaseSuper dataBaseSuper, int index) {
		List<DataBase> getmDataBase = dataBaseSuper.getmDataBase();
		DataBase dataBase = getmDataBase.get(index);
		byte[] cmdName = new byte[9];
		cmdName = SystemUtils.toHexByteByStrings(
				cmdName, 0, dataBaseSuper.getCustomName());
		cmdName[8] = (byte) (int) Math.pow(2, index);
		System.out.println("(byte)((int)Math.pow(index, 2));=="
				+ ((byte) (int) Math.pow(2, index)));
		byte[] startHead = new byte[5];
		startHead[0] = 0x26;
		startHead[1] = 0x24;
		startHead[2] = 0x6C;
		startHead[4] = 0x07;
		byte[] con1 = concat(startHead, cmdName);
		byte[] finalData = concat(con1, dataBase.getArmData());
		// The checksum starts at 1 and adds the signed bytes from index 4 on, so the head's first
		// four bytes, including the length slot, are left out; the byte cast keeps the low 8 bits.
		int sum = 1;
		for (int i = 4; i < finalData.length; i++) {
			sum += finalData[i];
		}
		sum = checkData(sum);
		byte[] checksSum = new byte[1];
		checksSum[0] = (byte) sum;
		int length = finalData.length - 3;
		finalData = concat(finalData, checksSum);
		finalData[3] = (byte) length;
		byte[] comBytes = new byte[4];
		comBytes[0] = 0x26;
		comBytes[1] = 0x24;
		comBytes[2] = 0x4C;
		comBytes[3] = (byte) finalData.length;
		byte[] con2 = concat(comBytes, finalData);
		// The outer checksum in sendCommandData starts from the inner frame length plus 195.
		sum = finalData.length + 195;
		sendCommandData(con2, sum);
	}

	/**
	 * Requests one block as a 15-byte frame: 5 head bytes, the name at 5 to 12, the block number
	 * (passed as mask) at 13, and a checksum at 14. It is wrapped in the same 4-byte header, whose
	 * length byte 0x0F equals 15, and sent with a second checksum, 20 bytes in all.
	 */
	protected void downloadData(DataBaseSuper mDataBaseSuper, int mask) {
		byte[] cmdName = new byte[8];
		cmdName = SystemUtils.toHexByteByStrings(
				cmdName, 0, mDataBaseSuper.getCustomName());
		byte[] finalData = new byte[15];
		finalData[0] = 0x26;
		finalData[1] = 0x24;
		finalData[2] = 0x6C;
		finalData[3] = 0x0B;
		finalData[4] = 0x08;
		finalData[13] = (byte) mask;
		System.arraycopy(cmdName, 0, finalData, 5, cmdName.length);

		// Same sum as in uploadData: start at 1 and add bytes 4 to 13.
		int sum = 1;
		for (int i = 4; i < finalData.length - 1; i++) {
			sum += finalData[i];
		}
		sum = checkData(sum);
		finalData[finalData.length - 1] = (byte) sum;

		byte[] comBytes = new byte[4];
		comBytes[0] = 0x26;
		comBytes[1] = 0x24;
		comBytes[2] = 0x4C;
		comBytes[3] = 0x0f;
		byte[] con2 = concat(comBytes, finalData);
		sum = finalData.length + 195;
		sendCommandData(con2, sum);
	}

	/**
	 * Returns a new array with the first argument's bytes followed by the second's; the parameter
	 * names don't limit the lengths.
	 */
	public byte[] concat(byte[] cmdName_64byte, byte[] startHead_5byte) {
		int len1 = cmdName_64byte.length;
		int len2 = startHead_5byte.length;
		byte[] result = new byte[len1 + len2];
		System.arraycopy(cmdName_64byte, 0, result, 0, len1);
		System.arraycopy(startHead_5byte, 0, result, len1, len2);
		return result;
	}

	/**
	 * Adds each signed byte from index 4 (past the 4-byte header) to the starting sum, appends the
	 * result's low byte and sends the packet. If the service isn't bound yet, nothing is sent.
	 */
	private void sendCommandData(byte[] con2, int sum) {
		for (int i = 4; i < con2.length; i++) {
			byte dataByte = con2[i];
			sum += dataByte;
		}
		String hexSum = Integer.toHexString(sum);
		if (hexSum.length() - 2 > 2) {
			hexSum = hexSum.substring(hexSum.length() - 2, hexSum.length());
		}
		sum = Integer.parseInt(hexSum, 16);
		sum = sum & 0xFF;
		byte[] checksSum = new byte[1];
		checksSum[0] = (byte) sum;
		byte[] uploadData = concat(con2, checksSum);
		for (int i = 0; i < uploadData.length; i++) {
			System.out.println("byte  [" + String.valueOf(i) + "] : "
					+ (int) uploadData[i]);
		}
		if (mBluetoothLeService == null) {
			System.out.println("mBluetoothLeService为null");
		} else {
			mBluetoothLeService.sendCommandData(uploadData);
		}
	}

	private int checkData(int sum) {
		String hexCheck = Integer.toHexString(sum);
		if (hexCheck.length() - 2 > 2) {
			hexCheck = hexCheck.substring(hexCheck.length() - 2, hexCheck.length());
		}
		sum = Integer.parseInt(hexCheck, 16);
		return sum;
	}

}
