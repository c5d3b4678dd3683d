/*
 * Runs the cover screen for a Bluetooth LE device. onResume binds to BluetoothLeService and
 * registers mGattUpdateReceiver, and the service's broadcasts then drive a chain: connect,
 * discover services, set the command, read and write characteristics, and finally poll for the
 * firmware version with a repeating timer. A version reply is parsed in UpdateTextRunnable, mapped
 * to a display version, stored under "fVersion" in the "novax" preferences and written with the
 * device name through writeToDB. Touches on the cover image are matched against the color of a
 * hidden hotspot image at the same point to open pairing, calibration, settings, LED or task-point
 * screens, or to rename the device. The receiver, the version parser and the touch handler share
 * the timers, progressD and connectionCount, and each of them cancels the timers before acting.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxCheckSumTimerTask;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.backend.NovaxGetVTimerTask;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.model.NovaxDevice;
import com.welnotro.novax.util.ColorTool;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.Utils;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Becomes the touch listener of the cover image only once the service is bound, so onTouch can
 * assume mBluetoothLeService is set when a touch arrives.
 */
public class CoverActivity extends Activity implements OnTouchListener{	

	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected and onDestroy. The receiver
	 * and touch handlers call it directly, so they assume the service is bound before broadcasts
	 * or touches reach them.
	 */
	private BluetoothLeService mBluetoothLeService;
	/**
	 * Name extra from the launching intent. It selects the version table used in
	 * UpdateTextRunnable and becomes the stored name of a new device, with "RCEYE" saved as
	 * "DATALINK".
	 */
	private String mName;

	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";	
	/**
	 * Extra key for the name that picks the version-polling path; onResume replaces a missing
	 * value with "Novax350".
	 */
	public static final String EXTRAS_DEVICE_NAMEX = "DEVI_NAME";

	/**
	 * Localized UI texts loaded from ReadExcel in onResume and read by position: 5 is the
	 * disconnected status, 6 the status shown after a device is saved, 89 the cancel label and 90
	 * the connecting message. It is set to null in onDestroy.
	 */
	private ArrayList<String> resultUiString;
	private ImageView mImageView;
	private ImageView rcLogo;

	/**
	 * Pairing dialog from NovaxDialog; the connected broadcast dismisses it and sets the field to
	 * null.
	 */
	private AlertDialog pairingD;
	/**
	 * Initial status text that readCSV writes into lblBLEStatus; onResume sets it to
	 * resultUiString entry 5.
	 */
	private String connectStatus;

	/**
	 * Set true in onCreate. It picks the cover_3 artwork, shows the task-point label and makes
	 * calibration, flight settings and version requests depend on mDeviceName.
	 */
	private boolean ifTaskPoint;
	/**
	 * Pixel sizes of the default display; width greater than height is treated as landscape when
	 * choosing artwork and label positions.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Shared connecting dialog. It is rebuilt in several places, each time with a cancel button
	 * that sets connectionCount to 3, stops all timers and disconnects.
	 */
	private ProgressDialog progressD;  
	/**
	 * Reconnect attempts made after disconnects; only the disconnect branch and the cancel buttons
	 * change it.
	 */
	private int connectionCount;
	/**
	 * Set true in onCreate, so getRCEYE is sent the character 'J' rather than 'V' in this
	 * activity.
	 */
	private boolean ifJcommand;
	/**
	 * Name from EXTRAS_DEVICE_NAMEX. "Novax350" uses getVersion or NovaxGetVTimerTask; any other
	 * name polls with getRCEYE.
	 */
	private String mDeviceName;
	/**
	 * Assigned from ReadExcel in onResume; it scales label text sizes and the logo padding.
	 */
	private boolean isTablet;

	private TextView lblBLEStatus;
	private TextView lblFirmVersion;
	/**
	 * Custom device name label; readCSV hides it and writeToDB shows it once the device is saved.
	 */
	private TextView lblnameCustom;
	/**
	 * Static, so the value outlives one instance of this activity. Each onCreate overwrites it
	 * from the intent extra, which may be null, and a null value is replaced by
	 * BluetoothLeService.mBluetoothDeviceAddress after a version reply.
	 */
	private static String mDeviceAddress;

