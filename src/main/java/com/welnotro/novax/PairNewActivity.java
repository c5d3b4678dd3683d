/*
 * Lets the user pick a nearby Bluetooth LE device that advertises a fixed service UUID, then opens
 * CoverActivity for it. onCreate checks location permission, lays out the grid and, on visits
 * after the first, binds BluetoothLeService. onResume, or a granted Bluetooth-enable request,
 * starts a loop on scnHandler that calls scanLeDevice(true) every SCAN_PERIOD_3 ms. Each such call
 * also schedules runStopScan, which empties the grid unless a device was accepted in that cycle.
 * mScanCallback accepts devices saved in DatabaseManager at once and other devices only after
 * repeated sightings counted in the static hashMap. Leaving the screen removes every pending post
 * on the three handlers, stops the scan, unregisters the receiver and unbinds the service.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.model.NovaxDevice;
import com.welnotro.novax.util.SampleGattAttributes;
import com.welnotro.novax.util.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lollipop is the target because scanning goes through BluetoothLeScanner, ScanSettings and
 * ScanCallback, which arrived with API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PairNewActivity extends Activity

{
	/**
	 * Request code for the ACTION_REQUEST_ENABLE dialog; onActivityResult matches on it to either
	 * finish or start the scan loop.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Backs the grid; runStopScan and the GATT disconnect receiver empty it, and initialiseView
	 * uses its count to choose between the blinking view and the found view.
	 */
	private LeDeviceListAdapter mLeDeviceListAdapter;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Set true right after runStopScan is scheduled and false when runStopScan runs.
	 */
	private boolean mScanning;
	ScanSettings settings;
	/**
	 * Built empty in initLolliBLE, so the scanner applies no filter and every advertisement
	 * reaches mScanCallback, which matches the UUID itself.
	 */
	List<ScanFilter> filters;
	/**
	 * Drives the 500 ms image blink shown while the list is empty; replaced on each initialiseView
	 * that finds no devices.
	 */
	private Handler blinkHandler;
	private Runnable runBlink;

	private BluetoothLeScanner mLEScanner;
	private ImageView iv;
	/**
	 * Posts runStopScan; created in onResume, in onActivityResult or lazily in scanLeDevice.
	 */
	private Handler mHandler;
	private Runnable runStopScan;
	/**
	 * Set in onServiceConnected and cleared when unbinding, so a non-null value means an unbind is
	 * still owed.
	 */
	private BluetoothLeService mBluetoothLeService;
	/**
	 * True only while mGattUpdateReceiver is registered, so each unregister path runs at most once
	 * per registration.
	 */
	private boolean receiverRegistered;
	/**
	 * Measured once in onCreate; every layout rule treats screenWidth > screenHeight as landscape.
	 */
	int screenWidth;

	int screenHeight;

	/**
	 * Reassigned in initialiseView: 8000 on tablets, 4200 otherwise. It serves both as the scan
	 * window before runStopScan stops the scan and as the repeat interval of runScanRunnable.
	 */
	private static long SCAN_PERIOD_3 = 4200;

	/**
	 * Address of the device that is already connected, from the "addDevice" extra. Static, so it
	 * outlives this instance; the GATT disconnect receiver sets it to null so initialiseView stops
	 * adding that device back.
	 */
	private static String connectAddress;
	/**
	 * Per address, a sighting counter for devices not yet saved in DatabaseManager. Static, so
	 * counts persist across instances of this activity.
	 */
	public static HashMap<String, Integer> hashMap = new HashMap<String, Integer>();

	/**
	 * UI strings from ReadExcel, read by index (0, 6, 8, 11, 13 to 17 and 77); the list must hold
	 * at least 78 entries or getView throws.
	 */
	private ArrayList<String> resultUiString;
	/**
	 * Value 1 selects the German intro images and the "WEITER" label; any other value gets the
	 * English ones.
	 */
	private int language;
	/**
	 * True once a device has been accepted in the current scan cycle; runStopScan clears the grid
	 * only while it is false. onResume resets it, and so does a scan record whose reversed byte 38
	 * is 1.
	 */
	private boolean checkedDevice;
	private boolean isTablet;

	/**
	 * Returns true only when both coarse and fine location are granted; if either is missing it
	 * returns false, and onCreate sends the user to the app settings.
	 */
	private boolean checkWriteExternalPermission() {
		boolean havePermission = true;
		String permission = "android.permission.ACCESS_COARSE_LOCATION";
		int res = checkCallingOrSelfPermission(permission);
		boolean permit1 = (res == PackageManager.PERMISSION_GRANTED);
		String permission1 = "android.permission.ACCESS_FINE_LOCATION";
		int res1 = checkCallingOrSelfPermission(permission1);
		boolean permit2 = (res1 == PackageManager.PERMISSION_GRANTED);

		if ((permit1 == false) || (permit2 == false)) {
			havePermission = false;
		}
		return havePermission;
	}

	boolean deviceFound = false;

	/**
	 * Tears down everything this screen started, then finishes: posted scan loops, stop timers and
	 * blinks, the GATT receiver and the service binding.
	 */
	public void backActivity(View v) {
		if (mHandler != null && runStopScan != null) {
			mHandler.removeCallbacks(runStopScan);
		}

		if (blinkHandler != null && runBlink != null) {
			blinkHandler.removeCallbacks(runBlink);
		}

		if (scnHandler != null && runScanRunnable != null) {
			scnHandler.removeCallbacks(runScanRunnable);
		}

		// The receiver is handled before the unbind because the check reads
		// mBluetoothLeService.bound, and the unbind below sets that field to null.
		if (mBluetoothLeService != null) {
			System.out.println("blueto ");
			if (mBluetoothLeService.bound && receiverRegistered) {
				unregisterReceiver(mGattUpdateReceiver);
				receiverRegistered = false;
			}
		}

		// Unbinds only after onServiceConnected has run; nulling the field then keeps a second
		// teardown path from unbinding again.
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}

		if (blinkHandler != null && runBlink != null) {
			blinkHandler.removeCallbacks(runBlink);
		}

		if (scnHandler != null && runScanRunnable != null) {
			// Clears every pending message, including the self-reposting scan loop and runStopScan
			// posts made from it.
			scnHandler.removeCallbacksAndMessages(null);
		}

		if (mHandler != null && runStopScan != null) {
			mHandler.removeCallbacksAndMessages(null);
		}

		if (blinkHandler != null) {
			blinkHandler.removeCallbacksAndMessages(null);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		System.out.println("permit :" + checkWriteExternalPermission());
		// Without the permission the app settings page is opened and this activity, which sets
		// no layout, finishes.
		if (checkWriteExternalPermission() == false) {
			// Without both permissions the app settings page opens and the activity finishes
			// before any layout is set.
			Toast.makeText(this, "Please grant permission for location in NavControl App", Toast.LENGTH_SHORT)
					.show();
			Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", getPackageName(), null));
			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(settingsIntent);
			finish();

		} else {

			// requestWindowFeature must come before setContentView, or Android throws.
			getWindow().setBackgroundDrawable(null);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			resultUiString = ReadExcel.getUIString(getApplicationContext());

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			screenWidth = width;
			screenHeight = height;
			setContentView(R.layout.activity_pairing);
			// A non-null address means a device is already connected; it is shown at once and
			// keeps its connected label in getView.
			connectAddress = getIntent().getStringExtra("addDevice");
			SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
			language = pref.getInt("novax_lang", 0);
			// False until a device is first tapped in the grid; while false, the intro overlay is
			// shown and onResume starts no scan loop.
			final boolean visitedPair = pref.getBoolean("novax_pair", false);

			final FrameLayout fm = (FrameLayout) findViewById(R.id.overlay);
			final GridView grdDevice = (GridView) findViewById(R.id.gridView1);
			grdDevice.setX(width * 0);
			// Places the grid 15 percent down the screen, plus 8 percent more in landscape; a
			// landscape height of 1080 gives 0.23 * 1080 = 248.4 px.
			grdDevice.setY((float) (((screenWidth > screenHeight) ? (0.08 * height) : 0) + 0.15 * height));
			mLeDeviceListAdapter = new LeDeviceListAdapter();
			grdDevice.setAdapter(mLeDeviceListAdapter);
			grdDevice.setOnItemClickListener(new GridView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The scan stops first, so no callback can change the adapter while the chosen
					// device is read from it.
					stopScan();
					BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);

					if (device == null)
						return;

					// Tapping the already connected device does nothing; any other device leads to
					// CoverActivity.
					if (device.getAddress().equals(connectAddress) == false) {

						if (mScanning) {
							mScanning = false;
						}
						if (mBluetoothLeService != null) {
							// An existing link is dropped before the new device is handed over.
							if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
								mBluetoothLeService.disconnect();
							}
						}
						// The name saved in DatabaseManager takes priority over the advertised
						// name.
						String displayName;
						NovaxDevice savedDevice = DatabaseManager.getInstance().getDevice(device.getAddress());
						if (savedDevice == null) {
							displayName = device.getName();
						} else {
							displayName = savedDevice.getName();
						}

						System.out.print("device loaded name :" + displayName);
						// For a device advertising "RCEYE", an unsaved device is shown as
						// "DATALINK", while a saved one shows "RCEYE" instead of its stored name.
						if ("RCEYE".equals(device.getName())) {
							if (savedDevice == null) {
								displayName = "DATALINK";
							} else {
								displayName = device.getName();
							}
						}
						SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
						// Marks pairing as visited, so later launches skip the intro, bind the
						// service and start the scan loop from onResume.
						pref.edit().putBoolean("novax_pair", true).commit();

						// Same teardown as backActivity, except that the activity stays open while
						// CoverActivity starts.
						if (mBluetoothLeService != null) {
							System.out.println("blueto ");
							if (mBluetoothLeService.bound && receiverRegistered) {
								unregisterReceiver(mGattUpdateReceiver);
								receiverRegistered = false;
							}
						}

						if (mServiceConnection != null && mBluetoothLeService != null) {
							unbindService(mServiceConnection);
							mBluetoothLeService = null;
						}

						if (blinkHandler != null && runBlink != null) {

							blinkHandler.removeCallbacks(runBlink);
						}

						if (mLEScanner != null) {

							mLEScanner.stopScan(mScanCallback);
						}

						if (scnHandler != null && runScanRunnable != null) {

							scnHandler.removeCallbacksAndMessages(null);
						}

						if (mHandler != null && runStopScan != null) {

							mHandler.removeCallbacksAndMessages(null);
						}

						if (blinkHandler != null) {

							blinkHandler.removeCallbacksAndMessages(null);
						}

						final Intent intent = new Intent(PairNewActivity.this, CoverActivity.class);
						intent.putExtra("DEVICE_NAME", displayName);
						intent.putExtra("DEVI_NAME", device.getName());
						intent.putExtra("DEVICE_ADDRESS", device.getAddress());
						// "CheckSum" carries the device address as well.
						intent.putExtra("CheckSum", device.getAddress());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}
				}
			});
			

			// First visit: shows the intro image for the orientation and language. Scanning waits
			// until the user dismisses the overlay through remove().
			if (visitedPair == false) {
				final ImageView overimg = (ImageView) findViewById(R.id.overimg);

				

				if (width > height) {
					if (language == 1) {
						overimg.setImageResource(R.drawable.pair_land_intro_de);
					}

					else {
						overimg.setImageResource(R.drawable.pair_land_intro_en);
					}

				}
				else{
					if (language == 1) {
						overimg.setImageResource(R.drawable.pair1g);
					}

					else {
						overimg.setImageResource(R.drawable.pair1);
					}
				}
				initialiseView();
				Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L005.otf", PairNewActivity.this);

				final TextView btnSkip = (TextView) findViewById(R.id.textView1);

				btnSkip.setVisibility(View.VISIBLE);
		
				btnSkip.setTypeface(myTypefaceX, Typeface.BOLD);
				btnSkip.setText((language == 1) ? "WEITER" : "NEXT");
			}

			else {
				// Later visits hide the overlay and bind the service; onServiceConnected registers
				// the GATT receiver only if the service is already connected.
				System.out.println("go bind this service ");
				fm.setVisibility(View.GONE);
				initialiseView();
				Intent gattServiceIntent = new Intent(PairNewActivity.this, BluetoothLeService.class);
				bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
			
			}

			// With a known connected address, the device is listed directly and the found view
			// replaces the blinking one.
			if (connectAddress != null) {
				if (mBluetoothAdapter != null) {
					BluetoothDevice deviceConnected = mBluetoothAdapter.getRemoteDevice(connectAddress);
					if (deviceConnected != null) {
						mLeDeviceListAdapter.addConnectedDevice(deviceConnected);
						setAnotherView();
					}
				}
			} else {
				// With no connected device, Bluetooth is turned off if it is on. A returning user
				// is then asked to turn it back on, and RESULT_OK in onActivityResult restarts the
				// scan loop.
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
				}

				initialiseView();
				if (visitedPair) {

					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back releases the receiver and the service binding before the default handling runs;
		// pending handler posts are cleared later in onStop.
		case KeyEvent.KEYCODE_BACK:

			if (mBluetoothLeService != null) {
				System.out.println("blueto ");
				if (mBluetoothLeService.bound && receiverRegistered) {
					unregisterReceiver(mGattUpdateReceiver);
					receiverRegistered = false;
				}
			}

			if (mServiceConnection != null && mBluetoothLeService != null) {
				unbindService(mServiceConnection);
				mBluetoothLeService = null;
			}

			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Swallows any exception from the scanner, such as when mLEScanner is still null.
	 */
	protected void stopScan() {
		try {
			mLEScanner.stopScan(mScanCallback);
		} catch (Exception exc) {

		}
	}

	/**
	 * Gets the adapter and the scanner lazily; getBluetoothLeScanner returns null while Bluetooth
	 * is off, so startScan may retry this later.
	 */
	public void initLolliBLE() {

		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		}

		if (mLEScanner == null) {
			mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
		}

		// Low-latency mode keeps each scan window short enough to catch devices within one
		// SCAN_PERIOD_3.
		settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

		filters = new ArrayList<ScanFilter>();
	}

	/**
	 * Removes every pending post on the scan, stop and blink handlers, so no loop restarts a scan
	 * after the screen is hidden, and then stops the running scan.
	 */
	@Override
	protected void onStop() {

		if (blinkHandler != null && runBlink != null) {
			blinkHandler.removeCallbacks(runBlink);
		}

		if (mScanning == false) {
			if (scnHandler != null && runScanRunnable != null) {
				scnHandler.removeCallbacks(runScanRunnable);
			}
		}
		if (scnHandler != null && runScanRunnable != null) {
			scnHandler.removeCallbacksAndMessages(null);
		}

		if (mHandler != null && runStopScan != null) {
			mHandler.removeCallbacksAndMessages(null);

		}

		if (blinkHandler != null) {
			blinkHandler.removeCallbacksAndMessages(null);

		}
		stopScan();
		super.onStop();
	}

	/**
	 * Dismisses the intro overlay. If Bluetooth is off, the user is asked to enable it. If it is
	 * on, either the connected device is listed or Bluetooth is cycled off and an enable request
	 * follows. Because "novax_pair" is still false here, scanning starts only from the RESULT_OK
	 * branch of onActivityResult.
	 */
	public void remove(View v) {

		FrameLayout fm = (FrameLayout) findViewById(R.id.overlay);
		fm.setVisibility(View.GONE);
		initialiseView();

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter.isEnabled() == false) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

		} else {
			if (connectAddress != null) {
				if (mBluetoothAdapter != null) {
					BluetoothDevice deviceConnected = mBluetoothAdapter.getRemoteDevice(connectAddress);
					if (deviceConnected != null) {
						mLeDeviceListAdapter.addConnectedDevice(deviceConnected);
						setAnotherView();
					}
				}
			} else {
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
				}
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Lays out the grid, labels and scan period from the screen size, then chooses the found view
	 * or a blink loop. It is called again on every resume, scan stop and disconnect, so it must be
	 * safe to repeat.
	 */
	private void initialiseView() {
		final GridView grdDevice = (GridView) findViewById(R.id.gridView1);
		final int columnWidth = 200;

		// In landscape, columns are the width divided by 200 dp in pixels: 1920 px at density 3
		// gives 1920 / 600 = 3 columns. Portrait always uses one column.
		final float scalefactor = getResources().getDisplayMetrics().density * columnWidth;
		int number = screenWidth > screenHeight ? (int) (screenWidth / scalefactor) : 1;

		grdDevice.setNumColumns(number);

		final Button btn = (android.widget.Button) findViewById(R.id.imageButtonBack1);
		Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);
		btn.setTypeface(myTypefaceX);
		btn.setText(resultUiString.get(11));

		iv = (ImageView) findViewById(R.id.image);
		iv.setImageResource((screenWidth > screenHeight) ? R.drawable.pair_land_b : R.drawable.pairing_b);
		isTablet = ReadExcel.isTabletDevice(PairNewActivity.this);
		SCAN_PERIOD_3 = isTablet ? 8000 : 4200;
		// addConnectedDevice skips devices already listed, so repeated calls do not duplicate the
		// connected entry.
		if (connectAddress != null) {
			if (mBluetoothAdapter != null) {
				BluetoothDevice deviceConnected = mBluetoothAdapter.getRemoteDevice(connectAddress);
				if (deviceConnected != null) {
					mLeDeviceListAdapter.addConnectedDevice(deviceConnected);
				}
			}
		}

		final TextView lblCalibrate = (TextView) findViewById(R.id.lblCalibrate);
		final TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
		final TextView lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);
		final TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);

		// The ratio only picks between two factors: a 600 px portrait width gives 600 / 1080 =
		// 0.56, below 0.6, so 0.8; 1080 px gives 1.0. Label sizes then scale by 1.5 on tablets, so
		// lblCalibrate is 25 * 0.8 = 20, 25, or 37.5 sp.
		float scaleX = screenWidth > screenHeight ? (float) screenWidth / 1798.0f : (float) screenWidth / 1080.0f;
		scaleX = scaleX < 0.6f ? 0.8f : 1f;
		float textSizeE = 14f * scaleX;
		float textSize = 15f * scaleX;

		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);

		lblCalibrate.setX((float) (screenWidth * 0.23));
		lblCalibrate.setY((float) (screenHeight * 0.08));

		textSize = 25f * scaleX;
		if (isTablet)
			textSize *= 1.5;
		lblCalibrate.setTextSize(textSize);

		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", PairNewActivity.this);
		lblCalibrate.setTypeface(myTypefaceX);
		lblCalibrate.setText(resultUiString.get(0));
		lblCalibrate.setTextColor(Color.parseColor("#bababa"));

		lblFlight1.setX((float) ((screenWidth > screenHeight) ? 0.57 * screenWidth : 0.27 * screenWidth));

		textSizeE = 20f * scaleX;
		if (isTablet)
			textSizeE *= 1.5;
		lblFlight1.setTextSize(textSizeE);
		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblFlight1.setTypeface(myTypefaceX);
		lblFlight1.setText(resultUiString.get(13));
		lblFlight1.setTextColor(Color.parseColor("#bababa"));

		// Portrait puts lblFlight1 at 69.3 percent of the height (71.3 on tablets), and landscape
		// at 73 percent (75). lblFlight2 gains 6 points in landscape: a 1080 px phone height gives
		// 0.79 * 1080 = 853.2 px, and lblBluetooth sits 1 percent lower at 864 px.
		float scaleFlight1 = (float) (isTablet ? (0.75 * screenHeight) : (0.73 * screenHeight));
		float scaleFlight2 = (float) (isTablet ? (0.75 * screenHeight) : (0.73 * screenHeight));
		float scaleBlue = (float) (isTablet ? (0.713 * screenHeight) : (0.693 * screenHeight));
		scaleFlight1 = (screenWidth <= screenHeight) ? (scaleBlue) : scaleFlight1;
		lblFlight1.setY(scaleFlight1);
		scaleFlight2 = isTablet ? (float) ((0.75 + ((screenWidth > screenHeight) ? (0.06) : 0)) * screenHeight)
				: (float) ((0.73 + ((screenWidth > screenHeight) ? (0.06) : 0)) * screenHeight);
		lblFlight2.setY(scaleFlight2);
		lblFlight2.setX((float) ((screenWidth > screenHeight) ? 0.59 * screenWidth : 0.3 * screenWidth));
		textSizeE = 20f * scaleX;
		if (isTablet)
			textSizeE *= 1.5;
		lblFlight2.setTextSize(textSizeE);
		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblFlight2.setTypeface(myTypefaceX);
		lblFlight2.setText(resultUiString.get(14));
		lblFlight2.setTextColor(Color.parseColor("#bababa"));

		textSize = 15f * scaleX;
		if (isTablet)
			textSize *= 1.5;
		lblBluetooth.setTextSize(textSize);
		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblBluetooth.setTypeface(myTypefaceX);

		lblBluetooth.setText("NovaX " + resultUiString.get(15));
		lblBluetooth.setTextColor(Color.parseColor("#999999"));

		lblBluetooth.setX((screenWidth > screenHeight) ? (float) (screenWidth * 0.7) : (float) (screenWidth * 0.4));
		lblBluetooth.setY((float) (scaleFlight2 + (screenHeight * 0.01)));

		// If we already pair previously
		if (mLeDeviceListAdapter.getCount() > 0) {

			setAnotherView();
		}

		else {
			// The old runnable reposts itself, so it must be removed before being replaced or two
			// blink loops would run.
			if (blinkHandler != null && runBlink != null) {
				blinkHandler.removeCallbacks(runBlink);
			}

			blinkHandler = new Handler();
			runBlink = new Runnable() {
				private boolean blinkOn;

				@Override
				public void run() {

					// blinkOn starts false for each new runnable, so the first tick shows the
					// "_bn" image.
					blinkOn = blinkOn ? false : true;

					if (blinkOn == false) {
						iv.setImageResource((screenWidth > screenHeight) ? R.drawable.pair_land_b : R.drawable.pairing_b);

					} else {

						iv.setImageResource((screenWidth > screenHeight) ? R.drawable.pair_land_bn : R.drawable.pairing_bn);
					}

					// Reposts itself every 500 ms until setAnotherView or a teardown removes it.
					blinkHandler.postDelayed(this, 500);
				}
			};
			blinkHandler.postDelayed(runBlink, 500);

		}

	}

	/**
	 * scnHandler runs the scan loop: runScanRunnable calls scanLeDevice(true) and reposts itself
	 * after SCAN_PERIOD_3.
	 */
	private Handler scnHandler;
	private Runnable runScanRunnable;

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared so that the first runStopScan after a resume empties stale entries unless a
		// device is seen again.
		checkedDevice = false;
		initLolliBLE();
		initialiseView();
		SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
		boolean visitedPair = pref.getBoolean("novax_pair", false);
		if (visitedPair) {
			mHandler = new Handler();
			// A loop started before the pause, or on the enable request's result, is replaced.
			if (scnHandler != null) {
				scnHandler.removeCallbacksAndMessages(null);
			}
			scnHandler = new Handler();
			runScanRunnable = new Runnable() {

				@Override
				public void run() {
					scanLeDevice(true);
					scnHandler.postDelayed(this, SCAN_PERIOD_3);
				}
			};

			// The first scan starts 200 ms after resume. runStopScan is queued inside scanLeDevice
			// just before the loop reposts with the same delay, so each stop comes right before
			// the next start: on a phone, scans start at 200, 4400, 8600 ms and so on.
			scnHandler.postDelayed(runScanRunnable, 200);
		}

		System.out.println("go therXXXe");

	}

	/**
	 * Matches only the connect and disconnect actions, using the same strings mGattUpdateReceiver
	 * compares.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		return intentFilter;
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanLeDevice(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Refusing to enable Bluetooth clears every pending post, stops the scan and closes the
		// screen.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
			System.out.println("go 1");
			if (blinkHandler != null && runBlink != null) {

				blinkHandler.removeCallbacks(runBlink);
			}
			if (scnHandler != null && runScanRunnable != null) {

				scnHandler.removeCallbacksAndMessages(null);
			}

			if (mHandler != null && runStopScan != null) {

				mHandler.removeCallbacksAndMessages(null);
			}

			if (blinkHandler != null) {

				blinkHandler.removeCallbacksAndMessages(null);
			}
			try {
				if (mLEScanner != null)
					mLEScanner.stopScan(mScanCallback);
			} catch (Exception exc) {
				finish();
			}

			finish();
		} else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
			System.out.println("go 2");
			initialiseView();
			mHandler = new Handler();
			if (scnHandler != null) {
				scnHandler.removeCallbacksAndMessages(null);
			}
			scnHandler = new Handler();
			runScanRunnable = new Runnable() {

				@Override
				public void run() {
					scanLeDevice(true);
					scnHandler.postDelayed(this, SCAN_PERIOD_3);
				}
			};

			scnHandler.postDelayed(runScanRunnable, 200);

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Each enable schedules runStopScan one scan period later. If no device was accepted by then, it
	 * stops the scan, empties the list and redraws, so stale entries drop out between cycles.
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// stops scanning after a pre-defined scan period.
			runStopScan = new Runnable() {

				@Override
				public void run() {
					mScanning = false;
					System.out.println("scan stop first@@@ then run again");

					stopScan();
					if (checkedDevice == false) {
						final GridView grdDevice = (GridView) findViewById(R.id.gridView1);
						mLeDeviceListAdapter.clear();
						grdDevice.setAdapter(mLeDeviceListAdapter);
						initialiseView();
					}
				}
			};
			if (mHandler == null) {
				mHandler = new Handler();
			}
			// The stop is queued before the scan starts, so every scan window lasts SCAN_PERIOD_3:
			// 4200 ms on phones, 8000 on tablets.
			mHandler.postDelayed(runStopScan, SCAN_PERIOD_3);
			mScanning = true;

			startScan();

		} else {
			startScan();
			System.out.println("scan disable");
			mScanning = false;
			initialiseView();
		}

	}

	/**
	 * Checks each advertisement against the service UUID, then either accepts it at once or counts
	 * sightings before listing it; it also switches the view to the found state.
	 */
	private ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, final ScanResult result) {
			if (iv != null && mLeDeviceListAdapter != null) {
				final BluetoothDevice btDevice = result.getDevice();
				if (btDevice != null) {

					byte[] scanAddress = (result.getScanRecord() != null) ? result.getScanRecord().getBytes() : null;
					// The copy below reads indexes 41 through 56, so records shorter than 57 bytes
					// are skipped.
					if (scanAddress == null || scanAddress.length < 41 + 16) {
						return;
					}

					// Dropping the four dashes of the standard UUID form leaves 32 hex digits,
					// which parse to the 16 bytes compared.
					String novaxServiceString = SampleGattAttributes.NOVAX_SERVICE_V.replace("-", "");

					byte[] scanData = null;

					// the service UUID lies at bytes 41-56 of the reversed scan record
					reverseByte(scanAddress);
					int size = mLeDeviceListAdapter.getCount();
					scanData = new byte[16];
					System.arraycopy(scanAddress, 41, scanData, 0, 16);

					if (checkEqualBytes(novaxServiceString, scanData)) {

						// DatabaseManager is initialised on demand when no instance exists yet.
						DatabaseManager dbManager = DatabaseManager.getInstance();
						if (dbManager == null) {
							DatabaseManager.init(PairNewActivity.this);
							dbManager = DatabaseManager.getInstance();
						}
						// A device already saved is accepted on its first matching result.
						if (dbManager.getDevice(btDevice.getAddress()) != null) {

							System.out.println("show up  paired  icon");
							setAnotherView();
							checkedDevice = true;
							SystemUtils.writefile(PairNewActivity.this, "btDevice Paired  :" + btDevice.getName());
							mLeDeviceListAdapter.addDevice(btDevice, scanData, novaxServiceString);
							mLeDeviceListAdapter.notifyDataSetChanged();
						} else {
							System.out.println("byte scannning [38] :" + scanAddress[38]);

							// For an unsaved device, the first result stores 0. Each later result
							// whose reversed byte 38 is 0 adds one, and the device is listed once
							// the count exceeds 1: results one, two and three give 0, 1 and 2, so
							// the third lists it.
							Integer coun = hashMap.get(btDevice.getAddress());

							if (coun == null) {
								System.out.println("enpty");
								hashMap.put(btDevice.getAddress(), 0);
							} else {

								System.out.println("sdadsa first time");

								// Byte 38 is read after the reversal above, so it counts from the
								// end of the original record.
								if (scanAddress[38] == 0) {

									coun++;
									hashMap.remove(btDevice.getAddress());
									hashMap.put(btDevice.getAddress(), coun);
									System.out.println("coun = " + coun);

									if (checkedDevice == false) {

										if (coun > 1) {

											System.out.println("show up icon");
											setAnotherView();
											checkedDevice = true;

											SystemUtils.writefile(PairNewActivity.this, "btDevice First :" + btDevice.getName());
											mLeDeviceListAdapter.addDevice(btDevice, scanData, novaxServiceString);
											mLeDeviceListAdapter.notifyDataSetChanged();
										}
									}
								} else if (scanAddress[38] == 1) {

									// Value 1 ends the accepted state and redraws, so the next
									// runStopScan empties the grid.
									checkedDevice = false;

									initialiseView();
								}
							}
						}

					}

				}
			}

			else {
				System.out.println("asdsadad aii nil");
			}
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			for (ScanResult sr : results) {
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
			System.out.println("errorCode :" + errorCode);

		}
	};

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void startScan() {
		// A failure here, such as a null scanner while Bluetooth was off, triggers initLolliBLE so
		// the next loop iteration can get a scanner.
		try {
			System.out.println("5.0 start scan");
			mLEScanner.startScan(filters, settings, mScanCallback);

		} catch (Exception ex) {
			System.out.println("asasa start scan ");
			System.out.println(ex.toString());
			initLolliBLE();

		}
	}

	/**
	 * Shows the found state: stops the blink, shows the "_d" image and relabels the three texts
	 * from strings 16, 15 and 17. The strings are reloaded first.
	 */
	public void setAnotherView() {

		resultUiString = ReadExcel.getUIString(getApplicationContext());
		if (blinkHandler != null && runBlink != null) {
			blinkHandler.removeCallbacks(runBlink);
		}
		iv.setImageResource((screenWidth > screenHeight) ? R.drawable.pair_land_d : R.drawable.pairing_d);
		final TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
		final TextView lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);
		final TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);
		final SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
		final int language = pref.getInt("novax_lang", 0);

		lblFlight1.setText(resultUiString.get(16));
		lblFlight2.setText(resultUiString.get(15));
		lblBluetooth.setText(resultUiString.get(17));

		if (screenWidth > screenHeight) {
			// With language 1 and string 17 containing "Ihren", the labels get fixed positions;
			// otherwise only lblBluetooth moves.
			if (resultUiString.get(17).contains("Ihren") && language == 1) {

				lblBluetooth.setX((float) (screenWidth * 0.72));
				lblFlight1.setY((isTablet ? (float) (0.75 * screenHeight) : (float) (0.73 * screenHeight)));
				// The inner orientation test is always true inside this branch, so the 0.06 offset
				// always applies: a phone gets 0.79 of the height.
				lblFlight2.setY((isTablet ? (float) ((0.75 + ((screenWidth > screenHeight) ? (0.06) : 0)) * screenHeight)
						: (float) ((0.73 + ((screenWidth > screenHeight) ? (0.06) : 0)) * screenHeight)));
				lblBluetooth.setY(isTablet ? (float) (0.78 * screenHeight) : (float) (0.76 * screenHeight));

			} else {
				lblBluetooth.setX((float) (screenWidth * 0.7));
			}
		} else {// portrait
			if (resultUiString.get(17).contains("Ihren") && language == 1) {
				lblBluetooth.setX((float) (screenWidth * 0.32));

				lblFlight1.setY(isTablet ? (float) (0.703 * screenHeight) : (float) (0.693 * screenHeight));
				lblFlight2.setY(isTablet ? (float) (0.73 * screenHeight) : (float) (0.73 * screenHeight));
				lblBluetooth.setY(isTablet ? (float) (0.76 * screenHeight) : (float) (0.76 * screenHeight));

			} else {
				lblBluetooth.setX((float) (screenWidth * 0.5));
			}
		}
	}

	/**
	 * True only when the hex string parses to exactly the bytes given, with the same length and
	 * order.
	 */
	public boolean checkEqualBytes(String novaxServiceString, byte[] scanAddress) {
		byte[] convertedByte = hexStringToByteArray(novaxServiceString);

		return Arrays.equals(convertedByte, scanAddress);
	}

	/**
	 * Each pair of hex digits becomes one byte, so "0A1F" gives {0x0A, 0x1F}. An odd-length string
	 * throws at the last charAt.
	 */
	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * Reverses in place by swapping from both ends toward the middle, so {1, 2, 3} becomes {3, 2,
	 * 1}. Null and one-element arrays are left as they are.
	 */
	public static void reverseByte(byte[] array) {
		// array can be null
		if (array != null) {
			int i = 0;
			int j = array.length - 1;
			byte tmp;
			while (j > i) {
				tmp = array[j];
				array[j] = array[i];
				array[i] = tmp;
				j--;
				i++;
			}
		}
	}

	/**
	 * Caches the three TextViews of a grid cell on its tag, so recycled cells skip the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		TextView deviceName, ok;
		TextView deviceAddress;
	}

	/**
	 * Holds the listed devices in order; duplicates are detected with contains, which relies on
	 * BluetoothDevice equality by address.
	 */
	private class LeDeviceListAdapter extends BaseAdapter {
		private ArrayList<BluetoothDevice> mLeDevices;

		private LayoutInflater mInflator;

		public LeDeviceListAdapter() {
			super();
			mLeDevices = new ArrayList<BluetoothDevice>();
			mInflator = PairNewActivity.this.getLayoutInflater();
		}

		/**
		 * Repeats the UUID check and ignores a device already listed.
		 */
		public void addDevice(BluetoothDevice device, byte[] scanAddress, String novaxServiceString) {
			if (!mLeDevices.contains(device)) {
				System.out.println("logic 1");
				if (checkEqualBytes(novaxServiceString, scanAddress)) {
					System.out.println("logic 2");
					mLeDevices.add(device);
				}
			}
		}

		/**
		 * Adds without any UUID check. It is used for the device given by connectAddress.
		 */
		public void addConnectedDevice(BluetoothDevice device) {
			// Adds without any UUID check; used for the device given by connectAddress.
			if (!mLeDevices.contains(device)) {

				mLeDevices.add(device);

			}
		}

		public BluetoothDevice getDevice(int position) {
			return mLeDevices.get(position);
		}

		public void clear() {
			mLeDevices.clear();
		}

		@Override
		public int getCount() {
			return mLeDevices.size();
		}

		@Override
		public Object getItem(int i) {
			return mLeDevices.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position doubles as the item ID, since the list has no stable keys.
			return i;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			ViewHolder viewHolder;
			Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", PairNewActivity.this);

			if (view == null) {
				view = mInflator.inflate(R.layout.listitem_device, null);
				viewHolder = new ViewHolder();
				viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
				viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
				viewHolder.ok = (TextView) view.findViewById(R.id.device_select);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.deviceName.setTypeface(myTypefaceX);
			viewHolder.deviceAddress.setTypeface(myTypefaceX);
			viewHolder.ok.setTypeface(myTypefaceX);

			BluetoothDevice device = mLeDevices.get(i);
			viewHolder.deviceAddress.setText(resultUiString.get(8));
			viewHolder.ok.setText(resultUiString.get(77));
			final String deviceName = device.getName();
			System.out.print("device name :" + deviceName);
			if (deviceName != null) {

				// Both branches prefer the saved name and show "RCEYE" as "DATALINK"; only the
				// connected device gets the different select label.
				if (device.getAddress().equals(connectAddress) && (device.getAddress() != null)) {
					String displayName;
					NovaxDevice savedDevice = DatabaseManager.getInstance().getDevice(connectAddress);
					if (savedDevice == null) {
						displayName = device.getName();
					} else {
						displayName = savedDevice.getName();
					}

					System.out.print("displayName name :" + displayName);

					String ndName = displayName;
					if ("RCEYE".equals(ndName)) {
						ndName = "DATALINK";
					}

					viewHolder.deviceName.setText(ndName);
					viewHolder.ok.setText(resultUiString.get(6));

				} else {

					String displayName;
					NovaxDevice savedDevice = DatabaseManager.getInstance().getDevice(device.getAddress());
					if (savedDevice == null) {
						displayName = device.getName();
					} else {
						displayName = savedDevice.getName();
					}

					String ndName = displayName;
					if ("RCEYE".equals(ndName)) {
						ndName = "DATALINK";
					}

					viewHolder.deviceName.setText(ndName);
				}

			} else {
				// Devices that advertise no name are shown as "Unknown".
				viewHolder.deviceName.setText("Unknown");
			}

			viewHolder.deviceName.setTextColor(Color.parseColor("#bababa"));
			viewHolder.deviceAddress.setTextColor(Color.parseColor("#bababa"));
			viewHolder.ok.setTextColor(Color.parseColor("#bababa"));
			return view;
		}
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			// The service is initialised before its state is read, so getState reflects a live
			// service.
			mBluetoothLeService.initialize();
			
			// The GATT receiver is registered only in STATE_CONNECTED. The flag pairs this registration
			// with the later unregister, so unregisterReceiver is not called twice.
			if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
				System.out.println("go sdasd there");

				System.out.println("blueto Pairing with binded Service ");
				SystemUtils.writefile(PairNewActivity.this, "device connected on Pairing");
		
				receiverRegistered = true;
				registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
			}

			else if (mBluetoothLeService.getState() == BluetoothProfile.STATE_DISCONNECTED) {

				System.out.println("go sdasd there CXXXX");
				SystemUtils.writefile(PairNewActivity.this, "device not connected on Pairing");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {

			// Only the reference is dropped here; receiverRegistered stays as it was.
			mBluetoothLeService = null;
		}
	};

	/**
	 * Only the disconnect action has an effect. It marks the service disconnected and clears
	 * connectAddress, then empties the grid and redraws, which restarts the blink while no device
	 * is listed.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action :");
			System.out.println(action);

			final int status = intent.getIntExtra("android.ble.common.EXTRA_STATUS", 0);
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.print("connected");

			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {

				System.out.print("disconnect");
				if (mBluetoothLeService != null) {
					mBluetoothLeService.setState(BluetoothProfile.STATE_DISCONNECTED);
				}
				
				// Without this, initialiseView would add the disconnected device back through
				// addConnectedDevice.
				connectAddress = null;

				final GridView grdDevice = (GridView) findViewById(R.id.gridView1);
				mLeDeviceListAdapter.clear();
				grdDevice.setAdapter(mLeDeviceListAdapter);
				initialiseView();

			}

		}
	};

}
