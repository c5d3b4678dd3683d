/*
 * Shows seven swipeable pages of flight profiles, one per page, each read from DatabaseManager by
 * its page index, and keeps a Bluetooth LE link to the device whose address arrives in the
 * "xaddress" extra. onResume registers the GATT broadcast receiver and binds BluetoothLeService;
 * the receiver then steps through connect, service discovery, three characteristic setup calls and
 * a version request. The version reply, routed through displayData and UpdateTextRunnable,
 * dismisses the progress dialog and marks the service connected. Each page fragment shows five
 * values with units, edits them through a number picker and a name dialog, saves them to the
 * database and can upload them with setBank. The pager's paging flag doubles as an edit-mode flag:
 * editing turns paging off, saving turns it back on, and the back key checks it. Static fields are
 * how the static fragment class reaches activity state, so onCreate must fill them before any page
 * builds its view.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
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
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.backend.SetBackButtonRunnable;
import com.welnotro.novax.model.FlightProfile;
import com.welnotro.novax.util.ColorTool;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.TextViewConfig;
import com.welnotro.novax.util.Utils;
import com.welnotro.novax.view.CustomScrollView;
import com.welnotro.novax.view.CustomViewPager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlightBankActivity extends BetterFragmentActivity  {

	@Override
	public void onAttachFragment(Fragment fragment) {
	}
	/**
	 * Set in onCreate from ReadExcel.isTabletDevice; the fragments read it to pick larger text
	 * sizes and button scaling.
	 */
	static boolean isTablet;
	/**
	 * The adapter that provides the fragment for each bank page.
	 */
	static SectionsPagerAdapter mSectionsPagerAdapter;
	/**
	 * Read from the "unit_convert" preference in onCreate. When true, climb rate is shown in
	 * inches and slow-down in feet, and both are converted back to centimetres and metres before
	 * saving.
	 */
	static boolean isInch = false;

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	static CustomViewPager mViewPager;
	/**
	 * Shared handler created on the thread that loads the class, passed to SetBackButtonRunnable
	 * in onCreate.
	 */
	static Handler handler = new Handler();
	/**
	 * Holds one indicator dot per page; filled in onCreate and released in onDestroy.
	 */
	private ImageView[] dots = null;
	/**
	 * Created empty in onCreate and passed to upload, which takes it as a parameter but builds its
	 * data from the database profile instead.
	 */
	public static List<byte[]> byteList;
	/**
	 * Set when the service binds and cleared when it disconnects; the receiver, the fragments and
	 * UpdateTextRunnable all call it without their own binding.
	 */
	public static BluetoothLeService mBluetoothLeService;
	private ProgressDialog progressD;
	/**
	 * Updated from EXTRA_LENGTH on every notify intent, defaulting to 20 when the extra is
	 * missing; it is only logged.
	 */
	private int packetLength = 0;
	/**
	 * Counts reconnect attempts after GATT disconnects; reset to zero only when the pairing dialog
	 * is shown, so a later round starts counting again from zero.
	 */
	private int connectionCount;

	private SharedPreferences pref;

	/**
	 * Device address from the launching intent; used for reconnects, characteristic setup and
	 * every intent that leaves this screen.
	 */
	static String passedMacAddress;
	static int screenWidth ;
	static int screenHeight;

	static  FragmentManager fm ;
	static ArrayList<String> resultUiString;
	static LinearLayout bankgr;
	private Display display;
	private Point size;
	static int masterCount=0;
	private int dotsCount;

	/**
	 * Binding callback for BluetoothLeService. Once connected it stores the service in the static
	 * field and hands it mDCServiceCb; a false result from initialize is only logged, and the
	 * service is kept anyway.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			if (!mBluetoothLeService.initialize()) {
				System.out.println("sadadas");

			}

			// Registers the callback object whose only active method invalidates the options menu
			// on GATT connect.
			mBluetoothLeService.setBLEServiceCb(mDCServiceCb);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	/**
	 * Drives the connection sequence from broadcasts: CONNECTED shows a blocking progress dialog
	 * and starts service discovery; SERVICES_DISCOVERED triggers setCmdChar; the CMDC, RXC and TXC
	 * actions then call setReadChar, setWriteChar and getVersion in turn. Data intents go to the
	 * characteristic handlers.
	 */
	private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action " + action);
			// A missing status extra is treated as GATT_SUCCESS.
			int status = intent.getIntExtra("android.ble.common.EXTRA_STATUS", BluetoothGatt.GATT_SUCCESS);

			// Any dialog still showing is dismissed first so that only one progress dialog exists
			// at a time.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				if(progressD!=null){

					if(progressD.isShowing()){

						progressD.dismiss();
						progressD = null;
					}

				}

				progressD = new ProgressDialog(FlightBankActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);

				// UI strings come from the list loaded by ReadExcel in onCreate; this handler
				// assumes that list already holds index 90 and index 89.
				progressD.setMessage(resultUiString.get(90)+"...");
				progressD.setTitle("EYEControl");
				progressD.setIcon(R.drawable.ic_launcher);
				progressD.setCancelable(false);

				// The negative button lets the user abandon the wait; it dismisses the dialog and
				// disconnects, which in turn sends a DISCONNECTED broadcast into the reconnect
				// branch below.
				progressD.setButton(DialogInterface.BUTTON_NEGATIVE, resultUiString.get(89), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(progressD!=null){

							if(progressD.isShowing()){

								progressD.dismiss();
								progressD = null;
							}

						}

						if(mBluetoothLeService!=null){

							mBluetoothLeService.disconnect();
						}

					}
				});
				progressD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				progressD.show();
				// Discovery results come back as the SERVICES_DISCOVERED action handled a few
				// branches down.
				BluetoothLeService.getBtGatt().discoverServices();
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {

				// after three failed reconnects ask the user to pair again
				if(connectionCount==3){

					// Resetting before showing the dialog means the next disconnect starts a fresh
					// round of three reconnect attempts.
					connectionCount = 0;
						NovaxDialog.pairingDialog(resultUiString, FlightBankActivity.this,  Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class,null).show();

				}else{

					// Attempts one to three reconnect straight away; with the check above, the
					// fourth consecutive disconnect opens the pairing dialog instead.
					connectionCount++;
					   mBluetoothLeService.connect(passedMacAddress);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				System.out.print("find service");
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} 

			else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {

				// The payload is read from a "com.example" key while the UUID, float flag and
				// length use "android.ble.common" keys, so the sender must use exactly these
				// names.
				final byte[] revByte = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				final String uuid = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				boolean isFloat = intent.getBooleanExtra("android.ble.common.EXTRA_FLOAT", false);
				packetLength = intent.getIntExtra("android.ble.common.EXTRA_LENGTH", 20);
				System.out.println("status B : "+isFloat);
				// The float flag chooses the handler: float payloads go to the parameter handler,
				// and everything else is decoded as UTF-8 text.
				if (isFloat) {
					onCharacteristicChangedWithParam(uuid, revByte);
				} else {
					onCharacteristicChanged(uuid, revByte);
				}
			}

			else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				System.out.print("write");
				final String uuid = intent.getStringExtra("android.ble.common.EXTRA_UUID");


				onCharacteristicWrite(uuid, status);
			} else if ("android.ble.common.ACTION_DATA_READ".equals(action)) {
				final String uuid = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				final byte[] revByte = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

				onCharacteristicsRead(uuid, revByte, status);
			} else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED".equals(action)) {
				// The three actions below follow one another: each setter here is followed by the
				// next DISCOVERED broadcast, ending with the TXC action.
				System.out.println("cmd char set");
				mBluetoothLeService.setReadChar();
			} else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED".equals(action)) {
				System.out.println("read char set");
				mBluetoothLeService.setWriteChar();
			} else if ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED".equals(action)) {
				System.out.print("w xxx");
				// This pause blocks the receiver's thread for 1.5 seconds before the version is
				// requested.
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The device's reply arrives as a DATA_NOTIFY text payload and ends up in
				// UpdateTextRunnable, which looks for the version pattern.
				mBluetoothLeService.getVersion();
			}
		}

	};

	private void onCharacteristicWrite(String uuid, int status) {
		System.out.println("fligh bank sent ");

	}

	/**
	 * A null service list only shows a toast, and the sequence stops there; otherwise setCmdChar
	 * starts the characteristic setup chain.
	 */
	protected void displayGattServices(List<BluetoothGattService> supportedGattServices) {

		if (supportedGattServices == null) {
			Toast.makeText(FlightBankActivity.this, "not found ", Toast.LENGTH_SHORT).show();
		} else {
			mBluetoothLeService.setCmdChar(passedMacAddress);
		}

	}

	/**
	 * Callback object handed to BluetoothLeService. Each method posts to the UI thread, and only
	 * notifyConnectedGATT does any work.
	 */
	public class DCServiceCb implements BluetoothLeService.BLEServiceCallback {
		@Override
		public void displayRssi(final int rssi) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void notifyConnectedGATT() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					invalidateOptionsMenu();
				}
			});
		}

		@Override
		public void notifyDisconnectedGATT() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
		@Override
		public void displayGATTServices() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

		}

	}
	/**
	 * Created when the activity instance is created, so it exists before onServiceConnected passes
	 * it to the service.
	 */
	private DCServiceCb mDCServiceCb = new DCServiceCb();
	private static final int FOUR_BYTES = 4;

	/**
	 * Packs every group of four bytes into one IEEE float. With mswOrder false the first byte is
	 * the most significant; with true the fourth byte is. For example, bytes 3F 80 00 00 with
	 * mswOrder false give 0x3F800000, which is 1.0f. A length that is not a multiple of four drops
	 * the trailing bytes through integer division, and an empty array gives an empty result.
	 */
	public static final float[] byte2Float(byte[] inData, boolean mswOrder) {
		float[] outData = new float[inData.length / FOUR_BYTES];
		if (false == mswOrder) {
			for (int i = 0; i < outData.length; i++) {
				// Each byte is masked with 0xFF so that sign extension does not spill ones into
				// the higher bits before the shift.
				int fn = ((inData[(i * FOUR_BYTES) + 0] & 0xFF) << 24) + ((inData[(i * FOUR_BYTES) + 1] & 0xFF) << 16)
						+ ((inData[(i * FOUR_BYTES) + 2] & 0xFF) << 8) + ((inData[(i * FOUR_BYTES) + 3] & 0xFF) << 0);
				outData[i] = Float.intBitsToFloat(fn);
			}
		} else {
			for (int i = 0; i < outData.length; i++) {
				int fn = ((inData[(i * FOUR_BYTES) + 3] & 0xFF) << 24) + ((inData[(i * FOUR_BYTES) + 2] & 0xFF) << 16)
						+ ((inData[(i * FOUR_BYTES) + 1] & 0xFF) << 8) + ((inData[(i * FOUR_BYTES) + 0] & 0xFF) << 0);
				outData[i] = Float.intBitsToFloat(fn);
			}
		}
		return outData;
	}

	/**
	 * Handles payloads flagged as float. Only a null payload produces output: a text message
	 * passed to displayData.
	 */
	protected void onCharacteristicChangedWithParam(String uuid, byte[] value) {
		System.out.println("notify packetLength " + packetLength);
		String message;
		if (value == null) {
			// Debug message
			message = "No bytes received, connection problem";
			displayData(message);
		}
	}

	/**
	 * Decodes the payload as UTF-8 and hands it to displayData, where the version check and the
	 * "enable off" check run.
	 */
	private void onCharacteristicChanged(String uuid, byte[] value) {
		System.out.println("notify normal");

		String message;
 if (value == null) {
			// Debug message
			message = "No bytes , connection problem";
			displayData(message);
		} else {
			try {
				message = new String(value, "UTF-8");
				displayData(message);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	 
	}

	private void onCharacteristicsRead(String uuid, byte[] value, int status) {
		System.out.println("read byte");

	}

	/**
	 * Builds a fresh UpdateTextRunnable for each message and runs it directly on the UI thread, so
	 * nothing accumulates between notifications. A null string is ignored.
	 */
	public void displayData(final String data) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {


				if (data != null) {
					final UpdateTextRunnable ut = new UpdateTextRunnable();
					ut.addLine(data);
					ut.run();

				}
			}
		});

	}

	/**
	 * Registers the receiver before binding, so broadcasts from a freshly bound service find a
	 * listener. On Android 13 and later the receiver is registered as not exported, as that
	 * platform version requires an explicit flag.
	 */
	@Override
	protected void onResume() {

		System.out.println("on resumee");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		}
		Intent i = new Intent(this, BluetoothLeService.class);
		// BIND_AUTO_CREATE starts the service if it is not running. Because onResume runs on every
		// return to the screen, bindService is called again each time, while onStop unbinds only
		// when the service reports that it is bound.
		this.bindService(i, mServiceConnection, BIND_AUTO_CREATE);

		super.onResume();

	}

	/**
	 * Lists all nine actions the receiver branches on; an action missing here never reaches
	 * onReceive.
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

	/**
	 * The receiver is registered only while the activity is in the foreground, which pairs every
	 * onResume registration with one unregistration.
	 */
	@Override
	protected void onPause() {
		// onResume registers the receiver again.
		unregisterReceiver(mGattUpdateReceiver);
		super.onPause();
	}

	/**
	 * Unboxes each element into a primitive array of the same length. A null element throws
	 * NullPointerException on unboxing, and an empty list gives an empty array.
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
	 * Fills the static fields the fragments rely on (address, unit flag, UI strings, screen size,
	 * pager, tablet flag) before the adapter is attached and pages are created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_flight_bank);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		SystemUtils.writefile(this, "FlightBank");
		SystemUtils.writefile(this, "density " + getResources().getDisplayMetrics().density);
		int widthFR = dm.widthPixels;
		int heightFR = dm.heightPixels;
		int densFR = dm.densityDpi;
		// Diagonal size in inches from pixel counts divided by dpi. For example, 1080x1920 at 480
		// dpi gives 2.25 by 4.0, which is about 4.59 inches. The result is only logged.
		double wi = (double) widthFR / (double) densFR;
		double hi = (double) heightFR / (double) densFR;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		double screenInches = Math.sqrt(x + y);
		System.out.print(" getResources().getDisplayMetrics().density " + screenInches);
		
		passedMacAddress = getIntent().getStringExtra("xaddress");

pref = getSharedPreferences("novax", MODE_PRIVATE);
// Read once here; changing the preference takes effect only when this activity is created again.
isInch = pref.getBoolean("unit_convert", false);

		ImageView iv1 = (ImageView) findViewById(R.id.imageViewDot1);
		ImageView iv2 = (ImageView) findViewById(R.id.imageView3);
		ImageView iv3 = (ImageView) findViewById(R.id.imageView4);
		ImageView iv4 = (ImageView) findViewById(R.id.imageView5);
		ImageView iv5 = (ImageView) findViewById(R.id.imageView6);
		ImageView iv6 = (ImageView) findViewById(R.id.imageView7);
		ImageView iv7 = (ImageView) findViewById(R.id.imageView8);

		// Every later resultUiString.get call, here and in the fragments, assumes the list
		// returned by ReadExcel is long enough for the index used.
		resultUiString = ReadExcel.getUIString(getApplicationContext());

		bankgr = (LinearLayout) findViewById(R.id.bac);

		bankgr.setBackgroundColor(Color.parseColor("#474747"));

		TextView labelC1 = (TextView) findViewById(R.id.textViewC1);
		TextViewConfig.setText(FlightBankActivity.this, labelC1, resultUiString.get(97), "#000000", "fonts/TitilliumText22L004.otf", 20F);

		TextView labelCh6 = (TextView) findViewById(R.id.textViewCh6);
		TextViewConfig.setText(FlightBankActivity.this, labelCh6, resultUiString.get(51), "#ffffff", "fonts/TitilliumText22L004.otf", 12F);

		display = getWindowManager().getDefaultDisplay();
		size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// The upload and play buttons are set to 12% of the screen width. For example, 1080 px
		// wide gives int(129.6) = 129 px.
		int square = (int) (screenWidth * 0.12);
		findViewById(R.id.imageViewButUpload).getLayoutParams().width = square;
		findViewById(R.id.imageViewPLay).getLayoutParams().width = square;

		fm = getFragmentManager();
		byteList = new ArrayList<byte[]>();
		// The page count of 7 must match the seven dot views assigned below; a smaller count makes
		// dots[6] fall outside the array, and a larger one leaves dots null.
		mSectionsPagerAdapter = new SectionsPagerAdapter(fm);
		mSectionsPagerAdapter.setCount(7);

		// dotsCount sizes the dot array and bounds the loops in setUiPageViewController and the
		// page listener.
		dotsCount = mSectionsPagerAdapter.getCount();

		// Dot Code

		dots = new ImageView[dotsCount];

		dots[0] = iv1;
		dots[1] = iv2;
		dots[2] = iv3;
		dots[3] = iv4;
		dots[4] = iv5;
		dots[5] = iv6;
		dots[6] = iv7;
		

		// Selects dot 0 to match the pager, which starts on page 0.
		setUiPageViewController();

		isTablet = ReadExcel.isTabletDevice(this);

		mViewPager = (CustomViewPager)findViewById(R.id.pager);
		
		mViewPager.setEnabled(true);
		// The listener is set before the adapter so the dots follow any page change from the
		// start.
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setOnPageChangeListener(viewPagerPageChangeListener);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Sets up the back button from the view id, the drawable chosen by device type, the pager
		// and the address, then runs it once straight away on the UI thread.
		SetBackButtonRunnable  setBackbtn = new SetBackButtonRunnable();
		boolean onPage = mViewPager.isPagingEnabled();
		System.out.println("onPage :"+onPage);
		setBackbtn.init(R.id.imageButtoasdasdn1,!ReadExcel.isTabletDevice(FlightBankActivity.this)?R.drawable.back:R.drawable.back2,FlightBankActivity.this,handler,mViewPager,resultUiString,passedMacAddress);
		
		setBackbtn.run();

	}

	/**
	 * Releasing the dot array drops the references to the activity's dot views.
	 */
	@Override
	protected void onDestroy() {
		dots = null;
		super.onDestroy();
	}

	/**
	 * One page of the bank. Its section number, the pager position, is also the profile id used
	 * for reading and saving. Buttons 1 to 5 hold the five values as display text with units, and
	 * later steps parse the numbers back out of that text.
	 */
	public static class PlaceholderFragment extends Fragment {
		private String tag;
		/**
		 * The fragment argument representing the section number for a fragment.
		 */

		private static final String ARG_SECTION_NUMBER = "section_number";
		public static final int PICKER_FRAGMENT = 1;
		// View
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private TextView tv4;
		private TextView tv5;
		Button btn1;
		Button btn2;
		Button btn3;
		Button btn4;
		Button btn5;
		private Button btnNormal;
		Button btnSave;
		public FlightProfile flightP;
		public float max1;
		public float min1;
		public float max2;
		public float min2;
		public float max3;
		public float min3;
		/**
		 * Pager position from the fragment arguments; used as the profile id when saving.
		 */
		int index;
		/**
		 * The unit strings are static, so every page shares them and each onCreateView overwrites
		 * them with the current unit setting.
		 */
		static String unit1;
		static String unit2;
		static String unit3;
		static String unit5;
		ProgressDialog progressD;
		TextView tvCustom;
		Button nameBank;
		Button buttonUPload;
		RelativeLayout rTop;
		/**
		 * Set to 2 after a stored profile is shown or saved, and to 1 once all edited fields are
		 * valid; only written here.
		 */
		int loadState = 0;
		/**
		 * Assigned at the end of onCreateView, after initialise has already run; setClick takes it
		 * as an argument but its listener does not use it.
		 */
		public View rootZ;
		int count=0;
		int sIndex = 0;
		/** The page's own mode flag, set by initialise and the toggle. */
		boolean isExert = false;
		public PlaceholderFragment() {
		}
		public String getFTag()
		{
		  return tag;
		}
		public void setTag(String tag)
		{
		  this.tag = tag;
		}

		/**
		 * Drops the label references when the view is torn down and requests garbage collection
		 * before the framework destroys the view.
		 */
		public void onDestroyView() {
			tv1 = null;
			tv2 = null;
			tv3 = null;
			tv4 = null;
			tv5 = null;
			System.gc();
			Runtime.getRuntime().gc();
			super.onDestroyView();
		}
		
		/**
		 * Sends the profile of the page currently shown in the pager, which may differ from this
		 * fragment's own index. The mode is sent as {2, flightmode}, and the five values go in the
		 * fixed order angle, rotate, climb, dead band, slow-down, together with the name. Without
		 * a bound service or a stored profile, only a log line is written.
		 */
		public void upload(List<byte[]> byteList, BluetoothLeService btService, Activity act) {
			int  ss =  mViewPager.getCurrentItem();
			System.out.println(" ss :  "+ss);
			FlightProfile fsp = DatabaseManager.getInstance().getFlightProfile(ss);
			if(fsp!=null){
				byte [] bankFlight = new byte[]{2,fsp.getFlightmode()};
			float [] dataInout = new float[]{fsp.getMaxAngle(),fsp.getMaxRotate(),fsp.getMaxClimb(),fsp.getMidDeadBand(),fsp.getSlowDownAcc()} ;
				String desp = fsp.getName() ;
			
			List<Byte> byteData = new ArrayList<Byte>();
				System.out.println(" logic");
				if(btService==null){
					
					System.out.println(" no service binds  ");
				}else{
					btService.setBank(bankFlight, dataInout,desp);
					  
				}
				
			Handler handler = new Handler();
			Runnable runnableInit = new Runnable() {
		                      public void run() {
		                      }
            };

 handler.postDelayed(runnableInit, 1000);	
			
	}else{
		System.out.println(" logic 2  ");
	}
			
		}

		/**
		 * Builds the page: it sets fonts and sizes, reads the picker bounds, scales the buttons
		 * for the screen height, then loads profile "index" and hands it to initialise, which
		 * decides between view mode and create mode.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			index = getArguments().getInt(ARG_SECTION_NUMBER);
			getActivity().getWindow().setBackgroundDrawable(null);
			View rootView = inflater.inflate(R.layout.frag_flight_bank, container, false);
			  Display display = getActivity().getWindowManager().getDefaultDisplay();
			 
			DisplayMetrics dm = new DisplayMetrics();
			
			 Resources res = getResources();
			 unit1 = res.getString(R.string.unit_1);
			  unit2 = res.getString(R.string.unit_2);
			 // Climb and slow-down units follow the inch setting; angle and rotate units never
			 // change.
			 unit3 = !FlightBankActivity.isInch?res.getString(R.string.unit_3):res.getString(R.string.unit_3_inch);
			 unit5 =  !FlightBankActivity.isInch?res.getString(R.string.unit_5):res.getString(R.string.unit_5_inch);

			 tv1 = (TextView) rootView.findViewById(R.id.textViewLabel1);
			 tv2 = (TextView) rootView.findViewById(R.id.textViewLabel2);
			 tv3 = (TextView) rootView.findViewById(R.id.textViewLabel3);
			 tv4 = (TextView) rootView.findViewById(R.id.textViewLabel4);
			 tv5 = (TextView) rootView.findViewById(R.id.textViewLabel5);
			 buttonUPload = (Button) rootView.findViewById(R.id.imageViewButUpload);
			 buttonUPload.setText(resultUiString.get(118));
			 buttonUPload.setTextColor(Color.WHITE);
			 buttonUPload.setTextSize(17F);
		        Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", getActivity());
		        buttonUPload.setTypeface(myTypefaceX);
			 buttonUPload.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each click reads the static service, so uploads use whatever service is
						// bound at that moment.
						upload(byteList, mBluetoothLeService, getActivity());
					}
				});
			 tvCustom = (TextView) rootView.findViewById(R.id.ttvCustomize);
			 btn1 = (Button) rootView.findViewById(R.id.imageButton1);
			 btn2 = (Button) rootView.findViewById(R.id.imageButton2);
			 btn3 = (Button) rootView.findViewById(R.id.imageButton3);
			 btn4 = (Button) rootView.findViewById(R.id.imageButton4);
			 btn5 = (Button) rootView.findViewById(R.id.imageButton5);

			Typeface faceLabel = FontCache.get("fonts/TitilliumText22L002.otf", getActivity());
			float scale = getActivity().getResources().getDisplayMetrics().density;
			 // Converts 5 dp to pixels, rounded. For example, density 3.0 gives int(15.5) = 15; on
			 // xxhigh density the 4 dp version gives int(12.5) = 12; on a tablet the value is then
			 // multiplied by 1.5, so 10 becomes 15.
			 int dpLabel = (int) (5.0 * scale + 0.5);
			
				display.getMetrics(dm);
				int densFR = dm.densityDpi;
				if (densFR == DisplayMetrics.DENSITY_XXHIGH) {
					dpLabel = (int) (4.0 * scale + 0.5);
				} 
			
			if (FlightBankActivity.isTablet) {
				dpLabel = (int) (dpLabel*1.5);

			}

			 // Picker bounds come from the activity's launch intent, with defaults: 20–35, 120–200
			 // and 150–300. Dead band and slow-down have no bounds here.
			 max1 = getActivity().getIntent().getFloatExtra("param1Max", 35);
			 min1 = getActivity().getIntent().getFloatExtra("param1Min", 20);
			 max2 = getActivity().getIntent().getFloatExtra("param2Max", 200);
			 min2 = getActivity().getIntent().getFloatExtra("param2Min", 120);
			 max3 = getActivity().getIntent().getFloatExtra("param3Max", 300);
			 min3 = getActivity().getIntent().getFloatExtra("param3Min", 150);

			 btn1.setTypeface(faceLabel);
			 btn1.setTextSize(dpLabel);
			 btn2.setTypeface(faceLabel);
			 btn2.setTextSize(dpLabel);
			 btn3.setTypeface(faceLabel);
			 btn3.setTextSize(dpLabel);
			 btn4.setTypeface(faceLabel);
			 btn4.setTextSize(dpLabel);
			 btn5.setTypeface(faceLabel);
			 btn5.setTextSize(dpLabel);
			 btnSave = (Button)rootView.findViewById(R.id.save);
			 nameBank = (Button) rootView.findViewById(R.id.imageViewBank);
			 btnNormal = (Button) rootView.findViewById(R.id.imageViewMode);
			
			 // Labels 112 to 116 here are the same strings used as picker titles and in the
			 // missing-value toasts, keeping the three places in step.
			 setText(resultUiString.get(112), tv1, FlightBankActivity.isTablet, false);
			 setText(resultUiString.get(113), tv2, FlightBankActivity.isTablet, false);
			 setText(resultUiString.get(114), tv3, FlightBankActivity.isTablet, false);
			 setText(resultUiString.get(115), tv4, FlightBankActivity.isTablet, false);
			 setText(resultUiString.get(116), tv5, FlightBankActivity.isTablet, false);
			 Typeface myTypeface = faceLabel;

			 nameBank.setTypeface(myTypeface);
			 nameBank.setText(resultUiString.get(111));

			// shrink the scale factor on screens shorter than the 1824px reference height
			double reducefactor = FlightBankActivity.screenHeight * 1.0 / 1824;
			if(reducefactor<1){
				
				
				 while(reducefactor > 0.85){
					 
					 reducefactor *= reducefactor;
					 
				 }
				 
				 
			}

			display.getMetrics(dm);
			densFR = dm.densityDpi;
		
			

			ColorTool.scaleFive(btn1, reducefactor);
		
			ColorTool.scaleFive(btn2, reducefactor);
			ColorTool.scaleFive(btn3, reducefactor);
			ColorTool.scaleFive(btn4, reducefactor);
			ColorTool.scaleFive(btn5, reducefactor);
			
			// The bank name button uses scaleButton on tablets and xxhigh-density screens, and
			// scaleFive like the value buttons elsewhere.
			if(FlightBankActivity.isTablet){
				
				ColorTool.scaleButton(nameBank, reducefactor);
				
			}else if(densFR == DisplayMetrics.DENSITY_XXHIGH){
				
				ColorTool.scaleButton(nameBank, reducefactor);
				
			}else{
				ColorTool.scaleFive(nameBank, reducefactor);
				
			}
			SystemUtils.writefile(getActivity().getApplicationContext(), "Flight bank reduce factor " + reducefactor);
			
			
			TextViewConfig.setPo(99999D, 99999D, getActivity(), tvCustom, resultUiString.get(105), "#ffffff", "fonts/TitilliumText22L002.otf", 12);

				sIndex =	index+1;
			 System.out.println("index :"+sIndex);
		
				// A null result means no profile has been saved for this page yet; initialise then
				// prepares an empty page for creation.
				flightP = DatabaseManager.getInstance().getFlightProfile(index);
				  
				 initialise(rootView, flightP);
				rootZ = rootView;

			return rootView;
		}

		/**
		 * With a stored profile, the page shows the saved values read-only, and only the save
		 * button is wired, to flag 8, which switches to edit mode. Without one, the seven editing
		 * buttons are wired at once, and the save button stays blank until all fields are valid.
		 * The upload button is visible only while the bound service reports STATE_CONNECTED.
		 */
		private void initialise(View rootView, FlightProfile ffp) {
		
			System.out.println("isTablet :" + FlightBankActivity.isTablet);
			if (ffp != null) {
				
				
				if (mBluetoothLeService != null) {
					int role = mBluetoothLeService.getState();
					buttonUPload.setVisibility((role == BluetoothProfile.STATE_CONNECTED) ? View.VISIBLE : View.GONE);
				} else {
					buttonUPload.setVisibility(View.GONE);
				}
				
				// count is only incremented here.
				count++;
				System.out.println("profile id:" + ffp.getId());
				System.out.println("profile nameId :" + ffp.getName());
					loadState = 2;
					btn1.setText(String.valueOf(ffp.getMaxAngle()) + unit1);
					btn2.setText(String.valueOf(ffp.getMaxRotate()) + unit2);
					// Stored values are in centimetres and metres; in inch mode they are converted
					// for display and rounded to one decimal place.
					float climbRate = !isInch?ffp.getMaxClimb():SystemUtils.roundOneDecimals(SystemUtils.cmConvertToInch(ffp.getMaxClimb()));
					btn3.setText(String.valueOf(climbRate) + unit3);
					btn4.setText(String.valueOf(ffp.getMidDeadBand()));
					float slowAcc = !isInch?ffp.getSlowDownAcc():SystemUtils.roundOneDecimals(SystemUtils.meterToFoot(ffp.getSlowDownAcc()));
					btn5.setText(String.valueOf(slowAcc) + unit5);
					
					btn1.setBackgroundResource(R.drawable.fbl02);
					btn2.setBackgroundResource(R.drawable.fbl02);
					btn3.setBackgroundResource(R.drawable.fbl02);
					btn4.setBackgroundResource(R.drawable.fbl02);
					btn5.setBackgroundResource(R.drawable.fbl02);
					String sav = resultUiString.get(120);
					// Labels longer than five characters are drawn at 13.5 so they fit the save
					// button; the same rule is repeated wherever the save text changes.
					if (sav.length() > 5) {
						btnSave.setTextSize((float) 13.5);
					}
					btnSave.setText(sav);
					btnSave.setVisibility(View.VISIBLE);
					
					
					Display display = getActivity().getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);

					// Same height-based factor as in onCreateView; it is recomputed here because
					// the value computed there is local to that method.
					double reducefactor = FlightBankActivity.screenHeight * 1.0 / 1824;
					if(reducefactor<1){
						
						
						 while(reducefactor > 0.85){
							 
							 reducefactor *= reducefactor;
							 
						 }
						 
						 
					}
					ColorTool.scaleButton(nameBank, reducefactor);
					tvCustom.setVisibility(View.VISIBLE);
					SystemUtils.writefile(getActivity().getApplicationContext(), "Flight bank reduce factor " + reducefactor);
					
					System.out.println("ffp.getName() :" + ffp.getName());
					nameBank.setText(null);
					// A named profile gets the selected background; otherwise the placeholder
					// string 105 is shown, and string 105 is how the save logic detects that no
					// name has been entered.
					nameBank.setBackgroundResource(ffp.getName() != null ?R.drawable.fb_cus_select:R.drawable.fb_customize_bank);
					tvCustom.setText(ffp.getName() != null ? ffp.getName() : resultUiString.get(105));
					tvCustom.setTextColor(Color.WHITE);
					tvCustom.setPadding(0, 0, 0, 0);
					tvCustom.setTextSize(FlightBankActivity.isTablet?20:15);
					btnSave.setVisibility(View.VISIBLE);
					
					// Only flight mode 4 selects the alternate mode; any other stored value
					// displays as "Normal".
					if(ffp.getFlightmode() == 4){
						isExert = true;
					}else{
						isExert = false;
					}
					if(isExert){
						btnNormal.setBackgroundResource(R.drawable.mode_sel);
						btnNormal.setText("I.R.P.C");
						btnNormal.setPadding(200, 0, 0, 0);
					}else{
						btnNormal.setBackgroundResource(R.drawable.mode_sea);
						btnNormal.setPadding(0, 0, 200, 0);
						btnNormal.setText("Normal");
					}
					
				
				// In view mode only the save button responds. Flag 8 then wires the other buttons
				// for editing.
				setClick(btnSave, rootView, 8);

			} else {
				buttonUPload.setVisibility(View.GONE);
				setClick(nameBank, rootZ, 6);
				setClick(btnNormal, rootZ, 7);
				setClick(btn1, rootZ, 1);
				setClick(btn2, rootZ, 2);
				setClick(btn3, rootZ, 3);
				setClick(btn4, rootZ, 4);
				setClick(btn5, rootZ, 5);
				// The save button stays inert until a picker result or the name dialog finds all
				// five values positive and a name set, then wires it to flag 8.
				btnSave.setBackgroundResource(0);
				btnSave.setText(null);
				if(ReadExcel.isTabletDevice(getActivity())){
					btnNormal.setBackgroundResource(R.drawable.mode_sea);
					btnNormal.setPadding(0, 0, 180, 0);
					btnNormal.setText("Normal");
				}
				

			}

		}

		/**
		 * Dispatches one page action by flag: 1 to 5 open the number picker for a value, 6 edits
		 * the name, 7 toggles the mode, and 8 switches between edit mode and saving. Every action
		 * except the flag 8 save sets paging off first, which the back key reads as unsaved
		 * editing.
		 */
		public void setPosition(int flag) {
			Bundle args = new Bundle();
			args.putInt("num", flag);
			args.putString("ok", resultUiString.get(18));
			args.putString("cancel", resultUiString.get(89));
			NumberPickerFragment nf = new NumberPickerFragment();
			nf.setCancelable(true);
			if (flag == 1) {
				mViewPager.setPagingEnabled(false);
				args.putString("title", resultUiString.get(112));
				args.putInt("bgId", R.drawable.fb1_heli);

				args.putFloat("min", min1);
				args.putFloat("max", max1);
				nf.setArguments(args);
				// Targeting this fragment with PICKER_FRAGMENT routes the picker's result back to
				// onActivityResult here.
				nf.setTargetFragment(PlaceholderFragment.this, PICKER_FRAGMENT);
				nf.show(getFragmentManager().beginTransaction(), "MyProgressDialog");
			} else if (flag == 2) {
				mViewPager.setPagingEnabled(false);
				args.putString("title", resultUiString.get(113));
				args.putInt("bgId", R.drawable.fb1_rotate);

				args.putFloat("min", min2);
				args.putFloat("max", max2);
				nf.setArguments(args);
				nf.setTargetFragment(PlaceholderFragment.this, PICKER_FRAGMENT);

				nf.show(getFragmentManager().beginTransaction(), "MyProgressDialogX");

			} else if (flag == 3) {
				mViewPager.setPagingEnabled(false);
				args.putString("title", resultUiString.get(114));
				args.putInt("bgId", R.drawable.fb1_climb);

				// The climb bounds are stored in centimetres and converted to inches when inch
				// mode is on, so the picker range matches the displayed unit.
				args.putFloat("min", !FlightBankActivity.isInch?min3:(float)SystemUtils.cmConvertToInch(min3));
				args.putFloat("max",  !FlightBankActivity.isInch?max3:(float)SystemUtils.cmConvertToInch(max3));
				nf.setArguments(args);
				nf.setTargetFragment(PlaceholderFragment.this, PICKER_FRAGMENT);
				nf.show(getFragmentManager().beginTransaction(), "MyProgressDialogS");

			} else if (flag == 4) {
				// Dead band and slow-down pickers get no min or max arguments.
				mViewPager.setPagingEnabled(false);
				args.putString("title", resultUiString.get(115));
				args.putInt("bgId", R.drawable.fb1_mid);
				nf.setArguments(args);
				nf.setTargetFragment(PlaceholderFragment.this, PICKER_FRAGMENT);
				nf.show(getFragmentManager().beginTransaction(), "MyProgressDialXog");

			} else if (flag == 5) {
				mViewPager.setPagingEnabled(false);
				args.putString("title", resultUiString.get(116));
				args.putInt("bgId", R.drawable.fb1_slow);

				nf.setArguments(args);
				nf.setTargetFragment(PlaceholderFragment.this, PICKER_FRAGMENT);
				nf.show(getFragmentManager().beginTransaction(), "MyProgresXsDialog");

			} else if (flag == 6) {
				final Resources res = getResources();
				mViewPager.setPagingEnabled(false);

			

				 // Built here and captured by the dialog's positive button, which reads its text
				 // when pressed.
				 final EditText input = new EditText(getActivity());
				
				 // rejects symbol characters typed into the profile name
				 InputFilter filter = new InputFilter() {
					 
					 
			            @Override
			            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			                    int dend) {
			                // Rejects the whole inserted chunk if any character is OTHER_SYMBOL or
			                // has type code 22; returning null keeps the input unchanged.
			                for (int i = start; i < end; i++) {
			                	System.out.print("wewewe" + String.valueOf(Character.getType((source.charAt(i)))));
			                    if (Character.getType((source.charAt(i))) == Character.OTHER_SYMBOL) {
			                        return "";
			                    }else if(Character.getType((source.charAt(i))) == 22){
			                    	 return "";
			                    }
			                }

			            return null;
			        }
			    };
			    // The length filter caps the name at 10 characters on top of the symbol filter.
			    input.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10) });

					input.setTextColor(Color.WHITE);
					// A placeholder name prefills an empty field; a real name prefills its own
					// text.
					if (tvCustom.getText().toString() != null &&  (tvCustom.getText().toString()!=null)) {
						if(tvCustom.getText().toString().equals(resultUiString.get(105))){
							input.setText(null);
						}else{
							input.setText(tvCustom.getText().toString());
						}
						
					}

					input.setSingleLine();
			
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog_NoActionBar)
							.setTitle(getActivity().getResources().getString(R.string.app_name)).setIcon(R.drawable.ic_launcher)
							.setMessage(resultUiString.get(119)).setView(input)
							.setPositiveButton(resultUiString.get(18), new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Both buttons turn paging back on, so closing this dialog
									// leaves edit mode as far as the back key is concerned.
									mViewPager.setPagingEnabled(true);
									Editable editable = input.getText();
									tvCustom.setTextColor(Color.WHITE);
									tvCustom.setPadding(0, 0, 0, 0);
									tvCustom.setTextSize(FlightBankActivity.isTablet?20:15);
									 if ((editable.toString() != null)) {

										 tvCustom.setText(editable.toString());

											if (ReadExcel.isTabletDevice(getActivity())) {
												tvCustom.setScaleX(0.85f);
												

											}
									}
									 
									 
									
						// Re-reads all five values from the button texts to decide whether the
						// save button can be offered now that the name may have changed.
						String ss = btn1.getText().toString();
						System.out.println("ss btn1 "+ss);
						
						float a = 0,b = 0,c = 0,d = 0,e=0;
						
						String unit33  =  !FlightBankActivity.isInch?res.getString(R.string.unit_3):res.getString(R.string.unit_3_inch);
						 String unit44 =  !FlightBankActivity.isInch?res.getString(R.string.unit_5):res.getString(R.string.unit_5_inch);
						 // Texts containing "..." count as unset and give 0. Other texts must
						 // reduce to a number once the unit is removed. For example, "30.0°" gives
						 // 30.0; if unit_1 or unit_2 differs from the stripped "°" and "°/s"
						 // literals, parseFloat throws NumberFormatException.
						 if(!btn1.getText().toString().contains("...")){
							 a =  Float.parseFloat(btn1.getText().toString().replace("°", ""));
						 }
						  if(!btn2.getText().toString().contains("...")){
							  b =  Float.parseFloat(btn2.getText().toString().replace("°/s", ""));
						 }
						  if(!btn3.getText().toString().contains("...")){
							  c =  Float.parseFloat(btn3.getText().toString().replace(unit33, ""));
							  if(isInch){
									c=SystemUtils.roundOneDecimals(SystemUtils.inchConvertToCM(c));
									}
							  System.out.println("ss climb rate :  "+c);
						 }
						  if(!btn4.getText().toString().contains("...")){
							  d =  Float.parseFloat(btn4.getText().toString());
						 }
						  if(!btn5.getText().toString().contains("...")){
							  e =  Float.parseFloat(btn5.getText().toString().replace(unit44, ""));
							  if(isInch){
									e=SystemUtils.roundOneDecimals(SystemUtils.footToMeter(e));
								}
						 }
	
						  // The placeholder string 105 counts as no name.
						  String nameProfile =tvCustom.getText().toString();
						  if(nameProfile.equals(resultUiString.get(105))){
							  nameProfile = null;
						  }
						  // All five values must be strictly positive and a name set before the
						  // save button becomes active.
						  if(a>0&&b>0&&c>0&&d>0&&e>0&&nameProfile!=null){
							  loadState = 1;
							  btnSave.setVisibility(View.VISIBLE);
							  btnSave.setBackgroundResource(R.drawable.save);
							  String sav = resultUiString.get(117);
							  if(sav.length()>5){
								  btnSave.setTextSize((float) 13.5);
							  }
							  btnSave.setText(sav);
							  setClick(btnSave, rootZ, 8);
						  
						  }else{
							 
							  // When the fields are only partly filled, this branch just logs the
							  // values; the save button is left as it is.
							  if(a!=0||b!=0||c!=0||d!=0||e!=0||nameProfile!=null){
								  System.out.println("ss btn1 "+a);
								  System.out.println("ss btn2 "+b);
								  System.out.println("ss btn3 "+c);
								  System.out.println("ss btn4 "+d);
								  System.out.println("ss btn5 "+e);
									String profileName = nameBank.getText().toString();
									if (profileName.equals(resultUiString.get(111))) {
										profileName = "";
									}
									System.out.println("profile name : " +profileName);
						  }
						  }
								}
							}).setNegativeButton(resultUiString.get(89), new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									mViewPager.setPagingEnabled(true);

								}
							}).create();
					alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					alertDialog.show();

	
			} else if (flag == 7) {
				// Turning paging off here marks the page as being edited, so the back key asks
				// before leaving.
				mViewPager.setPagingEnabled(false);
				// This only flips the page's mode flag. It is written to the profile when
				// updateDataElseSave runs.
				isExert = !isExert;
				if(isExert){
					btnNormal.setBackgroundResource(R.drawable.mode_sel);
					btnNormal.setText("I.R.P.C");
					btnNormal.setPadding(165, 0, 0, 0);
				}else{
					btnNormal.setBackgroundResource(R.drawable.mode_sea);
					btnNormal.setPadding(0, 0, 165, 0);
					btnNormal.setText("Normal");
				}
				

				} else if (flag == 8) {
				// Flag 8: when paging is on, the page enters edit mode; when it is off, the edits
				// are saved. With no stored profile for the current pager position, it saves
				// directly.
				System.out.println("goes there");
				String kk = nameBank.getText().toString();
				if (kk.equals(resultUiString.get(111))) {
					kk = "";
				}
				System.out.println("customName there :" + kk);
				// Uses the page currently showing in the pager, which is expected to be this
				// fragment's page.
				int index = mViewPager.getCurrentItem();
				System.out.println("customName profileId :" + index);
	
				
				FlightProfile fb = DatabaseManager.getInstance().getFlightProfile(index);
				if (fb != null) {
					
					
					
					// Paging on means the page is in view mode; this branch enables editing by
					// wiring all seven buttons.
					if (mViewPager.isPagingEnabled()) {
						mViewPager.setPagingEnabled(false);
						System.out.println("start edit  there");
						setClick(nameBank, rootZ, 6);
						setClick(btn1, rootZ, 1);
						setClick(btn2, rootZ, 2);
						setClick(btn3, rootZ, 3);
						setClick(btn4, rootZ, 4);
						setClick(btn5, rootZ, 5);
						setClick(btnNormal,rootZ,7);
						
						String sav = resultUiString.get(117);
						if (sav.length() > 5) {
							btnSave.setTextSize((float) 13.5);
						}
						btnSave.setText(sav);
					} else {
						// Paging is turned back on before updateDataElseSave runs, so it stays on
						// even when validation fails and nothing is saved.
						mViewPager.setPagingEnabled(true);
						System.out.println("finish there");
						updateDataElseSave();
						String sav = resultUiString.get(120);
						if (sav.length() > 5) {
							btnSave.setTextSize((float) 13.5);
						}
						btnSave.setText(sav);
						int role = mBluetoothLeService.getState();
						// 2 is the value of BluetoothProfile.STATE_CONNECTED, the same test
						// initialise uses for the upload button.
						buttonUPload.setVisibility((role == 2) ? View.VISIBLE : View.GONE);
					}
				} else {
					System.out.println("start create  there");
					mViewPager.setPagingEnabled(true);
					updateDataElseSave();
					int role = mBluetoothLeService.getState();
					buttonUPload.setVisibility((role == 2) ? View.VISIBLE : View.GONE);
					String sav = resultUiString.get(120);
					if (sav.length() > 5) {
						btnSave.setTextSize((float) 13.5);
					}
					btnSave.setText(sav);
				}
				// Scrolls back to the top after every flag 8 action.
				CustomScrollView scrollView1 = (CustomScrollView) rootZ.findViewById(R.id.scrollView1);
				scrollView1.fullScroll(View.FOCUS_UP);
				
			}

		}

		/**
		 * Handles the picker result: it writes the chosen value and its unit into the button named
		 * by the returned flag, then re-parses all five buttons and activates the save button once
		 * every value is positive and a name is set. Paging is left unchanged, so the page stays
		 * in edit mode.
		 */
		@Override
		  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  
		    switch (requestCode) {
		    case PICKER_FRAGMENT:
		      if (resultCode == Activity.RESULT_OK) {
		    
		        Bundle bundle = data.getExtras();
		        String mMonth = bundle.getString("result");
		        System.out.println("result selected : "+mMonth);
		        int flag = bundle.getInt("flag");
		         System.out.println("result flag : "+flag);
		         // Dead band, flag 4, is written without a unit; the parsers read btn4 without
		         // removing any suffix.
		         if(flag == 1){
		        	 btn1.setBackgroundResource(R.drawable.fbl02);
		            btn1.setText(String.valueOf(mMonth) + unit1);
			       }else if(flag == 2){
			    	   btn2.setBackgroundResource(R.drawable.fbl02);
				            btn2.setText(String.valueOf(mMonth) + unit2);
				            
				       }else if(flag == 3){
				    	   btn3.setBackgroundResource(R.drawable.fbl02);
					            btn3.setText(String.valueOf(mMonth) + unit3); 
					       }else if(flag == 4){
					    	   btn4.setBackgroundResource(R.drawable.fbl02);
						            btn4.setText(mMonth); 
						       }else if(flag == 5){
						    	   btn5.setBackgroundResource(R.drawable.fbl02);
							            btn5.setText(String.valueOf(mMonth) + unit5); 
							       }
		         
		         float a = 0,b = 0,c = 0,d = 0,e=0;
		         Resources res = getResources();
					String unit33  =  !FlightBankActivity.isInch?res.getString(R.string.unit_3):res.getString(R.string.unit_3_inch);
					 String unit44 =  !FlightBankActivity.isInch?res.getString(R.string.unit_5):res.getString(R.string.unit_5_inch);
					 if(!btn1.getText().toString().contains("...")){
						 a =  Float.parseFloat(btn1.getText().toString().replace("°", ""));
					 }
					  if(!btn2.getText().toString().contains("...")){
						  b =  Float.parseFloat(btn2.getText().toString().replace("°/s", ""));
					 }
					  if(!btn3.getText().toString().contains("...")){
						  c =  Float.parseFloat(btn3.getText().toString().replace(unit33, ""));
						  if(isInch){
								c=SystemUtils.roundOneDecimals(SystemUtils.inchConvertToCM(c));
							}
						  System.out.println("ss climb rate :  "+c);
					 }
					  if(!btn4.getText().toString().contains("...")){
						  d =  Float.parseFloat(btn4.getText().toString());
					 }
					  if(!btn5.getText().toString().contains("...")){
						  e =  Float.parseFloat(btn5.getText().toString().replace(unit44, ""));
						  if(isInch){
								e=SystemUtils.roundOneDecimals(SystemUtils.footToMeter(e));
							}
					 }

					  String nameProfile =tvCustom.getText().toString();
					  if(nameProfile.equals(resultUiString.get(105))){
						  nameProfile = null;
					  }
					  // Same readiness rule as in the name dialog. A failed check leaves the save
					  // button in whatever state it had.
					  if(a>0&&b>0&&c>0&&d>0&&e>0&&nameProfile!=null){
						  loadState = 1;

						  btnSave.setVisibility(View.VISIBLE);
						  btnSave.setBackgroundResource(R.drawable.save);
						  String sav = resultUiString.get(117);
						  if(sav.length()>5){
							  btnSave.setTextSize((float) 13.5);
						  }
						  btnSave.setText(sav);
						  setClick(btnSave, rootZ, 8);
					  
					}
		      }
		      break;
		    default:
		      break;
		    }
		  }

		/**
		 * Styles a label: size 15, or 22 on tablets, the L003 font, white text, and an x offset of
		 * 2% of the screen width. For example, 1080 px gives 21.6. The focus parameter is not
		 * read.
		 */
		public void setText(String words, TextView stv, boolean isTab, boolean focus) {

			stv.setTextSize(15);
			if (isTab) {
				stv.setTextSize(22);

			}
			 // Loads the typeface from assets on every call instead of going through FontCache.
			 Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/TitilliumText22L003.otf");
			stv.setTypeface(myTypeface);
			stv.setText(words);
			stv.setPadding(20, 10, 20, 20);
			stv.setTextColor(Color.WHITE);
			stv.setGravity(Gravity.LEFT);

			stv.setX((float) (screenWidth * 0.02));

		}

		/**
		 * Sets the L003 typeface and replaces the button's click listener with one that calls
		 * setPosition(type); calling it again for the same button simply rewires it. Types outside
		 * 1 to 8 do nothing.
		 */
		public void setClick(Button btn, final View rtView, final int type) {

			 Typeface myTypeface = FontCache.get("fonts/TitilliumText22L003.otf", getActivity());
			btn.setTypeface(myTypeface);

			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					switch (type) {
					case 1:
						setPosition(1);
						break;
					case 2:
						setPosition(2);
						break;
					case 3:
						setPosition(3);
						break;
					case 4:
						setPosition(4);
						break;
					case 5:
						setPosition(5);
						break;
					case 6:
						setPosition(6);
						break;
					case 7:
						setPosition(7);
						break;
					case 8:
						setPosition(8);
						break;

					default:
						break;
					}

				}

			});

		}

		/**
		 * Parses the five values from the button texts, converting inch-mode climb and slow-down
		 * back to centimetres and metres. The first value equal to 0 produces a toast, checked in
		 * order 1 to 5. Otherwise, with a real name, it builds a FlightProfile with id "index" and
		 * the mode from isExert, and passes it to createOrUpdateProfile. Only exactly zero counts
		 * as missing here, so negative values pass this check.
		 */
		public void updateDataElseSave() {

			
			float a = 0,b = 0,c = 0,d = 0,e=0;
			Resources res = getResources();
			
			 String unit33  =  !FlightBankActivity.isInch?res.getString(R.string.unit_3):res.getString(R.string.unit_3_inch);
			 String unit44 =  !FlightBankActivity.isInch?res.getString(R.string.unit_5):res.getString(R.string.unit_5_inch);
			
			if(!btn1.getText().toString().contains("...")){
				 a =  Float.parseFloat(btn1.getText().toString().replace("°", ""));
			 }
			  if(!btn2.getText().toString().contains("...")){
				  b =  Float.parseFloat(btn2.getText().toString().replace("°/s", ""));
			 }
			  if(!btn3.getText().toString().contains("...")){
				  c =  Float.parseFloat(btn3.getText().toString().replace(unit33, ""));
				  if(isInch){
						c=SystemUtils.roundOneDecimals(SystemUtils.inchConvertToCM(c));
					}
				  System.out.println("ss climb rate :  "+c);
			 }
			  if(!btn4.getText().toString().contains("...")){
				  d =  Float.parseFloat(btn4.getText().toString());
			 }
			  if(!btn5.getText().toString().contains("...")){
				  e =  Float.parseFloat(btn5.getText().toString().replace(unit44, ""));
				  if(isInch){
						e=SystemUtils.roundOneDecimals(SystemUtils.footToMeter(e));
					}
			 }
			
			  // Each toast joins that field's label with string 63, so the message names the first
			  // unset field.
			  if(a==0){
				  Toast.makeText(getActivity(), resultUiString.get(112)+" "+resultUiString.get(63), Toast.LENGTH_LONG).show();

			  }else if(b==0){
				  Toast.makeText(getActivity(), resultUiString.get(113)+" "+resultUiString.get(63), Toast.LENGTH_LONG).show(); 
			  }else if(c==0){
				  Toast.makeText(getActivity(), resultUiString.get(114)+" "+resultUiString.get(63), Toast.LENGTH_LONG).show();
			  }else if(d==0){
				  Toast.makeText(getActivity(), resultUiString.get(115)+" "+resultUiString.get(63), Toast.LENGTH_LONG).show();
			  }else if(e==0){
				  Toast.makeText(getActivity(), resultUiString.get(116)+" "+resultUiString.get(63), Toast.LENGTH_LONG).show();
			  }else{
				  // A placeholder name blocks the save with its own toast, even when all five
				  // values are set.
				  String nameProfile =tvCustom.getText().toString();
				  if(nameProfile!=null&&!nameProfile.equals(resultUiString.get(105))){
			FlightProfile fbb = new FlightProfile();
			fbb.setId(index);
			fbb.setMaxAngle(a);
			fbb.setMaxRotate(b);
			fbb.setMaxClimb(c);
			fbb.setMidDeadBand(d);
			fbb.setSlowDownAcc(e);
			fbb.setName(nameProfile);
			// 4 = I.R.P.C mode, 0 = normal mode
			int flightmode;
			if(isExert){
				flightmode = 4;
				
			}else{
				flightmode = 0;
			}
			fbb.setFlightmode((byte)flightmode);
			loadState = 2;
			  System.out.println("flightmode normal or IRPC:"+flightmode);
			
				// The two message strings are built from the profile name plus strings 121 and
				// 122, and are handed to DatabaseManager together with the activity.
				DatabaseManager.getInstance().createOrUpdateProfile(index, fbb,"Profile : "+nameProfile +" "+resultUiString.get(121),"Profile : "+nameProfile +" "+resultUiString.get(122),getActivity());

	                // After a save, the button is rewired to flag 8 so that the next press starts
	                // editing again.
	                setClick(btnSave, rootZ, 8);
				  }else{
				  Toast.makeText(getActivity(), "Profile "+resultUiString.get(8)+" "+resultUiString.get(63), Toast.LENGTH_LONG).show();
				 }
			  }
			

		}

	}

	/**
	 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Supplies the page fragments. Its count is set from outside through setCount, and each
		 * page gets a new PlaceholderFragment whose argument is its position.
		 */
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		
		/**
		 * getItem only ever produces PlaceholderFragment, so the cast holds for any object this
		 * adapter created; null gives false.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			if (arg1 == null)
			{
				return false;
			}
        return ((PlaceholderFragment)arg1).getView() == arg0;
		}

		/**
		 * A new fragment is created on every call, and its position becomes the section number
		 * that the fragment uses as its profile id.
		 */
		@Override
		public Fragment getItem(int position) {

			Fragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(PlaceholderFragment.ARG_SECTION_NUMBER, position);
			fragment.setArguments(args);
		
			return fragment;
		}

		/**
		 * Public and set once in onCreate; the dot array and the listener's loops assume it stays
		 * at 7.
		 */
		public int count;

		public void setCount(int count) {
			this.count = count;
		}
		
		@Override
		public int getCount() {
			
			return this.count;
		}

		/**
		 * Only positions 0 and 1 have titles; every other page returns null.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				return getString(R.string.title_section1).toUpperCase(l);
			case 1:
				return getString(R.string.title_section2).toUpperCase(l);
			}
			return null;
		}
	}

	/**
	 * Keeps the dot row in step with the pager: on each page change all dots are reset to the
	 * empty image, then the selected one gets the filled image with a fade-in.
	 */
	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			
			Animation animationFadeIn = AnimationUtils.loadAnimation(FlightBankActivity.this, R.anim.fade_in);
			// The loop runs to dotsCount, so the dot array must have an entry for every page.
			for (int i = 0; i < dotsCount ; i++) {
				dots[i].setImageResource(R.drawable.dot_e);
			}

			dots[position].setAnimation(animationFadeIn);
			dots[position].setImageResource(R.drawable.dot_s);
			
			// Sets the page the pager has just moved to.
			mViewPager.setCurrentItem(position, true);
		}

	

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	/**
	 * Sets the initial dot state in the same way the page listener does, with page 0 selected.
	 */
	private void setUiPageViewController() {


		// Dots Code
		for (int i = 0; i < dotsCount; i++) {
			dots[i].setImageResource(R.drawable.dot_e);

		}

		dots[0].setImageResource(R.drawable.dot_s);

	}

	/**
	 * Unbinds only when the service exists and reports itself bound, so a stop with no service
	 * bound skips unbindService. The one-second sleep then blocks the calling thread before
	 * super.onStop runs.
	 */
	@Override
	public void onStop() {
		if (mServiceConnection != null && mBluetoothLeService != null && mBluetoothLeService.bound) {

			unbindService(mServiceConnection);
		}

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		super.onStop();
	}

	
	/**
	 * Checks one message from the device. A version reply dismisses the connecting dialog, marks
	 * the service connected and starts PlayMusicIntentService. An "enable off" message asks the
	 * service to reconnect. Anything else is only logged.
	 */
	private class UpdateTextRunnable implements Runnable {
		private StringBuilder mSB = new StringBuilder();

		/**
		 * Lines are appended without a separator, so the text checked is exactly what was passed
		 * in.
		 */
		public void addLine(final String line) {
			mSB.append(line);

		}

		@Override
		public void run() {
				final String message = mSB.toString();
				System.out.println("message :" + message);
				// Because $ has to sit where the lookahead still finds whitespace, the pattern
				// matches only text that starts with V and two digits and ends in a newline or
				// carriage return, for example "V12.3\n". The contains test also accepts any text
				// containing "V01.".
				String pattern = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";
				Pattern r = Pattern.compile(pattern);
				Matcher m = r.matcher(message);
				System.out.println("V message :" + message);
				// a version reply means the device answered and is ready
				if (m.find() || message.contains("V01.")) {

						if (progressD != null) {

							if (progressD.isShowing()) {

								progressD.dismiss();
								progressD = null;
							}

						}
						// Setting STATE_CONNECTED here is what later makes the upload buttons
						// visible in initialise and in the flag 8 save.
						mBluetoothLeService.setState(BluetoothProfile.STATE_CONNECTED);
						Intent i = new Intent(FlightBankActivity.this,PlayMusicIntentService.class);
						startService(i);

				} else if (message.contains("enable off")) {

					// Passes the same stored address used by the disconnect branch of the
					// receiver.
					mBluetoothLeService.connect(passedMacAddress);
				}

		}
	}
	
	/**
	 * The back key depends on the paging flag. With paging on, it opens SettingActivity with
	 * CLEAR_TOP and the address, then still passes the key to the superclass. With paging off, it
	 * shows the abort-edit dialog and consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			
			if(mViewPager.isPagingEnabled()){
				startActivity(new Intent().setClass(FlightBankActivity.this, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.putExtra("xaddress", passedMacAddress));

			}else{
				System.out.println("really can set ");
				// Returning true consumes the key, so the activity stays open while the dialog is
				// shown.
				NovaxDialog.abortEdit(resultUiString, FlightBankActivity.this,passedMacAddress).show();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	

}
