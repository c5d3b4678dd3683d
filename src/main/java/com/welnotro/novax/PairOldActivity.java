/*
 * Runs a pairing screen that scans for Bluetooth LE devices. It lists those whose advertised
 * service bytes match NOVAX_SERVICE_V, and opens CoverActivity for the device the user taps. Until
 * "novax_pair" is stored, an intro overlay is shown and scanning starts only when remove()
 * dismisses it. Once it is stored, onCreate binds BluetoothLeService and onResume starts a scan
 * loop. Each loop pass calls scanLeDevice(true), which starts an LE scan and posts runStopScan to
 * end it after SCAN_PERIOD. Each scan result is examined in a runnable posted on handlerScan 700
 * ms later. The static connectAddress and the static hashMap of sighting counts outlive any one
 * instance of the screen.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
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

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.model.NovaxDevice;
import com.welnotro.novax.util.ColorTool;
import com.welnotro.novax.util.SampleGattAttributes;
import com.welnotro.novax.util.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PairOldActivity extends Activity {

	/** Bluetooth LE */
	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Address of the already-connected device, taken from the "addDevice" extra in onCreate and
	 * cleared on a GATT disconnect broadcast; being static, it carries over to later instances of
	 * this screen.
	 */
	private static String connectAddress = null;
	/**
	 * True only while mGattUpdateReceiver is registered; every unregister path checks it first so
	 * the receiver is never unregistered twice.
	 */
	private boolean receiverRegistered;

	/**
	 * Ten seconds, used both as the period of the scan loop and as the delay before runStopScan
	 * ends each scan.
	 */
	private static final long SCAN_PERIOD = 10000;

	/**
	 * scnHandler runs runScanRunnable, which reposts itself every SCAN_PERIOD; runScan holds the
	 * most recently posted scan-result runnable.
	 */
	private Handler scnHandler;
	private Runnable runScanRunnable;
	private Runnable runScan;

	/**
	 * Set while an LE scan started by scanLeDevice is running, so the item click knows whether
	 * stopLeScan is needed.
	 */
	private boolean mScanning;
	/**
	 * Hosts runStopScan; created lazily in scanLeDevice if remove() or onResume has not made it
	 * yet.
	 */
	private Handler mHandler;

	private BluetoothLeService mBluetoothLeService;
	private BluetoothAdapter mBluetoothAdapter;

	boolean deviceFound = false;

	private LeDeviceListAdapter mLeDeviceListAdapter;

	/**
	 * Becomes true once an unknown device has been seen often enough to be listed; while true,
	 * runStopScan keeps the list instead of clearing it at the end of a scan.
	 */
	private boolean checkedDevice;

	private DatabaseManager dbMan;

	private ArrayList<String> resultUiString;

	private boolean isTablet;
	private int language;

	private int screenWidth;
	private int screenHeight;
	/**
	 * Intro-passed flag: set from "novax_pair" in onCreate and set true by remove(), so onResume
	 * restarts scanning even before the preference is written.
	 */
	private boolean isRead;

	// Code to manage Service lifecycle.
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// The binder is cast to the service's LocalBinder, so this connection only works with
			// BluetoothLeService bound in-process.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			mBluetoothLeService.initialize();

			// Only STATE_CONNECTED registers the GATT receiver and sets receiverRegistered; STATE_DISCONNECTED just
			// logs.
			if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
				System.out.println("go sdasd there");

				System.out.println("blueto ");

				receiverRegistered = true;

				SystemUtils.writefile(PairOldActivity.this,
						"device connected on Pairing");
				registerReceiver(mGattUpdateReceiver,
						makeGattUpdateIntentFilter());
			} else if (mBluetoothLeService.getState() == BluetoothProfile.STATE_DISCONNECTED) {
				System.out.println("go sdasd there CXXXX");
				SystemUtils.writefile(PairOldActivity.this,
						"device not connected on Pairing");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	// Handles various events fired by the Service.
	// ACTION_GATT_CONNECTED: connected to a GATT server.
	// ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action :");
			System.out.println(action);

			intent.getIntExtra("android.ble.common.EXTRA_STATUS", 0);

			// These action strings must match those added in makeGattUpdateIntentFilter, or the
			// branches below never run.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {

				System.out.print("connected");
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				System.out.print("disconnect");

				if (mBluetoothLeService != null) {
					// On disconnect the service is told its state, the connected address is
					// dropped and the grid is emptied; initialiseView then sees zero devices and
					// restarts the blinking image.
					mBluetoothLeService.setState(BluetoothProfile.STATE_DISCONNECTED);
				}

				connectAddress = null;

				GridView grdDevice = (GridView) findViewById(R.id.gridView1);
				mLeDeviceListAdapter.clear();
				grdDevice.setAdapter(mLeDeviceListAdapter);
				initialiseView();

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which happens further down in this
		// method.
		getWindow().setBackgroundDrawable(null);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.out.println("Build.VERSION.SDK_INT :" + Build.VERSION.SDK_INT);

		// Use this check to determine whether BLE is supported on the device.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			finish();
		}

		dbMan = DatabaseManager.getInstance();

		System.out.println("go sdasaddadssd there");

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (mBluetoothAdapter == null) {
			finish();

			return;
		} else {

			// resultUiString must be loaded before initialiseView, which reads entries 0, 11, 13,
			// 14 and 15 from it.
			resultUiString = ReadExcel.getUIString(getApplicationContext());

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;

			setContentView(R.layout.activity_pairing);

			// A non-null "addDevice" extra marks that device as connected; it is later shown with
			// its own label and ignored when tapped.
			connectAddress = getIntent().getStringExtra("addDevice");
			// handlerScan is created here on the main thread, so scan results posted to it are
			// handled on the main looper.
			handlerScan = new Handler();
			iv = (ImageView) findViewById(R.id.image);

			if (screenWidth > screenHeight) {

				iv.setImageResource(R.drawable.pair_land_b);
			} else {

				iv.setImageResource(R.drawable.pairing_b);

			}

			SharedPreferences settings = getSharedPreferences("novax",
					Context.MODE_PRIVATE);

			language = settings.getInt("novax_lang", 0);

			boolean isRead = settings.getBoolean("novax_pair", false);

			final FrameLayout fm = (FrameLayout) findViewById(R.id.overlay);

			this.isRead = isRead;

			final GridView grdDevice = (GridView) findViewById(R.id.gridView1);

			// The grid sits at 15% of the screen height, plus 8% more in landscape; for a
			// 1920x1080 landscape screen that is 162 + 86.4 = 248.4 px.
			grdDevice.setX((float) (screenWidth * (0)));
			float landscapeOffset = 0;

			if (screenWidth > screenHeight) {
				landscapeOffset = (float) (screenHeight * (0.08));
			}
			grdDevice.setY((((float) (screenHeight * (0.15))))
					+ (landscapeOffset));

			mLeDeviceListAdapter = new LeDeviceListAdapter();
			grdDevice.setAdapter(mLeDeviceListAdapter);

			grdDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					final BluetoothDevice device = mLeDeviceListAdapter
							.getDevice(position);
					if (device == null)
						return;

					// Tapping the already-connected device does nothing; any other device ends
					// scanning and the service link before moving on.
					if (device.getAddress().equals(connectAddress)) {

					} else {

						// This logic is for which scanning stop before go to next
						// activity
						if (mScanning) {
							mBluetoothAdapter.stopLeScan(mLeScanCallback);
							mScanning = false;
						}

						if (mBluetoothLeService != null) {
							if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
								mBluetoothLeService.disconnect();
							}
						}

						// Display name: the name saved in the database if the address is known,
						// else the advertised name, with "RCEYE" always shown as "DATALINK".
						final NovaxDevice savedDevice = dbMan.getDevice(device
								.getAddress());

						String dbName = null;

						if (savedDevice == null) {
							dbName = device.getName();
						} else {
							dbName = savedDevice.getName();
						}

						if ("RCEYE".equals(device.getName())) {
							dbName = "DATALINK";

						}

						SharedPreferences settings = getSharedPreferences(
								"novax", Context.MODE_PRIVATE);
						// Storing "novax_pair" makes later visits skip the intro overlay and start
						// scanning from onResume.
						settings.edit().putBoolean("novax_pair", true)
								.commit();

						if (mBluetoothLeService != null) {

							System.out.println("blueto ");

							// The receiver is registered only when the service reported STATE_CONNECTED on
							// connect, hence the flag check before unregistering.
							if (mBluetoothLeService.bound == true) {
								// Service bound

								if (receiverRegistered) {
									unregisterReceiver(mGattUpdateReceiver);
									receiverRegistered = false;

								}
							}

						}
						// Unbinding also nulls mBluetoothLeService, so later cleanup paths skip
						// the unbind step.
						if (mServiceConnection != null
								&& mBluetoothLeService != null) {
							unbindService(mServiceConnection);
							mBluetoothLeService = null;
						}

						if (blinkHandler != null && runBlink != null) {
							blinkHandler.removeCallbacks(runBlink);

						}

						// All three handlers are emptied so no blink, scan or stop runnable fires
						// after the new activity starts.
						if (scnHandler != null && runScanRunnable != null) {
							scnHandler.removeCallbacksAndMessages(null);
						}

						if (mHandler != null && runStopScan != null) {
							mHandler.removeCallbacksAndMessages(null);
						}

						if (blinkHandler != null) {
							blinkHandler.removeCallbacksAndMessages(null);
						}

						final Intent intent = new Intent(PairOldActivity.this,
								CoverActivity.class);
						intent.putExtra("DEVICE_NAME", dbName);
						intent.putExtra("DEVI_NAME", device.getName());
						intent.putExtra("DEVICE_ADDRESS", device.getAddress());
						intent.putExtra("CheckSum", device.getAddress());
						// FLAG_ACTIVITY_CLEAR_TOP reuses an existing CoverActivity in the task and
						// finishes the activities above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}

				}
			});

			// First visit: the overlay shows intro art picked by orientation and by language 1
			// versus any other value, and nothing is scanned until remove() is called.
			if (isRead == false) {

				ImageView overimg = (ImageView) findViewById(R.id.overimg);

				if (screenWidth > screenHeight) {

					if (language == 1) {
						overimg.setImageResource(R.drawable.pair_land_intro_de);

					} else {
						overimg.setImageResource(R.drawable.pair_land_intro_en);

					}

				} else {
					if (language == 1) {
						overimg.setImageResource(R.drawable.pair1g);

					} else {
						overimg.setImageResource(R.drawable.pair1);

					}

				}

				initialiseView();

				Typeface myTypefaceX = FontCache.get(
						"fonts/TitilliumText22L005.otf", this);

				TextView btnSkip = (TextView) findViewById(R.id.textView1);
				btnSkip.setVisibility(View.VISIBLE);
				btnSkip.setTypeface(myTypefaceX, Typeface.BOLD);
				if (language == 1) {
					btnSkip.setText("WEITER");
				} else {
					btnSkip.setText("NEXT");
				}

			} else {

				System.out.println("go rescan  there");

				// Intro already passed: the overlay is hidden and the service is bound; the GATT
				// receiver is registered only if the service reports a live connection.
				fm.setVisibility(View.GONE);

				initialiseView();

				Intent gattServiceIntent = new Intent(this,
						BluetoothLeService.class);
				bindService(gattServiceIntent, mServiceConnection,
						Context.BIND_AUTO_CREATE);
			}

			// Ensures Bluetooth is available on the device and it is enabled. If not,
			// displays a dialog requesting user permission to enable Bluetooth.
			if (!mBluetoothAdapter.isEnabled()) {
				initialiseView();

				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

			} else {

				// With Bluetooth on and a connected address passed in, that device is listed at
				// once and the screen switches to the device-found layout.
				if (connectAddress != null) {

					if (mBluetoothAdapter != null) {
						final BluetoothDevice deviceConnected = mBluetoothAdapter
								.getRemoteDevice(connectAddress);

						if (deviceConnected != null) {

							mLeDeviceListAdapter
									.addConnectedDevice(deviceConnected);
							setAnotherView();

						}

					}

				}

			}

		}
	}

	/**
	 * blinkHandler drives runBlink, the loop that alternates the pairing image while no device is
	 * listed.
	 */
	private Handler blinkHandler;
	private Runnable runBlink;

	@Override
	protected void onStop() {

		if (blinkHandler != null && runBlink != null) {
			blinkHandler.removeCallbacksAndMessages(null);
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

		super.onStop();
	}

	/**
	 * Leaves the screen: cancels the stop, blink and scan runnables, unregisters the receiver if
	 * it was registered, unbinds the service, then finishes.
	 */
	public void backActivity(View v) {

		count00 = 0;

		if (mHandler != null && runStopScan != null) {
			mHandler.removeCallbacks(runStopScan);
		}

		if (blinkHandler != null && runBlink != null) {
			blinkHandler.removeCallbacks(runBlink);

		}

		if (scnHandler != null && runScanRunnable != null) {
			scnHandler.removeCallbacks(runScanRunnable);
		}

		if (mBluetoothLeService != null) {
			System.out.println("blueto ");

			if (mBluetoothLeService.bound == true) {
				// Service bound

				if (receiverRegistered == true) {
					unregisterReceiver(mGattUpdateReceiver);
					receiverRegistered = false;
				}
			}

		}
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}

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

		finish();

	}

	/**
	 * Dismisses the intro overlay and starts the scan loop 50 ms later; it does not write
	 * "novax_pair", so only isRead keeps scanning on for this instance.
	 */
	public void remove(View v) {

		FrameLayout fm = (FrameLayout) findViewById(R.id.overlay);
		fm.setVisibility(View.GONE);

		count00 = 0;
		count01 = 0;
		initialiseView();
		isRead = true;

		mHandler = new Handler();

		scnHandler = new Handler();

		runScanRunnable = new Runnable() {

			@Override
			public void run() {

				scanLeDevice(true);
				scnHandler.postDelayed(this, SCAN_PERIOD);

			}
		};

		checkedDevice = false;
		// checkedDevice is reset so the first scan of the new loop may clear and rebuild the list.
		scnHandler.postDelayed(runScanRunnable, 50);

	}

	@Override
	protected void onDestroy() {
		count01 = 0;
		count00 = 0;

		super.onDestroy();

	}

	/**
	 * Lays out and sizes the labels for the current orientation, re-adds the connected device if
	 * any, then either shows the device-found layout or starts the blink loop when the list is
	 * empty.
	 */
	private void initialiseView() {

		final GridView grdDevice = (GridView) findViewById(R.id.gridView1);

		// Columns are one per 200 dp of width in landscape, one in portrait; a 1920 px wide screen
		// at density 3 gives 1920 / 600 = 3 columns.
		float scalefactor = getResources().getDisplayMetrics().density * 200;

		int numOfColumns = screenWidth > screenHeight ? (int) (screenWidth / scalefactor)
				: 1;

		grdDevice.setNumColumns(numOfColumns);

		Button btn = (Button) findViewById(R.id.imageButtonBack1);

		Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf",
				this);

		btn.setTypeface(myTypefaceX);

		btn.setText(resultUiString.get(11));

		isTablet = ReadExcel.isTabletDevice(this);

		System.out.println("go initisize view  XXX  there");

		if (connectAddress != null) {

			System.out.println("go reinnisit view  XXX  there");

			if (mBluetoothAdapter != null) {
				final BluetoothDevice deviceConnected = mBluetoothAdapter
						.getRemoteDevice(connectAddress);

				if (deviceConnected != null) {

					mLeDeviceListAdapter.addConnectedDevice(deviceConnected);

				}

			}

		}

		int countDevice = mLeDeviceListAdapter.getCount();

		System.out.println("go countDevice  " + countDevice);

		TextView lblCalibrate = (TextView) findViewById(R.id.lblCalibrate);
		TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
		TextView lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);
		TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);

		float widthFont;

		// widthFont compares the screen width with 1798 px in landscape or 1080 px in portrait; a
		// 540 px wide portrait screen gives 0.5, so imgFactor becomes 0.8.
		if (screenWidth > screenHeight) {

			widthFont = screenWidth / 1798f;

		} else {

			widthFont = screenWidth / 1080f;

		}

		float imgFactor = widthFont;

		// Small screens get slightly smaller text
		if (imgFactor < 0.6f) {
			imgFactor = 0.8f;
		} else {
			imgFactor = 1f;
		}

		float smallFonts = 15f * imgFactor;

		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);

		lblCalibrate.setX((float) (screenWidth * (0.23)));
		lblCalibrate.setY((float) (screenHeight * (0.08)));

		// With imgFactor 0.8 the title is 25 * 0.8 = 20 sp, and 30 sp on a tablet after the 1.5
		// factor.
		float defTextSize1 = 25;

		defTextSize1 *= imgFactor;

		if (isTablet == true) {

			defTextSize1 *= 1.5;

		}

		lblCalibrate.setTextSize(defTextSize1);
		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);

		lblCalibrate.setTypeface(myTypefaceX);
		lblCalibrate.setText(resultUiString.get(0));

		lblCalibrate.setTextColor(Color.parseColor("#bababa"));

		float defTextSize2 = 20;

		defTextSize2 *= imgFactor;

		if (isTablet == true) {

			defTextSize2 *= 1.5;
		}

		if (screenWidth > screenHeight) {

			lblFlight1.setX((float) (screenWidth * (0.57)));
		} else {

			lblFlight1.setX((float) (screenWidth * (0.27)));

		}

		lblFlight1.setTextSize(defTextSize2);
		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);

		lblFlight1.setTypeface(myTypefaceX);
		lblFlight1.setText(resultUiString.get(13));

		lblFlight1.setTextColor(Color.parseColor("#bababa"));

		// lblFlight1 sits at 75% (tablet) or 73% of the height in landscape and at 71.3% or 69.3%
		// in portrait.
		double verticalCal = 0;

		if (isTablet == true) {
			verticalCal = 0.75;
		} else {
			verticalCal = 0.73;

		}

		double verticalTablet = 0.713;
		if (isTablet == false) {
			verticalTablet = 0.693;

		}
		if (screenWidth <= screenHeight) {
			verticalCal = verticalTablet;

		}
		lblFlight1.setY((float) (screenHeight * (verticalCal)));

		double verticalX = 0;
		if (screenWidth > screenHeight) {
			verticalX = 0.06;
		}

		// lblFlight2 sits at 75% or 73% of the height, plus 6% in landscape; a 1080 px high
		// landscape phone gives 1080 * 0.79 = 853.2 px.
		float flight2Y;
		if (isTablet == true) {

			flight2Y = (float) (screenHeight * (0.75 + verticalX));
		} else {

			flight2Y = (float) (screenHeight * (0.73 + verticalX));
		}
		lblFlight2.setY(flight2Y);

		if (screenWidth > screenHeight) {

			lblFlight2.setX((float) (screenWidth * (0.59)));
		} else {

			lblFlight2.setX((float) (screenWidth * (0.3)));

		}

		float defTextSize3 = 20;

		defTextSize3 *= imgFactor;

		if (isTablet == true) {

			defTextSize3 *= 1.5;
		}

		lblFlight2.setTextSize(defTextSize3);
		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);

		lblFlight2.setTypeface(myTypefaceX);
		lblFlight2.setText(resultUiString.get(14));

		lblFlight2.setTextColor(Color.parseColor("#bababa"));

		float defTextSize4 = 15;

		defTextSize4 *= imgFactor;

		if (isTablet == true) {

			defTextSize4 *= 1.5;
		}

		lblBluetooth.setTextSize(defTextSize4);
		myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);

		lblBluetooth.setTypeface(myTypefaceX);
		lblBluetooth.setText("NovaX " + resultUiString.get(15));

		lblBluetooth.setTextColor(Color.parseColor("#999999"));

		if (screenWidth > screenHeight) {
			lblBluetooth.setX((float) (screenWidth * (0.7)));
		} else {

			lblBluetooth.setX((float) (screenWidth * (0.4)));
		}

		// lblBluetooth is placed 1% of the height below lblFlight2, so the two move together:
		// 853.2 + 10.8 = 864 px in the example above.
		lblBluetooth.setY((float) (flight2Y + (0.01 * screenHeight)));

		if (countDevice > 0) {

			setAnotherView();

		} else {
			// Any earlier blink runnable is removed first, so repeated calls do not leave two
			// loops toggling the same image.
			if (blinkHandler != null && runBlink != null) {
				blinkHandler.removeCallbacks(runBlink);
			}

			// Blink the pairing image while no device is listed
			blinkHandler = new Handler();
			// blinkOn starts false, so the first frame, 100 ms after posting, is the _b image;
			// frames then alternate every 500 ms until setAnotherView or a cleanup removes the
			// runnable.
			runBlink = new Runnable() {
				private boolean blinkOn;

				@Override
				public void run() {

					if (blinkOn == false) {

						setBitmapToImage(iv, (screenWidth > screenHeight ? R.drawable.pair_land_b
								: R.drawable.pairing_b), PairOldActivity.this);

					} else {
						setBitmapToImage(iv, (screenWidth > screenHeight ? R.drawable.pair_land_bn
								: R.drawable.pairing_bn), PairOldActivity.this);
					}

					blinkOn = !blinkOn;

					blinkHandler.postDelayed(this, 500);
				}
			};
			blinkHandler.postDelayed(runBlink, 100);

		}

	}

	/**
	 * The pairing illustration, found in onCreate; the blink loop and setAnotherView change it,
	 * and scan results are ignored while it is null.
	 */
	private ImageView iv;

	/**
	 * Loads the drawable through ColorTool.readBitMap at the screen size and requests a collection
	 * after each swap, which happens every 500 ms while blinking.
	 */
	public void setBitmapToImage(ImageView thisIv, int resource, Context ct) {

		Bitmap bpp = ColorTool.readBitMap(ct, resource, screenWidth,
				screenHeight);

		thisIv.setImageBitmap(bpp);

		System.gc();

	}

	@Override
	protected void onResume() {

		super.onResume();
		// initialiseView runs before resultUiString is reloaded, so it uses the strings loaded in
		// onCreate.
		initialiseView();
		dbMan = DatabaseManager.getInstance();

		resultUiString = ReadExcel.getUIString(getApplicationContext());

		SharedPreferences settings = getSharedPreferences("novax",
				Context.MODE_PRIVATE);
		boolean isRead = this.isRead || settings.getBoolean("novax_pair", false);

		// A stored "novax_pair", or an intro removed on this screen, means the intro was passed,
		// so scanning starts at once, 50 ms after resume, in place of any loop still posted.
		if (isRead == true) {

			// A fresh mHandler is created here, so runStopScan runnables posted on the previous
			// one are no longer reachable through this field.
			mHandler = new Handler();

			if (scnHandler != null) {
				scnHandler.removeCallbacksAndMessages(null);
			}
			scnHandler = new Handler();

			runScanRunnable = new Runnable() {

				@Override
				public void run() {

					scanLeDevice(true);
					scnHandler.postDelayed(this, SCAN_PERIOD);

				}
			};
			checkedDevice = false;
			scnHandler.postDelayed(runScanRunnable, 50);

		}

		System.out.println("go there");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back unregisters the receiver and unbinds the service before the default handling closes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (mBluetoothLeService != null) {
				System.out.println("blueto ");

				if (mBluetoothLeService.bound == true) {
					// Service bound

					if (receiverRegistered == true) {
						unregisterReceiver(mGattUpdateReceiver);
						receiverRegistered = false;
					}
				}

			}

			if (mServiceConnection != null && mBluetoothLeService != null) {
				unbindService(mServiceConnection);
				mBluetoothLeService = null;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		return intentFilter;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the LE scan, but the scan loop on scnHandler stays posted until onStop empties it,
		// so it may start a new scan while paused.
		scanLeDevice(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// User chose not to enable Bluetooth.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {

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

			finish();

			return;

		}

		// After Bluetooth is switched on the scan is stopped and restarted; scanLeDevice(false)
		// also redraws the view.
		if ((requestCode == REQUEST_ENABLE_BT) && (resultCode == Activity.RESULT_OK)) {

			System.out.println("go 2");

			scanLeDevice(false);

			// rescan
			scanLeDevice(true);

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private Runnable runStopScan;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void scanLeDevice(final boolean enable) {
		if (enable) {

			// At the end of each scan period the stop runnable ends the scan and, unless a device
			// was admitted by the sighting count, empties the list so the next pass starts fresh.
			runStopScan = new Runnable() {

				@Override
				public void run() {
					mScanning = false;
					System.out.println("scan stop first then run again");
					mBluetoothAdapter.stopLeScan(mLeScanCallback);

					if (checkedDevice == false) {
						GridView grdDevice = (GridView) findViewById(R.id.gridView1);
						mLeDeviceListAdapter.clear();
						grdDevice.setAdapter(mLeDeviceListAdapter);
						initialiseView();
					}

				}
			};
			if (mHandler == null) {

				mHandler = new Handler();
			}
			mHandler.postDelayed(runStopScan, SCAN_PERIOD);

			// mScanning is set before startLeScan, so a click arriving right after this call still
			// stops the scan.
			mScanning = true;
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			System.out.println("scan disable");

			mScanning = false;
			initialiseView();
			mBluetoothAdapter.stopLeScan(mLeScanCallback);

		}
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {

			int realRssi = rssi;

			if (realRssi > 0) {
				realRssi -= 128;

			}

			// Each result is handled 700 ms later on handlerScan; every posted runnable keeps its
			// own device and scanRecord even though the runScan field is overwritten.
			runScan = new Runnable() {

				@Override
				public void run() {

					if (iv != null) {

						if (mLeDeviceListAdapter != null) {

							// Only the first scan result re-runs initialiseView; macAddress is never
							// reset in this class.
							if (macAddress == null) {

								initialiseView();
								macAddress = device.getAddress();

							}

							// The record is reversed in place, so offsets 41 and 38 below count
							// from the end of the raw record; arraycopy needs at least 57 bytes,
							// and a shorter record throws here.
							reverseByte(scanRecord);

							mLeDeviceListAdapter.getCount();

							// The service UUID sits at offset 41 of the reversed scan record
							byte[] searchRecv = new byte[16];
							System.arraycopy(scanRecord, 41, searchRecv, 0, 16);

							if (dbMan != null) {

								if (device != null) {

									NovaxDevice listMa = dbMan.getDevice(device.getAddress());

									// A device already saved in the database is listed on its
									// first matching result; addDevice still checks the service
									// bytes before adding it.
									if (listMa != null) {

										setAnotherView();
										mLeDeviceListAdapter.addDevice(device, searchRecv,
												SampleGattAttributes.NOVAX_SERVICE_V.replace("-", ""));

										mLeDeviceListAdapter.notifyDataSetChanged();

									} else {

										boolean checkIsOk = checkEqualBytes(
												SampleGattAttributes.NOVAX_SERVICE_V.replace("-", ""),
												searchRecv);

										// Unknown devices must carry the service bytes, and are
										// then counted per address in the static hashMap.
										if (checkIsOk) {

											count01 = 0;

											Integer coun = hashMap.get(device.getAddress());

											if (coun == null) {
												hashMap.put(device.getAddress(), 0);
											} else {

												System.out.println("scanRecord[38] :" + scanRecord[38]);

												// An unknown device is listed only after more than
												// nine sightings with flag byte 0
												if (scanRecord[38] == 0x00) {
													count00 += 1;
													coun += 1;

													hashMap.remove(device.getAddress());
													hashMap.put(device.getAddress(), coun);

													if (coun > 9 && checkedDevice == false) {
														// Setting checkedDevice stops runStopScan from
														// clearing the list, and also keeps any other
														// unknown device from being added until it is reset.
														checkedDevice = true;

														setAnotherView();

														mLeDeviceListAdapter.addDevice(device, searchRecv,
																SampleGattAttributes.NOVAX_SERVICE_V.replace("-", ""));

														mLeDeviceListAdapter.notifyDataSetChanged();

													}

												} else if (scanRecord[38] == 0x01) {

													checkedDevice = false;
													initialiseView();
													hashMap.remove(device.getAddress());
													hashMap.put(device.getAddress(), 0);

												}

											}

										}
									}

								}

							}

						}

					}

				}

			};

			handlerScan.postDelayed(runScan, 700);

		}
	};

	private Handler handlerScan;

	private String macAddress;

	/**
	 * Switches to the device-found state: stops blinking, shows the _d image and swaps the three
	 * labels to strings 16, 15 and 17.
	 */
	public void setAnotherView() {

		resultUiString = ReadExcel.getUIString(getApplicationContext());

		if (blinkHandler != null && runBlink != null) {
			blinkHandler.removeCallbacks(runBlink);
		}

		iv.setImageResource((screenWidth > screenHeight ? R.drawable.pair_land_d
				: R.drawable.pairing_d));

		TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
		TextView lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);
		TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);

		SharedPreferences settings = getSharedPreferences("novax",
				Context.MODE_PRIVATE);
		int language = settings.getInt("novax_lang", 0);

		lblFlight1.setText(resultUiString.get(16));
		lblFlight2.setText(resultUiString.get(15));

		lblBluetooth.setText(resultUiString.get(17));

		if (screenWidth > screenHeight) {

			// When string 17 contains "Ihren" and language is 1, the labels are moved; in
			// landscape lblBluetooth goes to 72% of the width and 78% or 76% of the height.
			if (resultUiString.get(17).contains("Ihren") && language == 1) {
				lblBluetooth.setX((float) (screenWidth * (0.72)));

				lblFlight1.setY((float) (isTablet == true ? screenHeight * (0.75)
						: screenHeight * (0.73)));

				double verticalX = 0;
				if (screenWidth > screenHeight) {
					verticalX = 0.06;
				}

				double verticalY = isTablet == true ? 0.75 : 0.73;

				lblFlight2.setY((float) (screenHeight * (verticalY + verticalX)));

				lblBluetooth.setY((float) (isTablet == true ? screenHeight * (0.78)
						: screenHeight * (0.76)));

			} else {
				lblBluetooth.setX((float) (screenWidth * (0.7)));

			}

		} else {

			// In portrait the same case moves lblBluetooth to 32% of the width and 76% of the
			// height, and puts lblFlight2 at 73% on both phone and tablet.
			if (resultUiString.get(17).contains("Ihren") && language == 1) {
				lblBluetooth.setX((float) (screenWidth * (0.32)));

				lblFlight1.setY((float) (isTablet == true ? screenHeight * (0.703)
						: screenHeight * (0.693)));
				lblFlight2.setY((float) (isTablet == true ? screenHeight * (0.73)
						: screenHeight * (0.730)));

				lblBluetooth.setY((float) (isTablet == true ? screenHeight * (0.76)
						: screenHeight * (0.76)));

			} else {

				lblBluetooth.setX((float) (screenWidth * (0.5)));
			}

		}

	}

	/**
	 * True only if the hex string decodes to exactly the bytes of searchRecv; Arrays.equals also
	 * requires equal lengths, so the string must have 32 hex digits to match 16 bytes.
	 */
	public boolean checkEqualBytes(String arrServiceFormat,
			byte[] searchRecv) {

		boolean checkIsOk = false;

		byte[] convertedByte = hexStringToByteArray(arrServiceFormat);
		boolean compareBool = Arrays.equals(convertedByte, searchRecv);

		if (compareBool == true) {

			checkIsOk = true;

		} else {

			checkIsOk = false;
		}

		return checkIsOk;

	}

	/**
	 * Packs two hex digits per byte: for "1A2B", i = 0 gives (1 << 4) + 10 = 0x1A and i = 2 gives
	 * 0x2B. It expects an even-length string, since charAt(i + 1) is read for every pair.
	 */
	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
					.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	// Adapter for holding devices found through scanning.
	private class LeDeviceListAdapter extends BaseAdapter {
		private ArrayList<BluetoothDevice> mLeDevices;
		private LayoutInflater mInflator;

		public LeDeviceListAdapter() {
			super();
			mLeDevices = new ArrayList<BluetoothDevice>();
			mInflator = PairOldActivity.this.getLayoutInflater();

		}

		/**
		 * Adds the device only when it is new and its 16 service bytes match calledServices after
		 * dash removal.
		 */
		public void addDevice(BluetoothDevice device, byte[] searchRecv,
				String calledServices) {

			if (!mLeDevices.contains(device)) {

				System.out.println("logic 1");
				byte[] convertedByte = hexStringToByteArray(calledServices);

				boolean checkEquals = Arrays.equals(convertedByte, searchRecv);

				if (checkEquals == true) {

					System.out.println("logic 2");

					mLeDevices.add(device);

				}

			}
		}

		/**
		 * Adds a device without any service check; used for the connected address taken from the
		 * intent.
		 */
		public void addConnectedDevice(BluetoothDevice device) {
			if (!mLeDevices.contains(device)) {
				mLeDevices.add(device);
			}
		}

		/**
		 * Positions come from grid clicks, so they fall within the list; an out-of-range index
		 * would throw from ArrayList.get.
		 */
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
			return i;
		}

		/**
		 * Rows are recycled through a ViewHolder stored in the view's tag; each row gets the
		 * display name, string 8, and string 77 or, for the connected device, string 6.
		 */
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			Typeface myTypefaceX = FontCache.get(
					"fonts/TitilliumText22L002.otf", PairOldActivity.this);

			// General ListView optimization code.
			ViewHolder viewHolder;
			if (view == null) {
				view = mInflator.inflate(R.layout.listitem_device, null);
				viewHolder = new ViewHolder();
				viewHolder.deviceAddress = (TextView) view
						.findViewById(R.id.device_address);
				viewHolder.deviceName = (TextView) view
						.findViewById(R.id.device_name);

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
			if (deviceName != null) {

				// Because the address is compared with connectAddress first, a null connectAddress
				// just fails the equals check.
				if (device.getAddress().equals(connectAddress) && device.getAddress() != null) {

					final NovaxDevice savedDevice = DatabaseManager.getInstance()
							.getDevice(connectAddress);

					String dbName = null;

					if (savedDevice == null) {
						dbName = device.getName();
					} else {
						dbName = savedDevice.getName();
					}

					if ("RCEYE".equals(device.getName())) {
						dbName = "DATALINK";

					}

					viewHolder.deviceName.setText(dbName);
					viewHolder.ok.setText(resultUiString.get(6));

				} else {

					final NovaxDevice savedDevice = DatabaseManager.getInstance()
							.getDevice(device.getAddress());

					String dbName = null;

					if (savedDevice == null) {
						dbName = device.getName();
					} else {
						dbName = savedDevice.getName();
					}

					if ("RCEYE".equals(device.getName())) {
						dbName = "DATALINK";

					}

					viewHolder.deviceName.setText(dbName);

				}
			} else {
				// A device without an advertised name is shown as "Unknown", even if a name for it
				// is saved in the database.
				viewHolder.deviceName.setText("Unknown");
			}

			viewHolder.deviceName.setTextColor(Color.parseColor("#bababa"));
			viewHolder.deviceAddress.setTextColor(Color.parseColor("#bababa"));
			viewHolder.ok.setTextColor(Color.parseColor("#bababa"));

			return view;
		}
	}

	/**
	 * Reverses in place by swapping the ends inward: {a, b, c, d, e} swaps a with e and b with d,
	 * and stops when both indexes meet at c. A null array is left alone.
	 */
	public static void reverseByte(byte array[]) {

		if (array != null) {
			for (int i = 0, j = array.length - 1; j > i; i++, j--) {
				byte tmp = array[j];

				array[j] = array[i];
				array[i] = tmp;

			}
		}
	}

	/**
	 * Holds a row's three text views so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		TextView deviceAddress;
		TextView deviceName;
		TextView ok;
	}

	/**
	 * Sighting counts per device address; being static, counts survive this activity and carry
	 * into later scans in the same process.
	 */
	public static HashMap<String, Integer> hashMap = new HashMap<String, Integer>();

	private int count01 = 0;
	private int count00 = 0;

}
