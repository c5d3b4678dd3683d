/*
 * Manages two lists of named data sets, the app-side list in GlobalConfig.mAppNameList (saved to
 * the "App" shared preferences) and the device-side list in GlobalConfig.mCopterNameList, and
 * moves entries between them over BLE. The broadcast receiver walks the connection setup in order:
 * connect, service discovery, then the command, read and write characteristics. It also sends
 * every notification to onCharacteristicChanged. A menu choice sets operation and mIndex, then
 * uploadData, downloadData or deleteData builds a framed command. sendCommandData resends that
 * command every 4 seconds until a reply cancels the timer and, for multi-step transfers, asks for
 * the next step. The app list ends with a placeholder entry added in initView, so inserts use
 * size() - 1 and saveData skips the last item.
 */
package com.welnotro.novax;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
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
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotro.novax.adapter.APPDataBaseAdapter;
import com.welnotro.novax.adapter.CopterDataBaseAdapter;
import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxCheckSumTimerTask;
import com.welnotro.novax.backend.NovaxGetVTimerTask;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.model.DataBase;
import com.welnotro.novax.model.DataBaseSuper;
import com.welnotro.novax.util.GlobalConfig;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.Utils;
import com.welnotro.novax.view.ActionSheetDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataBaseActivity extends Activity implements View.OnClickListener {
	private TextView mDataBaseBack_Btn;
	private APPDataBaseAdapter mAppDataBaseAdapter;
	private CopterDataBaseAdapter mCopterDataBaseAdapter;
	private ListView mApp_listView;
	private ListView mCopterListView;
	private ProgressDialog progressD;
	/**
	 * Static; set from the "xaddress" extra in onCreate and reused for reconnects, the checksum
	 * task and the extras passed to the next screens.
	 */
	private static String passedMacAddress;
	/**
	 * UI texts loaded by ReadExcel, fetched by fixed index throughout; set to null in onDestroy.
	 */
	private ArrayList<String> resultUiString;
	private BluetoothLeService mBluetoothLeService;
	private AlertDialog pairingD;
	/**
	 * True from the reset confirmation in restart until the TX characteristic is discovered again;
	 * while true, UpdateTextRunnable ignores incoming text.
	 */
	private boolean isReset = false;
	private boolean versionGot = false;
	/**
	 * Shared by the NovaxGetVTimerTask started on TX discovery and the NovaxCheckSumTimerTask from
	 * restart; each start replaces the reference without cancelling the previous timer.
	 */
	Timer timer;
	DataBaseSuper mDataBaseSuper=null;
	/**
	 * Operation codes stored in operation; onCharacteristicChanged reads a notification as an
	 * upload, download or delete reply depending on which one is set.
	 */
	public final int UPLOAD =1;
	public final int DOWNLOAD =2;
	public final int DELETE =3;
	
	/**
	 * Copter row chosen for deletion; it is removed from the list only when the device's delete
	 * reply reports success.
	 */
	private int mPosition=0;
	public int operation =UPLOAD;
	
	public BluetoothLeService.BLEServiceCallback mBLEServiceCb;

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService.initialize()) {
				finish();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};
	NovaxCheckSumTimerTask myTimerTask;
	NovaxGetVTimerTask myTimerTaskY;
	/**
	 * Reconnect attempts since the last give-up; see the disconnect branch below.
	 */
	private int connectionCount;
	/**
	 * Registered in onResume without a handler, so onReceive runs on the main thread and the
	 * sleeps below block the UI for their duration.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action :");
			System.out.println(action);
			// Defaults to GATT_SUCCESS when the extra is absent; only the write branch passes it
			// on.
			int status = intent.getIntExtra(
					"android.ble.common.EXTRA_STATUS",
					BluetoothGatt.GATT_SUCCESS);
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.print("connected");

				if (pairingD != null && pairingD.isShowing()) {
					pairingD.dismiss();
					pairingD = null;
				}
				// Service discovery answers with ACTION_GATT_SERVICES_DISCOVERED, which continues
				// the setup chain.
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
				// Started on every disconnect, before deciding whether to retry.
				Intent musicIntent = new Intent(DataBaseActivity.this,
						PlayMusicIntentService.class);
				startService(musicIntent);
				// Trace: disconnects with count 0, 1 and 2 each retry and raise it; the fourth
				// disconnect finds 3, hides the progress dialog and resets the count, so three
				// retries happen before giving up.
				if (connectionCount == 3) {
					dialogHide();
					connectionCount = 0;
				} else {
					connectionCount++;
					mBluetoothLeService.connect(passedMacAddress);
				}

			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {

				// Shows a progress dialog, then arranges for the command characteristic to be set
				// up a second later.
				dialogShow(resultUiString.get(90), false);
				displayGattServices(mBluetoothLeService
						.getSupportedGattServices());
			} else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {
				System.out.print("get data ");
				byte[] value = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				String uuidStr = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");
				boolean isFloat = intent.getBooleanExtra(
						"android.ble.common.EXTRA_FLOAT", false);
				System.out.println(uuidStr + "  status B : " + isFloat);
				System.out.println("return value=="
						+ Arrays.toString(value));
				Utils.printHexString(value);

				onCharacteristicChanged(uuidStr, value);

			} else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				System.out.print("write");
				String uuidStr = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");
				byte[] value = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				System.out.println("==" + Arrays.toString(value));
				onCharacteristicWrite(uuidStr, status);
			} else if ("android.ble.common.ACTION_DATA_READ".equals(action)) {
				String uuidStr = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");
				byte[] value = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				onCharacteristicsRead(uuidStr, value, status);
			} else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED"
					.equals(action)) {
				System.out.println("cmd char set");
				// Each characteristic step triggers the next: command found sets the read
				// characteristic, read found sets the write characteristic after an 800 ms wait.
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
				// The write characteristic is ready, so reset mode ends and the periodic task
				// begins.
				isReset = false;
				timer = new Timer();
				myTimerTaskY = new NovaxGetVTimerTask(DataBaseActivity.this,
						mBluetoothLeService, timer, new Handler(),
						"NOVAX");
				// First run after 2.5 s, then every 2 s until the task or timer is cancelled.
				timer.schedule(myTimerTaskY, 2500, 2000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_database);
		getWindow().setBackgroundDrawable(null);
		passedMacAddress = getIntent().getStringExtra("xaddress");
		System.out.println("passedMacAddress=="+passedMacAddress);
		
		resultUiString = ReadExcel.getUIString(getApplicationContext());
		
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// Binding is asynchronous; mBluetoothLeService stays null until onServiceConnected, which
		// sendCommandData and displayGattServices check for.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		mAppDataBaseAdapter = new APPDataBaseAdapter(this,
				GlobalConfig.mAppNameList);
		mCopterDataBaseAdapter = new CopterDataBaseAdapter(this,
				GlobalConfig.mCopterNameList);
		// initView must run before init, because init inserts before the placeholder that initView
		// appends; on an empty list size() - 1 would be -1.
		initView();
		initEvent();
		init();
	}

	/**
	 * Passes notification text to UpdateTextRunnable on the UI thread; null text is dropped.
	 */
	public void displayData(final String data) {
		runOnUiThread(new Runnable() {
			@Override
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
	 * Asks for confirmation; the positive button shows a non-cancelable progress dialog, enters
	 * reset mode, schedules a one-shot NovaxCheckSumTimerTask after 7 s and calls reset on the
	 * service.
	 */
	private void restart() {

		StringBuilder resuBuilder = new StringBuilder();
		resuBuilder.append(resultUiString.get(82) + "?");
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		builder1.setTitle(getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)
				.setMessage(resuBuilder.toString()).setCancelable(false)
				.setNeutralButton(resultUiString.get(89),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(resultUiString.get(91),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

								dialogDismiss();
								progressD = new ProgressDialog(
										DataBaseActivity.this,
										android.R.style.Theme_Holo_Dialog_NoActionBar);
								progressD.setMessage(resultUiString.get(90)
										+ "...");
								progressD.setTitle("EYEControl");
								progressD.setIcon(R.drawable.ic_launcher);
								progressD.setCancelable(false); // disable
																// dismiss
																// by tapping
																// outside of
																// the dialog
								progressD.getWindow().setBackgroundDrawable(
										new ColorDrawable(
												android.graphics.Color.TRANSPARENT));
								progressD.show();
								isReset = true;
								timer = new Timer();
								myTimerTask = new NovaxCheckSumTimerTask(
										DataBaseActivity.this,
										mBluetoothLeService, passedMacAddress);
								timer.schedule(myTimerTask, 7000);
								mBluetoothLeService.reset();

							}
						});
		final AlertDialog alertDialog = builder1.create();
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertDialog.show();
	}

	/**
	 * Holds the same action strings the receiver compares against; a new action must be added both
	 * here and in onReceive.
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
		dialogDismiss();
		System.out.println("on resumee");
		mApp_listView.setAdapter(mAppDataBaseAdapter);
		mCopterListView.setAdapter(mCopterDataBaseAdapter);
		
		// Balanced by unregisterReceiver in onPause.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		super.onResume();
	}

	/**
	 * Replaces progressD without closing a dialog that is already showing, so only the newest
	 * dialog can later be closed through dialogHide or dialogDismiss.
	 */
	public void dialogShow(String message, boolean isCancel) {
		progressD = new ProgressDialog(DataBaseActivity.this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		progressD.setMessage(message + "...");
		progressD.setTitle("EYEControl");
		progressD.setIcon(R.drawable.ic_launcher);
		progressD.setCancelable(isCancel);
		progressD.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressD.show();
	}

	/**
	 * Hides the window but keeps the dialog alive, unlike dialogDismiss; both clear the field only
	 * when the dialog is showing.
	 */
	public void dialogHide() {
		if (progressD != null && progressD.isShowing()) {
			progressD.hide();
			progressD = null;
		}
	}

	public void dialogDismiss() {
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
			progressD = null;
		}
	}
	/**
	 * Reassembles one download block from three notifications copied at offsets 0, 20 and 40;
	 * zeroed after each block.
	 */
	private byte[] downloadedData =new byte[41];
	/**
	 * Routes one notification by operation: upload replies go to UploadParse, download fragments
	 * are reassembled into blocks, delete replies update the copter list. A reply that finishes or
	 * fails a step cancels the resend timer started by sendCommandData.
	 */
	private void onCharacteristicChanged(String uuidStr, byte[] value) {

		System.out.println("notify normal");
		String result = "No bytes , connection problem";
		try {
			SystemUtils.takeLog(
					DataBaseActivity.this,
					"recevied bytes "
							+ BluetoothLeService.bytesToStringUTFCustom(value));
			if (value == null) {
				result = "No bytes , connection problem";
			} else {
				// Text form of the bytes, used only for displayData.
				result = new String(value, "UTF-8");
			}
			if (value != null) {
				// Only replies whose fifth byte is 0x11 count during an upload; others leave the
				// resend timer running.
				if (operation == UPLOAD
						&& byteToInteger(value[4]) == 0x11) {
					UploadParse(value);
				} else if (operation == DOWNLOAD ) {
					// mCount 0, 1, 2 puts fragments at offsets 0, 20 and 40.
					int A = mCount * 20;
					System.arraycopy(value, 0, downloadedData, A, value.length);
					mCount++;
					// A full block is copied into list, so clearing downloadedData does not affect
					// the saved block.
					if (mCount == 3) {
						System.out.println("data==="+Arrays.toString(downloadedData));
						list.add(Arrays.copyOfRange(downloadedData, 0, downloadedData.length));
						Arrays.fill(downloadedData, (byte) 0);
						// Trace from showOperationSheet's mIndex = 1: blocks move it to 2, 3 and
						// 4, each requesting the next index; the fourth block turns 4 into 5, so
						// parseData gets four blocks.
						if (mIndex == 4) {
							mIndex = 5;
						}
						if (mIndex == 5) {
							parseData(list, mDataBaseSuper.getCustomName());
						}
						mCount = 0;
						if (mIndex <= 4 && isOk == false) {
							mIndex++;
							downloadData(mDataBaseSuper, mIndex);
							System.out.println("mIndex=="+mIndex);
						}
						
						// Download complete: state resets, isOk stops further requests, and the
						// resend timer is cancelled.
						if(mIndex==5){
							mIndex = 0;
							mCount = 0;
							list.clear();
							dialogDismiss();
							isOk =true;
							if(iCommandTimer != null){
								iCommandTimer.cancel();iCommandTimer.purge();iCommandTimer = null;
							}
							if(task != null){
								task.cancel();task = null;
							}
						}
						
					}
				} else if (operation ==DELETE && byteToInteger(value[4]) ==0x10){
					dialogDismiss();
					if (byteToInteger(value[5]) == 0) {
						GlobalConfig.mCopterNameList.remove(mPosition);
						mCopterDataBaseAdapter.addData(GlobalConfig.mCopterNameList);
						Toast.makeText(DataBaseActivity.this, resultUiString.get(276), Toast.LENGTH_SHORT).show();
						if(iCommandTimer != null){
							iCommandTimer.cancel();iCommandTimer.purge();iCommandTimer = null;
						}
						if(task != null){
							task.cancel();task = null;
						}
					}else {
						Toast.makeText(DataBaseActivity.this, resultUiString.get(277), Toast.LENGTH_SHORT).show();
						if(iCommandTimer != null){
							iCommandTimer.cancel();iCommandTimer.purge();iCommandTimer = null;
						}
						if(task != null){
							task.cancel();task = null;
						}
					}
				}
			}
			// The decoded text of every notification is also passed to displayData.
			displayData(result.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Completed 41-byte download blocks, in arrival order; cleared when the download ends.
	 */
	private List<byte[]> list = new ArrayList<byte[]>();
	private int recLen = 0;
	// Ticks recLen once per second while posted on handler
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			recLen++;
			handler.postDelayed(this, 1000);
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Turns downloaded blocks into DataBase entries: block i gets location i and mask 2^i, and its
	 * bytes 5 to 39 (35 bytes) become the arm data.
	 */
	private void parseData(List<byte[]> data, String name ){
		DataBaseSuper dataBaseSuper = new DataBaseSuper();
		dataBaseSuper.setCustomName(name);
		List<DataBase>  mDataBaseList = new ArrayList<DataBase>();
		for(int i = 0;i<data.size();i++){
			DataBase dataBase = new DataBase();
			dataBase.setLocation(i);
			dataBase.setMask((int)Math.pow(2, i));
			byte[] copyOfRange = Arrays.copyOfRange(data.get(i), 5, 40);
			int l = 0;
			// Total time is the sum of the unsigned bytes at offsets 0, 7, 14, 21 and 28 of the
			// arm data; for example 10, 20, 30, 40 and 200 give 300.
			for(int j =0;j<copyOfRange.length;j++){
				if(j%7==0){
				l+=copyOfRange[j] & 0xFF;
				}
			}
			dataBase.setEmpty(false);
			dataBase.setTotalTime(l);
			dataBase.setArmData(copyOfRange);
			mDataBaseList.add(dataBase);
		}
		// When the names matched in showOperationSheet, the copter entry gets the data and the
		// transfer screen opens; otherwise the data becomes a new app entry placed before the
		// placeholder and saved.
		if(mCompareOk){
			GlobalConfig.mCopterNameList.get(mCopterPosition).setmDataBase(mDataBaseList);
			startActivity();
		}else{
			dataBaseSuper.setmDataBase(mDataBaseList);
			GlobalConfig.mAppNameList.add(GlobalConfig.mAppNameList.size() - 1,dataBaseSuper);
			mAppDataBaseAdapter.addData(GlobalConfig.mAppNameList);
			saveData();
		}
		
	}
	
	/**
	 * Handles one upload reply: state 0 advances to the next entry, state 2 aborts with the
	 * failure text, and any other state is ignored so the resend continues.
	 */
	private void UploadParse(byte[] value){
		int state = byteToInteger(value[5]);
		if(state == 0){
			mIndex++;
			// Starting from mIndex 0, entries 0 to 3 are sent; the reply to entry 3 raises mIndex
			// to 4 and finishes.
			if(mIndex<=3){			
				try {
					// Pauses the calling thread 200 ms before sending the next entry.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				uploadData(mDataBaseSuper, mIndex);		
			}else{
				mIndex = 0;
				dialogDismiss();
				int mark = namesIsSame();
				// An existing copter entry with the same name is replaced in place; otherwise the
				// uploaded set is appended.
				if(mark >= 0 ){
					GlobalConfig.mCopterNameList.remove(mark);
					GlobalConfig.mCopterNameList.add(mark, mDataBaseSuper);
				}else{
					GlobalConfig.mCopterNameList.add(GlobalConfig.mCopterNameList.size(), mDataBaseSuper);
				}
				
				mCopterDataBaseAdapter.addData(GlobalConfig.mCopterNameList);
				Toast.makeText(DataBaseActivity.this, resultUiString.get(278), Toast.LENGTH_SHORT).show();
				if(iCommandTimer != null){
					iCommandTimer.cancel();iCommandTimer.purge();iCommandTimer = null;
				}
				if(task != null){
					task.cancel();task = null;
				}
			}
		}else if(state == 2){
			// Failure reply: the dialog is hidden and mIndex reset so a later upload starts from
			// entry 0.
			dialogHide();
			mIndex = 0;
			Toast.makeText(DataBaseActivity.this, resultUiString.get(277), Toast.LENGTH_SHORT).show();
			if(iCommandTimer != null){
				iCommandTimer.cancel();iCommandTimer.purge();iCommandTimer = null;
			}
			if(task != null){
				task.cancel();task = null;
			}
		}
	}
	/**
	 * Index of the first copter entry whose name equals the selected set's name, or -1.
	 */
	private int namesIsSame() {
		for (int i = 0; i < GlobalConfig.mCopterNameList.size(); i++) {
			if (mDataBaseSuper.getCustomName().equals(
					GlobalConfig.mCopterNameList.get(i).getCustomName())) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Returns the byte as unsigned 0 to 255: (byte) 0x90 is -112, becomes "90", and parses to 144.
	 */
	public int byteToInteger(byte value) {
		return Integer.parseInt(Integer.toHexString(value & 0xff), 16);
	}

	
	private void onCharacteristicsRead(String uuidStr, byte[] value, int status) {
		System.out.println("read byte");
	}

	private void onCharacteristicWrite(String uuidStr, int status) {

	}

	/**
	 * Does nothing when the service list is null; otherwise sets the command characteristic on a
	 * timer thread after 1 s, if the service is still bound.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;
		System.out.println("value : " + passedMacAddress);
		Timer t = new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				if (mBluetoothLeService != null
						&& mBluetoothLeService.bound == true && passedMacAddress != null) {
					mBluetoothLeService.setCmdChar(passedMacAddress);
				}
			}
		}, 1000);

	}

	/**
	 * Rebuilds app entries from the "App" preferences, where each key is a set name and each value
	 * holds that set's entries, separated by "&".
	 */
	private void init() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("App",
				this.MODE_PRIVATE);
		Map<String, ?> all = sharedPreferences.getAll();
		Iterator<?> it = all.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, ?> entry = (Map.Entry<String, ?>) it.next();
			Object key = entry.getKey();
			String value = (String) entry.getValue();
			DataBaseSuper dataBaseSuper = new DataBaseSuper();
			dataBaseSuper.setCustomName(key.toString());
			String[] split = value.split("&");
			List<DataBase> dataBaseList = new ArrayList<DataBase>();
			for(int i = 0;i<split.length;i++){
				DataBase dataBase = new DataBase();
				byte[]  arrData = new byte[35];
				// Each part looks like "[mask, empty, time, arm bytes...]": the first character is
				// dropped, "]" removed, then split on commas.
				String string = split[i].substring(1, split[i].length()).replace("]", "");
				String[] split2 = string.split(",");
				int j = 0;
				dataBase.setMask(Integer.parseInt(split2[0].trim()));
				// "0" means not empty; any other value means empty.
				dataBase.setEmpty(split2[1].trim().equals("0") ? false : true);
				// Stored as a signed byte, so masking restores it: 200 is saved as -56, and -56 &
				// 0xff gives 200 again.
				dataBase.setTotalTime(Integer.parseInt(split2[2].trim()) & 0xff);
				for(int k = 3;k<split2.length;k++){
					arrData[j++] = (byte)(Integer.parseInt(split2[k].trim()) & 0xff); 
				}
				dataBase.setArmData(arrData);
				dataBaseList.add(dataBase);
			}
			dataBaseSuper.setmDataBase(dataBaseList);
			// Each restored set goes before the placeholder added by initView.
			GlobalConfig.mAppNameList.add(GlobalConfig.mAppNameList.size() - 1,dataBaseSuper);
			mAppDataBaseAdapter.addData(GlobalConfig.mAppNameList);
		}
	}

	private void initView() {
		mDataBaseBack_Btn = ((TextView) findViewById(R.id.database_back_btn));
		mApp_listView = (ListView) findViewById(R.id.app_listivew);
		mCopterListView = (ListView) findViewById(R.id.copter_listivew);
		// Placeholder kept at the end of the app list; inserts use size() - 1 and saveData skips
		// it.
		GlobalConfig.mAppNameList.add(new DataBaseSuper());
		mDataBaseBack_Btn.setTypeface(FontCache.get(
				"fonts/TitilliumText22L002.otf", DataBaseActivity.this));
		mDataBaseBack_Btn.setText(resultUiString.get(11));
		
		TextView btn = (TextView)findViewById(R.id.tv_2);
		btn.setTypeface(FontCache.get(
				"fonts/TitilliumText22L002.otf", DataBaseActivity.this));
		btn.setText(resultUiString.get(272));
		Button btnX = (Button)findViewById(R.id.app_btn);
		btnX.setTypeface(FontCache.get(
				"fonts/TitilliumText22L002.otf", DataBaseActivity.this));
		btnX.setText(resultUiString.get(236));
		Button XXXbtnX = (Button)findViewById(R.id.copter_btn);
		XXXbtnX.setTypeface(FontCache.get(
				"fonts/TitilliumText22L002.otf", DataBaseActivity.this));
		XXXbtnX.setText(resultUiString.get(235));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		resultUiString = null;
		// The app list is static; clearing it keeps a new instance from adding a second
		// placeholder and reloading preferences on top of the old entries.
		GlobalConfig.mAppNameList.clear();
		// The resend timer stops with the screen.
		if (iCommandTimer != null) {
			iCommandTimer.cancel();
			iCommandTimer = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		super.onPause();

		System.out.println("go these on Pause");
		versionGot = false;
		// Matches the registration in onResume; receiver callbacks stop while paused.
		unregisterReceiver(mGattUpdateReceiver);
	}
	private void initEvent() {
		mDataBaseBack_Btn.setOnClickListener(this);
		mApp_listView.setOnItemClickListener(new AppListViewOnclick());
		mCopterListView.setOnItemClickListener(new CopterListViewOnclick());
		
	}

	/**
	 * Rewrites the whole "App" preferences file from the app list, skipping the placeholder, in
	 * the format init reads back.
	 */
	private void saveData(){
		byte[] datas = new byte[38];
		mAppDataBaseAdapter.addData(GlobalConfig.mAppNameList);
		mCopterDataBaseAdapter.addData(GlobalConfig.mCopterNameList);
		SharedPreferences sharedPreferences = this.getSharedPreferences("App",
				this.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.clear();
		for (int i = 0; i < GlobalConfig.mAppNameList.size() - 1; i++) {
			DataBaseSuper baseSuper = GlobalConfig.mAppNameList.get(i);
			String str = "";
			for (int j = 0; j < baseSuper.getmDataBase().size(); j++) {
				DataBase dataBase = baseSuper.getmDataBase().get(j);
				// Each entry is 38 bytes: mask, empty flag (1 or 0), total time cut to one byte,
				// then 35 arm-data bytes, written as Arrays.toString text.
				datas[0] = (byte) dataBase.getMask();
				datas[1] = (byte) (dataBase.isEmpty == true ? 1 : 0);
				datas[2] = (byte) dataBase.getTotalTime();
				System.arraycopy(dataBase.getArmData(), 0, datas, 3, 35);
				str += Arrays.toString(datas) + "&";
			}
			// Removes the trailing "&" left by the loop.
			str = str.substring(0, str.length() - 1);
			edit.putString(baseSuper.getCustomName(), str).commit();
		}
	}

	/**
	 * Shortens the hex form only when it has more than four digits: 0x12345 keeps "45" and gives
	 * 69, while 300 ("12c") is returned unchanged. A negative sum such as -100 becomes "ffffff9c"
	 * and gives 156.
	 */
	private int checkData(int checkSum) {
		int reducedCheck;
		String hexCheck = Integer.toHexString(checkSum);
		String checkHex = (hexCheck.length() - 2) > 2 ? hexCheck.substring(
				hexCheck.length() - 2, hexCheck.length()) : hexCheck;
		reducedCheck = Integer.parseInt(checkHex, 16);
		return reducedCheck;
	}

	/**
	 * Appends a final checksum and starts the resend loop. The checksum is the signed sum of the
	 * frame from index 4, plus the caller's sum, reduced like checkData and masked to 0 to 255;
	 * for example, a total of 300 gives 44.
	 */
	private void sendCommandData(byte[] con1,int sum){
		int dataSum = 0;
		for (int i = 4; i < con1.length; i++) {
			int dataByte = con1[i];
			dataSum += dataByte;
		}
		String hexSum = Integer.toHexString(sum + dataSum);
		String mHex = (hexSum.length() - 2) > 2 ? hexSum.substring(
				hexSum.length() - 2, hexSum.length()) : hexSum;
		int reducedSum = Integer.parseInt(mHex, 16) & 0xff;
		byte[] checksSum = { (byte) reducedSum };
		final byte[] con2 = concat(con1, checksSum);
		for (int i = 0; i < con2.length; i++) {
			System.out.println("byte  [" + String.valueOf(i) + "] : " + (int) con2[i]);
		}
				// With no service bound nothing is sent and no timer starts.
				if (mBluetoothLeService == null) {
					System.out.println("mBluetoothLeService null");
				} else {
					// Only one command is in flight; a new command cancels the previous resend.
					if (iCommandTimer != null) {
						iCommandTimer.cancel();
						iCommandTimer.purge();
						iCommandTimer = null;
					}
					if(task != null){
						task.cancel();task = null;
					}
					SystemUtils.takeLog(DataBaseActivity.this,
							"LEDdata sent :"
									+ BluetoothLeService.bytesToStringUTFCustom(con2));
					iCommandTimer = new Timer();

					if (mBluetoothLeService != null) {

						// Resend the command every 4 seconds until a reply cancels the timer
						task = new TimerTask() {

							@Override
							public void run() {
								mBluetoothLeService.sendCommandData(con2);
							}
						};
						// First send after 500 ms, then every 4 s until a reply handler cancels
						// task or iCommandTimer.
						iCommandTimer.schedule(task, 500, 4000);
					}
				}
	}
	
	public byte[] concat(byte[] A, byte[] B) {
		final int aLen = A.length;
		final int bLen = B.length;
		final byte[] C = new byte[aLen + bLen];
		System.arraycopy(A, 0, C, 0, aLen);
		System.arraycopy(B, 0, C, aLen, bLen);
		return C;
	}
	/**
	 * Builds the upload frame for one entry: a 5-byte head whose byte 3 is filled with the length
	 * later, a 9-byte block with the name from offset 0 and the mask 2^index in byte 8, then the
	 * entry's arm data and a checksum.
	 */
	public void uploadData(DataBaseSuper dataBaseSuper,int index){
		List<DataBase> getmDataBase = dataBaseSuper.getmDataBase();
		DataBase dataBase  = getmDataBase.get(index);
			byte[] data = new byte[9];		
			data = SystemUtils.toHexByteByStrings(data, 0, dataBaseSuper.getCustomName());
			// The mask is 2^index, so index 3 gives 8.
			data[8] = (byte)(int)Math.pow(2, index);
			System.out.println("(byte)((int)Math.pow(index, 2));=="+(byte)((int)Math.pow(2, index)));
			byte[] cmd = new byte[4 + 1];
			cmd[0] = (byte) 0x26;
			cmd[1] = (byte) 0x24;
			cmd[2] = (byte) 0x6C;
			cmd[4] = (byte) 0x07;
			byte[] con1 = concat(cmd, data);
			byte[] con2 = concat(con1,dataBase.getArmData());
			// The checksum starts at 1 and adds signed bytes from index 4, which covers everything
			// after the head.
			int checkSum = 1;
			for (int i = 4; i < con2.length; i++) {
				checkSum += con2[i];
			}
			int reducedCheck = checkData(checkSum);
			byte[] checksSum = { (byte) reducedCheck };
			// With a 35-byte arm array, con2 is 49 bytes, so the length byte is 46, con3 is 50
			// bytes, and con4 with its 4-byte outer header is 54 bytes, sent with sum 195 + 50 =
			// 245.
			int length =con2.length-3;
			byte[] con3 = concat(con2, checksSum);
			con3[3]=(byte)length;
			int length2 =con3.length;
			byte[] initial =new byte[]{0x26, 0x24, 0x4C,(byte)length2};
			byte[] con4 = concat(initial, con3);
			int sum = 195+length2;
			SystemUtils.takeLog(DataBaseActivity.this,"LEDdata upload ");
			sendCommandData(con4,sum);	
	}
	
	/**
	 * Requests one download block. The name goes into bytes 5 to 12 and the given index into byte
	 * 13; the checksum over bytes 4 to 13 goes into byte 14. The outer header then gives a 19-byte
	 * frame.
	 */
	protected void downloadData(DataBaseSuper mDataBaseSuper,int mask) {
		byte[] data = new byte[8];		
		data = SystemUtils.toHexByteByStrings(data, 0, mDataBaseSuper.getCustomName());
		byte[] cmd = new byte[11 + 4];
		cmd[0] = (byte) 0x26;
		cmd[1] = (byte) 0x24;
		cmd[2] = (byte) 0x6C;
		cmd[3] = (byte) 0x0B;
		cmd[4] = (byte) 0x08;
		cmd[13] = (byte) mask;
		System.arraycopy(data, 0, cmd, 5, data.length);
		int checkSum = 1;
		for (int i = 4; i < 14; i++) {
			checkSum += cmd[i];
		}
		int reducedCheck = checkData(checkSum);
		cmd[cmd.length-1] = (byte) reducedCheck;
		byte[] con1 = concat(new byte[]{0x26, 0x24, 0x4C, (byte) cmd.length}, cmd);
		int sum = 210;
		SystemUtils.takeLog(DataBaseActivity.this,"LEDdata DOWNLOAD ");
		sendCommandData(con1, sum);
	}
	
	/**
	 * Same layout as downloadData without the index byte: the checksum over bytes 4 to 12 goes
	 * into byte 13, giving an 18-byte frame after the outer header.
	 */
	private void deleteData(DataBaseSuper mDataBaseSuper){
		byte[] data = new byte[8];		
		data = SystemUtils.toHexByteByStrings(data, 0, mDataBaseSuper.getCustomName());
		byte[] cmd = new byte[10 + 4];
		cmd[0] = (byte) 0x26;
		cmd[1] = (byte) 0x24;
		cmd[2] = (byte) 0x6C;
		cmd[3] = (byte) 0x0A;
		cmd[4] = (byte) 0x06;
		System.arraycopy(data, 0, cmd, 5, data.length);
		int checkSum = 1;
		for (int i = 4; i < 13; i++) {
			checkSum += cmd[i];
		}
		int reducedCheck = checkData(checkSum);
		cmd[cmd.length-1] = (byte) reducedCheck;
		byte[] con1 = concat(new byte[]{0x26, 0x24, 0x4C, (byte) cmd.length}, cmd);
		int sum = 209;
		SystemUtils.takeLog(DataBaseActivity.this,"LEDdata DELETE ");
		sendCommandData(con1, sum);
	}
	
	/**
	 * Every copter row opens the operation sheet in device mode.
	 */
	private class CopterListViewOnclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			showOperationSheet(false,position);
			
		}
		
	}
	
	private class AppListViewOnclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The row at the adapter's tag position opens AddDataBaseActivity with state 1 to
			// create a set; any other row opens the operation sheet.
			if (mAppDataBaseAdapter.tag == position) {
				Intent intent = new Intent();
				intent.putExtra("state", 1);
				intent.setClass(DataBaseActivity.this,
						AddDataBaseActivity.class).putExtra("xaddress", passedMacAddress);
				startActivityForResult(intent, 1);
			}else{
				showOperationSheet(true,position);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.database_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Collects text and acts on it only outside reset mode: a pattern match closes the progress
	 * dialog and cancels timer, "other cal active" starts restart, and "T Pair enable off"
	 * reconnects.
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

				// Create a Pattern object
				Pattern r = Pattern.compile(pattern);

				// Now create matcher object.
				Matcher m = r.matcher(message);

				if (m.find()) {
					System.out.println("");
					// Check if progressD is opened, if opened, close it
					if (progressD != null) {
						progressD.dismiss();
						progressD = null;
					}
					if (timer != null) {
						timer.cancel();
					}

				} else if (message.contains("other cal active")) {
					restart();
				} else if (message.contains("T Pair enable off")) {
					mBluetoothLeService.connect(passedMacAddress);
					dialogShow(resultUiString.get(90), true);

				}
			}
		}
	}
	
	/**
	 * Resend timer and task from sendCommandData; reply handlers cancel and clear both.
	 */
	private Timer iCommandTimer;
	private TimerTask task;
	/**
	 * Fragments received for the current download block, from 0 to 2.
	 */
	private int mCount =0;
	/**
	 * Current step: upload entry index (0 to 3) or download block index (1 to 5).
	 */
	private int mIndex =0;
	/**
	 * Set once a download finishes; no more blocks are requested until showOperationSheet clears
	 * it.
	 */
	private boolean isOk = false;
	int state = 0;
	/**
	 * Whether the selected set's name also exists in the other list; chosen in showOperationSheet
	 * and read by parseData.
	 */
	private boolean mCompareOk=false;
	private int mCopterPosition =0;
	private int mAppPosition = 0;
	
	private boolean mIsApp = false;
	
	/**
	 * Opens DownAndUploadActivity with both list positions, the side the user started from, and
	 * the device address.
	 */
	private void startActivity(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("appPosition", mAppPosition );
		bundle.putInt("copterPosition", mCopterPosition );
		bundle.putBoolean("isApp", mIsApp );
		intent.putExtras(bundle);
		intent.putExtra("xaddress", passedMacAddress);
		intent.setClass(DataBaseActivity.this, DownAndUploadActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Builds the sheet for one row. The first item transfers data, the edit item appears only for
	 * app rows, and the last item deletes.
	 */
	private void showOperationSheet(final boolean isApp, final int position) {
		
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(DataBaseActivity.this)
				.builder()
				.setCanceledOnTouchOutside(true)
				.setCancelable(true);

		actionSheetDialog.addSheetItem(isApp?resultUiString.get(118):resultUiString.get(232),
				ActionSheetDialog.SheetItemColor.Orange,
				new ActionSheetDialog.OnSheetItemClickListener() {
			
					
					@Override
					public void onClick(int which) {
						// The match flag is reset so a previous selection cannot carry over into
						// parseData.
						mCompareOk = false;
						if (isApp) {
							mIsApp = true;
							mDataBaseSuper = GlobalConfig.mAppNameList
									.get(position);
							for (int i = 0; i < GlobalConfig.mCopterNameList.size(); i++) {
								if (mDataBaseSuper
										.getCustomName()
										.equals(GlobalConfig.mCopterNameList.get(
												i).getCustomName())) {
									mCopterPosition = i;
									mCompareOk = true;
									break;
								}
							}
							// The app set exists on the device: if the device copy has no data yet
							// it is downloaded first, otherwise the transfer screen opens right
							// away.
							if (mCompareOk) {
								mAppPosition = position;
								if( GlobalConfig.mCopterNameList.get(mCopterPosition)
										.getmDataBase().isEmpty()){
									operation = DOWNLOAD;
									isOk = false;
									mIndex = 1;
									downloadData(mDataBaseSuper, mIndex);
									dialogShow(
											resultUiString.get(206),
											true);
								}else{
									startActivity();
								}
							} else {
								// No device copy with this name, so the app set is uploaded,
								// starting from entry 0.
								operation = 1;
								mIndex = 0;
								uploadData(mDataBaseSuper, mIndex);
								dialogShow(resultUiString.get(38),
										true);
							}
						} else {
							mDataBaseSuper = GlobalConfig.mCopterNameList
							.get(position);
							for (int i = 0; i < GlobalConfig.mAppNameList.size(); i++) {
							
								if (mDataBaseSuper
										.getCustomName()
										.equals(GlobalConfig.mAppNameList.get(
												i).getCustomName())) {
									mAppPosition = i;
									mCompareOk = true;
									break;
								}
							}
							mIsApp =false;
							if(mCompareOk){
								mCopterPosition = position;
								if( GlobalConfig.mCopterNameList.get(mCopterPosition)
										.getmDataBase().isEmpty()){
									operation = DOWNLOAD;
									isOk = false;
									mIndex = 1;
									downloadData(mDataBaseSuper, mIndex);
									dialogShow(
											resultUiString.get(206),
											true);
								}else{
									startActivity();
								}
							}else{
								// A device set with no app counterpart is downloaded; parseData
								// then adds it to the app list because mCompareOk is false.
								operation = DOWNLOAD;
								isOk = false;
								mIndex = 1;
								downloadData(mDataBaseSuper, mIndex);
								dialogShow(
										resultUiString.get(206),
										true);
							}
						}
					}
				});
		if(isApp == true){
			// Edit opens AddDataBaseActivity with state 0, the selected set and its position; the
			// result comes back through onActivityResult.
			actionSheetDialog.addSheetItem(resultUiString.get(280), ActionSheetDialog.SheetItemColor.Orange,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("DataBaseSuper",GlobalConfig.mAppNameList.get(position));
							bundle.putInt("position", position);
							bundle.putInt("state", 0);
							intent.putExtras(bundle);
							intent.setClass(DataBaseActivity.this,
									AddDataBaseActivity.class).putExtra("xaddress", passedMacAddress);
							
							startActivityForResult(intent, 1);
						}
					});
		}
		actionSheetDialog.addSheetItem(resultUiString.get(231), ActionSheetDialog.SheetItemColor.Orange,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// App rows are deleted locally from preferences and the list; device rows
						// send a delete command and wait for the reply.
						if(isApp){
							SharedPreferences sharedPreferences = getSharedPreferences("App", MODE_PRIVATE);
							sharedPreferences.edit().remove(GlobalConfig.mAppNameList.get(position).getCustomName()).commit();
							GlobalConfig.mAppNameList.remove(position);
							mAppDataBaseAdapter.addData(GlobalConfig.mAppNameList);
						}else{
							operation = DELETE;
							dialogShow("Deleting", true);
							mPosition = position;
							deleteData(GlobalConfig.mCopterNameList.get(position));
						}												
					}
				});
		actionSheetDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from AddDataBaseActivity with result code 1 are handled; state 1 adds a new
		// set before the placeholder, any other state replaces the set at the returned position.
		if(requestCode == 1 && resultCode == 1){
			Bundle bundle = data.getExtras();
			int state = bundle.getInt("state");
			int position = bundle.getInt("position");
			mDataBaseSuper = (DataBaseSuper) bundle.getSerializable("dataBaseSuper");
				if(state == 1){
					GlobalConfig.mAppNameList.add(GlobalConfig.mAppNameList.size() - 1,mDataBaseSuper);
				}else{
					GlobalConfig.mAppNameList.remove(position);
					GlobalConfig.mAppNameList.add(position,mDataBaseSuper);
			}
			// Persists the updated app list and refreshes both adapters.
			saveData();
		}
	}
}
