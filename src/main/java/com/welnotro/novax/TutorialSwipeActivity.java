/*
 * Runs a swipeable tutorial of full-screen images with a row of page dots and Next/Skip buttons,
 * then opens CoverActivity with the device address it was given. While the activity lives, it
 * binds BluetoothLeService and, while in the foreground, listens for GATT broadcasts. A disconnect
 * sends the user to a pairing screen, and incoming notification text is parsed by
 * UpdateTextRunnable, which can ask the service to reconnect. Two preference files are used:
 * "com.welnotro.novax" holds the first-run flag, and "novax" holds the language and the
 * tutorial-done flag. When the tutorial-done flag is set, CoverActivity is opened straight away.
 */
package com.welnotro.novax;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotro.novax.adapter.SlowClickListener;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.BluetoothLeService.LocalBinder;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.util.ColorTool;
import com.welnotro.novax.util.Utils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TutorialSwipeActivity extends Activity {

	private ViewPager viewPager;
	private MyViewPagerAdapter myViewPagerAdapter;
	private LinearLayout dotsLayout;
	private TextView[] dots;
	/**
	 * English page images. The index equals the pager position, and there are 11 pages, so
	 * position 10 is the last page that the button and moveNext checks test against.
	 */
	private int[] mImages = new int[] { R.drawable.tutor1, R.drawable.pair1, R.drawable.tutor2, R.drawable.tutor3,
			R.drawable.tutor4, R.drawable.tutor5, R.drawable.tutor6, R.drawable.tutor7, R.drawable.tutor8,
			R.drawable.tutor9, R.drawable.tutor10 };
	/**
	 * German counterpart of mImages, used when language is 1. It must keep the same length and
	 * order, because getCount picks this array but the last-page checks always use mImages.length.
	 */
	private int[] gImages = new int[] { R.drawable.tutor1g, R.drawable.pair1g, R.drawable.tutor2g, R.drawable.tutor3g,
			R.drawable.tutor4g, R.drawable.tutor5g, R.drawable.tutor6g, R.drawable.tutor7g, R.drawable.tutor8g,
			R.drawable.tutor9g, R.drawable.tutor10g };
	private SharedPreferences prefs;

	/**
	 * Holds the page view inflated most recently; each instantiateItem call overwrites it.
	 */
	private View view;
	/**
	 * Read from the DEVICE_ADDRESS extra, or from xaddress as a fallback. It stays null if neither
	 * extra is present, and it is forwarded to CoverActivity and used for reconnecting.
	 */
	private String passedMacAddress;
	private ImageView iv;
	private int dotsCount;
	/**
	 * Tutorial-done flag from "novax_tutor"; any value above 0 means the tutorial was completed or
	 * skipped before.
	 */
	private int cRead;
	private SharedPreferences pref;
	private BluetoothLeService mBluetoothLeService;
	private int screenHeight;
	private int screenWidth;
	/**
	 * 1 selects German images and labels; any other value selects English.
	 */
	private int language;
	/**
	 * Static, so the Picasso builder and singleton are set up at most once per process rather than
	 * once per activity instance.
	 */
	private static volatile Picasso.Builder picassoBuilder;
	/**
	 * Only the instance that created the builder sets this field. Later instances leave it null,
	 * so their onDestroy clears nothing.
	 */
	private LruCache picassoCache;

	@Override
	protected void onDestroy() {

		// Clears the memory cache only if this instance installed it.
		if (picassoCache != null) {
			picassoCache.clear();
			picassoCache = null;
		}
		viewPager = null;
		myViewPagerAdapter = null;
		dotsLayout = null;
		dots = null;
		pref = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Unbind only while bound: mBluetoothLeService is set in onServiceConnected and cleared
		// here, so a second onStop doesn't unbind again.
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_ts);

		prefs = getSharedPreferences("com.welnotro.novax", MODE_PRIVATE);
		passedMacAddress = getIntent().getStringExtra("DEVICE_ADDRESS");
		if (passedMacAddress == null)
			passedMacAddress = getIntent().getStringExtra("xaddress");
		if (picassoBuilder == null) {
			picassoBuilder = new Picasso.Builder(this);
			picassoCache = new LruCache(this);
			picassoBuilder.memoryCache(picassoCache);
			try {
				// setSingletonInstance throws when a singleton already exists, and the empty catch
				// swallows that so onCreate continues.
				Picasso.setSingletonInstance(picassoBuilder.build());
			} catch (Exception ex) {

			}
		}
		pref = getSharedPreferences("novax", Context.MODE_PRIVATE);
		cRead = pref.getInt("novax_tutor", 0);
		language = pref.getInt("novax_lang", 0);
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);

		// mBluetoothLeService stays null until onServiceConnected runs asynchronously, and onStop
		// unbinds it again.
		bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// The portrait screen size is later passed to ColorTool.readBitMap to scale each page
		// bitmap.
		display.getSize(size);
		screenHeight = size.y;
		screenWidth = size.x;

		Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L005.otf", this);
		Button btnSkip = (Button) findViewById(R.id.button2);
		btnSkip.setVisibility(View.VISIBLE);
		btnSkip.setTypeface(myTypefaceX, Typeface.BOLD);
		Button btn1 = (Button) findViewById(R.id.button1);
		btn1.setVisibility(View.VISIBLE);
		btn1.setTypeface(myTypefaceX, Typeface.BOLD);
		// A returning user is sent to CoverActivity at once with request code 123, which
		// onActivityResult handles. The pager and dots below are still built, but the NEXT/WEITER
		// label is not set in this branch.
		if (cRead > 0) {
			System.out.println("tutori");
			startActivityForResult(
					new Intent().setClass(TutorialSwipeActivity.this, CoverActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("DEVICE_ADDRESS", passedMacAddress),
					123);
		} else {
			// "firstrun" lives in the "com.welnotro.novax" preferences, while the language and tutorial
			// flags live in "novax". Both files must be kept in step.
			if (prefs.getBoolean("firstrun", true)) {
				prefs.edit().putBoolean("firstrun", false).commit();
				// getDisplayLanguage names the language in the device's own locale, so any German
				// locale yields "Deutsch" and selects language 1.
				String systemLanguage = getResources().getConfiguration().locale.getDisplayLanguage();

				System.out.println(systemLanguage);
				Editor e = pref.edit();
				if (("Deutsch").equals(systemLanguage)) {
					e.putInt("novax_lang", 1);
					language = 1;
				} else {
					e.putInt("novax_lang", 0);
					language = 0;
				}
				// commit writes synchronously; the apply that follows writes the same
				// already-committed values again.
				e.commit();
				e.apply();
			} else {
				language = pref.getInt("novax_lang", 0);
			}
			btn1.setText(language == 1 ? "WEITER" : "NEXT");

		}

		// Order matters: initViews finds the pager, the adapter is attached next, and
		// setUiPageViewController then reads the adapter's page count.
		initViews();

		setViewPagerItemsWithAdapter();

		setUiPageViewController();

	}

	/**
	 * Reports only a null payload; non-null values are ignored here.
	 */
	protected void onCharacteristicChangedWithParam(String uuidStr, byte[] value) {

		if (value == null) {
			displayData("No bytes received, connection problem");
		}

	}

	/**
	 * Moves work onto the UI thread and runs a fresh UpdateTextRunnable inline with the single
	 * line. A null string is dropped.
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

	private void onCharacteristicWrite(String uuidStr, int status) {

	}

	private void onCharacteristicChanged(String uuidStr, byte[] value) {

		System.out.println("notify normal");
		try {
			// A null payload becomes a placeholder message. That message does not contain "enable
			// off", so it never triggers a reconnect. UTF-8 support is guaranteed on every Java
			// platform.
			String newStr = value == null ? "No bytes , connection problem" : new String(value, "UTF-8");

			displayData(newStr.toString());

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {

		System.out.println("on resumee");
		// The receiver is registered here and unregistered in onPause, so broadcasts are handled
		// only while the activity is resumed.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

		// Rebinds only when a service reference already exists but the service reports that it is
		// unbound. After onCreate the reference is null until the connection callback arrives.
		if (mBluetoothLeService != null) {

			if (!mBluetoothLeService.bound) {
				Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
				bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
			}

		}
		Button btnSkip = (Button) findViewById(R.id.button2);
		// Listeners are reattached on every resume and replace the previous ones. Skip stores
		// tutorial-done = 1 before leaving, so the next launch bypasses the tutorial.
		btnSkip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Editor editor = pref.edit();
				editor.putInt("novax_tutor", 1);
				editor.commit();
				startActivityForResult(
						new Intent().setClass(TutorialSwipeActivity.this, CoverActivity.class)
								.putExtra("DEVICE_ADDRESS", passedMacAddress).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
						123);

			}

		});

		Button btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// With 11 pages, the last position is 10. This branch mirrors moveNext's own
				// last-page handling.
				if (viewPager.getCurrentItem() == mImages.length - 1) {

					Editor editor = pref.edit();
					editor.putInt("novax_tutor", 1);
					editor.commit();
					startActivityForResult(new Intent().setClass(TutorialSwipeActivity.this, CoverActivity.class)
							.putExtra("DEVICE_ADDRESS", passedMacAddress).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
							123);

				} else {

					moveNext(viewPager);
				}
			}

		});

		super.onResume();

	}

	@Override
	protected void onPause() {
		if (mGattUpdateReceiver != null) {
			unregisterReceiver(mGattUpdateReceiver);
		}

		super.onPause();

	}

	private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("action " + action);
			// Defaults to GATT_SUCCESS when the extra is missing; only the write branch uses it.
			int status = intent.getIntExtra("android.ble.common.EXTRA_STATUS", BluetoothGatt.GATT_SUCCESS);

			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.print("connected");
				BluetoothLeService.getBtGatt().discoverServices();

			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {

				System.out.print("disconnect");
				Intent nextIntent = new Intent();
				// Utils.hasRevisedLolliPop decides which of the two pairing activities opens after
				// a disconnect.
				nextIntent.setClass(TutorialSwipeActivity.this,
						Utils.hasRevisedLolliPop() == true ? PairNewActivity.class : PairOldActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);

			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

			} else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {
				System.out.print("get data ");

				final byte[] rx = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				final String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				final boolean isFloat = intent.getBooleanExtra("android.ble.common.EXTRA_FLOAT", false);
				intent.getIntExtra("android.ble.common.EXTRA_LENGTH", 20);

				System.out.println("status B : " + isFloat);

				// Passes the raw bytes on for UTF-8 decoding and then to UpdateTextRunnable.
				onCharacteristicChanged(uuidStr, rx);

			} else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {

				System.out.print("write");

				final String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");

				onCharacteristicWrite(uuidStr, status);

			} else if ("android.ble.common.ACTION_DATA_READ".equals(action)) {

			} else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED".equals(action)) {
				System.out.println("cmd char set");
			} else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED".equals(action)) {
				System.out.println("read char set");
			} else if ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED".equals(action)) {
				System.out.print("w xxx");

			}

		}
	};
	private DCServiceCb mDCServiceCb = new DCServiceCb();

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((LocalBinder) service).getService();

			mBluetoothLeService.initialize();
			mBluetoothLeService.getState();

			// Registers DCServiceCb, whose callbacks only post empty runnables.
			mBluetoothLeService.setBLEServiceCb(mDCServiceCb);

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}

	};

	/**
	 * Every action added here has a matching branch in mGattUpdateReceiver. A new action needs
	 * both entries to have any effect.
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
	 * Builds one dot per adapter page, all gray except the first, which is green because the pager
	 * starts at position 0. It needs the adapter to be set already and at least one page.
	 */
	private void setUiPageViewController() {

		dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
		dotsLayout.setBackgroundColor(Color.TRANSPARENT);
		dotsCount = myViewPagerAdapter.getCount();
		dots = new TextView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new TextView(this);
			// Renders a bullet glyph from an HTML numeric entity.
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(30);
			dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
			dotsLayout.addView(dots[i]);
		}

		dots[0].setTextColor(getResources().getColor(R.color.app_green));
	}

	private void setViewPagerItemsWithAdapter() {

		myViewPagerAdapter = new MyViewPagerAdapter();
		if (viewPager == null)
			viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(myViewPagerAdapter);
		viewPager.setOnPageChangeListener(viewPagerPageChangeListener);
		viewPager.setPageMargin(0);
		// Keeps one page on each side alive, so at most three decoded bitmaps are held at once.
		viewPager.setOffscreenPageLimit(1);

	}

	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
		// Grays every dot and then colours the selected one. On position 10 the button reads
		// FERTIG/DONE; on other positions it reads WEITER/NEXT. Any exception while relabelling
		// finishes the activity.
		public void onPageSelected(int position) {

			for (int i = 0; i < dotsCount; i++) {
				dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
			}

			dots[position].setTextColor(getResources().getColor(R.color.app_green));
			System.out.println("position " + position);

			System.out.println(position);
			try {
				Button btn1 = (Button) findViewById(R.id.button1);
				if (position == mImages.length - 1) {

					btn1.setText(language == 1 ? "FERTIG" : "DONE");
				} else {
					btn1.setText(language == 1 ? "WEITER" : "NEXT");

				}
			} catch (Exception ex) {
				finish();
			}

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * On the last page, it stores tutorial-done = 1 and opens CoverActivity with request 123;
	 * otherwise it advances one page. For example, a tap at position 3 goes to position 4.
	 */
	public void moveNext(ViewPager pager) {

		if (pager.getCurrentItem() == mImages.length - 1) {

			Editor editor = pref.edit();
			editor.putInt("novax_tutor", 1);
			editor.commit();

			startActivityForResult(new Intent().setClass(TutorialSwipeActivity.this, CoverActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("DEVICE_ADDRESS", passedMacAddress), 123);

		} else {

			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}

	public void movePrevious(ViewPager pager) {
		// At position 0 this requests -1, and ViewPager clamps that to 0.
		pager.setCurrentItem(pager.getCurrentItem() - 1);
	}

	public class MyViewPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = layoutInflater.inflate(R.layout.view_pager_image, container, false);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
			// SlowClickListener splits taps into single and double clicks. A single tap advances,
			// and a double tap does nothing.
			layout.setOnClickListener(new SlowClickListener() {

				@Override
				public void onSingleClick(View v) {
					moveNext(viewPager);
				}

				@Override
				public void onDoubleClick(View v) {

				}
			});

			iv = (ImageView) view.findViewById(R.id.imageViewTutorial);
			int imageRes = language == 1 ? gImages[position] : mImages[position];
			Bitmap bpp = ColorTool.readBitMap(TutorialSwipeActivity.this, imageRes, screenWidth, screenHeight);
			iv.setImageBitmap(bpp);

			((ViewPager) container).addView(view);

			return view;
		}

		@Override
		public int getCount() {
			// Page count follows the array for the current language; both arrays hold 11 images.
			return language == 1 ? gImages.length : mImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// The identity check works because instantiateItem returns the page view as its key
			// object.
			return view == (View) obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
		}
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("result back");
		System.out.println("requestCode " + requestCode);

		if (requestCode == 123) {
			System.out.println("resultCode " + resultCode);
			switch (resultCode) {
			case 0:

				finish();
				break;
			}
		}

	}

	/**
	 * Each callback posts an empty runnable to the UI thread, so service events cause no visible
	 * change here.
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

	};

	/**
	 * Collects lines into one message, then checks it. run is called directly by displayData, not
	 * posted.
	 */
	private class UpdateTextRunnable implements Runnable {

		private StringBuilder mSB = new StringBuilder();

		public void addLine(String line) {

			mSB.append(line);
		}

		@Override
		public void run() {
			String message = mSB.toString();
			System.out.println("message :" + message);
			// Matches "V", two digits, any single character, and a remainder, when the message
			// ends with a line break. For example, "V01.5\n" matches: the remainder "5" is
			// followed by "\n", which satisfies the lookahead and $.
			final String pattern = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";
			Pattern regex = Pattern.compile(pattern);
			Matcher matcher = regex.matcher(message);
			System.out.println("V message :" + message);
			// Version-style messages, and any message containing "V01.", do nothing. Only other
			// messages containing "enable off" trigger a reconnect.
			if (matcher.find())
				;
			else if (message.contains("V01."))
				;
			else {

				if (message.contains("enable off")) {
					// Reconnects the service to the address this activity received.
					mBluetoothLeService.connect(passedMacAddress);

				}

			}

		}

	}

}
