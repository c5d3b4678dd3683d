/*
 * Base activity for screens that drive a Bluetooth LE device through BluetoothLeService. onCreate
 * reads the device address from the launching intent and binds the service. Once the service
 * connects, it is stored, the callback object is registered, and the touch listener is attached to
 * iImage. While the activity is resumed, a broadcast receiver turns GATT action strings into setup
 * steps and calls the abstract hooks that subclasses implement. Touches are resolved by reading
 * the colour of a hotspot image at the touch point and calling one of four colour hooks. On
 * destroy the activity unbinds and strips drawables from the content view tree.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.util.ColorTool;

import java.util.List;

/**
 * Subclasses supply the characteristic setup, data, disconnect, memory and colour-click hooks;
 * this class decides when each one runs.
 */
public abstract class NovaxActivity extends Activity implements View.OnTouchListener {

	/**
	 * Taken from the "xaddress" intent extra and passed to setCmdChar after services are
	 * discovered. It is null if the extra is absent.
	 */
	private String passedMacAddress;
	/**
	 * The touch listener is attached only inside onServiceConnected, so setiImage must be called
	 * before the service connects for touches on this image to reach onTouch.
	 */
	private ImageView iImage;
	public ImageView ivaShaded;
	/**
	 * Recorded by the setContentView overrides so onDestroy can walk the tree. The casts there
	 * require the content root to be a ViewGroup.
	 */
	private ViewGroup m_contentView = null;

	/**
	 * Null until onServiceConnected runs, and reset to null on service disconnect and in
	 * onDestroy.
	 */
	protected BluetoothLeService mBluetoothLeService;

	abstract void setTxChar();

	abstract void setWriteChar();

	abstract void setReadChar();

	/**
	 * Receives the raw byte payload of every ACTION_DATA_NOTIFY broadcast, whatever its UUID.
	 */
	abstract void setNotify(byte[] data);

	abstract void executeDisconnect();

	/**
	 * Called when copying the hotspot bitmap throws OutOfMemoryError.
	 */
	abstract void executeMemoryIncident();

	abstract void setImageClickListener();

	abstract void clickRed();

	abstract void clickBlue();

	abstract void clickYellow();

	abstract void clickGreen();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true only for ACTION_DOWN and ACTION_UP; consuming DOWN is what makes Android
		// keep delivering the rest of the gesture to this listener.
		boolean touched = false;
		final int action = event.getAction();

		int evX = (int) event.getX();
		int evY = (int) event.getY();

		// The touched view must itself be, or contain, a view with id image; otherwise nothing
		// happens and false is returned.
		ImageView imageview = (ImageView) v.findViewById(R.id.image);
		if (imageview == null) {
		} else {
			imageview.getTag();

			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				touched = true;

			}// end case

