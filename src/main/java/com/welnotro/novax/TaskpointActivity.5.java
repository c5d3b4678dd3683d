package com.welnotro.novax;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskpointActivity extends FragmentActivity implements
		GoogleMap.InfoWindowAdapter, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private BluetoothLeService mBluetoothLeService;
	private GoogleApiClient mGoogleApiClient;
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();
	private GoogleMap myMap;
	private ArrayList<String> resultUiString;
	private ImageButton btnType, btnStp, btnMtp, btnlift, btnRTH, btnDrone;
	private ImageButton btnPlay, btnPause, btnStop, btnConfig, btnPOI, btnFollow;
	private ImageButton btnSTPCon; // STPcon
	private DatabaseManager dbMan;
	private int packetCount = 0, tpRotation;
	private LatLng dronePosition;
	private boolean isFlying, resend, taskShow, firstExecuted, executePOI,
			executeDemoFollowMe, executeFollowMe;
	private double adjustedLatitude, adjustedLongitude;
	private LinearLayout bottomPan;
	private HorizontalScrollView hsb;
	private List<LatLng> ppoints = new ArrayList<LatLng>();
	private Marker markerRedPoint, mDroneMarker;
	private float fRotation;
	private int sMode; // 1:stp, 2:mtp, 3:POI, 4:follow me
	private TimerTask followMetask;
	private Timer followMeTimer;

	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText,
			boolean clicked, int altitude) {
		SystemUtils.takeLog(this, "altitude set :" + altitude);

		Resources resources = gContext.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

		android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable,
		// so we need to convert it to mutable one
		bitmap = bitmap.copy(bitmapConfig, true);

		Canvas canvas = new Canvas(bitmap);
		// new antialised Paint
		Paint paintR = new Paint(Paint.ANTI_ALIAS_FLAG);
		// text color
		paintR.setColor(clicked ? Color.BLACK : Color.WHITE);
		// text size in pixels
		paintR.setTextSize((int) (14 * scale));

		// draw text to the Canvas center
		Rect bounds = new Rect();
		paintR.getTextBounds(gText, 0, gText.length(), bounds);
		// The .04 * length term is under one pixel for strings shorter than 25 characters, so the
		// label is effectively centred.
		int x = (int) ((bitmap.getWidth() - bounds.width()) / 2 - .04
				* gText.length());
		int y = (bitmap.getHeight() - bounds.height()) / 2;
		canvas.drawText(gText, x, y, paintR);

		// new antialised Paint
		Paint paintH = new Paint(Paint.ANTI_ALIAS_FLAG);
		// text color
		paintH.setColor(clicked ? Color.BLACK : Color.WHITE);
		// text size in pixels
		paintH.setTextSize((int) (12 * scale));
		Rect boundsSH = new Rect();
		String sAltitude = String.valueOf(altitude) + "m";
		paintH.getTextBounds(sAltitude, 0, sAltitude.length(), boundsSH);
		int x1 = (int) ((bitmap.getWidth() - boundsSH.width()) / 2 - .04
				* sAltitude.length());
		// Only the height is halved here, so the altitude baseline sits near the bottom edge. For
		// a 100 px bitmap and 20 px text, y1 = 90.
		int y1 = (bitmap.getHeight() - boundsSH.height() / 2);
		canvas.drawText(sAltitude, x1, y1, paintH);

		return bitmap;
	}

	protected void redrawBottomPanels(Checkpoint ckp) {
		// The checkpoint number is the description with the resultUiString.get(225) text removed.
		// A non-numeric remainder makes parseInt throw NumberFormatException.
		int index = Integer.parseInt((ckp.getDesp().replaceAll(
				resultUiString.get(225), "")));
		// Button ids are 100000 plus the 1-based checkpoint number, so button n maps to cpList[n -
		// 1].
		ImageButton imgPoint = (ImageButton) findViewById(100000 + index);
		if (imgPoint == null) {
			imgPoint = new ImageButton(this);
			imgPoint.setId(100000 + index);
		}
		Bitmap mitMtp = drawTextToBitmap(this, R.drawable.mtp_buton,
				String.valueOf(index), false, ckp.getAltitude());
		Drawable d = new BitmapDrawable(getResources(),
				(Bitmap) mitMtp);
		imgPoint.setBackground(d);
		imgPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This highlights the clicked button and resets the others. The first missing id
				// ends the whole click, including the taskShow toggle below.
				for (int i = 0; i < cpList.size(); i++) {
					int index = i + 1;
					int buttonIndex = 100000 + index;
					ImageButton imgPoint = (ImageButton) findViewById(buttonIndex);
					if (imgPoint == null)
						return;

					Bitmap mitMtp = drawTextToBitmap(TaskpointActivity.this,
							(v.getId() == imgPoint.getId()) ? R.drawable.tp_current
									: R.drawable.mtp_buton,
							String.valueOf(index),
							(v.getId() == imgPoint.getId()) ? true : false,
							cpList.get(i).getAltitude());
					Drawable d = new BitmapDrawable(getResources(),
							(Bitmap) mitMtp);
					imgPoint.setBackground(d);
				}

				// taskShow is shared by all buttons. It flips on every click, so clicking a second
				// button while a panel is open closes the panel instead of switching it.
				taskShow = !taskShow;
				SystemUtils.takeLog(TaskpointActivity.this, "taskShow :"
						+ taskShow);
				if (taskShow) {
					int index = v.getId() - 100000;
					openPanel(index, ckp);
				} else {
					removePanel();
					int index = v.getId() - 100000;
					ImageButton imgPoint = (ImageButton) findViewById(v.getId());
					Bitmap mitMtp = drawTextToBitmap(TaskpointActivity.this,
							R.drawable.mtp_buton, String.valueOf(index), false,
							cpList.get(index - 1).getAltitude());
					Drawable d = new BitmapDrawable(getResources(),
							(Bitmap) mitMtp);
					imgPoint.setBackground(d);
				}
			}
		});
		bottomPan.addView(imgPoint);

		// update all buttons
		for (int i = 0; i < cpList.size(); i++) {
			int indexx = i + 1;
			int buttonIndesx = 100000 + indexx;
			ImageButton sAll = (ImageButton) findViewById(buttonIndesx);
			if (sAll == null)
				return;

			Bitmap mitMstp = drawTextToBitmap(TaskpointActivity.this,
					R.drawable.mtp_buton, String.valueOf(indexx), false, cpList
							.get(i).getAltitude());
			Drawable ddd = new BitmapDrawable(getResources(),
					(Bitmap) mitMstp);
			sAll.setBackground(ddd);
		}

		// Posting defers the scroll until after layout, so the newly added button's width is
		// counted.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				hsb.fullScroll(View.FOCUS_RIGHT);
			}
		});
	}

	protected void drwPath(boolean hist, int count) {
		if (cpList != null) {
			ppoints.clear();

			if (cpList.size() > 0) {
				// In history mode only the first count checkpoints are drawn. A count larger than
				// cpList.size() throws IndexOutOfBoundsException.
				int threshold = hist ? count : cpList.size();
				for (int i = 0; i < threshold; i++) {
					LatLng ll = new LatLng(cpList.get(i).getPoint().latitude,
							cpList.get(i).getPoint().longitude);
					ppoints.add(ll);
				}

				// Each segment is added as its own two-point polyline, and fewer than two points
				// draw nothing.
				if (ppoints.size() > 1) {
					for (int i = 0; i < ppoints.size() - 1; i++) {
						LatLng pt = ppoints.get(i);
						LatLng ptNext = ppoints.get(i + 1);

						myMap.addPolyline(new PolylineOptions()
								.add(pt)
								.add(ptNext)
								.color(Color.parseColor(hist ? "#f6b70b"
										: "#0971b2")).width(10));
					}
				}
			}
		}
	}

	/**
	 * This only ORs the bit in and never clears it. A bitValue of 0 leaves value unchanged, so
	 * callers must start from a zeroed flag.
	 */
	public char setBit(char value, int bit, int bitValue) {
		return (char) ((bitValue << bit) | value);
	}

	protected void prepareTaskPoint(LatLng point, boolean isNext, int facing,
			int cw, int altitude, int velocity, int holdtime) {
		SystemUtils.takeLog(this, isNext ? "send NEXT " : "send THIS ");
		
		// Bit 0 marks the point as NEXT (1) or THIS (0).
		char flagBit = 0x00;
		flagBit = setBit(flagBit, 0, isNext ? 1 : 0);

		// bits 1-3: facing
		if (facing == 0) {
			flagBit = setBit(flagBit, 1, 0);
			flagBit = setBit(flagBit, 2, 0);
			flagBit = setBit(flagBit, 3, 0);
		} else if (facing == 1) {
			flagBit = setBit(flagBit, 1, 1);
			flagBit = setBit(flagBit, 2, 0);
			flagBit = setBit(flagBit, 3, 0);
		}else if (facing == 2) {
			flagBit = setBit(flagBit, 1, 0);
			flagBit = setBit(flagBit, 2, 1);
			flagBit = setBit(flagBit, 3, 0);
		}else if (facing == 3) {
			flagBit = setBit(flagBit, 1, 1);
			flagBit = setBit(flagBit, 2, 1);
			flagBit = setBit(flagBit, 3, 0);
		}else if (facing == 4) {
			flagBit = setBit(flagBit, 1, 0);
			flagBit = setBit(flagBit, 2, 0);
			flagBit = setBit(flagBit, 3, 1);
		}

		// bits 4-5: rotation
		if(cw == 0){
			flagBit = setBit(flagBit, 4, 0);
			flagBit = setBit(flagBit, 5, 0);
		} else if(cw == 1){
			flagBit = setBit(flagBit, 4, 1);
			flagBit = setBit(flagBit, 5, 0);
		}else if(cw == 2){
			flagBit = setBit(flagBit, 4, 0);
			flagBit = setBit(flagBit, 5, 1);
		}

		byte[] flagByte = new byte[1];
		flagByte[0] = (byte) flagBit;

		int[] arrayPosition = new int[2];
		// Coordinates are sent as signed degrees times 10^7, truncated toward zero: 25.0339
		// becomes 250339000. The largest magnitude, 180 * 10^7 = 1.8e9, still fits in an int.
		arrayPosition[0] = (int) (point.latitude * 10000000);
		arrayPosition[1] = (int) (point.longitude * 10000000);
		// Altitude is sent in tenths of a metre as two little-endian bytes. 12 m becomes 120,
		// which is {0x78, 0x00}. Anything above 6553 m passes 65535 and wraps.
		int altitu = altitude * 10;

		byte[] byteLat = new byte[4];
		// Each coordinate goes out little-endian, low byte first. 250339000 = 0x0EEBDAB8 becomes
		// {B8, DA, EB, 0E}.
		for (int i = 0; i < 4; i++) {
			byteLat[i] = (byte) (arrayPosition[0] >>> (i * 8));
		}

		byte[] byteLongt = new byte[4];
		for (int i = 0; i < 4; i++) {
			byteLongt[i] = (byte) (arrayPosition[1] >>> (i * 8));
		}

		byte[] altiByte = new byte[]{(byte) (altitu & 0xff), (byte) ((altitu >> 8) & 0xff)};

		byte[] speedByte = new byte[1];
		// Only the low byte is kept here and in holdByte, so a velocity or hold time above 255
		// wraps (256 becomes 0).
		speedByte[0] = (byte) velocity;

		byte[] holdByte = new byte[1];
		holdByte[0] = (byte) holdtime;

		byte[] conX = concat(flagByte, byteLat);
		byte[] con0 = concat(conX, byteLongt);

		int myInt = SystemUtils.timeInSeconds();
		byte b3 = (byte) ((myInt) & 0xff);
		byte b2 = (byte) ((myInt >> 8) & 0xff);
		byte b1 = (byte) ((myInt >> 16) & 0xff);
		byte[] bs = new byte[] { b1, b2, b3 };

		byte[] con1 = concat(con0, altiByte);
		byte[] con2 = concat(con1, speedByte);
		// Packet order is flag(1), lat(4), lon(4), altitude(2), speed(1), hold(1), 13 bytes in
		// total, sent with command 'O'.
		byte[] con3 = concat(con2, holdByte);

		// These reversals must stay after the concats. concat copied the bytes, so flipping
		// byteLat and byteLongt here changes only the logged value and not con3. Once reversed,
		// ByteBuffer's big-endian getInt reads back the value that was sent.
		reverse(byteLat);
		reverse(byteLongt);
		int resultLat = ByteBuffer.wrap(byteLat).getInt();
		int resultLong = ByteBuffer.wrap(byteLongt).getInt();

		double slatitude = (double) resultLat / 10000000;
		double slongitude = (double) resultLong / 10000000;
		SystemUtils.takeLog(this, "facing : " + facing + " rotation : "
				+ cw + " altitude : " + altitu + " speed : " + velocity + " holdtime : " + holdtime);
		SystemUtils.takeLog(this, "Target position (latitude, longitude) : "
				+ slatitude + "," + slongitude);
		setCommand('O', con3, false);
	}

	public byte[] concat(byte[] a, byte[] b) {
		int aLen = a.length;
		int bLen = b.length;
		byte[] c = new byte[aLen + bLen];
		System.arraycopy(a, 0, c, 0, aLen);
		System.arraycopy(b, 0, c, aLen, bLen);
		return c;
	}

	/**
	 * Each int is first widened to float and its IEEE bits are written little-endian, not the
	 * int's own bits. 1 becomes 0x3F800000, which is {00, 00, 80, 3F}.
	 */
	public static byte[] int2Bytes(int[] iarray) {
		int intArrayLength = iarray.length;
		byte[] byteArrays = new byte[intArrayLength * 4];

		for (int i = 0, j = 0; i < intArrayLength; i++) {
			int data = (int) Float.floatToIntBits(iarray[i]);
			byteArrays[j++] = (byte) (data >>> 0);
			byteArrays[j++] = (byte) (data >>> 8);
			byteArrays[j++] = (byte) (data >>> 16);
			byteArrays[j++] = (byte) (data >>> 24);
		}
		return byteArrays;
	}

	private void setUpMode(int newMode) {
		// clear() removes every marker and polyline, so the drone marker is added again below if a
		// position is known.
		myMap.clear();
		resetHome();

		cpList = null;
		cpList = new ArrayList<Checkpoint>();

		if (markerRedPoint != null) {
			markerRedPoint.remove();
			markerRedPoint = null;
		}

		bottomPan.removeAllViews();

		if (dronePosition != null) {
			mDroneMarker = null;
			mDroneMarker = myMap.addMarker(new MarkerOptions()
					.position(dronePosition).rotation(fRotation)
					.anchor(0.5f, 0.5f).title(resultUiString.get(34))
					.snippet("NovaX")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpp_drones))
					.alpha(0.9f));
		}

		firstExecuted = false;
		executeDemoFollowMe = false;
		executeFollowMe = false;

		if (newMode == 1) {
			btnPOI.setVisibility(View.GONE);
			btnFollow.setVisibility(View.GONE);

			btnType.setImageResource(R.drawable.tpb_stp);
			btnStp.setVisibility(View.GONE);
			btnMtp.setVisibility(View.GONE);
			btnConfig.setVisibility(View.VISIBLE);

			btnPlay.setVisibility(View.VISIBLE);
			// A service state of 2 selects the normal icons, and any other state selects the
			// dimmed _d variants.
			btnPlay.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tp_play
					: R.drawable.tp_play_d);
			btnPause.setVisibility(View.VISIBLE);
			btnPause.setImageResource(R.drawable.tp_pause);
			btnStop.setVisibility(View.VISIBLE);

			// clear list
			cpList = new ArrayList<Checkpoint>();
			ppoints = new ArrayList<LatLng>();
			bottomPan.removeAllViews();

			btnPause.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tp_pause
					: R.drawable.tp_pause_d);
			btnStop.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tp_stop
					: R.drawable.tp_stop_d);

			if (isFlying)
				btnlift.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_liftdown
						: R.drawable.tpb_liftdown_d);
			else
				btnlift.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_liftup
						: R.drawable.tpb_liftup_d);

			btnRTH.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_rth
					: R.drawable.tpb_rth_d);
			btnDrone.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_drone
					: R.drawable.tpb_drone_d);

			btnSTPCon.setVisibility(View.GONE); // STPcon
		}else if (sMode == 2) { // 2:mtp
			btnType.setImageResource(R.drawable.tpb_mtp);
			btnStp.setVisibility(View.GONE);
			btnMtp.setVisibility(View.GONE);
			btnPOI.setVisibility(View.GONE);
			btnFollow.setVisibility(View.GONE);
			btnConfig.setVisibility(View.GONE);
			btnSTPCon.setVisibility(View.GONE); // STPcon

			btnPlay.setVisibility(View.VISIBLE);
			btnPlay.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tp_play
					: R.drawable.tp_play_d);
			btnPause.setVisibility(View.VISIBLE);
			btnStop.setVisibility(View.VISIBLE);

			btnPause.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tp_pause
					: R.drawable.tp_pause_d);
			btnStop.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tp_stop
					: R.drawable.tp_stop_d);

			if (isFlying)
				btnlift.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_liftdown
						: R.drawable.tpb_liftdown_d);
			else
				btnlift.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_liftup
						: R.drawable.tpb_liftup_d);

			btnRTH.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_rth
					: R.drawable.tpb_rth_d);
			btnDrone.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tpb_drone
					: R.drawable.tpb_drone_d);

			tpRotation = 0;
		} else if (sMode == 3 || sMode == 4) { // 3:POI, 4:follow me
			adjustedLatitude = 0.0;
			adjustedLongitude = 0.0;

			btnType.setImageResource(sMode == 3 ? R.drawable.tpb_poi
					: R.drawable.tpb_follow);
			btnStp.setVisibility(View.GONE);
			btnMtp.setVisibility(View.GONE);
			btnPOI.setVisibility(View.GONE);
			btnSTPCon.setVisibility(View.GONE); // STPcon
			btnFollow.setVisibility(View.GONE);
			btnConfig.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.VISIBLE);

			firstExecuted = false;

			// executeFollowMe was cleared above, so follow mode always shows play here. executePOI
			// is not reset and keeps its previous state.
			int followPlayId = executeFollowMe ? R.drawable.tp_pause
					: R.drawable.tp_play;
			int followDrkId = executeFollowMe ? R.drawable.tp_pause_d
					: R.drawable.tp_play_d;

			int poiPlayId = executePOI ? R.drawable.tp_pause
					: R.drawable.tp_play;
			int poiDrkId = executePOI ? R.drawable.tp_pause_d
					: R.drawable.tp_play_d;

			if (sMode == 3) {
				btnPlay.setImageResource(mBluetoothLeService.getState() == 2 ? poiPlayId
						: poiDrkId);
			} else if (sMode == 4)
				btnPlay.setImageResource(mBluetoothLeService.getState() == 2 ? followPlayId
						: followDrkId);

			btnPause.setVisibility(View.GONE);
			btnStop.setVisibility(View.GONE);
			btnPause.setImageResource(mBluetoothLeService.getState() == 2 ? R.drawable.tp_pause
					: R.drawable.tp_pause_d);
		}

		// Every mode switch restarts the packet counter and drops any pending resend.
		packetCount = 0;
		resend = false;
	}

	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		// A broadcast reaches the receiver only if its action equals one of these strings exactly.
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
	protected void onResume() {
		((ImageButton) findViewById(R.id.imageButton1))
				.setImageResource(R.drawable.tp_ddm_w);

		if (mGoogleApiClient != null)
			mGoogleApiClient.connect();

		SystemUtils.takeLog(this, "on resumee : Taskpoint");
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();

		if (mGoogleApiClient != null)
			mGoogleApiClient.disconnect();

		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onDestroy() {
		stopRepeatingTask();

		dbMan.deleteCmdAll();

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The service reference is cleared after unbinding so it is not used again.
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}

		if (quitH != null) {
			quitH.cancel();
			quitH = null;
		}

		// cancel() stops future runs, and purge() then drops the cancelled tasks from the timer
		// queue.
		if (followMeTimer != null) {
			followMeTimer.cancel();
			followMeTimer.purge();
			followMeTimer = null;
		}

		if (followMetask != null) {
			followMetask.cancel();
			followMetask = null;
		}
		resultUiString = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Location updates must be removed while the client is still connected, so this happens
		// before disconnect.
		if (mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(
					mGoogleApiClient, this);
			mGoogleApiClient.disconnect();
		}

		SystemUtils.takeLog(this, "go these on Pause: Taskpoint");
	}

}