	/**
	 * Runs the version polling. The schedulers check for null before creating it, so one poll runs
	 * at a time; every cancel path also sets it to null.
	 */
	Timer timerVersion;
	/**
	 * Runs NovaxCheckSumTimerTask from service discovery until the TX characteristic, a version
	 * reply, a disconnect, a touch or a cancel stops it.
	 */
	Timer timerCheck;
	NovaxGetVTimerTask myTimerTaskY;
	NovaxCheckSumTimerTask myCheckTimerT;
	/**
	 * One-time firmware notice built by readCSV; non-null while it is showing, which stops
	 * repeated resumes from stacking copies.
	 */
	private AlertDialog firmwareD;
	/**
	 * When true, UpdateTextRunnable ignores replies. It starts false and the TX-discovered
	 * broadcast sets it back to false.
	 */
	private boolean isReset = false;

	
	//Service
	public BluetoothLeService.BLEServiceCallback mBLEServiceCb;
	/**
	 * On connect it takes the service from the LocalBinder. If initialize returns false nothing
	 * else happens, so the touch listener is never attached. If it returns true, it registers
	 * mDCServiceCb, attaches the listener, shows the connecting dialog when an address is known,
	 * and then requests the version or starts a connection.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			if (!mBluetoothLeService.initialize()) {
			} else {
				mBluetoothLeService.setBLEServiceCb(mDCServiceCb);
				if (mImageView != null) {
					// Touches can reach onTouch only after this line, which keeps onTouch from
					// running before the service exists.
					mImageView.setOnTouchListener(CoverActivity.this);
				}

				// Without an address there is no connecting dialog, but the connect call below
				// still runs.
				if (mDeviceAddress != null) {

					progressD = new ProgressDialog(CoverActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
					progressD.setMessage(resultUiString.get(90)+"...");  
					progressD.setTitle(R.string.app_name);  
					progressD.setIcon(R.drawable.ic_launcher);  
					progressD.setCancelable(false);
					// Setting connectionCount to 3 makes the disconnect caused by this button open
					// the pairing screen instead of retrying. Before disconnecting, the button
					// cancels the tasks and timers so that no poll is sent on a closing link.
					progressD.setButton(DialogInterface.BUTTON_NEGATIVE, resultUiString.get(89), new DialogInterface.OnClickListener() {  
						@Override public void onClick(DialogInterface dialog, int which) {
							progressD.dismiss();
							connectionCount = 3; 
							if(myCheckTimerT!=null){
								myCheckTimerT.cancel();
								myCheckTimerT = null;
							}
							if(myTimerTaskY!=null){
								myTimerTaskY.cancel();
								myTimerTaskY = null;
							}
							if(timerVersion!=null){
								timerVersion.cancel();
								timerVersion.purge();
								timerVersion = null;
							}
							if(timerCheck!=null){
								timerCheck.cancel();
								timerCheck.purge();
								timerCheck = null;
							}

							if(mBluetoothLeService!=null){
								mBluetoothLeService.disconnect();
							}
						}  
					});  

					// A transparent window background leaves only the Holo dialog content visible.
					progressD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
					progressD.show();  
				}

				// This activity sets STATE_CONNECTED when the command characteristic is found and resets
				// it to STATE_DISCONNECTED on disconnect. If the link is already that far, only the version is
				// requested; otherwise a connection is started with mDeviceAddress as it stands,
				// including null.
				if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
					System.out.println("go this");
					mBluetoothLeService.getVersion();
				}
				else{
					mBluetoothLeService.connect(mDeviceAddress);
				}

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Cleared here so that onDestroy's unbind guard and the timer task's null check see
			// that the service is gone.
			mBluetoothLeService = null;

		}
	};

	
	//BroadcastReceiver

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() { 
		// Dispatches on the action string the service broadcasts. Each action is listed in
		// makeGattUpdateIntentFilter and is delivered only between onResume and onPause.
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action :");
			System.out.println(action);

			// The status extra defaults to 0 and is passed on only for write broadcasts.
			int status = intent.getIntExtra("android.ble.common.EXTRA_STATUS", 0);
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) { 
				System.out.print("connected");
				
				// Connection ends any pairing prompt and the old connecting dialog before the
				// setup chain starts.
				if(pairingD!=null&&pairingD.isShowing()){
					pairingD.dismiss();
					pairingD = null;
				}

				if(progressD!=null&&progressD.isShowing()){
					progressD.dismiss();
					progressD = null;
				}
				// Setup runs as a chain of broadcasts, each step triggered by the previous one.
				// Connected leads to services discovered (checksum timer). Then the command
				// characteristic (read char, STATE_CONNECTED), then the RX characteristic (write char),
				// then the TX characteristic (version polling).
				BluetoothLeService.getBtGatt().discoverServices();
				// This new dialog stays up through setup until writeToDB, a device-type
				// notification, a touch or its own cancel dismisses it.
				progressD = new ProgressDialog(CoverActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
				progressD.setMessage(resultUiString.get(90)+"...");  
				progressD.setTitle(R.string.app_name);  
				progressD.setIcon(R.drawable.ic_launcher);  
				progressD.setCancelable(false);  
				progressD.setButton(DialogInterface.BUTTON_NEGATIVE, resultUiString.get(89), new DialogInterface.OnClickListener() {  
					@Override public void onClick(DialogInterface dialog, int which) {
						progressD.dismiss();
						connectionCount = 3; 
						if(myCheckTimerT!=null){
							myCheckTimerT.cancel();
							myCheckTimerT = null;
						}
						if(myTimerTaskY!=null){
							myTimerTaskY.cancel();
							myTimerTaskY = null;
						}
						if(timerVersion!=null){
							timerVersion.cancel();
							timerVersion.purge();
							timerVersion = null;
						}
						if(timerCheck!=null){
							timerCheck.cancel();
							timerCheck.purge();
							timerCheck = null;
						}

						if(mBluetoothLeService!=null){
							mBluetoothLeService.disconnect();
						}
					}  
				});  

				progressD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
				progressD.show(); 

			} 
			else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) { 

				System.out.print("disconnectX \n");

				if(mBluetoothLeService!=null){
					// Resetting the state makes changeName and the touch handlers treat the link
					// as down, and it blocks polling in onResume.
					mBluetoothLeService.setState(BluetoothProfile.STATE_DISCONNECTED);
				}

				// The labels go back to the disconnected text, version "0.0" and a hidden name
				// until a later version reply shows them again.
				lblBLEStatus.setText(resultUiString.get(5));
				lblFirmVersion.setText("0.0");
				lblnameCustom.setVisibility(View.GONE);
				// All polling stops so that no request is sent to a dropped link while the
				// reconnect below runs.
				if(myCheckTimerT!=null){
					myCheckTimerT.cancel();
					myCheckTimerT = null;
				}
				if(myTimerTaskY!=null){
					myTimerTaskY.cancel();
					myTimerTaskY = null;
				}
				if(timerVersion!=null){
					timerVersion.cancel();
					timerVersion.purge();
					timerVersion = null;
				}
				if(timerCheck!=null){
					timerCheck.cancel();
					timerCheck.purge();
					timerCheck = null;
				}

				// From 0, disconnects raise the count to 1, 2 and 3, each followed by a reconnect
				// to the same address. The fourth disconnect finds 3, resets the count to 0 and
				// opens pairing. A successful connection does not reset it, so attempts add up
				// over the activity's life.
				if(connectionCount==3){
					if(progressD!=null&&progressD.isShowing()){
						progressD.hide();
						progressD = null; 
					}
					connectionCount = 0;
					Intent nextIntent = new Intent();
					// The pairing screen comes from Utils.hasRevisedLolliPop, and
					// FLAG_ACTIVITY_CLEAR_TOP reuses an instance already on the back stack.
					nextIntent.setClass(CoverActivity.this, Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);
				}
				else{
					connectionCount++;
					mBluetoothLeService.connect(mDeviceAddress);
				}

			} 
			else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				// Service discovery hands the list to displayGattServices, which starts the
				// checksum timer.
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			}
			else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {
				System.out.print("get data ");
				final byte[] value = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				final String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");	
				// With EXTRA_FLOAT true, the bytes go to onCharacteristicChangedWithParam;
				// otherwise onCharacteristicChanged parses them.
				boolean status2 = intent.getBooleanExtra("android.ble.common.EXTRA_FLOAT", false);
				System.out.println("status B : "+status2);
				if(status2==true)
					onCharacteristicChangedWithParam(uuidStr, value);
				else
					onCharacteristicChanged(uuidStr, value);

			} 
			else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				System.out.print("write");  
				final String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				onCharacteristicWrite(uuidStr, status);	
			} 
			else if ("android.ble.common.ACTION_DATA_READ".equals(action)) { 
				final String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				final byte[] value = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				onCharacteristicsRead(uuidStr, value, status);
			} 
			else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED".equals(action)) {
				final byte[] value = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				System.out.print("value :"+value);
				System.out.println("cmd char set");
				// Marking the read characteristic comes before the state change; the next step
				// arrives as the RX broadcast.
				mBluetoothLeService.setReadChar();
				// Marks the link as ready for commands; onResume and the touch handlers test for
				// STATE_CONNECTED before polling or sending.
				mBluetoothLeService.setState(BluetoothProfile.STATE_CONNECTED);

			}
			else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED".equals(action)) {
				System.out.println("read char set");	
				// The receiver runs on the main thread, so this 800 ms pause also holds the UI
				// before the write characteristic is set.
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mBluetoothLeService.setWriteChar();
			}
			else if("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED".equals(action)) {
				System.out.print("w xxx");
				// The TX characteristic ends setup. Clearing isReset lets replies be parsed, the
				// checksum timer is stopped, and version polling begins.
				isReset = false;
				if(myCheckTimerT!=null){
					myCheckTimerT.cancel();
					myCheckTimerT = null;
				}
				if(timerCheck!=null){
					timerCheck.cancel();
					timerCheck.purge();
					timerCheck = null;
				}
				// Novax350 polls through NovaxGetVTimerTask, first after 5.5 s and then every 3 s.
				// Other names use the inline task, first after 3.5 s and then every 3 s. Neither
				// starts if a version timer already exists.
				if("Novax350".equals(mDeviceName)){
					if(timerVersion==null){
						timerVersion = new Timer();
						myTimerTaskY = new NovaxGetVTimerTask(CoverActivity.this, mBluetoothLeService,timerVersion,new Handler(),mDeviceName);
						timerVersion.schedule(myTimerTaskY,5500 , 3000);
					}
				}else{
					if(timerVersion==null){
						timerVersion = new Timer();
						TimerTask tc = new TimerTask() {
							// Runs on the Timer's own thread. If the service is gone it finishes
							// the activity; otherwise it requests with 0 and 'J', since ifJcommand
							// is true.
							public void run() {
								if(mBluetoothLeService==null){
									finish();
									return;
								}
								mBluetoothLeService.getRCEYE(0,ifJcommand==true?'J':'V');
							}
						};
						timerVersion.schedule(tc,3500 , 3000);
					}
				}
			}
		}
	};
	/**
	 * Registered with the service in onServiceConnected; its displayGATTServices sets the command
	 * characteristic.
	 */
	private DCServiceCb mDCServiceCb = new DCServiceCb();

	private void onCharacteristicWrite(String uuidStr, int status) {

	}
	/**
	 * A null service list gives a short toast and starts no timer. Otherwise any running checksum
	 * task is replaced, so repeated discoveries never run two at once.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null) {
			Toast.makeText(this, "not found ", Toast.LENGTH_SHORT).show();
			return;
		}
		else{
			if(myCheckTimerT!=null){
				myCheckTimerT.cancel();
				myCheckTimerT = null;
			}
			if(timerCheck!=null){
				timerCheck.cancel();
				timerCheck.purge();
				timerCheck = null;
			}
			timerCheck = new Timer();
			myCheckTimerT = new NovaxCheckSumTimerTask(CoverActivity.this, mBluetoothLeService, mDeviceAddress);
			// The first checksum run comes 1.1 s after discovery and then every 3.1 s, until TX
			// discovery, a version reply, a disconnect, a touch or a cancel stops it.
			timerCheck.schedule(myCheckTimerT,1100 , 3100);	
			SystemUtils.takeLog(CoverActivity.this, "value : "+mDeviceAddress);

		}

	}


	/**
	 * Null text is dropped. Text that is not null is handed to a new UpdateTextRunnable and run
	 * inline on the UI thread.
	 */
	public void displayData(String data) {
		final String me = data;
		// runOnUiThread runs at once when called from the UI thread, as the receiver path is, and
		// posts otherwise, for example from a timer thread.
		runOnUiThread((new Runnable() {
			public void run() {
				if (me != null) {
					UpdateTextRunnable ut = new UpdateTextRunnable();
					ut.addLine(me);
					ut.run();
				}
			}
		}));
	}
	/**
	 * Interprets one notification's text as a version reply or an "enable off" notice, only while
	 * isReset is false. Always run on the UI thread through displayData.
	 */
	private class UpdateTextRunnable implements Runnable {  
		/**
		 * Each instance gets one addLine before run, so the builder holds exactly one
		 * notification's text.
		 */
		private StringBuilder mSB = new StringBuilder();  