				break;
			case MotionEvent.ACTION_MOVE: {

			}// end case
				break;
			case MotionEvent.ACTION_UP: {

				// the colour under the touch point in the hotspot map decides the action
				int touchColor = getHotspotColor(R.id.image_areas, evX, evY);
				final int tolerance = 250;
				ColorTool ct = new ColorTool();
				System.out.println("touchColor  " + touchColor);
				// Colours are tested in the order red, green, blue, yellow, and the first close
				// match wins. A colour that matches none of them triggers no hook, but the touch
				// still counts as consumed.
				if (ct.closeMatch(Color.RED, touchColor, tolerance)) {
					clickRed();
				} else if (ct.closeMatch(Color.GREEN, touchColor, tolerance)) {
					clickGreen();

				} else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
					clickBlue();

				} else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)) {
					clickYellow();
				}

				touched = true;
			}

				break;
			}// end switch
		}// end else

		return touched;
	}

	/**
	 * Returns the ARGB pixel of the named image at (x, y). The pixel is read from a copy of the
	 * view's drawing cache, made while caching is switched on. The result is 0 when the view is
	 * missing, when the copy fails, or when the point lies outside the bitmap.
	 */
	public int getHotspotColor(int hotspotId, int x, int y) {
		int bmColor = 0;
		ImageView img = (ImageView) findViewById(hotspotId);

		if (img == null) {
			return 0;
		}
		img.setDrawingCacheEnabled(true);
		Bitmap hotspots = null;
		try {
			hotspots = Bitmap.createBitmap(img.getDrawingCache());
		} catch (OutOfMemoryError e) {
			executeMemoryIncident();
		}
		if (null == hotspots) {
			return 0;
		}

		img.setDrawingCacheEnabled(false);

		try {
			// getPixel throws for coordinates outside the bitmap, for example a touch at x = 500
			// on a 400-pixel-wide image, so bmColor stays 0.
			bmColor = hotspots.getPixel(x, y);
		} catch (Exception e) {
		}

		return bmColor;
	}

	/**
	 * Registered with the service in onServiceConnected; each method posts a runnable to the UI
	 * thread with runOnUiThread.
	 */
	public class DCServiceCb implements BluetoothLeService.BLEServiceCallback {
		@Override
		public void displayRssi(final int val) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}// end display rssi

		@Override
		public void notifyConnectedGATT() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}// end notify connected GATT

		@Override
		public void notifyDisconnectedGATT() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}// end disconnected GATT.

		@Override
		public void displayGATTServices() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}// end display GATT
	};

	private DCServiceCb mDCServiceCb = new DCServiceCb();

	private void onCharacteristicChanged(String uuid, byte[] data) {

		// The uuid is not checked, so every notification reaches setNotify.
		byte[] value = data;
		setNotify(value);

	}// end on characteristic change

	private void onCharacteristicWrite(String uuid, int status) {
	}

	/**
	 * A null list only shows a toast, and the command characteristic is never set. Otherwise the
	 * thread that delivered the broadcast, the main thread for a receiver registered without a
	 * handler, is blocked for 1200 ms before setCmdChar is called with the stored address.
	 */
	protected void displayGattServices(List<BluetoothGattService> gattServices) {

		if (gattServices == null) {
			Toast.makeText(this, "not found ", Toast.LENGTH_SHORT).show();
			return;
		} else {
			try {
				Thread.sleep(1200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}// end catch
		}

		mBluetoothLeService.setCmdChar(passedMacAddress);

	}// end displayGatt

	private void onCharacteristicsRead(String uuid, byte[] data, int status) {
		System.out.println("read byte");
	}

	// Handles various events fired by the service
	BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			final String action = intent.getAction();

			System.out.println("action " + action);

			// Defaults to GATT_SUCCESS when the extra is missing; only the write and read branches
			// use it.
			final int status = intent.getIntExtra(
					"android.ble.common.EXTRA_STATUS", BluetoothGatt.GATT_SUCCESS);

			// Every action tested here must also be added in makeGattUpdateIntentFilter, or it is
			// never delivered. Connection leads to discoverServices, then to displayGattServices,
			// and the command, receive and transmit characteristic-discovered actions then call
			// setReadChar, setWriteChar and setTxChar.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {

				// Discover services.
				if (BluetoothLeService.getBtGatt() != null) {
					// getBtGatt is static; discovery is skipped if no GATT object exists yet.
					BluetoothLeService.getBtGatt().discoverServices();
				}

			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				// The state is updated before executeDisconnect, so the subclass hook already sees
				// the disconnected state.
				mBluetoothLeService.setState(BluetoothProfile.STATE_DISCONNECTED);

				executeDisconnect();

			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {

				System.out.print("find service");

				displayGattServices(mBluetoothLeService
						.getSupportedGattServices());

			} else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {

				byte[] data = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

				String uuid = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");

				// Only logged; it does not affect the data passed on.
				boolean status_b = intent.getBooleanExtra(
						"android.ble.common.EXTRA_FLOAT", false);

				System.out.println("status B : " + status_b);

				onCharacteristicChanged(uuid, data);

			} else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				System.out.print("write");

				String uuid = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");

				onCharacteristicWrite(uuid, status);

			} else if ("android.ble.common.ACTION_DATA_READ".equals(action)) {

				String uuid = intent
						.getStringExtra("android.ble.common.EXTRA_UUID");

				byte[] data = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

				onCharacteristicsRead(uuid, data, status);

			} else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED"
					.equals(action)) {
				System.out.println("cmd char set");

				setReadChar();

			} else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED"
					.equals(action)) {
				System.out.println("read char set");

				setWriteChar();

			} else if ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED"
					.equals(action)) {
				System.out.print("w xxx Compass");

				setTxChar();
			}
		}// end on receive
	};// end GATTUpdateReceiver

	// This is the responses from main bluetooth service.
	private static IntentFilter makeGattUpdateIntentFilter() {
		// Lists the same nine actions that onReceive dispatches on.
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
		// Paired with unregisterReceiver in onPause, so GATT events sent while the activity is
		// paused are not received here. Unregistering a receiver that was never registered throws,
		// so the two calls must stay symmetric.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		System.out.println("on resumee");
		if (mBluetoothLeService != null) {

			System.out.println("blueto");

		} else {
			System.out.println("ble none");
		}

		super.onResume();
	}// end onResume.

	@Override
	protected void onPause() {
		unregisterReceiver(mGattUpdateReceiver);

		super.onPause();
	}// end onPause

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before any content is set, so subclasses must call
		// setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setBackgroundDrawable(null);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent intent = getIntent();
		passedMacAddress = intent.getStringExtra("xaddress");

		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// Binding is asynchronous: mBluetoothLeService stays null until onServiceConnected, which
		// is why onResume can log that no service is present.
		bindService(gattServiceIntent, mServiceConnection,
				BIND_AUTO_CREATE);
	}// end oncreate

	@Override
	public void setContentView(int layoutResID) {
		ViewGroup contentContainer;
		LayoutInflater inflator = LayoutInflater.from(this);
		// Inflating with a null parent drops the root's XML layout params. Routing through
		// setContentView(View) makes sure m_contentView is recorded.
		contentContainer = (ViewGroup) inflator
				.inflate(layoutResID, null);

		setContentView(contentContainer);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		m_contentView = (ViewGroup) view;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		m_contentView = (ViewGroup) view;
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName componentName,
				final IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			// finish only schedules the activity to close, so the callback and touch listener
			// below are still set up.
			if (mBluetoothLeService.initialize() == false) {
				finish();
			}// end if
			mBluetoothLeService.setBLEServiceCb(mDCServiceCb);

			if (null != iImage) {
				iImage.setOnTouchListener(NovaxActivity.this);
			}

		}// end onServiceConnected

		@Override
		public void onServiceDisconnected(final ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};// end mService

	@Override
	protected void onDestroy() {
		// mServiceConnection is final and never null, so only the service reference decides this.
		// If onServiceDisconnected already cleared it, unbindService is not called.
		if ((mServiceConnection != null) && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}// end if

		nullViewDrawablesRecursive(m_contentView);
		m_contentView = null;
		super.onDestroy();
	}// end on destroy

	@Override
	protected void onStart() {

		super.onStart();
	}

	/**
	 * Walks the tree depth-first and clears children before the view itself. A non-ViewGroup fails
	 * the cast, the ClassCastException is caught, and the view goes straight to nullViewDrawable.
	 */
	private void nullViewDrawablesRecursive(View v) {

		if (null != v) {
			try {
				ViewGroup viewGroup = ((ViewGroup) v);
				int childCount = viewGroup.getChildCount();
				for (int index = 0; index < childCount; index++) {
					View child = viewGroup.getChildAt(index);
					nullViewDrawablesRecursive(child);
				}
			} catch (Exception e) {
			}
			nullViewDrawable(v);
		}

	}

	/**
	 * Every view loses its background; the ImageView cast throws for other views and is ignored,
	 * so only image views also lose their image drawable.
	 */
	private void nullViewDrawable(View iView) {
		try {
			iView.setBackground(null);
		} catch (Exception e) {

		}
		try {
			((ImageView) iView).setImageDrawable(null);
			((ImageView) iView).setBackground(null);
		} catch (Exception e) {

		}
	}

	public ImageView getiImage() {
		return iImage;
	}

	public void setiImage(ImageView iImage) {
		this.iImage = iImage;
	}

}