		public void addLine(final String line) {  
			mSB.append(line);  
		}  

		public void run() { 

			final String message = mSB.toString();
			System.out.println("message :"+ message);
			System.out.println("isReset :"+ isReset);
			if(isReset==false){
				// Java's $ may match just before a final line terminator, and the lookahead needs
				// whitespace after that point. So the pattern matches only text ending in a line
				// break: "V01.45\n" matches, while "V01.45" alone is caught by the
				// contains("V01.") test instead.
				String pattern = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";				
				Pattern regex = Pattern.compile(pattern);
				Matcher matcher = regex.matcher(message);

				System.out.println("V message :"+ message);

				if(matcher.find()||message.contains("V01.")){
					SystemUtils.takeLog(CoverActivity.this, "firmware version :"+message);

					// A recognized version stops every poll and checksum task; a new one starts
					// only after another TX discovery or resume.
					if(timerVersion!=null){
						timerVersion.cancel();
						timerVersion.purge();
						timerVersion = null;
					}
					if(timerCheck!=null){
						timerCheck.cancel();
						timerCheck.purge();
						timerCheck = null;
					}
					if(myCheckTimerT!=null){
						myCheckTimerT.cancel();
						myCheckTimerT = null;
					}
					if(myTimerTaskY!=null){
						myTimerTaskY.cancel();
						myTimerTaskY = null;
					}
					Intent intent = new Intent(CoverActivity.this, PlayMusicIntentService.class);
					startService(intent);


					SharedPreferences shaPref = CoverActivity.this.getSharedPreferences("novax", Context.MODE_PRIVATE);
					// For these names the firmware code maps to a display version, checked in
					// order: "V01.45 " shows 2.1, and "01.46" or "01.47" shows 2.3. Text that
					// matches no entry leaves the label unchanged, for example "0.0".
					if("DATALINK".equals(mName)||"RCEYE".equals(mName)){
						if(message.contains("01.45")){
							lblFirmVersion.setText("2.1");
						}else if(message.contains("01.42")){
							lblFirmVersion.setText("2.0");
						}
						else if(message.contains("01.43")){
							lblFirmVersion.setText("2.2");
						}
						else if(message.contains("01.46")||message.contains("01.47")){
							lblFirmVersion.setText("2.3");
						}
						else if(message.contains("01.48")){
							lblFirmVersion.setText("3.0");
						}

					}
					else{
						// Other devices carry "0.96" for 1.0, or "1.09" plus a code. For example,
						// text containing "1.09" and "142" shows 2.0, while "1.09" with none of
						// the listed codes leaves the label as it was.
						if(message.contains("0.96")){
							lblFirmVersion.setText("1.0");
						}
						else if(message.contains("1.09")){
							if(message.contains("116"))
								lblFirmVersion.setText("1.5");
							else if(message.contains("142")){
								lblFirmVersion.setText("2.0");
							}
							else if(message.contains("145")){
								lblFirmVersion.setText("2.1");
							}
							else if(message.contains("143")){
								lblFirmVersion.setText("2.2");
							}
							else if(message.contains("146")||message.contains("147")){
								lblFirmVersion.setText("2.3");
							}
							else if(message.contains("148")){
								lblFirmVersion.setText("3.0");
							}
						}
					}

					// The stored "fVersion" is whatever the label shows, so an unmatched reply
					// saves the previous label text.
					SharedPreferences.Editor editor = shaPref.edit();
					editor.putString("fVersion", lblFirmVersion.getText().toString());
					editor.commit();
					editor.apply();

					try {
						PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						String version = pInfo.versionName;
						// Both the app's versionName and the label are parsed as doubles. Only
						// NameNotFoundException is caught, so non-numeric text would raise a
						// NumberFormatException here.
						double aVer = Double.parseDouble(version);

						double fVer = Double.parseDouble(lblFirmVersion.getText().toString());

						// When SystemUtils.checkVersion rejects the pair, a general upgrade dialog
						// is shown, with false and an empty target version.
						if(!SystemUtils.checkVersion(aVer, fVer)){	            		 
							AlertDialog targetDialog = NovaxDialog.upgradeDialog(resultUiString, CoverActivity.this, false, "");
							targetDialog.show();
						}

					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// A null address falls back to the service's static address before it is used
					// as the database key.
					mDeviceAddress = mDeviceAddress==null?BluetoothLeService.mBluetoothDeviceAddress:mDeviceAddress;

					// Reads back the value just saved; "1.0" is used only if the key is absent.
					// writeToDB then shows it as the version.
					String fVer = shaPref.getString("fVersion", "1.0");
					writeToDB(fVer);

					System.out.println("version mDeviceName : "+ mDeviceName);
					
				}
				else if(message.contains("enable off")){
					// An "enable off" reply starts a reconnect, stops all timers and puts up a
					// fresh connecting dialog with the same cancel behavior.
					mBluetoothLeService.connect(mDeviceAddress);

					if (progressD != null && progressD.isShowing()) {
						progressD.dismiss();
						progressD = null;
					}
					if (myCheckTimerT != null) {
						myCheckTimerT.cancel();
						myCheckTimerT = null;
					}
					if (myTimerTaskY != null) {
						myTimerTaskY.cancel();
						myTimerTaskY = null;
					}
					if (timerVersion != null) {
						timerVersion.cancel();
						timerVersion.purge();
						timerVersion = null;
					}
					if (timerCheck != null) {
						timerCheck.cancel();
						timerCheck.purge();
						timerCheck = null;
					}
					progressD = new ProgressDialog(CoverActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
					progressD.setMessage(resultUiString.get(90)+"...");  
					progressD.setTitle(R.string.app_name);  
					progressD.setIcon(R.drawable.ic_launcher);  
					progressD.setCancelable(false);  
					progressD.setButton(DialogInterface.BUTTON_NEGATIVE, resultUiString.get(89), new DialogInterface.OnClickListener() {  
						@Override public void onClick(DialogInterface dialog, int which) {
							progressD.dismiss();
							connectionCount = 3; 
							if(myCheckTimerT!=null){
								myCheckTimerT.cancel();
								myCheckTimerT = null;
							}
							if(myTimerTaskY!=null){
								myTimerTaskY.cancel();
								myTimerTaskY = null;
							}
							if(timerVersion!=null){
								timerVersion.cancel();
								timerVersion.purge();
								timerVersion = null;
							}
							if(timerCheck!=null){
								timerCheck.cancel();
								timerCheck.purge();
								timerCheck = null;
							}

							if(mBluetoothLeService!=null){
								mBluetoothLeService.disconnect();
							}
						}  
					});  

					progressD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
					progressD.show();
				}
			}
		}
	}
	/**
	 * Unboxes the list element by element in order; an empty list gives an empty array, and a null
	 * element throws on unboxing.
	 */
	public static byte[] toByteArray(List<Byte> in) {
		final int n = in.size();
		byte ret[] = new byte[n];
		for (int i = 0; i < n; i++) {
			ret[i] = in.get(i);
		}
		return ret;
	}
	/**
	 * Finishes the connection display. It dismisses the connecting dialog and stops version
	 * polling, leaving the checksum timer to its callers, then saves or looks up the device by
	 * address and shows its name, the connected status and the given version text.
	 */
	public void writeToDB(String message){
		if(progressD!=null&&progressD.isShowing()){
			progressD.dismiss();
			progressD = null; 
		}
		if(myTimerTaskY!=null){
			myTimerTaskY.cancel();
			myTimerTaskY = null;
		}
		if(timerVersion!=null){
			timerVersion.cancel();
			timerVersion.purge();
			timerVersion = null;
		}
		NovaxDevice savedDevice;
		String deviceName;
		// The device is keyed by mDeviceAddress, so a known address keeps its saved, possibly
		// renamed, name instead of mName.
		savedDevice = DatabaseManager.getInstance().getDevice(mDeviceAddress);
		if(savedDevice==null){
			// A new device reported as "RCEYE" is stored as "DATALINK". mName itself is changed
			// too, which later version mapping still treats the same way.
			if("RCEYE".equals(mName)){
				mName = "DATALINK";
			}
			deviceName = mName;
			
			savedDevice = new NovaxDevice(mName, mDeviceAddress);
			DatabaseManager.getInstance().addDevice(savedDevice);
			
		}else{
			deviceName = savedDevice.getName();		
		}
		this.lblnameCustom.setText(deviceName);
		lblnameCustom.setTextColor(Color.parseColor("#999999"));
		lblnameCustom.setFocusableInTouchMode(true);
		lblnameCustom.setVisibility(View.VISIBLE);
		lblBLEStatus.setText(resultUiString.get(6));
		
		// The message replaces whatever UpdateTextRunnable put in the label, so the label ends up
		// showing the stored "fVersion" text.
		lblFirmVersion.setText(message);
	}
	protected void onCharacteristicChangedWithParam(String uuidStr,
			byte[] value) {

	}
	/**
	 * Logs every byte, then chooses by byte 4. Frames shorter than 6 bytes are ignored.
	 */
	private void onCharacteristicChanged(String uuidStr, byte[] value) {
		System.out.println("notify normal");
		for (int i = 0; i < value.length; i++) {
			System.out.println(" received byte  [" + String.valueOf(i) + "] : "+value[i]);
		}
		if(value.length>=6){
			// A 't', 'x' or 'u' at index 4 stops the dialog and the polling, and saves the device
			// with the stored firmware version instead of waiting for a reply.
			if(value[4]=='t'||value[4]=='x'||value[4]=='u'){
				if (progressD != null && progressD.isShowing()) {
					progressD.dismiss();
					progressD = null;
				}
				if (myTimerTaskY != null) {
					myTimerTaskY.cancel();
					myTimerTaskY = null;
				}
				if (timerVersion != null) {
					timerVersion.cancel();
					timerVersion.purge();
					timerVersion = null;
				}
				// writeToDB sets the name label again right after this, so its text ends up as the
				// saved name or mName.
				lblnameCustom.setText("DATALINK");
				lblnameCustom.setTextColor(Color.parseColor("#999999"));
				lblnameCustom.setFocusableInTouchMode(true);
				SharedPreferences shaPref = this.getSharedPreferences("novax", Context.MODE_PRIVATE);
				String fVer = shaPref.getString("fVersion", "1.0");
				writeToDB(fVer);
			}
			else if(value[4]=='v'){
				
				// Copies bytes 6 to 14 into a 10-byte buffer, leaving the tenth byte 0 so that the
				// decoded text ends in a NUL character. A 'v' frame must hold at least 15 bytes,
				// or arraycopy throws an index exception.
				byte[] power = new byte[10];
				System.arraycopy(value, 6, power, 0, 9);

				try {
					// The nine bytes are decoded as UTF-8 and passed to displayData for version or
					// "enable off" parsing.
					String result = value == null ? "No bytes , connection problem" : new String(power, "UTF-8");
					String finalV = result.toString();
					displayData(finalV);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}   
			}

			else{
				try {
					// Any other frame is decoded whole and parsed the same way.
					String result = value == null ? "No bytes , connection problem" : new String(value, "UTF-8");
					String finalV = result.toString();
					displayData(finalV);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}   
			}
		}
	}
	private void onCharacteristicsRead(String uuidStr, byte[] value, int status) {
		System.out.println("read byte");

	}
	/**
	 * Without a Bluetooth adapter it only finishes. Otherwise it logs device info, reads the
	 * intent extras, loads the scaled logo and picks the cover artwork by orientation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		final BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
		if (bluetoothManager.getAdapter() == null) {
			finish();
		}
		else{  
			boolean ssr = SystemUtils.searchString("EYECONTROL App Debug");
			if(!ssr){
				String manu = SystemUtils.getDeviceInfo(CoverActivity.this);
				SystemUtils.writefile(CoverActivity.this,manu);
			}

			SystemUtils.writefile(CoverActivity.this,"Coverpage");
			// Before Lollipop it turns Bluetooth on directly when it is off; newer versions leave
			// the adapter as it is.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
				if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){

					BluetoothAdapter.getDefaultAdapter().enable();
				}
			}
			String ds = SystemUtils.readAllStringsFrom();
			System.out.println("ds :"+ds);
			ifJcommand = true;

			// Must run before setContentView, since window features cannot be requested once
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			DatabaseManager.init(getApplicationContext());
			Display display = getWindowManager().getDefaultDisplay();

			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y; 

			System.out.println("screenWidth "+screenWidth);
			System.out.println("screenHeight "+screenHeight);
			setContentView(R.layout.activity_cover);

			// Extras are read on each onCreate, which also overwrites the static address, possibly
			// with null.
			mName = getIntent().getStringExtra(CoverActivity.EXTRAS_DEVICE_NAME);	
			mDeviceAddress = getIntent().getStringExtra(CoverActivity.EXTRAS_DEVICE_ADDRESS);


			SystemUtils.takeLog(CoverActivity.this, " name  of device connected  "+mName);
			mImageView = (ImageView) findViewById(R.id.image);

			rcLogo = (ImageView)findViewById(R.id.imageViewBitLogo);
			Drawable d = getResources().getDrawable(R.drawable.rc_logo);
			int height = d.getIntrinsicHeight();
			int width = d.getIntrinsicWidth();


			// The logo is shrunk by density: mdpi divides by 4, hdpi by 3.2, xhdpi by 2.5 and
			// anything else by 2. For example, a 400×200 intrinsic logo on hdpi loads at 125×62
			// after int truncation.
			int density = getResources().getDisplayMetrics().densityDpi;

			if(density==DisplayMetrics.DENSITY_MEDIUM){
				Picasso.with(this)
				.load(R.drawable.rc_logo)
				.resize(width/4, height/4).noFade().into(rcLogo);
			}else if(density==DisplayMetrics.DENSITY_HIGH){
				Picasso.with(this)
				.load(R.drawable.rc_logo)
				.resize((int)(width/3.2), (int)(height/3.2)).noFade().into(rcLogo);
			}
			else if(density==DisplayMetrics.DENSITY_XHIGH){
				Picasso.with(this)
				.load(R.drawable.rc_logo)
				.resize((int)(width/2.5), (int)(height/2.5)).noFade().into(rcLogo);
			}
			else{
				Picasso.with(this)
				.load(R.drawable.rc_logo)
				.resize(width/2, height/2).noFade().into(rcLogo);
			}
			// Padding converts dp to px with rounding: 15 dp at density 2.0 gives (int)(30 + 0.5)
			// = 30 px, and tablets use 20 dp, giving 40 px.
			if(isTablet==false){
				float scaleValue = getResources().getDisplayMetrics().density;	
				int di = (int) (15 * scaleValue + 0.5f);
				rcLogo.setPadding(di, di, di, di);

			}
			else{		
				float scaleValue = getResources().getDisplayMetrics().density;	
				int di = (int) (20 * scaleValue + 0.5f);
				rcLogo.setPadding(di, di, di, di);

			}
			// ifTaskPoint is fixed to true, so portrait shows cover_3 and landscape shows
			// cover_land.
			ifTaskPoint = true;
			int i = ifTaskPoint==true?R.drawable.cover_3:R.drawable.cover_4;			
			mImageView.setImageResource(screenWidth>screenHeight?R.drawable.cover_land:i); 
		}
	}

	/**
	 * Binds the service and registers the receiver, reloads texts and lays out the labels, then
	 * resumes version polling if the bound service from an earlier session is still held.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		// Paired with unregisterReceiver in onPause; the binding itself is released only in
		// onDestroy.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

		// The seconds value is split big-endian into three bytes and then recombined, and both
		// results are only logged.
		int myInt = SystemUtils.timeInSeconds();
		System.out.println("time in :" +myInt);
 
		byte b3 = (byte) (myInt & 0xff);
		byte b2 = (byte) ((myInt >> 8) & 0xff);
		byte b1 = (byte) ((myInt >> 16) & 0xff);
		byte[] transmitData = new byte[]{b1,b2, b3};
		System.out.println("converted HEX :"+BluetoothLeService.bytesToStringUTFCustom(transmitData));

		// The recombination takes only the low four bits of b1. For example, 3723 splits into
		// 0x00, 0x0E and 0x8B and recombines to 3723.
		int converted = (b3 & 0xff) | ((b2 & 0xff) << 8) | ((b1 & 0xf) << 16);
		System.out.println("converted time in :" +converted);

		// The texts must be loaded before readCSV, which indexes resultUiString for every label.
		resultUiString = ReadExcel.getUIString(getApplicationContext());
		connectStatus = resultUiString.get(5);
		System.out.println("isTabletDevice ?"+ ReadExcel.isTabletDevice(CoverActivity.this));
		isTablet =  ReadExcel.isTabletDevice(CoverActivity.this);
		// readCSV rebuilds the label references and resets status, version "0.0" and the hidden
		// name on every resume, until a new version reply arrives.
		readCSV();
		System.out.println("go these on Resume :"+getClass().getName());

		TextView lblPairing = (TextView) findViewById(R.id.lblPairing);
		TextView lblCalibrate = (TextView) findViewById(R.id.lblCalibrate);
		TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
		TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);
		TextView lblLED = (TextView) findViewById(R.id.lblLED);
		TextView lblTP = (TextView) findViewById(R.id.lblTaskPoint);
		TextView lblGSet = (TextView) findViewById(R.id.lblGSet);
		lblPairing.setTextColor(Color.parseColor("#bababa"));
		lblCalibrate.setTextColor(Color.parseColor("#bababa"));
		lblFlight1.setTextColor(Color.parseColor("#bababa"));
		lblFlight2.setTextColor(Color.parseColor("#bababa"));
		lblLED.setTextColor(Color.parseColor("#bababa"));
		lblTP.setTextColor(Color.parseColor("#bababa"));
		lblGSet.setTextColor(Color.parseColor("#bababa"));

		if(ifTaskPoint)
			mDeviceName = getIntent().getStringExtra(CoverActivity.EXTRAS_DEVICE_NAMEX);
		// Defaults a missing name to "Novax350", so mDeviceName is never null after this line.
		mDeviceName = mDeviceName==null?"Novax350":mDeviceName;
		lblTP.setVisibility(ifTaskPoint==true?View.VISIBLE:View.GONE);
		// On the first resume bindService has not yet called back, so this block acts only when an
		// earlier connection is still held.
		if(mBluetoothLeService!=null){
	        if(mBluetoothLeService.bound){
	        	if(ifTaskPoint){
					if(mDeviceName==null)
						System.out.println("mDeviceName : "+ mDeviceName);
					// Novax350 asks once for its version. Other names create a version timer, and
					// schedule the 5.5 s / 2.5 s poll only when connected. An unscheduled timer
					// still blocks the TX handler from starting its own poll.
					if(mDeviceName.equals("Novax350")){
						mBluetoothLeService.getVersion();
					}
					else{
						if(timerVersion==null){
							timerVersion = new Timer();
							if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
								myTimerTaskY = new NovaxGetVTimerTask(CoverActivity.this, mBluetoothLeService,timerVersion,new Handler(),mDeviceName);
								timerVersion.schedule(myTimerTaskY,5500 , 2500);
							}
						}
					}
				}
	        	
	        	else{
	        		// When task point is off and the link is up, it shows the connecting dialog
	        		// and restarts version polling from scratch.
	        		if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
	        			if (progressD != null && progressD.isShowing()) {
	        				progressD.dismiss();
	        				progressD = null;
	        			}
	        			progressD = new ProgressDialog(CoverActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
	        			progressD.setMessage(resultUiString.get(90)+"...");  
	        			progressD.setTitle(R.string.app_name);  
	        			progressD.setIcon(R.drawable.ic_launcher);  
	        			progressD.setCancelable(false);
	        			progressD.setButton(DialogInterface.BUTTON_NEGATIVE, resultUiString.get(89), new DialogInterface.OnClickListener() {  
	        				@Override public void onClick(DialogInterface dialog, int which) {
	        					connectionCount = 3; 
	        					if (progressD != null && progressD.isShowing()) {
	        						progressD.dismiss();
	        						progressD = null;
	        					}
	        					if(myCheckTimerT!=null){
	        						myCheckTimerT.cancel();
	        						myCheckTimerT = null;
	        					}
	        					if(myTimerTaskY!=null){
	        						myTimerTaskY.cancel();
	        						myTimerTaskY = null;
	        					}
	        					if(timerVersion!=null){
	        						timerVersion.cancel();
	        						timerVersion.purge();
	        						timerVersion = null;
	        					}
	        					if(timerCheck!=null){
	        						timerCheck.cancel();
	        						timerCheck.purge();
	        						timerCheck = null;
	        					}

	        					if(mBluetoothLeService!=null){
	        						mBluetoothLeService.disconnect();
	        					}
	        				}  
	        			});  

	        			progressD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
	        			progressD.show(); 
	        			// The old poll is cancelled just before a new one is built, so only one
	        			// NovaxGetVTimerTask runs.
	        			if(myTimerTaskY!=null){
	        				myTimerTaskY.cancel();
	        				myTimerTaskY = null;
	        			}
	        			if(timerVersion!=null){
	        				timerVersion.cancel();
	        				timerVersion.purge();
	        				timerVersion = null;
	        			}
	        			if(timerVersion==null){
	        				timerVersion = new Timer();
	        				if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
	        					myTimerTaskY = new NovaxGetVTimerTask(CoverActivity.this, mBluetoothLeService,timerVersion,new Handler(),mDeviceName);
	        					timerVersion.schedule(myTimerTaskY,5500 , 2500);
	        				}
	        			}

	        		}
	        	}
	        }
	    }    
	}

	/**
	 * Lists all nine actions the receiver handles; the strings must match the ones
	 * BluetoothLeService broadcasts.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("android.ble.common.ACTION_DATA_NOTIFY");
		intentFilter.addAction("android.ble.common.ACTION_DATA_WRITE");
		intentFilter.addAction("android.ble.common.ACTION_DATA_READ");

		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED");
		return intentFilter;
	}


	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("go these on Pause");
		// Broadcasts sent while the activity is paused are lost; onResume re-registers the
		// receiver.
		unregisterReceiver(mGattUpdateReceiver); 
	}
	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Clears the cover drawable, cancels the version timer, unbinds when a service reference is
	 * held and drops the strings before the platform teardown.
	 */
	@Override
	protected void onDestroy() {
		if(mImageView!=null){
			mImageView.setImageDrawable(null);
		}
		if(timerVersion!=null){
			timerVersion.cancel();
			timerVersion.purge();
			timerVersion = null;
		}
		if (mServiceConnection != null&&mBluetoothLeService!=null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		resultUiString = null;
		super.onDestroy();
	}
	/**
	 * Looks up the maps package named in the call; NameNotFoundException means it is absent.
	 */
	public boolean isGoogleMapsInstalled()
	{
		try
		{
			getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
			return true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	/**
	 * Back sets RESULT_CANCELED and finishes, and the key still goes on to the default handler.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_CANCELED);	
			finish();

		}
		else if(keyCode == KeyEvent.KEYCODE_HOME ){
			System.out.println("home");


		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Lays out every label with FontCache at positions given as fractions of the screen size,
	 * picks the hotspot image, and shows the one-time firmware notice.
	 */
	public void readCSV(){
		ImageView imageViewSha = (ImageView) findViewById(R.id.image_areas);
		// The hotspot image follows the same orientation test as the cover image, so their pixels
		// line up for getHotspotColor.
		imageViewSha.setImageResource(screenWidth>screenHeight?R.drawable.shaded_land:R.drawable.cover_shaded);

		TextView lblPairing = (TextView) findViewById(R.id.lblPairing);
		TextView lblCalibrate = (TextView) findViewById(R.id.lblCalibrate);
		TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
		TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);
		TextView lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);
		TextView lblFirmW = (TextView) findViewById(R.id.lblFirmW);
		TextView lblnameTitle = (TextView) findViewById(R.id.lblnameTitle);
		TextView lblLED = (TextView) findViewById(R.id.lblLED);
		TextView lblTP = (TextView) findViewById(R.id.lblTaskPoint);
		TextView lblGSet = (TextView) findViewById(R.id.lblGSet);


		// Screens are compared with a 1798 px landscape width or a 1080 px portrait width.
		float ratio;
		if(screenWidth>screenHeight)
			ratio = screenWidth/1798f;
		else
			ratio = screenWidth/1080f;
		System.out.println("ratio "+ratio);

		// small screens get a reduced text size
		if(ratio<0.6f)
			ratio = 0.8f;
		else
			ratio = 1.0f;

		// For example, a 480 px portrait width gives 0.444, so ratio is 0.8, size is 16 and size2
		// is 14.4. A width of 720 gives 0.667, so the sizes stay 20 and 18. Tablets multiply the
		// sizes by 1.5 to 1.8.
		float size = (20f*ratio);
		float size2 = 18f*ratio;


		// The same typeface is reused for all labels.
		Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);

		// Each call passes a width-based value, a height-based value, a text from resultUiString,
		// a text size and a color.
		FontCache.setLabel(lblLED, myTypefaceX,screenWidth>screenHeight?(float) (0.02 * screenWidth):(float) (0.05 * screenWidth),
				screenWidth>screenHeight?(float)(0.66* screenHeight):(float)(0.62 * screenHeight),resultUiString.get(149),	isTablet==true?(float)(size*1.5*0.75):(float)(size*0.75),"#bababa");
		FontCache.setLabel(lblTP, myTypefaceX, screenWidth>screenHeight?(float) (0.67 * screenWidth):(float) (0.45 * screenWidth),screenWidth>screenHeight?(float)(0.325* screenHeight):
			(isTablet==true?(float)(0.555 * screenHeight):(float)(0.545 * screenHeight)),resultUiString.get(148),isTablet==true?(float)(size*1.5):size, "#bababa");
		// When text 3 contains "Eins", the width-based value moves left: 0.77 instead of 0.79 in
		// landscape, and 0.608 instead of 0.65 in portrait. At a width of 1080 that is 656.6
		// rather than 702.
		FontCache.setLabel(lblGSet, myTypefaceX, screenWidth>screenHeight?(resultUiString.get(3).contains("Eins")?0.77f * screenWidth:0.79f * screenWidth):(resultUiString.get(3).contains("Eins")?0.608f * screenWidth:0.65f * screenWidth),
				screenWidth>screenHeight?(isTablet==true?(float)(0.51 * screenHeight):(float)(0.5 * screenHeight)):(isTablet==true?(float)(0.675 * screenHeight):(float)(0.66 * screenHeight)),resultUiString.get(3),isTablet==true?(float)(size2*1.5):size2, "#bababa");

		FontCache.setLabel(lblPairing, myTypefaceX, screenWidth>screenHeight?(float) (0.12 * screenWidth):(float) (0.2 * screenWidth),screenWidth>screenHeight?(float)(0.08* screenHeight):(float)(0.16 * screenHeight),resultUiString.get(0),isTablet==true?(float)(size*1.5):size, "#bababa");
		FontCache.setLabel(lblCalibrate, myTypefaceX, screenWidth>screenHeight?(float) (0.36 * screenWidth):(float) (0.635* screenWidth),screenWidth>screenHeight?(float)(0.18 * screenHeight):(float)(0.21 * screenHeight),resultUiString.get(1),isTablet==true?(float)(size*1.5):size, "#bababa");

		FontCache.setLabel(lblFlight1, myTypefaceX, screenWidth>screenHeight?(float) (0.13 * screenWidth):(float) (0.18* screenWidth),screenWidth>screenHeight?(float)(0.28 * screenHeight):(float)(0.27 * screenHeight),resultUiString.get(143),isTablet==true?(float)(size*1.5):size, "#bababa");
		// In landscape, text 147 containing "Kontr" moves the label to 0.10 of the width instead
		// of 0.12.
		FontCache.setLabel(lblFlight2, myTypefaceX, screenWidth>screenHeight?(resultUiString.get(147).contains("Kontr")?(float)(0.10 * screenWidth):0.12f * screenWidth):(float) (0.245 * screenWidth),screenWidth>screenHeight?(float)(0.34 * screenHeight):(float)(0.31 * screenHeight),resultUiString.get(147),isTablet==true?(float)(size*1.5):size, "#bababa");


		FontCache.setLabel(lblBluetooth, myTypefaceX, screenWidth>screenHeight?(float) (0.48 * screenWidth):(float) (0.46* screenWidth),screenWidth>screenHeight?(isTablet==true?(float)(0.635 * screenHeight):(float) (0.63 * screenHeight)):
			(isTablet==true?(float) (0.785 * screenHeight):(float) (0.78 * screenHeight)),resultUiString.get(4),isTablet==true?(float)(size2*1.8):size2, "#999999");

		// The status label is re-fetched and reset to connectStatus on every resume.
		lblBLEStatus = (TextView) findViewById(R.id.lblBLEStatus);
		FontCache.setLabel(lblBLEStatus, myTypefaceX,(float) (0.51 * screenWidth),screenWidth>screenHeight?(isTablet==true?(float)(0.695 * screenHeight):(float) (0.69 * screenHeight)):(isTablet==true?(float) (0.82 * screenHeight):(float) (0.81 * screenHeight)), connectStatus,isTablet==true?(float)(size2*1.8):size2, "#999999");

		FontCache.setLabel(lblFirmW, myTypefaceX, screenWidth>screenHeight?(float) (0.53 * screenWidth):(float) (0.46* screenWidth),screenWidth>screenHeight?(isTablet==true?(float)(0.786 * screenHeight):(float) (0.782 * screenHeight)):(isTablet==true?(float) (0.866 * screenHeight):(float) (0.862 * screenHeight)),resultUiString.get(7),isTablet==true?(float)(size2*1.8):size2, "#999999");

		lblFirmVersion = (TextView) findViewById(R.id.lblFirmVersion);
		FontCache.setLabel(lblFirmVersion, myTypefaceX, screenWidth>screenHeight?(float) (0.91 * screenWidth):(float) (0.89 * screenWidth),screenWidth>screenHeight?(isTablet==true?(float)(0.786 * screenHeight):(float) (0.782 * screenHeight)):(isTablet==true?(float) (0.866 * screenHeight):(float) (0.862 * screenHeight)), "0.0",isTablet==true?(float)(size2*1.8):size2, "#999999");
		FontCache.setLabel(lblnameTitle, myTypefaceX, screenWidth>screenHeight?(float)(isTablet?(0.41 * screenHeight):(0.4 * screenHeight)):(float)(isTablet?(0.025 * screenWidth):(0.03 * screenWidth)),
				screenWidth>screenHeight?(float)((isTablet==true?(float)(0.74 * screenHeight):(float) (0.725 * screenHeight))*1.02):(float)(isTablet?(0.851 * screenHeight):(0.85 * screenHeight)),resultUiString.get(8),isTablet==true?(float)(size*1.6):size, "#999999");

		// The name label starts empty and hidden; writeToDB fills it and makes it visible.
		lblnameCustom = (TextView) findViewById(R.id.lblnameCustom);
		FontCache.setLabel(lblnameCustom, myTypefaceX, screenWidth>screenHeight?(float)(isTablet?(0.41 * screenHeight):(0.4 * screenHeight)):(float)(isTablet?(0.025 * screenWidth):(0.03 * screenWidth)),
				screenWidth>screenHeight?(float)((isTablet==true?(float)(0.74 * screenHeight):(float) (0.725 * screenHeight))+0.1*screenHeight):(float)(0.9 * screenHeight), "",isTablet==true?(float)(size*1.6):size, "#999999");
		lblnameCustom.setVisibility(View.GONE);

		// Hides any keyboard left open from editing the name label.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(lblnameCustom.getWindowToken(), 0);

		final SharedPreferences pref = this.getSharedPreferences("novax", Context.MODE_PRIVATE);

		boolean testFirmware = pref.getBoolean("firmware", false);

		// The notice appears until the user presses its button, which stores "firmware" as true.
		// The null check keeps a showing dialog from being built again on another resume.
		if(testFirmware==false&&firmwareD==null){

			AlertDialog.Builder builder = new AlertDialog.Builder(CoverActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);

			builder.setTitle(this.getApplicationContext().getResources().getString(R.string.app_name))
			.setMessage(resultUiString.get(245))
			.setCancelable(false)
			.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("firmware", true);
					editor.commit();
					editor.apply();
					firmwareD.dismiss();
					firmwareD = null;

				}
			});
			firmwareD = builder.create();
			firmwareD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
			firmwareD.show();  


		}
	}
	/**
	 * Any click opens the rename dialog.
	 */
	public void onClick(View v) {
		changeName();
	}

	/**
	 * The rename dialog opens only when the state is not STATE_DISCONNECTED, so connecting states
	 * also allow it. It is prefilled with the current name.
	 */
	public void changeName(){
		if(mBluetoothLeService.getState()!=BluetoothProfile.STATE_DISCONNECTED){
			final EditText input = new EditText(CoverActivity.this);
			input.setSingleLine();
			input.setTextColor(Color.WHITE);
			input.setText(lblnameCustom.getText().toString());
			final AlertDialog alertDialog = new AlertDialog.Builder(CoverActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar)
			.setTitle(getResources().getString(R.string.app_name))
			.setIcon(R.drawable.ic_launcher)
			.setMessage(resultUiString.get(96))
			.setView(input)
			.setPositiveButton(resultUiString.get(18), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {


					Editable value = input.getText();
					if(value.toString()!=null){
						// Blank or whitespace-only input changes nothing. Other input is stored
						// untrimmed, both as the label text and under the current address.
						if(!value.toString().trim().isEmpty()){
							dialog.dismiss();
							NovaxDevice nd;
							lblnameCustom.setText(value.toString()); 
							nd = new NovaxDevice(value.toString(), mDeviceAddress);
							
							// An existing record for the address is updated; otherwise a new one
							// is inserted.
							if(DatabaseManager.getInstance().getDevice(mDeviceAddress)!=null){
								System.out.println("rename update");
								DatabaseManager.getInstance().updateDevice(nd, mDeviceAddress);
							} 
							else{
								System.out.println("rename insert");
								DatabaseManager.getInstance().addDevice(nd);
							}
						}
					}

				}
			})
			.setNegativeButton(resultUiString.get(89), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			}).create();
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alertDialog.show();
		}
	}	

	/**
	 * Does nothing unless the view's layout params support margins; requestLayout applies the new
	 * margins.
	 */
	public static void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}
	/**
	 * Any touch event first hides the keyboard and stops all polling and checksum timers, so
	 * touching the cover cancels pending version requests.
	 */
	public boolean onTouch(View v, MotionEvent ev) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(lblnameCustom.getWindowToken(), 0);

		if(myCheckTimerT!=null){
			myCheckTimerT.cancel();
			myCheckTimerT = null;
		}
		if(myTimerTaskY!=null){
			myTimerTaskY.cancel();
			myTimerTaskY = null;
		}
		if(timerVersion!=null){
			timerVersion.cancel();
			timerVersion.purge();
			timerVersion = null;
		}
		if(timerCheck!=null){
			timerCheck.cancel();
			timerCheck.purge();
			timerCheck = null;
		}
		final int action = ev.getAction();
		int evX = (int) ev.getX();
		int evY = (int) ev.getY();
		boolean consumed = false;
		// findViewById also checks the view itself, so the cover image, whose id is image, finds
		// itself here.
		ImageView imageView = (ImageView) v.findViewById(R.id.image);

		if (imageView == null){
			consumed = false;
		}
		else {
			Integer tagNum = (Integer) imageView.getTag();
			// The cover artwork is reset to its base image on every event.
			int i = ifTaskPoint==true?R.drawable.cover_3:R.drawable.cover_4;
			int resId = screenWidth>screenHeight?R.drawable.cover_land:i;

			imageView.setImageResource(resId);

			if (tagNum == null) {
				tagNum = resId;
			}

			switch (action) {
			// Consuming ACTION_DOWN keeps the following ACTION_UP coming to this listener.
			case MotionEvent.ACTION_DOWN:

				if (tagNum ==resId ) {							
				} else{}

				consumed = true;
				break;

			case MotionEvent.ACTION_UP:

				// the touched color on the hidden hotspot image selects the action
				int touchColor = getHotspotColor (R.id.image_areas, evX, evY);
				// A color counts when ColorTool.closeMatch accepts it within a tolerance of 25.
				// The colors are tested in order and the first match wins.
				ColorTool ct = new ColorTool();
				int tolerance = 25;
				resId = resId;

				// Releasing the touch also dismisses the connecting dialog before the chosen
				// screen opens.
				if (progressD != null && progressD.isShowing()) {
					progressD.dismiss();
					progressD = null;
				}
				if(myCheckTimerT!=null){
					myCheckTimerT.cancel();
					myCheckTimerT = null;
				}
				if(myTimerTaskY!=null){
					myTimerTaskY.cancel();
					myTimerTaskY = null;
				}
				if(timerVersion!=null){
					timerVersion.cancel();
					timerVersion.purge();
					timerVersion = null;
				}
				if(timerCheck!=null){
					timerCheck.cancel();
					timerCheck.purge();
					timerCheck = null;
				}
				TextView lblPairing = (TextView) findViewById(R.id.lblPairing);
				TextView lblCalibrate = (TextView) findViewById(R.id.lblCalibrate);
				TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
				TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);
				TextView lblLED = (TextView) findViewById(R.id.lblLED);
				TextView lblTP = (TextView) findViewById(R.id.lblTaskPoint);
				TextView lblGSet = (TextView) findViewById(R.id.lblGSet);

				// Red opens pairing and passes the current address as "addDevice" when connected.
				if (ct.closeMatch(Color.RED, touchColor, tolerance)) {
					lblPairing.setTextColor(Color.parseColor("#e90c0c"));
					lblCalibrate.setTextColor(Color.parseColor("#bababa"));
					lblFlight1.setTextColor(Color.parseColor("#bababa"));
					lblFlight2.setTextColor(Color.parseColor("#bababa"));
					lblLED.setTextColor(Color.parseColor("#bababa"));
					lblTP.setTextColor(Color.parseColor("#bababa"));
					lblGSet.setTextColor(Color.parseColor("#bababa"));
					Intent intent = new Intent();
					intent.setClass(CoverActivity.this, Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED ){
						intent.putExtra("addDevice", mDeviceAddress);
					}
					// When checkOSVersionThenPairing returns 3 and there is no connection, pairing
					// needs GPS. If it is off, location settings open with request 179 and
					// onActivityResult continues.
					int systemV = SystemUtils.checkOSVersionThenPairing();
					if(systemV==3){
						if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED ){
							intent.putExtra("addDevice", mDeviceAddress);
							startActivity(intent);
						}else{
							LocationManager manager = ( LocationManager ) getSystemService( Context.LOCATION_SERVICE );

							boolean statusOfGPS = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );

							if(statusOfGPS){
								startActivity(intent);
							}
							else{
								Intent enableGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(enableGPSIntent, 179);
							}
						}
					}else{
						startActivity(intent);
					}
					consumed = true;
					resId = resId;
				
				} else if (ct.closeMatch(Color.GREEN, touchColor, tolerance)) {
					// Green needs a link that is not disconnected. Novax350 opens SelectActivity
					// with testV, other names get the pairing dialog, and no link also gives the
					// pairing dialog.
					if(mBluetoothLeService.getState()!=BluetoothProfile.STATE_DISCONNECTED) {
						lblCalibrate.setTextColor(Color.parseColor("#33c16c"));
						lblFlight1.setTextColor(Color.parseColor("#bababa"));
						lblFlight2.setTextColor(Color.parseColor("#bababa"));
						lblPairing.setTextColor(Color.parseColor("#bababa"));
						lblLED.setTextColor(Color.parseColor("#bababa"));
						lblTP.setTextColor(Color.parseColor("#bababa"));
						lblGSet.setTextColor(Color.parseColor("#bababa"));
					if(ifTaskPoint){
							if(mDeviceName.equals("Novax350")){
								startActivity(new Intent().setClass(CoverActivity.this, SelectActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress).putExtra("testV", true));		
							}
							else{
								pairingD = NovaxDialog.pairingDialog(resultUiString,CoverActivity.this,	Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class, null);   		
								pairingD.show();
							}

					}
					else{
							startActivity(new Intent().setClass(CoverActivity.this, SelectActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress).putExtra("testV", true));
						}
						consumed = true;
						resId = resId;
					}
					else{
						lblCalibrate.setTextColor(Color.parseColor("#bababa"));
						lblFlight1.setTextColor(Color.parseColor("#bababa"));
						lblFlight2.setTextColor(Color.parseColor("#bababa"));
						lblPairing.setTextColor(Color.parseColor("#bababa"));
						lblLED.setTextColor(Color.parseColor("#bababa"));
						lblTP.setTextColor(Color.parseColor("#bababa"));
						lblGSet.setTextColor(Color.parseColor("#bababa"));
						pairingD = NovaxDialog.pairingDialog(resultUiString,CoverActivity.this,	Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class, null);   		
						pairingD.show();
						consumed = true;
						resId = resId;
					}

				} else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)) {

					consumed = true;
					resId = resId;
					
					// Yellow opens the flight settings with s_mode 0 without checking the link.
					// Non-Novax350 names get the pairing dialog instead.
					lblFlight1.setTextColor(Color.parseColor("#ffe500"));
					lblFlight2.setTextColor(Color.parseColor("#ffe500"));
					lblCalibrate.setTextColor(Color.parseColor("#bababa"));
					lblPairing.setTextColor(Color.parseColor("#bababa"));
					lblLED.setTextColor(Color.parseColor("#bababa"));
					lblTP.setTextColor(Color.parseColor("#bababa"));
					lblGSet.setTextColor(Color.parseColor("#bababa"));
					if(ifTaskPoint){
						if(mDeviceName.equals("Novax350")){ 
							startActivity(new Intent().setClass(CoverActivity.this, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress)
									.putExtra("s_mode", 0));
						}
						else{
							pairingD = NovaxDialog.pairingDialog(resultUiString,CoverActivity.this,	Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class, null);   		
							pairingD.show(); 
						}

					}
					else{
						startActivity(new Intent().setClass(CoverActivity.this, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("s_mode", 0).putExtra("xaddress", mDeviceAddress));
					}

				} else if (ct.closeMatch(Color.MAGENTA, touchColor, tolerance)) {
					// Magenta, when connected, checks the stored firmware: below 1.5, for example
					// a stored "1.0", it shows an upgrade dialog naming "1.5". Otherwise, or when
					// not connected, LEDActivity opens.
					if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED ){
							try {
								PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
								String version = pInfo.versionName;
								double aVer = Double.parseDouble(version);
								
								SharedPreferences shaPref = this.getSharedPreferences("novax", Context.MODE_PRIVATE);
								String fVer = shaPref.getString("fVersion", "1.0");
								
								if(Double.parseDouble(fVer)<1.5){
									AlertDialog targetDialog = NovaxDialog.upgradeDialog(resultUiString, CoverActivity.this, true, "1.5");
									targetDialog.show();
								}
								else{
									lblPairing.setTextColor(Color.parseColor("#bababa"));
									lblCalibrate.setTextColor(Color.parseColor("#bababa"));
									lblFlight1.setTextColor(Color.parseColor("#bababa"));
									lblFlight2.setTextColor(Color.parseColor("#bababa"));
									lblLED.setTextColor(Color.parseColor("#ffffff"));
									lblTP.setTextColor(Color.parseColor("#bababa"));
									lblGSet.setTextColor(Color.parseColor("#bababa"));
									startActivity(new Intent().setClass(CoverActivity.this, LEDActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress));
								}
								
								
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
					}
					else{
						startActivity(new Intent().setClass(CoverActivity.this, LEDActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress));
					}

					consumed = true;
					resId = resId;		
				} else if (ct.closeMatch(Color.CYAN, touchColor, tolerance)) {


					// Cyan opens the general settings with s_mode 1 and highlights only that
					// label.
					consumed = true;
					resId = resId;
					lblPairing.setTextColor(Color.parseColor("#bababa"));
					lblCalibrate.setTextColor(Color.parseColor("#bababa"));
					lblFlight1.setTextColor(Color.parseColor("#bababa"));
					lblFlight2.setTextColor(Color.parseColor("#bababa"));
					lblLED.setTextColor(Color.parseColor("#bababa"));
					lblTP.setTextColor(Color.parseColor("#bababa"));
					lblGSet.setTextColor(Color.parseColor("#ffe500"));
					startActivity(new Intent().setClass(CoverActivity.this, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("s_mode", 1).putExtra("xaddress", mDeviceAddress));

				}else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
					
					// Blue, when connected, needs a stored firmware of at least 2.0: a stored
					// "1.5" shows the upgrade dialog for "2.0". Any exception, such as a
					// non-numeric stored version, is swallowed and consumed stays false.
					if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED ){
						try {
							PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
							String version = pInfo.versionName;
							double aVer = Double.parseDouble(version);
							
							SharedPreferences shaPref = this.getSharedPreferences("novax", Context.MODE_PRIVATE);
							String fVer = shaPref.getString("fVersion", "1.0");
							
							if(Double.parseDouble(fVer)<2.0){
								AlertDialog targetDialog = NovaxDialog.upgradeDialog(resultUiString, CoverActivity.this, true, "2.0");
								targetDialog.show();
							}
							else{ 
								consumed = goTaskpoint();	
							}
							
							
						} catch (Exception e) {
						}
					}
					else{
						// Without a connection goTaskpoint runs with no firmware check.
						consumed = goTaskpoint();
					}
					
					
				}else if (ct.closeMatch(Color.parseColor("#FF7F00"), touchColor, tolerance)) {

					consumed = true;
					resId = resId;
					lblPairing.setTextColor(Color.parseColor("#bababa"));
					lblCalibrate.setTextColor(Color.parseColor("#bababa"));
					lblFlight1.setTextColor(Color.parseColor("#bababa"));
					lblFlight2.setTextColor(Color.parseColor("#bababa"));
					lblLED.setTextColor(Color.parseColor("#bababa"));
					lblTP.setTextColor(Color.parseColor("#bababa"));
					lblGSet.setTextColor(Color.parseColor("#bababa"));
					// The orange hotspot opens the rename dialog under the same link rule as
					// changeName.
					changeName();
				}
				else if (ct.closeMatch(Color.WHITE, touchColor, tolerance)) {

					// White asks for the version again. It waits 300 ms on the UI thread, then
					// sends getVersion for Novax350 or getRCEYE with 'J' for other names, when the
					// link is not disconnected.
					int cc;
					if(ifTaskPoint)
						cc = R.drawable.cover_3;
					else
						cc = R.drawable.cover_4;
					resId = cc;							
					lblCalibrate.setTextColor(Color.parseColor("#bababa"));
					lblFlight1.setTextColor(Color.parseColor("#bababa"));
					lblFlight2.setTextColor(Color.parseColor("#bababa"));
					lblPairing.setTextColor(Color.parseColor("#bababa"));
					lblLED.setTextColor(Color.parseColor("#bababa"));
					lblTP.setTextColor(Color.parseColor("#bababa"));
					lblGSet.setTextColor(Color.parseColor("#bababa"));
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(mBluetoothLeService.getState()!=BluetoothProfile.STATE_DISCONNECTED){
						if(ifTaskPoint){
							if(mDeviceName.equals("Novax350"))
								mBluetoothLeService.getVersion();
							else
								mBluetoothLeService.getRCEYE(0,ifJcommand==true?'J':'V');
						}
						else{
							mBluetoothLeService.getVersion();
						}
					}
					consumed = true;
				}
				else{
					// Any other color, including the 0 that getHotspotColor returns on failure, is
					// consumed with no action.
					consumed = true;
				}
				break;
			default:
				break;
			}
		}
		// Returns true for DOWN and for handled UP events, false for other actions, and false when
		// the cover image is not found.
		return consumed;
	}
	/**
	 * Returns false at once when task point is off. Otherwise it opens TaskpointActivity if the
	 * maps package is installed and GPS is on, opens location settings with request 1809 if GPS is
	 * off, or opens the store page for the maps package. All three paths return true.
	 */
	private boolean goTaskpoint() {
		boolean consumed;
		if(ifTaskPoint){
			if(isGoogleMapsInstalled()){
				LocationManager manager = ( LocationManager ) getSystemService( Context.LOCATION_SERVICE );
				boolean statusOfGPS = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
				if(statusOfGPS){
					System.out.println("12");
					startActivity(new Intent().setClass(CoverActivity.this, TaskpointActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress).putExtra("testV", true)
					.putExtra("DEVICE_NAME", mDeviceName));
				}
				else{
					Intent enableGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(enableGPSIntent, 1809);
				}
			}
			else{
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.apps.maps")));
			}			   	
			consumed = true;
		}
		else
			consumed = false;
		return consumed;
	}	

	/**
	 * Reads the pixel under the touch from the hidden hotspot image as an ARGB int. The cover's
	 * touch coordinates are used unchanged, so this relies on both images having the same size and
	 * position.
	 */
	public int getHotspotColor (int hotspotId, int x, int y) {

		ImageView img = (ImageView) findViewById (hotspotId);
		if (img == null) {
			return 0;
		}
		else {
			// The drawing cache is copied into a new bitmap before the cache is turned off, so the
			// pixel lookup does not depend on the cache.
			img.setDrawingCacheEnabled(true);
			Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());

			if(hotspots==null){
				return 0;
			}
			else{
				img.setDrawingCacheEnabled(false);

				int ii = 0;
				// getPixel throws when the point lies outside the bitmap; that case returns 0,
				// which matches no hotspot color.
				try{
					ii = hotspots.getPixel(x, y);
				}catch(Exception exception){
					ii = 0;
				}
				return ii;
			}

		}
	}

	/**
	 * The settings screen's result carries no GPS state, so both request codes re-read the GPS
	 * provider and continue only if it is now on. The result code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==179){
			System.out.println("10");

			LocationManager manager = ( LocationManager ) getSystemService( Context.LOCATION_SERVICE );

			boolean statusOfGPS = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );

			if(statusOfGPS){
				System.out.println("12");
				Intent intent = new Intent();
				intent.setClass(CoverActivity.this, Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		else if(requestCode==1809){
			// 1809 is the request from goTaskpoint; it resumes with the same extras as the direct
			// path.
			LocationManager manager = ( LocationManager ) getSystemService( Context.LOCATION_SERVICE );
			boolean statusOfGPS = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
			if(statusOfGPS){
				System.out.println("12");

				startActivity(new Intent().setClass(CoverActivity.this, TaskpointActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress).putExtra("testV", true)
				.putExtra("DEVICE_NAME", mDeviceName));	

			}
		}
	}
	//Callback

	public class DCServiceCb implements BluetoothLeService.BLEServiceCallback {

		/**
		 * Called by the service after services are found. On the UI thread it waits 500 ms, then
		 * sets the command characteristic for the current address, provided the service is still
		 * bound.
		 */
		public void displayGATTServices() {
			runOnUiThread(new Runnable() { 
				public void run() {

					if (mBluetoothLeService != null) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mBluetoothLeService.setCmdChar(mDeviceAddress);
					}
				}
			});
		}

		/**
		 * No action on connect here; the receiver's connected broadcast drives the dialogs and
		 * service discovery.
		 */
		@Override
		public void notifyConnectedGATT() {
			runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}

		/**
		 * No action on disconnect here; the receiver's disconnected branch handles the retries and
		 * label reset.
		 */
		@Override
		public void notifyDisconnectedGATT() {
			runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}
		/**
		 * The RSSI value is not shown anywhere on this screen.
		 */
		public void displayRssi(int rssi) {
			runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}
	}

}
