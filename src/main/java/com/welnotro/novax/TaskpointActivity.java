/*
 * Shows a map for planning and flying drone tasks in four modes stored in the "taskmode"
 * preference: a single point (1), a list of checkpoints (2), a circle around a point (3) and
 * following the phone (4), with 0 hiding the task buttons. Map taps, drags and the floating panels
 * edit the checkpoints and the preference defaults. prepareTaskPoint and preparePOI pack those
 * values into byte payloads, and setCommand gives each payload a rolling 0–255 index, records it
 * in the database and queues it for the bound BluetoothLeService. Packets from the GATT broadcast
 * receiver reach onCharacteristicChanged, which clears acknowledged commands, resends one after
 * repeated unchanged indexes and passes every packet to decodeData. decodeData updates status
 * labels, the home and drone markers and the progress of a checkpoint mission. A Play services
 * location client supplies the phone position used by follow-me, the GPS single-point run and the
 * focus buttons.
 */
package com.welnotro.novax;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Queue;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import com.welnotro.novax.model.Taskpoint;
import java.util.List;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.content.IntentFilter;
import android.bluetooth.BluetoothGatt;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.PolylineOptions;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import com.welnotro.novax.backend.NovaXCheck;
import com.welnotro.novax.model.Commandsent;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.bluetooth.BluetoothGattService;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.welnotro.novax.model.Journey;
import java.io.File;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLngBounds;
import android.content.IntentSender;
import android.location.Criteria;
import android.support.v4.view.PagerAdapter;
import android.widget.ImageView;
import com.welnotro.novax.util.ColorTool;
import com.google.android.gms.common.ConnectionResult;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Map screen for task points: shows home, drone and checkpoint markers and the mode panels, and
 * receives Play services connection and location callbacks.
 *
 * Editing task checkpoints: In taskmode 1 the panel edits the shared defaults; in
 * taskmode 2 it edits the chosen checkpoint and its marker.
 */
public class TaskpointActivity extends FragmentActivity implements
		GoogleMap.InfoWindowAdapter, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {


	/**
	 * Null until loadMap runs from the asynchronous map callback; every drawing method reads it.
	 */
	private GoogleMap myMap;
	/**
	 * Gate for tapOnMap. It is false from onCreate until loadMap has installed the listeners and
	 * the mode, so programmatic taps before that do nothing.
	 */
	private boolean lock;
	private LocationManager locationManager;

	/**
	 * isRth is set by sendRTH and cleared by the stop paths and by certain telemetry reports, and
	 * the play actions refuse to start while it is true. isPaused tells playTaskpoint in mode 2 to
	 * resume instead of starting afresh.
	 */
	private boolean isRth,  isPaused;

	private ImageButton btnType,  btnFollow,
			btnConfig, btnPlay, btnPause, btnStop, btnlift, btnRTH, btnDrone,
			btnLocation, btnSTPCon;

	private RelativeLayout relativeLayout1, relativeLayout2;
	private LinearLayout bottomPan; 

	private Circle circle; 

	/**
	 * Device address read from the "xaddress" intent extra; used by every connect call and by
	 * setCmdChar after service discovery.
	 */
	private static String passedMacAddress;

	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected or onDestroy; most
	 * actions query its state before sending anything.
	 */
	private BluetoothLeService mBluetoothLeService;
	private DatabaseManager dbMan;

	/**
	 * Counts flying telemetry packets while no home is known. It reaches 4 when homePosition is
	 * null or 5 when it is 0,0, then a 'H' request is sent and the count restarts.
	 */
	private int homeLocation;

	/**
	 * Filled from the 'h' telegram. A null or 0,0 value means no home yet, and the play paths then
	 * send 'H' instead of a task.
	 */
	private LatLng homePosition;

	/**
	 * Main-thread handler that drives the repeating single-point and follow-me runs;
	 * startRepeatingTask replaces it each time it starts.
	 */
	private Handler mHandler;
	/**
	 * Created once by startRepeatingTask and reused afterwards; it picks its branch from sMode on
	 * every run.
	 */
	private Runnable mFollowMe;

	private TextView textViewDeviceSpeed;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;
	private TextView tv8;
	private TextView tv9;
	private TextView tv10;
	private TextView tv11;
	/**
	 * UI strings from ReadExcel, read by fixed index throughout. Index 225 is the prefix of every
	 * checkpoint title and description, and the code parses the number after it back out.
	 */
	private ArrayList<String> resultUiString;  

	/**
	 * Point marker for modes 1 and 3; tapOnMap, playSTPGPS and the continuous run replace it, and
	 * a finished mode 1 or 4 removes it.
	 */
	private Marker markerSingle;
	/**
	 * Drone marker; recreated after each map clear and moved in place by the 'x' telegram.
	 */
	private Marker mDroneMarker;

	/**
	 * True while a continuous single-point run is sending. A liftInt 9 report in mode 1 or 4
	 * resets the map only when it is false.
	 */
	private boolean executeDemoFollowMe;

	/**
	 * Targets read by playSTPCon; the mode 1 branch of the repeating task walks through them with
	 * followMeCount.
	 */
	ArrayList<LatLng> listOftargets;
	private CircleOptions circleOptions;
	/**
	 * Checkpoints of mode 2 in flight order. After a redraw, entry i has id i+1 and a description
	 * made of string 225 plus that id, and the drag, delete and panel code finds entries by
	 * parsing that number.
	 */
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();
	private Location mLastLocation;

	/**
	 * Starts at -1 and follows the camera; loading a journey uses it, raised to 17 when it is
	 * below 10.
	 */
	private float currentZoom = -1;

	private ImageButton btnStp;
	private ImageButton btnMtp;
	private ImageButton btnPOI;
	private SharedPreferences pref;

	/**
	 * Cached copy of the "taskmode" preference. Many handlers read the preference again before
	 * branching because setModeUIPanel and journey loading change it.
	 */
	private int sMode;
	/**
	 * Database id of the mode 2 journey being edited or flown; 0 means no journey is saved yet,
	 * and saveRecord then creates one.
	 */
	private int currentJourney;

	/**
	 * Commands queued by sendCommand; sendQueue drains it after resentQueue.
	 */
	private Queue normalQueue;
	/**
	 * Stored commands queued again by onCharacteristicChanged; sendQueue sends these before any
	 * new ones.
	 */
	private Queue resentQueue;

	/**
	 * Last acknowledged index, reloaded from the "receivedIndex" preference on each recognised
	 * packet; setCommand keeps new commands within 10 indexes of it.
	 */
	private int previousReceivedIndex;

	/**
	 * Last nonzero drone position from the 'x' telegram; null until the first one. The climb
	 * checks, focus and redraws use it.
	 */
	private LatLng dronePosition;
	/**
	 * Marker rotation in degrees, computed from the 'x' telegram facing value and reused whenever
	 * the drone marker is redrawn.
	 */
	private float fRotation;

	/**
	 * Drone altitude in metres from the 't' telegram; the climb-rate checks and follow-me altitude
	 * use it.
	 */
	private float droneHeight;

	private LocationRequest mLocationRequest;

	/**
	 * Taken from bit 7 of every status byte; executeStop also clears it. liftUp and the play
	 * actions require it.
	 */
	private boolean isFlying;
	/**
	 * Set when the mission reports show at most one point left; the next ready report then ends
	 * the journey and offers to save it.
	 */
	private boolean goLast;

	private MyViewPagerAdapter myViewPagerAdapter;

	/**
	 * Counts the points sent by the continuous single-point run and selects the next target in
	 * listOftargets.
	 */
	private int followMeCount = 0;

	/**
	 * Repeat period in ms for follow-me and the GPS run. It starts at (1000*3)/12 = 250 and is
	 * changed by the follow panel's period buttons and the GPS period dialog.
	 */
	private long POLLING_FREQ = (1000*3)/12;

	/**
	 * Set by status 7 with report 1 and cleared by report 0; liftUp shows the take-off panel only
	 * when it is true.
	 */
	private boolean isTakeOff;
	private HorizontalScrollView hsb;
	/**
	 * panelV is the single floating panel attached to the window decor; each open path removes the
	 * previous one before inflating. infoV is the last custom info window.
	 */
	private View panelV, infoV;
	/**
	 * Rolling send counter; the next index is (sentIndex + 1) % 256. initialiseJThenI resets it to
	 * 0, and a received index of 0xFF sets it to -1 so the next command gets index 0.
	 */
	private int sentIndex;
	/**
	 * Real-time single-point mode, toggled by the play button in mode 1. While true, each map tap
	 * sends its point at once.
	 */
	private boolean ifRealTime;
	/**
	 * True while a mode 2 run is active; map taps, checkpoint deletion and the 'L' command are
	 * ignored meanwhile.
	 */
	private boolean ifMultipoint;

	/**
	 * Map click listener; every tap goes through tapOnMap, the same path the repeating run uses
	 * for its targets.
	 */
	private GoogleMap.OnMapClickListener didTapAtCoordinate = new GoogleMap.OnMapClickListener() {
		@Override
		public void onMapClick(LatLng point) {
			 tapOnMap(point);
		}
	};

	/**
	 * Starts the main-thread loop for mode 4 (follow the drone's offset every POLLING_FREQ ms) or
	 * mode 1 (walk listOftargets every 250 ms). The counter restarts at 0 so mode 1 begins at the
	 * first target.
	 */
	protected void startRepeatingTask() {
		this.followMeCount=0;
		
		// The old handler and everything queued on it are dropped before a new one is made, so
		// runs from an earlier start stop reposting.
		if (mHandler != null) {
			mHandler.removeCallbacks(null);
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
			mHandler = new Handler();
		}

		// The runnable is built only once. It reads sMode on every run, so it follows whichever
		// mode is current, and in any mode other than 1 or 4 it runs once without reposting.
		if (mFollowMe == null) {
			
			mFollowMe = null;
			mFollowMe = new Runnable() {


				@Override
				public void run() {
					// Follow-me reposts itself with no end condition; only stopRepeatingTask,
					// which removes the callbacks, ends it.
					if (sMode == 4) {

						prepareFollowMe(dronePosition);
						
						mHandler.postDelayed(mFollowMe, POLLING_FREQ); 

					}else if (sMode == 1) {
						
						// Mode 1 reposts while the counter is below 50 and below the number of
						// targets read. The counter only
						// advances inside prepareContinuousSTP when a point is sent or refused as
						// out of range, so while the link is not in STATE_CONNECTED the same target is
						// retried every 250 ms.
						if(followMeCount<Math.min(50, listOftargets.size())){
							// tapOnMap redraws the single marker at the target, and the marker's
							// position then feeds the range check and the send.
							LatLng pos = listOftargets.get(followMeCount);
							tapOnMap(pos);
							markerSingle.setPosition(pos);
							prepareContinuousSTP(markerSingle.getPosition()); 
							
							mHandler.postDelayed(mFollowMe,250); 
						}
						
					}

				}

			};
			
		}
		SystemUtils.takeLog(this, (sMode == 4)?"Follow Me Period : "+POLLING_FREQ+" ms":"STP Me Period : 250 ms");
		// The first run is posted without delay; later runs repost themselves from inside the
		// runnable.
		mHandler.post(mFollowMe);
	}

	/**
	 * Sends one point of the continuous single-taskpoint run. Nothing is sent unless the link is
	 * in STATE_CONNECTED and a home with non-zero latitude and longitude is known.
	 */
	protected void prepareContinuousSTP(LatLng position) {

		if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
			
			if (homePosition != null && homePosition.latitude != 0 && homePosition.longitude != 0){
			
				// Targets more than 1000 m from home are rejected with a dialog and skipped.
				if (SystemUtils.getDistanceInMeters(position, homePosition) > 1000) {

					SystemUtils.takeLog(this, "out of range");
					NovaxDialog.outOfRangeDialog(resultUiString.get(58),resultUiString, this).show();
					followMeCount = followMeCount + 1;
				} else {

					// The preference holds metres and prepareTaskPoint multiplies by 10 again, so
					// the default 5 m becomes 50 here and 500 in the payload.
					int altitude = pref.getInt("novax_taskpt_a",	5) * 10;
					// The preference already holds speed in tenths as the panel stores it
					// (speedStep * 5), so it is passed on unchanged.
					int velocity = pref.getInt("novax_taskpt_v",	10) * 1;
					int holdtime = pref.getInt("novax_taskpt_h", 1);

					int facing = pref.getInt("novax_taskpt_facing", 0);
					int cw = pref.getInt("novax_taskpt_ccw", 0);
					// The counter advances before the send, so a target whose send fails is not
					// retried.
					followMeCount = followMeCount + 1;
					executeDemoFollowMe = true;
					// Sent as a current target (isNext false), using the same packing as a tapped
					// point in real-time mode.
					prepareTaskPoint(position, false, facing, cw, altitude, velocity, holdtime); 
				}
			}
		}
	}

	

	/**
	 * Stops both repeat mechanisms, the handler loop and the GPS timer, and resets the counter so
	 * the next continuous run starts at the first target.
	 */
	protected void stopRepeatingTask() {
		  executeDemoFollowMe = false;
	      followMeCount=0;
		  if(mHandler != null && mFollowMe != null){
			  mHandler.removeCallbacks(mFollowMe);
			  mHandler.removeCallbacksAndMessages(null);
			  
		  }
		  // The GPS timer is cancelled and dropped here, so the next startRepeatingGPS creates a
		  // fresh one.
		  if (followMeTimer != null) {
			  followMeTimer.cancel();
			  followMeTimer = null;
		  }
	      
	}

  
	/**
	 * Sends the phone's position as the single taskpoint every POLLING_FREQ ms, until
	 * stopRepeatingTask.
	 */
	protected void startRepeatingGPS() {
		// The Timer runs on its own thread, so each tick hands the marker update and send to the
		// UI thread, as map objects must be touched from the main thread.
		if (followMeTimer != null) {
			followMeTimer.cancel();
			followMeTimer.purge();
		}
		followMeTimer = new Timer();
		followMetask = new TimerTask() {
			@Override
			public void run() {
				// Ticks before the first fix, or before markerSingle exists, do nothing.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mLastLocation != null && markerSingle != null) {
							LatLng p = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
							markerSingle.setPosition(p);
							prepareContinuousSTP(p);
						}
					}
				});
			}
		};
		// The first tick runs at once and the next ones every POLLING_FREQ ms, using the value
		// current when the timer was scheduled.
		followMeTimer.schedule(followMetask, 0, POLLING_FREQ);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the whole screen: flags and layout, service binding, preference resets, the map
		// request, the location client and the initial button state.
		super.onCreate(savedInstanceState);
		// Any exception during setup is logged and the remaining setup steps are skipped.
		try {
			System.out.println("POLLING_FREQ :"+POLLING_FREQ);
			mHandler = new Handler();
			lock = false;

			isTakeOff = false;

			SystemUtils.takeLog(this, "Taskpoint");

			goLast = false;
			isPaused = false;
			executeDemoFollowMe = false;
			myViewPagerAdapter = new MyViewPagerAdapter();

			// Keeps the display on for the whole flight; onDestroy clears the flag.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			homeLocation = 0;

			// Window features must be requested before setContentView, so this order cannot
			// change.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_taskpoint);

			hsb = (HorizontalScrollView) findViewById(R.id.bottomTab);

			passedMacAddress = getIntent().getStringExtra("xaddress");

 			followMeCount=0;
			/** BLE on this view */
			final Intent gattServiceIntent = new Intent(
					TaskpointActivity.this, BluetoothLeService.class);
			// Binding is asynchronous. mBluetoothLeService stays null until onServiceConnected,
			// which then connects or starts the telemetry handshake.
			bindService(gattServiceIntent, mServiceConnection,
					BIND_AUTO_CREATE);

 
			textViewDeviceSpeed = (TextView) findViewById(R.id.textViewDeviceSpeed);

			previousReceivedIndex = 0;

			pref = getSharedPreferences("novax", MODE_PRIVATE);

			// The acknowledgement index starts at 1 each time the screen opens, and
			// onCharacteristicChanged compares incoming indexes against it.
			pref.edit().putInt("receivedIndex", 1).apply();

			// Must be loaded before any dialog, marker title or panel label is built, since all of
			// them index into this list.
			resultUiString = ReadExcel
					.getUIString(getApplicationContext());

			isRth = false; 

			// Both queues start empty; sendQueue drains them completely on every send.
			normalQueue = new Queue();
			resentQueue = new Queue();
			sentIndex = 0;
			
			dbMan = DatabaseManager.getInstance();
			// Clears stored commands from earlier sessions, so a resend lookup by index cannot
			// pick up an old payload.
			dbMan.deleteCmdAll();
			relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
			relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
			// The status strip stays red until status 7 with report 1 turns it green.
			relativeLayout2.setBackgroundColor(Color.RED);
			relativeLayout2.setAlpha(0.9f);

			bottomPan = (LinearLayout) findViewById(R.id.bottomPan);

			// High-accuracy fixes every 500 ms; onConnected registers this request with the fused
			// provider.
			mLocationRequest = LocationRequest.create()
					.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
					.setInterval(500)
					.setFastestInterval(500);

			SupportMapFragment sFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			if (sFragment != null) {
				// The map arrives later on the main thread; until loadMap runs, myMap is null and
				// lock stays false.
				sFragment.getMapAsync(new OnMapReadyCallback() {

					@Override
					public void onMapReady(GoogleMap map) {
						loadMap(map);
					}
				});

			} else {
				Toast.makeText(this, "Error - Map Fragment was null!!", Toast.LENGTH_SHORT)
						.show();
			}
			// Only built here; onResume connects it and onPause or onStop disconnect it.
			buildGoogleApiClient();

			tv1 = (TextView) findViewById(R.id.textView1);
			tv2 = (TextView) findViewById(R.id.textView2);
			tv3 = (TextView) findViewById(R.id.textView3);
			tv4 = (TextView) findViewById(R.id.textView4);
			tv5 = (TextView) findViewById(R.id.textView5);
			tv6 = (TextView) findViewById(R.id.textView6);
			tv7 = (TextView) findViewById(R.id.textView7);
			tv8 = (TextView) findViewById(R.id.textView8);
			tv9 = (TextView) findViewById(R.id.textView9);
			tv10 = (TextView) findViewById(R.id.textView10);
			tv11 = (TextView) findViewById(R.id.textView11);
			// The flight time label starts hidden, although the 't' telegram keeps updating its
			// text.
			tv11.setVisibility(View.GONE);

			tv1.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv2.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv3.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv4.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv5.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv6.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv7.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv8.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv9.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv10.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));
			tv11.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", this));

			btnType = (ImageButton) findViewById(R.id.imageButton7);
			btnStp = (ImageButton) findViewById(R.id.imageButton12);
			btnMtp = (ImageButton) findViewById(R.id.imageButton13);
			btnPOI = (ImageButton) findViewById(R.id.imageButton14);
			btnFollow = (ImageButton) findViewById(R.id.imageButton15);
			btnSTPCon = (ImageButton) findViewById(R.id.imageButton16);

			btnConfig = (ImageButton) findViewById(R.id.imageButton8);
			btnPlay = (ImageButton) findViewById(R.id.imageButton9);
			btnPause = (ImageButton) findViewById(R.id.imageButton10);
			btnStop = (ImageButton) findViewById(R.id.imageButton11);
			btnlift = (ImageButton) findViewById(R.id.imageButton6);
			btnRTH = (ImageButton) findViewById(R.id.imageButton5);
			btnDrone = (ImageButton) findViewById(R.id.imageButton4);
			btnLocation = (ImageButton) findViewById(R.id.imageButton3);

			btnType.setAlpha(0.7f);
			btnStp.setAlpha(0.7f);
			btnMtp.setAlpha(0.7f);
			btnConfig.setAlpha(0.7f);
			btnPlay.setAlpha(0.7f);
			btnPause.setAlpha(0.7f);
			btnStop.setAlpha(0.7f);
			btnlift.setAlpha(0.7f);
			btnRTH.setAlpha(0.7f);
			btnDrone.setAlpha(0.7f);
			btnLocation.setAlpha(0.7f);
			btnPOI.setAlpha(0.7f);
			btnFollow.setAlpha(0.7f);
			btnSTPCon.setAlpha(0.7f);

			btnType.setVisibility(View.VISIBLE);

			// system location
			/** Placeholder until a real location arrives */
			mLastLocation = new Location("dummy");
			// The placeholder has latitude and longitude 0 and is non-null, so null checks in the
			// follow and GPS code pass until onConnected replaces it.
			locationManager = (LocationManager) 
					this.getSystemService(LOCATION_SERVICE);
			dbMan = DatabaseManager.getInstance();
			dbMan.deleteCmdAll();
			btnPOI.setVisibility(View.GONE);
			 
				System.out.print("isGpsEnabled() :"+isGpsEnabled());
			 
			// The phone speed label is hidden by default; the location handler still updates its
			// text.
			textViewDeviceSpeed.setVisibility(View.GONE);
			btnSTPCon.setVisibility(View.GONE);
			
		} catch (Exception ex) {
			SystemUtils.takeLog(this, ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when both the GPS and the network providers are enabled; onCreate only
	 * logs the result.
	 */
	private boolean isGpsEnabled() {
		LocationManager lm =(LocationManager) this.getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        
        if(gps_enabled && network_enabled){
        	return true;
        }
        return false;
	}

	/**
	 * Reads the system location mode setting and returns 0 when the setting is missing.
	 */
	public static int getLocationMode(Context ctx) {
	    int nMode = 0;
	    try {
	        nMode = Settings.Secure.getInt(ctx.getContentResolver(), Settings.Secure.LOCATION_MODE);
	    } catch (Settings.SettingNotFoundException e) {
	        e.printStackTrace();
	    }
	    return nMode;
	}
 
	/**
	 * Configures the map, installs the tap, drag and info window listeners, applies the saved task
	 * mode and centres on the last saved drone position.
	 */
	protected void loadMap(GoogleMap map) {

		SystemUtils.takeLog(this, "load map");
		this.myMap = map;
		
		myMap.setIndoorEnabled(true);
		myMap.setMyLocationEnabled(true);
		myMap.getUiSettings().setMyLocationButtonEnabled(false);
		myMap.getUiSettings().setCompassEnabled(true);
		myMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

		textViewDeviceSpeed.setTextColor(Color.WHITE);

		myMap.setBuildingsEnabled(true);

		// Only the zoom is tracked; journey loading reuses it so the camera keeps the user's zoom.
		myMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
				if (position.zoom != currentZoom) {
					currentZoom = position.zoom;
				}
			}
		});

		// Taps go through tapOnMap, which stays inert until lock is set at the end of this method.
		myMap.setOnMapClickListener(didTapAtCoordinate);
		myMap.getUiSettings().setRotateGesturesEnabled(true);

		// Marker drag keeps the multi taskpoint list in sync
		myMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDragStart(Marker marker) {
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				// Dragging matters only in mode 2; markers of other modes are not draggable.
				if (pref.getInt("taskmode", 0) == 2) {
					// The title is string 225 followed by the point number: with number 3,
					// cpList.get(2) is moved.
					int index = Integer.parseInt(marker.getTitle()
							.replace(resultUiString.get(225), ""));
					Checkpoint ckp = cpList.get(index - 1);
					ckp.setPoint(marker.getPosition());
					if (currentJourney != 0) {
						// A saved journey is updated by deleting the old row and adding the moved
						// checkpoint under the same id.
						dbMan.deleteTaskpoint(ckp.getId(), currentJourney);
						dbMan.addTaskpoint(ckp, currentJourney);
					}
					// clear() also removes the home and drone markers, so both are re-added below
					// after the checkpoints are redrawn.
					myMap.clear();

					for (int i = 0; i < cpList.size(); i++) {
						Checkpoint cp = cpList.get(i);
						cp.setState(0);
						String sTest = resultUiString.get(225);
						int pointId = i+1;
						String description = sTest + String.valueOf(pointId);
						cp.setDesp(description);
						cp.setId(pointId);
						MarkerOptions multiMarker = new MarkerOptions()
								.position(cp.getPoint())
								.snippet("NovaX")
								.title(description)
								.icon(BitmapDescriptorFactory
										.fromBitmap(drawTextToBitmap(
												TaskpointActivity.this,
												R.drawable.tpp_tp, String
														.valueOf(pointId),
												false)))
								.alpha(0.8f).draggable(true);
						myMap.addMarker(multiMarker);
					}

					// The path is redrawn from cpList, so the moved point's segments follow it.
					drawPath(false, 0);
					resetHome();
					if (dronePosition != null) {
						
						mDroneMarker = null;
						mDroneMarker = myMap.addMarker(new MarkerOptions()
						.position(dronePosition)
						.rotation(fRotation).anchor(0.5f, 0.5f)
						.title(resultUiString.get(34))
						.snippet("NovaX")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.tpp_drones))
						.alpha(0.9f)); // Drone marker on Map that points to the current orientation of the drone
					}
				}
			}

			@Override
			public void onMarkerDrag(Marker marker) {
			}
		});
		
		// Mode 0 leaves only the type selector and the flight buttons visible; any other mode gets
		// its buttons from setUpMode.
		sMode = pref.getInt("taskmode", 0);
 
		if(sMode == 0){
			
			btnStp.setVisibility(View.GONE);
			btnMtp.setVisibility(View.GONE);
			btnPOI.setVisibility(View.GONE);
			btnFollow.setVisibility(View.GONE);
			btnConfig.setVisibility(View.GONE);
			btnPlay.setVisibility(View.GONE);
			btnPause.setVisibility(View.GONE);
			btnStop.setVisibility(View.GONE);
			btnSTPCon.setVisibility(View.GONE);
		} else{
			setUpMode(sMode);
		}
		
		isFlying = false;
		// Stored commands are cleared again once the map is ready, so nothing earlier can be
		// resent.
		dbMan.deleteCmdAll();
		/** Initially consider the user can tap on the Map */
		lock = true;

		// This activity supplies the info windows; getInfoWindow returns null for home and drone
		// so they keep the default window.
		myMap.setInfoWindowAdapter(this);
		myMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				marker.hideInfoWindow();
			}
		});

		// Focus on the last saved location
		double dLatitude = Double.longBitsToDouble(pref.getLong("lattti", 0));
		double dLongitude = Double.longBitsToDouble(pref.getLong("longggi", 0));
		// A position that was never saved reads back as 0 bits, which is 0.0, so the camera stays
		// where it is.
		if (dLatitude != 0 && dLongitude != 0) {
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(dLatitude, dLongitude), 19.0f));
		}

	}

	/**
	 * Routes a tap or a programmatic target by mode: mode 1 places the single marker and may send
	 * it, mode 2 adds a checkpoint, mode 3 places the point and its circle.
	 */
	public void tapOnMap(LatLng point) {

		// Ignored until loadMap has finished.
		if (lock) {
			if (infoV != null && infoV.getVisibility() == View.VISIBLE) {
				infoV.setVisibility(View.GONE);
			}

			// A tap while a panel is open only closes that panel; the point is not used.
			if (panelV != null && panelV.getVisibility() == View.VISIBLE) {
				panelV.setVisibility(View.GONE);
				ViewGroup removeV = (ViewGroup) getWindow().peekDecorView();
				removeV.removeView(panelV);

			} else {
				sMode = pref.getInt("taskmode", 0);
				// Mode 1 keeps one marker. resetMapUI clears the map, so the old marker object is
				// only dropped here and not removed.
				if (sMode == 1) {

					SystemUtils.takeLog(this, "click STP");
					resetMapUI();
					if (markerSingle != null) {
						markerSingle = null;
					}
					// This marker is the source for playTaskpoint, playSTPCon and the continuous
					// run.
					markerSingle = myMap
							.addMarker(new MarkerOptions()
									.position(point)
									.title(resultUiString.get(225))
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.tp_single))
									.alpha(0.8f));

					/**
					 * Warn when the climb rate towards the target is too steep
					 * */
					if (dronePosition != null && dronePosition.latitude != 0	&& dronePosition.longitude != 0) {
						double distanceFromDrone = SystemUtils.getDistanceInMeters(
								markerSingle.getPosition(), dronePosition);
						// Uses the stored metres, not the x10 value sent, so the climb check
						// compares metres with metres.
						int altitude = pref.getInt("novax_taskpt_a",5);
						if (SystemUtils.climbRate(this, distanceFromDrone,	droneHeight, altitude) > 1) {
							NovaxDialog.outOfRangeDialog(resultUiString.get(169),resultUiString, this).show();
						}
					}

					/** We have connection to drone OK */
					if (ifRealTime && mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
						// Targets more than 1000 m from home are refused with a dialog; otherwise
						// the point goes out at once with the panel defaults.
						if (homePosition != null && homePosition.latitude != 0	&& homePosition.longitude != 0) {
							if (SystemUtils.getDistanceInMeters(point, homePosition) > 1000) {

								SystemUtils.takeLog(this, "out of range");
								NovaxDialog.outOfRangeDialog(resultUiString.get(58), resultUiString, this).show();

							} else {

								// Same scaling as the continuous run: metres x10 here, and x10
								// again inside prepareTaskPoint.
								int altitude = pref.getInt("novax_taskpt_a", 5) * 10;
								int velocity = pref.getInt("novax_taskpt_v", 10) * 1;
								int holdtime = pref.getInt("novax_taskpt_h", 1);

								int facing = pref.getInt("novax_taskpt_facing", 0);
								int cw = pref.getInt("novax_taskpt_ccw", 0);
															
								prepareTaskPoint(point, false, facing, cw, altitude, velocity, holdtime); 

							}
						} 

					}
			
				} else if (sMode == 2) {  
					// No checkpoints can be added while a mode 2 run is active.
					if (!ifMultipoint) {
						SystemUtils.takeLog(this, "click MTP");
						Checkpoint ckp = new Checkpoint();
						// New checkpoints take their defaults from setDefault; the panel can
						// change them afterwards.
						ckp.setDefault(this);
						ckp.setPoint(point);
						cpList.add(ckp);
						// drawNodes gives every checkpoint, the new one included, its id and
						// description. That has to happen before redrawBottomPanels, which parses
						// the description into a button number.
						drawNodes(false, null);
						drawPath(false, 0);
						redrawBottomPanels(ckp);
						checkClimbRateMTP(ckp);
					}
				} else if (sMode == 3) {
					
					SystemUtils.takeLog(this, "click POI on Map ");
					resetMapUI();
					if (markerSingle != null) {
						markerSingle = null;
					}
					markerSingle = myMap
							.addMarker(new MarkerOptions()
									.position(point)
									.title(resultUiString.get(225))
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.tp_single))
									.alpha(0.8f));
					
					circleOptions = null;
					circleOptions = new CircleOptions();
					circleOptions.center(point);
					// Default radius 6 m, the lowest value the POI radius bar offers.
					int poiRadius = pref.getInt("novax_taskpt_poi_r",6);
					circleOptions.radius(poiRadius);
					circleOptions.strokeColor(0xff000000);
					circleOptions.fillColor(0x42C2C2C2);

					// Only one circle exists at a time; the old one is removed before the new one
					// is added.
					if (circle != null) {
						circle.remove();
					}
					circle = myMap.addCircle(circleOptions);
					circle.setStrokeWidth(2);
				}

			}
	
		}
	}
	/**
	 * Red dot for the follow target: the phone position plus the manual offsets.
	 */
	private Marker markerRedPoint;
	/**
	 * Holds the position of markerRedPoint; setMarkerFollow rebuilds it each time.
	 */
	LatLng pokeMonGoPlayer;
	/**
	 * Shared toggle for opening and closing the mode panel; the mode button and the checkpoint
	 * buttons flip it.
	 */
	private boolean taskShow = false; // marker home
	/**
	 * Home marker; added by resetHome after each clear and moved in place by the 'h' telegram.
	 */
	private Marker mHomeMarker;
	/**
	 * Offsets in degrees that the arrow buttons add to the phone position for the follow target;
	 * setUpMode for modes 3 and 4 and executeStop reset them to 0.
	 */
	private double adjustedLatitude;
	private double adjustedLongitude;
	// ----------------------------

	// zoom the map to fit the POI radius
	public void setZoom(LatLng point) {

		pref = getSharedPreferences("novax", Context.MODE_PRIVATE);
		int poiRadius = pref.getInt("novax_taskpt_poi_r", 6);

		float zone = 19.0f;
		if (poiRadius > 190) {
			zone = 16.0f;
		} else if ((90 < poiRadius) && (poiRadius <= 190)) {
			zone = 17.0f;
		} else if ((40 < poiRadius) && (poiRadius <= 90)) {
			zone = 18.0f;
		}
		myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zone));

	}

	/**
	 * Warns when the climb to a checkpoint is too steep. The first point is measured from the
	 * drone's position and height; each later point from the previous checkpoint's position and
	 * altitude.
	 */
	public void checkClimbRateMTP(Checkpoint currentCheck) {
		if (currentCheck != null) {
			String pointName = currentCheck.getDesp();
			// A description that is the bare prefix is treated as point 1 before the number is
			// parsed.
			if (resultUiString.get(225).equals(pointName)) {
				pointName = pointName + "1";
			}
			int index = Integer
					.parseInt(pointName.replace(resultUiString.get(225), ""));
			int arrayIndex = index - 1;
			// Point 1 is checked only once a nonzero drone position is known; otherwise it gets no
			// warning.
			if (arrayIndex == 0) {
				// first point: climb measured from the drone
				if (dronePosition != null && dronePosition.latitude != 0
						&& dronePosition.longitude != 0) {
					double distanceFromDrone = SystemUtils
							.getDistanceInMeters(currentCheck.getPoint(),
									dronePosition);
					int altitude = currentCheck.getAltitude();
					double maxPermittedRate1 = SystemUtils.climbRate(this,
							distanceFromDrone, droneHeight, altitude);
					if (maxPermittedRate1 > 1d) {
						NovaxDialog.outOfRangeDialog(
								resultUiString.get(169), resultUiString, this)
								.show();
					}
				}
			} else {
				// With description prefix+"3", arrayIndex is 2 and the segment from cpList.get(1)
				// is checked.
				Checkpoint cPrev = cpList.get(arrayIndex - 1);
				double distanceFromDrone = SystemUtils
						.getDistanceInMeters(currentCheck.getPoint(),
								cPrev.getPoint());
				int altitude = currentCheck.getAltitude();
				double maxPermittedRate1 = SystemUtils.climbRate(this,
						distanceFromDrone, cPrev.getAltitude(), altitude);
				if (maxPermittedRate1 > 1d) {
					NovaxDialog.outOfRangeDialog(resultUiString.get(169), resultUiString,
							this).show(); 
				}
			}
		}
	}

	/**
	 * Closes the floating panel if one is shown. When none exists yet, a plain panel is inflated
	 * so the visibility check has a view; it is not attached.
	 */
	public void removePanel() {
		LayoutInflater factory = LayoutInflater.from(this);
		// The inflated panel starts VISIBLE but unattached; removeView on a view that is not a
		// child does nothing.
		if (panelV == null) {
			panelV = factory.inflate(R.layout.panel, null);
		}
		if (panelV.getVisibility() == View.VISIBLE) {
			panelV.setVisibility(View.GONE);
			ViewGroup rootFrameLayout = (ViewGroup) getWindow().peekDecorView();
			rootFrameLayout.removeView(panelV);
		}
	}

	/**
	 * Adds a fresh home marker after a map clear. The snippet shows the home coordinates rounded
	 * to 6 decimals, for example 35.1234567 as 35.123457.
	 */
	private void resetHome() {
		if (homePosition != null) {
			// Does nothing while homePosition is null, so no marker appears before the first 'h'
			// telegram.
			double lat6 = SystemUtils.roundToDecimalPlaces(
					homePosition.latitude, 6);
			double lon6 = SystemUtils.roundToDecimalPlaces(
					homePosition.longitude, 6);
			String locationString = String.valueOf(lat6) + ":"
					+ String.valueOf(lon6);

			mHomeMarker = null;
			mHomeMarker = myMap.addMarker(new MarkerOptions()
					.position(homePosition)
					.anchor(0.5f, 0.5f)
					.title(resultUiString.get(29)).snippet(locationString)
					.icon(BitmapDescriptorFactory
							.fromResource((myMap.getMapType() == 2) ? R.drawable.h_up_y
									: R.drawable.h_up)).alpha(1f));
		}
	}
	
	// draw current mode map
	protected void drawNodes(boolean flying, List<Taskpoint> walkedHis) {
		myMap.clear();
		this.resetHome();
		if (dronePosition != null) {
			mDroneMarker = null;
			mDroneMarker = myMap.addMarker(new MarkerOptions()
					.position(dronePosition).rotation(fRotation)
					.anchor(0.5f, 0.5f).title(resultUiString.get(34)).snippet("NovaX")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.tpp_drones)).alpha(0.9f));

		}
		// Planning: every checkpoint is reset to state 0 and renumbered from 1, so ids and
		// descriptions stay dense after additions and removals.
		if (!flying) {
			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint cp = cpList.get(i);
				cp.setState(0);
				String sTest = resultUiString.get(225);
				String description = sTest + String.valueOf(i + 1);
				SystemUtils.takeLog(this, "desp " + description);
				cp.setDesp(description);
				cp.setId(i + 1);
				myMap.addMarker(new MarkerOptions()
						.position(cp.getPoint()).snippet("NOVAX" + String.valueOf(i + 1))
						.title(description)
						.icon(BitmapDescriptorFactory
								.fromBitmap(this.drawTextToBitmap(this,
										R.drawable.tpp_tp,
										String.valueOf(i + 1), false)))
						.alpha(0.8f).draggable(true));
				SystemUtils.takeLog(this, " MTP ~ " + description);
			}
		} else {
			// Statuses are copied by position: the first walkedHis.size() checkpoints take the
			// statuses of the listed taskpoints.
			for (int i = 0; i < walkedHis.size(); i++) {
				Taskpoint tkWalked = walkedHis.get(i);
				Checkpoint cp = cpList.get(i);
				cp.setState(tkWalked.getStatus());
			}
			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint cp = cpList.get(i);
				String sTest = resultUiString.get(225);
				String description = sTest + String.valueOf(i + 1);
				cp.setDesp(description);
				cp.setId(i + 1);
				SystemUtils.takeLog(this, "taskpoint tkpid : " + cp.getId() +"and  state :"+cp.getState() +  "  desp " + description);
				// State 0 keeps the normal icon with white text; any other state uses the
				// single-point icon with black text.
				if (cp.getState() == 0) {
					myMap.addMarker(new MarkerOptions()
							.position(cp.getPoint()).snippet("NOVAX" + String.valueOf(i + 1))
							.title(description)
							.icon(BitmapDescriptorFactory
									.fromBitmap(this.drawTextToBitmap(this,
											R.drawable.tpp_tp,
											String.valueOf(i + 1), false)))
							.alpha(0.8f).draggable(false));
				} else {
					myMap.addMarker(new MarkerOptions()
							.position(cp.getPoint()).snippet("NOVAX" + String.valueOf(i + 1))
							.title(description)
							.icon(BitmapDescriptorFactory
									.fromBitmap(this.drawTextToBitmap(this,
											R.drawable.tp_single,
											String.valueOf(i + 1), true)))
							.alpha(0.8f).draggable(false));
				}
			}
		}
	}

	// toggle the panel of the current task mode
	public void exitssConfig(View v) {

		sMode = pref.getInt("taskmode", 0);

		// Flips the shared flag, so a second press closes what the first one opened.
		taskShow = !taskShow;

		SystemUtils.takeLog(this, "taskShow :" + taskShow);

		if (taskShow) { 
			if (sMode == 1) {// number
				// In mode 1 the number is not used and the checkpoint is null; openPanel reads and
				// writes the mode 1 defaults instead.
				openPanel(999999, null);
			} else if (sMode == 3) {// POI
				openPOI();
			} else if (sMode == 4) {// follow
				openFollowMe();
				this.setMarkerFollow();
			}
		} else {
			removePanel();
		}

	}

	// move the follow point on click, and repeatedly while held
	public void setImageBthAction(ImageButton btn, final String direction) {
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// One step is 0.000003 degrees times the follow distance factor; with factor 4
					// a step is 0.000012 degrees.
					double increment = 0.000003d
							* pref.getInt("novax_taskpt_follow_d", 1);
					if (direction.equals("east")) {
						adjustedLongitude += increment;
					} else if (direction.equals("south")) {
						adjustedLatitude = adjustedLatitude - increment;
					} else if (direction.equals("west")) {
						adjustedLongitude = adjustedLongitude - increment;
					} else if (direction.equals("north")) {
						adjustedLatitude = adjustedLatitude + increment;
					}
					setMarkerFollow();
				}
			});

			// The touch listener captures the step size when it is created, so a new distance
			// factor takes effect for held presses only after the panel is built again.
			btn.setOnTouchListener(new View.OnTouchListener() {

				// null while no repeat is running
				private Handler mHandler;
				double increment = 0.000003d
						* pref.getInt("novax_taskpt_follow_d", 1);

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A second ACTION_DOWN while a repeat is running is swallowed, so only one
					// repeat runs per button.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (mHandler != null)
							return true;
						mHandler = new Handler();
						// The first repeat comes 500 ms after the press, so a short tap moves only
						// through the click listener.
						mHandler.postDelayed(mAction, 500);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (mHandler == null)
							return true;
						// Removing the callbacks and dropping the handler ends the repeat loop,
						// which reposts through this same field.
						mHandler.removeCallbacks(mAction);
						mHandler.removeCallbacksAndMessages(null);
						mHandler = null;
						break;
					}
					// Returning false lets the button's own touch handling run, so the click
					// listener still fires on release.
					return false;
				}

				Runnable mAction = new Runnable() {

					@Override
					public void run() {
						if (direction.equals("east")) {
							adjustedLongitude += increment;
						} else if (direction.equals("south")) {
							adjustedLatitude = adjustedLatitude - increment;
						} else if (direction.equals("west")) {
							adjustedLongitude = adjustedLongitude - increment;
						} else if (direction.equals("north")) {
							adjustedLatitude = adjustedLatitude + increment;
						}
						setMarkerFollow();
						// Reposts itself every 500 ms until ACTION_UP or ACTION_CANCEL removes the
						// callbacks and drops the handler.
						mHandler.postDelayed(this, 500);
					}
				};
			});
		}
	}

	// Follow  CONFIG
	private void openFollowMe() {
		// Builds the follow panel: a distance factor from 1 to 20, arrow buttons for the offsets
		// and a choice of repeat period.
		this.setPale(R.layout.follow_panel);
		this.addPanel();

		final TextView textViewRV = (TextView) panelV
				.findViewById(R.id.textViewDTV);
		SeekBar seekBarDT = (SeekBar) panelV.findViewById(R.id.seekBarDT);
		seekBarDT.incrementProgressBy(1);
		// Progress 0..19 is shown and stored as factor 1..20 ("X1" to "X20").
		seekBarDT.setMax(19);

		seekBarDT.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, final int progress,
					boolean fromUser) {
				seekBar.setProgress(progress);
				int takeA = progress + 1;
				textViewRV.setText("X" + String.valueOf(takeA));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The factor is saved only when the user lets go; dragging just updates the label.
				int takeA = seekBar.getProgress() + 1;
				textViewRV.setText("X" + String.valueOf(takeA));
				SharedPreferences.Editor editor = pref.edit();

				// take current Sets
				SystemUtils.takeLog(TaskpointActivity.this,
						"set follow take Distance   : " + takeA);
				editor.putInt("novax_taskpt_follow_d", takeA);
				editor.commit();
				editor.apply();

			}
		});

		// Reloads the preferences and mode before seeding the controls from the stored values.
		pref = getSharedPreferences("novax", Context.MODE_PRIVATE);
		sMode = pref.getInt("taskmode", 0);
		int altitude = pref.getInt("novax_taskpt_follow_d", 1);
		seekBarDT.setProgress(altitude - 1);
		textViewRV.setText("X" + String.valueOf(altitude));

		ImageButton btnUp = (ImageButton) panelV
				.findViewById(R.id.imageButtonUP);
		ImageButton btnDown = (ImageButton) panelV
				.findViewById(R.id.imageButtonDown);
		ImageButton btnLeft = (ImageButton) panelV
				.findViewById(R.id.imageButtonLeft);
		ImageButton btnRight = (ImageButton) panelV
				.findViewById(R.id.imageButtonRight);

		setImageBthAction(btnUp, "north");
		setImageBthAction(btnDown, "south");
		setImageBthAction(btnLeft, "west");
		setImageBthAction(btnRight, "east");

		RadioGroup group2 = (RadioGroup) panelV.findViewById(R.id.radioGroupPeriod);
		// Opening the panel applies the stored period at once: choices 1 to 5 give 330, 500, 750,
		// 1000 and 1500 ms, with 1000 ms as the default. Any other stored value leaves
		// POLLING_FREQ as it was.
		int sPeriod = pref.getInt("novax_double_t", 4);
		if (sPeriod == 1) {
			group2.check(R.id.radioP0);
			POLLING_FREQ = 330;
		} else if (sPeriod == 2) {
			group2.check(R.id.radioP1);
			POLLING_FREQ = 500;
		} else if (sPeriod == 3) {
			group2.check(R.id.radioP2);
			POLLING_FREQ = 750;
		} else if (sPeriod == 4) {
			group2.check(R.id.radioP3);
			POLLING_FREQ = 1000;
		} else if (sPeriod == 5) {
			group2.check(R.id.radioP4);
			POLLING_FREQ = 1500;
		}

		// Each choice saves its number and sets the period right away. An active follow loop picks
		// it up on its next repost.
		group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				RadioButton period0 = (RadioButton) group
						.findViewById(R.id.radioP0);
				RadioButton period1 = (RadioButton) group
						.findViewById(R.id.radioP1);
				RadioButton period2 = (RadioButton) group
						.findViewById(R.id.radioP2);
				RadioButton period3 = (RadioButton) group
						.findViewById(R.id.radioP3);
				RadioButton period4 = (RadioButton) group
						.findViewById(R.id.radioP4);

				if (checkedId == R.id.radioP0) {

					period0.setChecked(true);
					period1.setChecked(false);
					period2.setChecked(false);
					period3.setChecked(false);
					period4.setChecked(false);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_double_t", 1);
					POLLING_FREQ = 330;
					editor.commit();
					editor.apply();
				} else if (checkedId == R.id.radioP1) {

					period0.setChecked(false);
					period1.setChecked(true);
					period2.setChecked(false);
					period3.setChecked(false);
					period4.setChecked(false);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_double_t", 2);
					POLLING_FREQ = 500;
					editor.commit();
					editor.apply();
				} else if (checkedId == R.id.radioP2) {

					period0.setChecked(false);
					period1.setChecked(false);
					period2.setChecked(true);
					period3.setChecked(false);
					period4.setChecked(false);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_double_t", 3);
					POLLING_FREQ = 750;
					editor.commit();
					editor.apply();
				} else if (checkedId == R.id.radioP3) {

					period0.setChecked(false);
					period1.setChecked(false);
					period2.setChecked(false);
					period3.setChecked(true);
					period4.setChecked(false);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_double_t", 4);
					POLLING_FREQ = 1000;
					editor.commit();
					editor.apply();
				} else if (checkedId == R.id.radioP4) {

					period0.setChecked(false);
					period1.setChecked(false);
					period2.setChecked(false);
					period3.setChecked(false);
					period4.setChecked(true);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_double_t", 5);
					POLLING_FREQ = 1500;
					editor.commit();
					editor.apply();
				}
			}
		});

	}

	// set Follow marker
	public void setMarkerFollow() {
		if (mLastLocation == null) {
			this.handleNewLocation(mLastLocation);
		} else {
			// The previous dot is removed before the new one is added, so only one follow target
			// is shown.
			if (pokeMonGoPlayer != null) {
				pokeMonGoPlayer = null;
			}
			pokeMonGoPlayer = new LatLng(mLastLocation.getLatitude()
					+ adjustedLatitude, mLastLocation.getLongitude()
					+ adjustedLongitude);
			if (markerRedPoint != null) {
				markerRedPoint.remove();
				markerRedPoint = null;
			}

			markerRedPoint = myMap.addMarker(new MarkerOptions()
					.position(pokeMonGoPlayer).title(resultUiString.get(225))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.red_dot))
					.anchor(0.5f, 0.5f).alpha(0.8f));
		}
	}

	// poi set
	public void setBorderPOI(View v, View panel) {
		// Marks the clockwise or counterclockwise POI button and saves the choice in
		// "novax_poi_cw"; preparePOI uses it as the sign of the speed.
		ImageButton buttonFacing1 = (ImageButton) panel
				.findViewById(R.id.imageButtonPanelCW);
		ImageButton buttonFacing2 = (ImageButton) panel
				.findViewById(R.id.imageButtonPanelCCW);
		pref = getSharedPreferences("novax", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		if (v.getId() == R.id.imageButtonPanelCW) {
			buttonFacing1
					.setBackgroundResource(R.drawable.add_dark_border);
			buttonFacing2.setBackgroundResource(0);
			editor.putBoolean("novax_poi_cw", true);
		} else if (v.getId() == R.id.imageButtonPanelCCW) {
			buttonFacing2
					.setBackgroundResource(R.drawable.add_dark_border);
			buttonFacing1.setBackgroundResource(0);
			editor.putBoolean("novax_poi_cw", false);
		}

		editor.commit();
		editor.apply();
	}
	/**
	 * Toggle state of the four facing buttons; setBorder keeps at most one of them true, and
	 * considerFacing turns them into a code from 0 to 4.
	 */
	private boolean lock1, lock2, lock3, lock4;
	/**
	 * Last chosen rotation code (0, 1 or 2), stored as the mode 2 default; setUpMode resets it to
	 * 0 for mode 2.
	 */
	private int tpRotation;
	/**
	 * Mirror of the "isAutoAPI" preference, read again before any POI decision.
	 */
	private boolean isAutoPOI;
	/**
	 * Handles the facing (flag 0) and rotation (flag 1) buttons. In mode 1 the choice goes to the
	 * preference defaults; in other modes it goes to the given checkpoint, and the mode 2 defaults
	 * are also updated.
	 */
	public void setBorder( int flag, View v, View panel, Checkpoint cp) {
		if (flag ==0 ){
			ImageButton buttonFacing1 = (ImageButton )panel.findViewById(R.id.imageButtonPanel2);
			ImageButton buttonFacing2 = (ImageButton )panel.findViewById(R.id.imageButtonPanel3);
			ImageButton buttonFacing3 = (ImageButton )panel.findViewById(R.id.imageButtonPanel4);
			ImageButton buttonFacing4 = (ImageButton )panel.findViewById(R.id.imageButtonPanel5);
			// A facing button toggles: pressing it again clears the choice to 0. Any other facing
			// button is cleared, so at most one is highlighted.
			if (v.getId() == R.id.imageButtonPanel2){
				lock1 = !lock1;
				lock2 = false;
				lock3 = false;
				lock4 = false;
				SharedPreferences.Editor editor = pref.edit();

				// In mode 1 the facing code is saved directly; pressing Panel2 twice saves 1 and
				// then 0.
				if (sMode == 1){
					editor.putInt("novax_taskpt_facing", lock1? 1:0);
				}else{
					cp.setFacing(lock1?1:0);
					editor.putInt("novax_taskpt_mtp_facing", considerFacing());
				}
				editor.commit();
				editor.apply();
				// Only the button being pressed can show the border; the other three are cleared
				// each time.
				buttonFacing1.setBackgroundResource( lock1? R.drawable.add_dark_border:0);
				buttonFacing2.setBackgroundResource( 0);
				buttonFacing3.setBackgroundResource( 0);
				buttonFacing4.setBackgroundResource( 0);
			}else if (v.getId() == R.id.imageButtonPanel3){
				lock2 = !lock2;
				lock1 = false;
				lock3 = false;
				lock4 = false;
				SharedPreferences.Editor editor = pref.edit();

				if (sMode == 1){
					editor.putInt("novax_taskpt_facing", lock2? 2:0);
				}else{
					cp.setFacing(lock2?2:0);
					editor.putInt("novax_taskpt_mtp_facing", considerFacing());
				}
				editor.commit();
				editor.apply();

				buttonFacing2.setBackgroundResource( lock2? R.drawable.add_dark_border:0);
				buttonFacing1.setBackgroundResource( 0);
				buttonFacing3.setBackgroundResource( 0);
				buttonFacing4.setBackgroundResource( 0);
			}else if (v.getId() == R.id.imageButtonPanel4){
				lock3 = !lock3;
				lock1 = false;
				lock2 = false;
				lock4 = false;
				SharedPreferences.Editor editor = pref.edit();
				if (sMode == 1){
					editor.putInt("novax_taskpt_facing", lock3?3:0);
				}else{
					cp.setFacing(lock3?3:0);
					editor.putInt("novax_taskpt_mtp_facing", considerFacing());
				}
				editor.commit();
				editor.apply();

				buttonFacing3.setBackgroundResource( lock3? R.drawable.add_dark_border:0);
				buttonFacing1.setBackgroundResource( 0);
				buttonFacing2.setBackgroundResource( 0);
				buttonFacing4.setBackgroundResource( 0);
			}else if (v.getId() == R.id.imageButtonPanel5) {
				lock4 = !lock4;
				lock1 = false;
				lock2 = false;
				lock3 = false;
				SharedPreferences.Editor editor = pref.edit();
				if (sMode == 1){
					editor.putInt("novax_taskpt_facing", lock4?4:0);
				}else{
					cp.setFacing(lock4? 4:0);
					editor.putInt("novax_taskpt_mtp_facing", considerFacing());
				}
				editor.commit();
				editor.apply();

				buttonFacing4.setBackgroundResource( lock4? R.drawable.add_dark_border:0);
				buttonFacing1.setBackgroundResource( 0);
				buttonFacing3.setBackgroundResource( 0);
				buttonFacing2.setBackgroundResource( 0);
			}
		}else if ( flag ==1){
			// Rotation buttons do not toggle: one of the three is always selected, with codes 0, 1
			// and 2.
			ImageButton buttonCW1 = (ImageButton )panel.findViewById(R.id.imageButtonPanel6);
			ImageButton buttonCW2 = (ImageButton )panel.findViewById(R.id.imageButtonPanel7);
			ImageButton buttonCW3 = (ImageButton )panel.findViewById(R.id.imageButtonPanel8);
			if (v.getId() == R.id.imageButtonPanel6){
				SharedPreferences.Editor editor = pref.edit();

				// In mode 2, tpRotation is also saved as the default by the seek bars, so the last
				// rotation chosen follows later edits.
				tpRotation = 0;
				if (sMode==1){
					editor.putInt("novax_taskpt_ccw", 0);
				}else{
					cp.setRotation(0);
					editor.putInt("novax_taskpt_mtp_rotation", tpRotation);
				}
				editor.commit();
				editor.apply();
				buttonCW1.setBackgroundResource( R.drawable.add_dark_border);
				buttonCW2.setBackgroundResource( 0);
				buttonCW3.setBackgroundResource( 0);
			}else if (v.getId() == R.id.imageButtonPanel7){
				tpRotation = 1;
				SharedPreferences.Editor editor = pref.edit();
				if (sMode==1){
					editor.putInt("novax_taskpt_ccw", 1);
				}else{
					cp.setRotation(1);
					editor.putInt("novax_taskpt_mtp_rotation", tpRotation);
				}
				editor.commit();
				editor.apply();
				buttonCW2.setBackgroundResource( R.drawable.add_dark_border);
				buttonCW1.setBackgroundResource( 0);
				buttonCW3.setBackgroundResource( 0);
			}else if (v.getId() == R.id.imageButtonPanel8){
				tpRotation = 2;
				SharedPreferences.Editor editor = pref.edit();
				if (sMode==1){
					editor.putInt("novax_taskpt_ccw", 2);
				}else{
					cp.setRotation(2);
					editor.putInt("novax_taskpt_mtp_rotation", tpRotation);
				}
				editor.commit();
				editor.apply();
				buttonCW3.setBackgroundResource( R.drawable.add_dark_border);
				buttonCW2.setBackgroundResource( 0);
				buttonCW1.setBackgroundResource( 0);
			}
		}
	}
	/**
	 * Shows the take-off panel: a height from 5 to 100 m and confirm and cancel buttons. Confirm
	 * sends the take-off command with the stored height.
	 */
	public void openTakeOffPanel(){
		LayoutInflater factory = LayoutInflater.from(this);
		if (panelV != null){
			if (panelV.getVisibility() == View.VISIBLE) {
				panelV.setVisibility(View.GONE);
				ViewGroup rootFrameLayout = (ViewGroup) TaskpointActivity.this.getWindow().peekDecorView();
				rootFrameLayout.removeView(panelV);
			}
		}

		pref = getSharedPreferences("novax", Activity.MODE_PRIVATE);
		// Always inflated fresh, so its controls are rebuilt from the stored height.
		panelV = factory.inflate(R.layout.takeoffpanel, null);
		panelV.setAlpha(0.8f);

		SeekBar seekBarA = (SeekBar) panelV.findViewById(R.id.seekBar1);
		TextView valueX = (TextView) panelV.findViewById(R.id.textView2);
		valueX.setText(resultUiString.get(265));
		final TextView value = (TextView) panelV.findViewById(R.id.textView1);
		final Button cancel = (Button) panelV.findViewById(R.id.button1);
		final Button confirm = (Button) panelV.findViewById(R.id.button2);

		cancel.setText(resultUiString.get(49));
		confirm.setText(resultUiString.get(91));

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (panelV != null){
					if (panelV.getVisibility() == View.VISIBLE) {
						panelV.setVisibility(View.GONE);
						ViewGroup rootFrameLayout = (ViewGroup) TaskpointActivity.this.getWindow().peekDecorView();
						rootFrameLayout.removeView(panelV);
					}
				}
			}
		});

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (panelV != null){
					if (panelV.getVisibility() == View.VISIBLE) {
						panelV.setVisibility(View.GONE);
						ViewGroup rootFrameLayout = (ViewGroup) TaskpointActivity.this.getWindow().peekDecorView();
						rootFrameLayout.removeView(panelV);
					}
				}
				// The height sent is the last stored value, not the bar's position, which is saved
				// only on release.
				int valu = pref.getInt("novax_takeoff", 5);
				SystemUtils.takeLog(TaskpointActivity.this,"lift up : " + valu);
				// Metres times 100, sent as two little-endian bytes: 5 m gives 500, bytes 0xF4
				// 0x01.
				int height = valu * 100;
				SystemUtils.takeLog(TaskpointActivity.this,"lift up bytes : " + height);
				byte[] x = intToByteArray(height);

				TaskpointActivity.this.setCommand( 'C',x,false);
			}
		});

		value.setText( new StringBuilder(String.valueOf(pref.getInt("novax_takeoff", 5))).append(" m").toString());
		seekBarA.incrementProgressBy(1);
		// Progress 0..95 maps to 5..100 m.
		seekBarA.setMax(90+5);
		seekBarA.setProgress(pref.getInt("novax_takeoff", 5)-5);
		value.setText( new StringBuilder(String.valueOf(String.valueOf(pref.getInt("novax_takeoff", 5)))).append("m").toString());
		seekBarA.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int takeA  = seekBar.getProgress() + 5;
				value.setText( new StringBuilder(String.valueOf(String.valueOf(takeA))).append(" m").toString());
				pref.edit().putInt("novax_takeoff", takeA).commit();
				pref.edit().putInt("novax_takeoff", takeA).apply();
				SystemUtils.takeLog(TaskpointActivity.this,"take off in meters : " + takeA);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

				seekBar.setProgress(progress);
				int takeA  = progress + 5;
				value.setText( new StringBuilder(String.valueOf(String.valueOf(takeA))).append(" m").toString());
			}
		});
		// Placed to the right of the type button and below the top bar plus 1.8 times the status
		// strip.
		panelV.setX(btnType.getWidth());
		panelV.setY( relativeLayout1.getHeight() +(int)(relativeLayout2.getHeight()* 1.8));
		ViewGroup rootFrameLayout = (ViewGroup) this.getWindow().peekDecorView();

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;//ビューの横幅
		// Size comes from the screen width: with 1100 px, dd is 10, height 500, and the panel is
		// 350 by 400.
		double dd = (float)width / 110.0;
		int height =(int) (dd*50.0);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams( (int)(height*0.7), (int)(height*0.8));
		panelV.setLayoutParams(lp1);

		rootFrameLayout.addView(panelV);
	}
	/**
	 * Builds the POI panel: manual or automatic orbit, and for automatic a radius, a speed, a
	 * height and a direction. The automatic controls are hidden while manual is selected.
	 */
	public void openPOI(){

		setPale( R.layout.poi_panel);
		addPanel();

		final TextView textViewRV = (TextView) panelV.findViewById(R.id.textViewRV);	// like 4 m
		final TextView textViewVeloV = (TextView) panelV.findViewById(R.id.textViewVeloV);	// velocity value
		final TextView textViewR = (TextView) panelV.findViewById(R.id.textViewRadius);	// radius label
		final TextView textViewVelo = (TextView) panelV.findViewById(R.id.textViewVelocity);	// velocity label
		final TextView textViewH = (TextView) panelV.findViewById(R.id.textViewH);	// height label
		final TextView textViewHV = (TextView) panelV.findViewById(R.id.textViewHV);	// height value
		final TextView textViewRotate = (TextView) panelV.findViewById(R.id.textViewRotate);	// rotation label

		// radius
		final SeekBar seekBarR = (SeekBar) panelV.findViewById(R.id.seekBarRadius);
		// velocity
		final SeekBar seekBarV = (SeekBar) panelV.findViewById(R.id.seekBarVeloV);	// 1-127
		final SeekBar seekBarH = (SeekBar) panelV.findViewById(R.id.seekBarHe);		// 6-255
		final ImageButton imageButtonPanelCW = (ImageButton) panelV.findViewById(R.id.imageButtonPanelCW);
		final ImageButton imageButtonPanelCCW = (ImageButton) panelV.findViewById(R.id.imageButtonPanelCCW);
		imageButtonPanelCW.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setBorderPOI(v, panelV);
			}
		});
		imageButtonPanelCCW.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setBorderPOI(v, panelV);
			}
		});
		textViewVelo.setText("Velocity (s/turn) ");
		textViewH.setText( "Height (m) ");

		seekBarR.incrementProgressBy(1);
		// Progress 0..244 maps to a radius of 6..250 m; the map circle follows while dragging.
		seekBarR.setMax(250-6);
		seekBarR.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Saved in metres; preparePOI scales it before sending.
				int takeA  = seekBar.getProgress() + 6;
				textViewRV.setText( String.valueOf(takeA));
				SharedPreferences.Editor editor = pref.edit();
				SystemUtils.takeLog(TaskpointActivity.this,"set POI take Radius  : " + takeA);
				editor.putInt("novax_taskpt_poi_r", takeA );
				editor.commit();
				editor.apply();
				if (circle != null)
					circle.setRadius(takeA);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				seekBar.setProgress(progress);
				int takeA = progress + 6;
				textViewRV.setText( String.valueOf(takeA));
				if (circle != null)
					circle.setRadius(takeA);
			}
		});
		seekBarV.incrementProgressBy(1);
		// Progress 0..126 stores speeds 1..127; the label shows twice the stored value, so a
		// stored 5 is shown as 10.
		seekBarV.setMax(127-1);
		seekBarV.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The value is saved only on release.
				int takeA  = seekBar.getProgress() + 1;
				textViewVeloV.setText( String.valueOf(takeA * 2));
				SharedPreferences.Editor editor = pref.edit();
				SystemUtils.takeLog(TaskpointActivity.this,"set POI take velocity : " + takeA);
				editor.putInt("novax_taskpt_poi_v", takeA);
				editor.commit();
				editor.apply();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				seekBar.setProgress(progress );
				int takeA = (progress == 128 ? 129 : progress) + 1;
				textViewVeloV.setText( String.valueOf(takeA * 2));
			}
		});
		seekBarH.incrementProgressBy(1);
		seekBarH.setMax(255-6);
		seekBarH.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int takeA  = seekBar.getProgress() + 6;
				textViewHV.setText( String.valueOf(takeA));
				SharedPreferences.Editor editor = pref.edit();
				SystemUtils.takeLog(TaskpointActivity.this,"set POI take height : " + takeA);
				editor.putInt("novax_taskpt_poi_h", takeA);
				editor.commit();
				editor.apply();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				seekBar.setProgress(progress);
				int takeA = progress + 6;
				textViewHV.setText( String.valueOf(takeA));
			}
		});
		// radius
		pref = getSharedPreferences("novax", Activity.MODE_PRIVATE);
		sMode = pref.getInt("taskmode", 0);
		// Seeds the bars from the stored radius, speed and height; defaults of 6 put the radius
		// and height bars at their minimum.
		int altitude = pref.getInt("novax_taskpt_poi_r", 6);
		int poiVelocity = pref.getInt("novax_taskpt_poi_v", 6);
		int poiHeight = pref.getInt("novax_taskpt_poi_h", 6);
		seekBarR.setProgress(altitude - 6);
		textViewRV.setText(String.valueOf(altitude));
		// velo 1 ~
		seekBarV.setProgress(poiVelocity - 1);
		textViewVeloV.setText(String.valueOf(poiVelocity));

		seekBarH.setProgress(poiHeight-6);
		textViewHV.setText(String.valueOf(poiHeight));
		// Automatic mode is remembered across openings in the "isAutoAPI" preference, and
		// preparePOI reads the same key.
		isAutoPOI  = pref.getBoolean("isAutoAPI", false);
		if (circle != null)
			circle.setRadius(altitude);
		boolean isClockwise = pref.getBoolean("novax_poi_cw", true);
		imageButtonPanelCW.setBackgroundResource(isClockwise ? R.drawable.add_dark_border : 0);
		imageButtonPanelCCW.setBackgroundResource(!isClockwise ? R.drawable.add_dark_border : 0);
		textViewRotate.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		imageButtonPanelCW.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		imageButtonPanelCCW.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		seekBarH.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		textViewHV.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		textViewRV.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		textViewVeloV.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		seekBarR.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		seekBarV.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		textViewR.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		textViewVelo.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );
		textViewH.setVisibility(isAutoPOI? View.VISIBLE : View.GONE );

		// Switching mode saves the choice at once and shows or hides the automatic controls.
		RadioGroup rad = (RadioGroup)panelV.findViewById(R.id.buttongroup2);
		rad.check(isAutoPOI?R.id.radioButton2 : R.id.radioButton1);
		rad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton autoP = (RadioButton) group.findViewById(R.id.radioButton2);
				RadioButton manual = (RadioButton) group.findViewById(R.id.radioButton1);

				if (checkedId == R.id.radioButton2) {
					autoP.setChecked(true);
					manual.setChecked(false);
					TaskpointActivity.this.pref.edit().putBoolean("isAutoAPI", true).commit();
					TaskpointActivity.this.pref.edit().putBoolean("isAutoAPI", true).apply();
					imageButtonPanelCW.setVisibility(View.VISIBLE);
					imageButtonPanelCCW.setVisibility(View.VISIBLE);
					textViewRotate.setVisibility(View.VISIBLE);
					seekBarH.setVisibility(View.VISIBLE);
					textViewHV.setVisibility(View.VISIBLE);
					textViewRV.setVisibility(View.VISIBLE);
					textViewVeloV.setVisibility(View.VISIBLE);
					seekBarR.setVisibility(View.VISIBLE);
					seekBarV.setVisibility(View.VISIBLE);
					textViewR.setVisibility(View.VISIBLE);
					textViewVelo.setVisibility(View.VISIBLE);
					textViewH.setVisibility(View.VISIBLE);
				} else {
					autoP.setChecked(false);
					manual.setChecked(true);
					TaskpointActivity.this.pref.edit().putBoolean("isAutoAPI", false).commit();
					TaskpointActivity.this.pref.edit().putBoolean("isAutoAPI", false).apply();

					seekBarH.setVisibility(View.GONE);
					textViewHV.setVisibility(View.GONE);
					textViewRV.setVisibility(View.GONE);
					textViewVeloV.setVisibility(View.GONE);
					textViewRotate.setVisibility(View.GONE);
					seekBarR.setVisibility(View.GONE);
					seekBarV.setVisibility(View.GONE);
					textViewR.setVisibility(View.GONE);
					textViewVelo.setVisibility(View.GONE);
					textViewH.setVisibility(View.GONE);
					imageButtonPanelCW.setVisibility(View.GONE);
					imageButtonPanelCCW.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Attaches panelV to the window decor to the right of the type button. The size is based on
	 * width/110*60: with 1100 px wide, modes other than 4 get 480 by 420; mode 4 gets 360 by 480
	 * on a phone and 300 by 360 on a tablet.
	 */
	public void addPanel(){

		panelV.setX(btnType.getWidth());
		panelV.setY( relativeLayout1.getHeight() +(int)(relativeLayout2.getHeight()* 1.8));
		ViewGroup rootFrameLayout = (ViewGroup) this.getWindow().peekDecorView();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;//ビューの横幅
		double dd = (float)width / 110.0;
		int height =(int) (dd*60.0);

		boolean tabRel =ReadExcel.isTabletDevice(this);

		// Tablets get smaller follow panels than phones.
		int lenA = tabRel ? (int)(height * 0.6): (int)(height * 0.8);
		int lenB = tabRel ? (int)(height * 0.5) : (int)(height * 0.6);
		// mode 4 uses the device dependent size
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(sMode != 4 ? (int)(height * 0.8) : lenB,
				sMode != 4 ? (int)(height * 0.7) : lenA);
		panelV.setLayoutParams(lp1);
		rootFrameLayout.addView(panelV);
	}

	/**
	 * @param resourcePanel
	 * inflates the given panel layout as a semi-transparent panel
	 */
	public void setPale( int resourcePanel){
		// A panel still shown, such as the take-off panel, goes first.
		removePanel();
		LayoutInflater factory = LayoutInflater.from(this);
		// Each open inflates a new view, so listeners and values never carry over from the
		// previous panel.
		panelV = factory.inflate( resourcePanel, null);
		panelV.setAlpha(0.8f);
	}

	/**
	 * Builds the settings panel. In mode 1, number and marker are not used, and the panel edits
	 * the defaults for the single point. In mode 2, number is the 1-based checkpoint and marker is
	 * that checkpoint, edited in place.
	 */
	public void openPanel(final int number, final Checkpoint marker) {

		setPale(R.layout.panel);

		final SeekBar seekBarA = (SeekBar) panelV.findViewById(R.id.seekBar1);
		final SeekBar seekBarV = (SeekBar) panelV.findViewById(R.id.seekBar2);
		final SeekBar seekBarH = (SeekBar) panelV.findViewById(R.id.seekBar3);

		final TextView seekBarValueA = (TextView) panelV
				.findViewById(R.id.textView3);
		final TextView seekBarValueV = (TextView) panelV
				.findViewById(R.id.textView5);
		final TextView seekBarValueH = (TextView) panelV
				.findViewById(R.id.textView7);

		ImageButton buttonDel = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel1);
		final ImageButton buttonFacing1 = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel2);
		final ImageButton buttonFacing2 = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel3);
		final ImageButton buttonFacing3 = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel4);
		final ImageButton buttonFacing4 = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel5);
		final ImageButton buttonCW1 = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel6);
		final ImageButton buttonCW2 = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel7);
		final ImageButton buttonCW3 = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanel8);

		ImageButton buttonApply = (ImageButton) panelV
				.findViewById(R.id.imageButtonPanelXX);
		// Only mode 2 can copy settings to all checkpoints.
		buttonApply.setVisibility(sMode == 2 ? View.VISIBLE : View.GONE);
		buttonApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 1 passes no checkpoint, so there is nothing to copy from.
				if (marker == null) {
					return;
				}

				final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
						TaskpointActivity.this);
				builderSingle.setTitle(resultUiString.get(59))
						.setMessage(resultUiString.get(267))
						.setNegativeButton(resultUiString.get(49),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// User cancelled the dialog
										dialog.dismiss();
									}
								})
						.setPositiveButton(resultUiString.get(91),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();

										// The source is looked up again by id, so it is whichever
										// checkpoint currently holds that position.
										int index = marker.getId();
										if (panelV != null
												&& panelV.getVisibility() == View.VISIBLE) {
											panelV.setVisibility(View.GONE);
											ViewGroup mainViewGroup = (ViewGroup) getWindow()
													.peekDecorView();
											mainViewGroup.removeView(panelV);
										}

										// copy the selected checkpoint's settings to every checkpoint
										if (cpList == null || cpList.isEmpty()) {
											return;
										} else {
											// The bottom buttons are rebuilt because each one
											// shows its checkpoint's altitude.
											bottomPan.removeAllViews();
											Checkpoint cpSelected = cpList
													.get(index - 1);

											Checkpoint cp;
											// Altitude, facing, hold time, rotation and speed are
											// copied to every checkpoint, the source included;
											// positions stay.
											for (int i = 0; i < cpList.size(); i++) {
												cp = cpList.get(i);
												cp.setAltitude(cpSelected
														.getAltitude());
												cp.setFacing(cpSelected
														.getFacing());
												cp.setHoldTime(cpSelected
														.getHoldTime());
												cp.setRotation(cpSelected
														.getRotation());
												cp.setSpeed(cpSelected
														.getSpeed());

												redrawBottomPanels(cp);
											}
										}

									}
								});
				AlertDialog singleAlert = builderSingle.create();
				singleAlert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				singleAlert.show();

			}
		});

		// Deleting is only offered in mode 2.
		buttonDel.setVisibility(sMode == 2 ? View.VISIBLE : View.GONE);
		buttonDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (sMode != 2) {
					return;
				}
				removePanel();
				SystemUtils.takeLog(TaskpointActivity.this, "cpList = "
						+ cpList);
				if (cpList != null) {
					SystemUtils.takeLog(TaskpointActivity.this,
							"cpList size  = " + cpList.size());
				}
				// Nothing is deleted from an empty list or while a mode 2 run is active.
				if (cpList == null || cpList.size() == 0 || cpList.isEmpty()) {
					return;
				}
				if (ifMultipoint) {
					return;
				}

				SystemUtils.takeLog(TaskpointActivity.this,
						"marker.getDesp() :" + marker.getDesp());

				try {

					// The number after the prefix gives the entry; with description prefix+"2" the
					// second checkpoint is removed.
					int selectedIndex = Integer.parseInt(marker.getDesp()
							.replaceAll(resultUiString.get(225), ""));
					for (int i = 0; i < cpList.size(); i++) {

						if (i == selectedIndex - 1) {

							// A saved journey also loses the database row with that number.
							if (currentJourney != 0) {
								dbMan.deleteTaskpoint(selectedIndex,
										currentJourney);
							}
							cpList.remove(i);
							break;
						}

					}
					// After the removal the map and bottom bar are rebuilt, the remaining
					// checkpoints renumbered from 1 and the path redrawn, so ids match list
					// positions again.
					myMap.clear();
					bottomPan.removeAllViews();
					resetHomeAndDrone();
					// renumber the remaining checkpoints and redraw their markers
					Checkpoint cp;
					for (int i = 0; i < cpList.size(); i++) {
						cp = cpList.get(i);
						cp.setState(0);
						String sTest = resultUiString.get(225);
						SystemUtils.takeLog(TaskpointActivity.this, "show tkpid : " + cp.getId());
						String description = sTest + String.valueOf(i+1);
						SystemUtils.takeLog(TaskpointActivity.this, "desp "
								+ description);
						cp.setDesp(description);
						cp.setId(i+1);

						myMap.addMarker(new MarkerOptions()
								.position(cp.getPoint()).snippet("NovaX")
								.title(description)
								.icon(BitmapDescriptorFactory
										.fromBitmap(drawTextToBitmap(
												TaskpointActivity.this,
												R.drawable.tpp_tp,
												String.valueOf(i+1), false)))
								.alpha(0.8f).draggable(true));
						redrawBottomPanels(cp);

					}
					drawPath(false, 0);
				} catch (Exception ex) {
					final String stackTrace = Log.getStackTraceString(ex);
					SystemUtils.takeLog(TaskpointActivity.this, stackTrace);
				}

			}
		});

		buttonFacing1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						setBorder(0, v, panelV, marker);
					}

				});

		buttonFacing2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setBorder(0, v, panelV, marker);

			}

		});

		buttonFacing3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setBorder(0, v, panelV, marker);

			}

		});

		buttonFacing4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setBorder(0, v, panelV, marker);

			}

		});

		buttonCW1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setBorder(1, v, panelV, marker);

			}

		});

		buttonCW2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setBorder(1, v, panelV, marker);

			}

		});

		buttonCW3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setBorder(1, v, panelV, marker);

			}

		});

		// Progress 0..95 maps to 5..100 m.
		seekBarA.incrementProgressBy(1);
		seekBarA.setMax(95);
		seekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// The value is applied on release; dragging only changes the label and, in mode 2,
				// the button preview.
				int takeA = seekBar.getProgress() + 5;
				seekBarValueA.setText(String.valueOf(takeA));

				// Mode 1 saves the default altitude; no checkpoint is passed, so the climb check
				// does nothing.
				if (sMode == 1) {
					SharedPreferences.Editor editor = pref.edit();
					SystemUtils.takeLog(TaskpointActivity.this, "set STP takeA : " + takeA);
					editor.putInt("novax_taskpt_a", takeA);
					editor.commit();
					editor.apply();

					checkClimbRateMTP(marker);

				} else if (sMode == 2) {
					// Mode 2 changes this checkpoint. All values shown in the panel are also saved
					// as the defaults, with speed in tenths, and the climb to it is checked again.
					SystemUtils.takeLog(TaskpointActivity.this, "set MTP takeA : " + takeA);
					marker.setAltitude(takeA);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_taskpt_mtp_a", takeA); // takeA
					int speedStep = seekBarV.getProgress() + 1;
					editor.putInt("novax_taskpt_mtp_v",
							(int) ((float) (speedStep * 0.5) * 10.0F)); // velocity
					editor.putInt("novax_taskpt_mtp_h",
							seekBarH.getProgress());
					editor.putInt("novax_taskpt_mtp_facing",
							considerFacing());
					editor.putInt("novax_taskpt_mtp_rotation",
							tpRotation);
					editor.commit();
					editor.apply();

					checkClimbRateMTP(marker);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				seekBar.setProgress(progress);
				int takeA = progress + 5;
				seekBarValueA.setText(String.valueOf(takeA));

				// While dragging, the checkpoint's bottom button previews the new altitude with
				// the highlighted icon; button number-1 belongs to this checkpoint.
				if (sMode == 2) {
					Bitmap mtpBitmap = drawTextToBitmap(TaskpointActivity.this,
							R.drawable.tp_current, String.valueOf(number), true,
							takeA);
					final ImageButton bth = (ImageButton) bottomPan
							.getChildAt(number - 1);
					Drawable d = new BitmapDrawable(
							getResources(), mtpBitmap);
					bth.setBackground(d);
				}
			}
		});

		// Progress 0..19 maps to speeds 0.5..10.0 in steps of 0.5.
		seekBarV.incrementProgressBy(1);
		seekBarV.setMax(19);
		seekBarV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Speed is stored in tenths of the shown value: progress 3 gives speedStep 4, stored
				// 20, shown as 2.0 by onProgressChanged.
				int speedStep = seekBar.getProgress() + 1;
				int tsSpeed = speedStep * 5;
				System.out.println("tsSpeed :" + tsSpeed);
				// velocity
				if (sMode == 1) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_taskpt_v", tsSpeed);
					editor.commit();
					editor.apply();

				} else if (sMode == 2) {
					marker.setSpeed(tsSpeed);

					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_taskpt_mtp_a",
							seekBarA.getProgress() + 5); // takeA
					editor.putInt("novax_taskpt_mtp_v", tsSpeed); // velocity
					editor.putInt("novax_taskpt_mtp_h",
							seekBarH.getProgress());
					editor.putInt("novax_taskpt_mtp_facing",
							considerFacing());
					editor.putInt("novax_taskpt_mtp_rotation",
							tpRotation);
					editor.commit();
					editor.apply();
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				seekBar.setProgress(progress);
				// The label shows the speed as a decimal: progress 3 shows 2.0.
				int speedStep = progress + 1;
				float ss = (float) (speedStep * 0.5);
				seekBarValueV.setText(String.valueOf(ss));

			}
		});

		seekBarH.incrementProgressBy(1);
		// Hold time 0..10 is stored unscaled.
		seekBarH.setMax(10);
		seekBarH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				int progress = seekBar.getProgress();
				// Mode 1 saves the default; mode 2 changes this checkpoint and saves all panel
				// values as defaults.
				if (sMode == 1) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_taskpt_h", progress);
					editor.commit();
					editor.apply();

				} else if (sMode == 2) {
					marker.setHoldTime(progress);

					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_taskpt_mtp_a",
							seekBarA.getProgress() + 5); // takeA
					int speedStep = seekBarV.getProgress() + 1;
					float ss = (float) (speedStep * 0.5);
					editor.putInt("novax_taskpt_mtp_v", (int) (ss * 10.0F)); // velocity
					editor.putInt("novax_taskpt_mtp_h",
							seekBarH.getProgress());
					editor.putInt("novax_taskpt_mtp_facing",
							considerFacing());
					editor.putInt("novax_taskpt_mtp_rotation",
							tpRotation);
					editor.commit();
					editor.apply();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				seekBar.setProgress(progress);
				seekBarValueH.setText(String.valueOf(progress));
			}
		});

		addPanel();

		// Values are loaded after addPanel, so their change callbacks run on a panel that is
		// already attached.
		pref = getSharedPreferences("novax", MODE_PRIVATE);
		sMode = pref.getInt("taskmode", 0);
		// Mode 1 reads the stored defaults. Speed 10 (tenths) is shown as 1.0 and sets progress 1.
		if (sMode == 1) { // stp
			// STP MODE : when user do not click point yet
			int altitude = pref.getInt("novax_taskpt_a", 5);
			int poiVelocity = 1 * pref.getInt("novax_taskpt_v", 10);
			int hole = pref.getInt("novax_taskpt_h", 1);

			SystemUtils.takeLog(TaskpointActivity.this, "panel");
			SystemUtils.takeLog(TaskpointActivity.this, "altitude : " + altitude);
			SystemUtils.takeLog(TaskpointActivity.this, "velocity : " + poiVelocity);
			SystemUtils.takeLog(TaskpointActivity.this, "holdTime : " + hole);
			SystemUtils.takeLog(TaskpointActivity.this, "panel end");

			// Altitude 5 maps to progress 0, the bottom of the bar.
			seekBarA.setProgress(altitude - 5);
			seekBarValueA.setText(String.valueOf(+altitude));
			float pointName = poiVelocity / (float) 10;
			// Converts tenths back to the bar position: speed 20 gives 2.0 and progress 3.
			seekBarV.setProgress((int) (2f * pointName) - 1);
			seekBarValueV.setText(String.valueOf(pointName));
			seekBarH.setProgress(hole);
			seekBarValueH.setText(String.valueOf(hole));
			buttonFacing1.setBackgroundResource((pref.getInt(
					"novax_taskpt_facing", 0) == 1) ? R.drawable.add_dark_border
					: 0);
			buttonFacing2.setBackgroundResource((pref.getInt(
					"novax_taskpt_facing", 0) == 2) ? R.drawable.add_dark_border
					: 0);
			buttonFacing3.setBackgroundResource((pref.getInt(
					"novax_taskpt_facing", 0) == 3) ? R.drawable.add_dark_border
					: 0);
			buttonFacing4.setBackgroundResource((pref.getInt(
					"novax_taskpt_facing", 0) == 4) ? R.drawable.add_dark_border
					: 0);
			buttonCW1.setBackgroundResource((pref.getInt(
					"novax_taskpt_ccw", 0) == 0) ? R.drawable.add_dark_border
					: 0);
			buttonCW2.setBackgroundResource((pref.getInt(
					"novax_taskpt_ccw", 0) == 1) ? R.drawable.add_dark_border
					: 0);
			buttonCW3.setBackgroundResource((pref.getInt(
					"novax_taskpt_ccw", 0) == 2) ? R.drawable.add_dark_border
					: 0);

		} else if (sMode == 2) { // mtp
			if (cpList == null) {
				return;
			}
			// Mode 2 reads the chosen checkpoint; number is 1-based, so point 3 is cpList.get(2).
			final Checkpoint cp = cpList.get(number - 1);
			if (cp == null) {
				return;
			}

			SystemUtils.takeLog(TaskpointActivity.this, "set takeXA : " + cp.getAltitude());
			seekBarA.setProgress(cp.getAltitude() - 5);
			seekBarH.setProgress(cp.getHoldTime());
			seekBarValueA.setText(String.valueOf(cp.getAltitude()));
			float pointName = cp.getSpeed() / (float) 10;
			seekBarV.setProgress((int) (2f * pointName) - 1);
			seekBarValueV.setText(String.valueOf(pointName));
			seekBarValueH.setText(String.valueOf(cp.getHoldTime()));
			SystemUtils.takeLog(TaskpointActivity.this, "current facing : " + cp.getFacing());
			SystemUtils.takeLog(TaskpointActivity.this, "current ccw : " + cp.getRotation());
			// Borders mark the checkpoint's own facing and rotation codes; facing 0 highlights
			// none.
			buttonFacing1.setBackgroundResource((cp.getFacing() == 1) ? R.drawable.add_dark_border
					: 0);
			buttonFacing2.setBackgroundResource((cp.getFacing() == 2) ? R.drawable.add_dark_border
					: 0);
			buttonFacing3.setBackgroundResource((cp.getFacing() == 3) ? R.drawable.add_dark_border
					: 0);
			buttonFacing4.setBackgroundResource((cp.getFacing() == 4) ? R.drawable.add_dark_border
					: 0);
			buttonCW1.setBackgroundResource((cp.getRotation() == 0) ? R.drawable.add_dark_border
					: 0);
			buttonCW2.setBackgroundResource((cp.getRotation() == 1) ? R.drawable.add_dark_border
					: 0);
			buttonCW3.setBackgroundResource((cp.getRotation() == 2) ? R.drawable.add_dark_border
					: 0);

		}
	}

	// returns the number of the single active facing lock, or 0 if none or several are set
	protected int considerFacing() {
		int result = 0;

		if (lock1 && !lock2 && !lock3 && !lock4) {
			result = 1;
		} else if (!lock1 && lock2 && !lock3 && !lock4) {
			result = 2;
		} else if (!lock1 && !lock2 && lock3 && !lock4) {
			result = 3;
		} else if (!lock1 && !lock2 && !lock3 && lock4) {
			result = 4;
		}
		return result;
	}

	/**
	 * Decodes the icon resource, copies it to a mutable bitmap and draws gText near the middle in
	 * 14dp text, white or black when clicked.
	 */
	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText,
			boolean clicked) {

		Resources resources = gContext.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory
				.decodeResource(resources, gResId);

		// A bitmap with no config is copied as ARGB_8888.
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
		// Black text marks a visited or selected point; white is the normal state.
		paintR.setColor(clicked ? Color.BLACK : Color.WHITE);
		// text size in pixels
		paintR.setTextSize((int) (14 * scale));

		// draw text to the Canvas center
		Rect bounds = new Rect();
		// The text size is measured first so it can be centred horizontally.
		paintR.getTextBounds(gText, 0, gText.length(), bounds);
		int x = (int) ((bitmap.getWidth() - bounds.width()) / 2 - (0.04 * gText
				.length()));
		// drawText takes y as the baseline, so the text sits just above the vertical centre.
		int y = (bitmap.getHeight() - bounds.height()) / 2;

		canvas.drawText(gText, x, y, paintR);

		return bitmap;
	}
	/**
	 * Built by buildGoogleApiClient, connected in onResume and disconnected in onPause or onStop.
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Unchanged-index packets counted while a command is pending; at 4, a resend is armed.
	 */
	private int packetCount = 0;
	/**
	 * resend marks an armed resend. firstExecuted says the follow offset is already captured.
	 * executePOI and executeFollowMe mirror the play state of modes 3 and 4.
	 */
	private boolean resend, firstExecuted, executePOI, executeFollowMe;
	private List<LatLng> ppoints = new ArrayList<LatLng>(); // 1:stp, 2:mtp, 3:POI, 4:follow me
	/**
	 * Repeating GPS single-point task and its timer; stopRepeatingTask and onDestroy cancel them.
	 */
	private TimerTask followMetask;
	private Timer followMeTimer;

	/**
	 * Same as the shorter overload, with the altitude drawn below the number in 12dp text, for
	 * example "25m".
	 */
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
		// The altitude label always ends in "m", because the value is in metres.
		String sAltitude = String.valueOf(altitude) + "m";
		paintH.getTextBounds(sAltitude, 0, sAltitude.length(), boundsSH);
		int x1 = (int) ((bitmap.getWidth() - boundsSH.width()) / 2 - .04
				* sAltitude.length());
		// Baseline near the bottom: the bitmap height minus half the label height.
		int y1 = (bitmap.getHeight() - boundsSH.height() / 2);
		canvas.drawText(sAltitude, x1, y1, paintH);

		return bitmap;
	}

	/**
	 * Adds or refreshes the bottom bar button of one checkpoint. The button's id is 100000 plus
	 * the checkpoint number parsed from its description, so the description must already be set.
	 */
	protected void redrawBottomPanels(Checkpoint ckp) {
		int index = Integer.parseInt((ckp.getDesp().replaceAll(
				resultUiString.get(225), "")));
		// An existing button with that id is reused, which lets the apply-to-all code rebuild
		// buttons after clearing the bar.
		ImageButton imgPoint = (ImageButton) findViewById(100000 + index);
		if (imgPoint == null) {
			imgPoint = new ImageButton(this);
			imgPoint.setId(100000 + index);
		}
		Bitmap mtpBitmap = drawTextToBitmap(this, R.drawable.mtp_buton,
				String.valueOf(index), false, ckp.getAltitude());
		Drawable d = new BitmapDrawable(getResources(),
				mtpBitmap);
		imgPoint.setBackground(d);
		// A click highlights this button, resets the others and toggles the settings panel of that
		// checkpoint.
		imgPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buttons are found by id in list order; the loop stops at the first missing one.
				for (int i = 0; i < cpList.size(); i++) {
					int index = i + 1;
					int buttonIndex = 100000 + index;
					ImageButton imgPoint = (ImageButton) findViewById(buttonIndex);
					if (imgPoint == null)
						return;

					Bitmap mtpBitmap = drawTextToBitmap(TaskpointActivity.this,
							(v.getId() == imgPoint.getId()) ? R.drawable.tp_current
									: R.drawable.mtp_buton,
							String.valueOf(index),
							(v.getId() == imgPoint.getId()) ? true : false,
							cpList.get(i).getAltitude());
					Drawable d = new BitmapDrawable(getResources(),
							mtpBitmap);
					imgPoint.setBackground(d);
				}

				// The same toggle opens the panel for this checkpoint or closes it and restores
				// the normal icon.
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
					Bitmap mtpBitmap = drawTextToBitmap(TaskpointActivity.this,
							R.drawable.mtp_buton, String.valueOf(index), false,
							cpList.get(index - 1).getAltitude());
					Drawable d = new BitmapDrawable(getResources(),
							mtpBitmap);
					imgPoint.setBackground(d);
				}
			}
		});
		bottomPan.addView(imgPoint);

		// update all buttons
		for (int i = 0; i < cpList.size(); i++) {
			// Every button is redrawn with its checkpoint's current altitude, stopping at the
			// first number that has no button.
			int pointNumber = i + 1;
			int buttonId = 100000 + pointNumber;
			ImageButton sAll = (ImageButton) findViewById(buttonId);
			if (sAll == null)
				return;

			Bitmap stpBitmap = drawTextToBitmap(TaskpointActivity.this,
					R.drawable.mtp_buton, String.valueOf(pointNumber), false, cpList
							.get(i).getAltitude());
			Drawable ddd = new BitmapDrawable(getResources(),
					stpBitmap);
			sAll.setBackground(ddd);
		}

		// Scrolling is posted so it runs after the new button has been laid out, which shows the
		// newest checkpoint.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				hsb.fullScroll(View.FOCUS_RIGHT);
			}
		});
	}

	/**
	 * Draws the checkpoint path one segment at a time. With hist true, only the first count points
	 * are joined, in orange, to show the walked part; otherwise all points are joined in blue.
	 * Three points give two segments.
	 */
	protected void drawPath(boolean hist, int count) {
		if (cpList != null) {
			ppoints.clear();

			if (cpList.size() > 0) {
				// count is not checked against the list size, so callers pass at most
				// cpList.size().
				int threshold = hist ? count : cpList.size();
				for (int i = 0; i < threshold; i++) {
					LatLng ll = new LatLng(cpList.get(i).getPoint().latitude,
							cpList.get(i).getPoint().longitude);
					ppoints.add(ll);
				}

				// A single point draws no line.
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
	 * ORs the value into the given bit. A 0 cannot clear a bit, so callers build the flags from
	 * 0x00 and set only the bits they need.
	 */
	public char setBit(char value, int bit, int bitValue) {
		return (char) ((bitValue << bit) | value);
	}

	/**
	 * Packs one task point as 13 bytes: flags, latitude and longitude as little-endian integers of
	 * degrees x 10^7, altitude as two little-endian bytes, speed and hold time. The result is sent
	 * as command 'O'.
	 */
	protected void prepareTaskPoint(LatLng point, boolean isNext, int facing,
			int cw, int altitude, int velocity, int holdtime) {
		SystemUtils.takeLog(this, isNext ? "send NEXT " : "send THIS ");
		
		// Bit 0 marks the point as the next target (true) or the current one (false).
		char flagBit = 0x00;
		flagBit = setBit(flagBit, 0, isNext ? 1 : 0);

		// bits 1-3: facing
		if (facing == 0) {
			// Facing codes 1 to 4 fill bits 1 to 3 as 001, 010, 011 and 100; other codes leave
			// them clear.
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
			// Rotation codes 1 and 2 set bit 4 or bit 5; other codes leave both clear. Facing 3,
			// rotation 2 and isNext give 1+2+4+32 = 0x27.
			flagBit = setBit(flagBit, 4, 0);
			flagBit = setBit(flagBit, 5, 0);
		} else if(cw == 1){
			flagBit = setBit(flagBit, 4, 1);
			flagBit = setBit(flagBit, 5, 0);
		}else if(cw == 2){
			flagBit = setBit(flagBit, 4, 0);
			flagBit = setBit(flagBit, 5, 1);
		}

		// The flag char is cut to its low byte; only bits 0 to 5 are ever set.
		byte[] flagByte = new byte[1];
		flagByte[0] = (byte) flagBit;

		// Degrees x 10^7, truncated toward zero: 35.6 becomes 356000000.
		int[] arrayPosition = new int[2];
		arrayPosition[0] = (int) (point.latitude * 10000000);
		arrayPosition[1] = (int) (point.longitude * 10000000);
		// Callers pass metres x 10, so the value here is metres x 100: 5 m becomes 500.
		int altitudeValue = altitude * 10;

		// Low byte first: 356000000 (0x1538A100) is sent as 00 A1 38 15.
		byte[] byteLat = new byte[4];
		for (int i = 0; i < 4; i++) {
			byteLat[i] = (byte) (arrayPosition[0] >>> (i * 8));
		}

		byte[] byteLon = new byte[4];
		for (int i = 0; i < 4; i++) {
			byteLon[i] = (byte) (arrayPosition[1] >>> (i * 8));
		}

		// Low byte first; only 16 bits fit, so values above 65535 lose their high bits.
		byte[] altiByte = new byte[]{(byte) (altitudeValue & 0xff), (byte) ((altitudeValue >> 8) & 0xff)};

		// Speed and hold time are cut to one byte each.
		byte[] speedByte = new byte[1];
		speedByte[0] = (byte) velocity;

		byte[] holdByte = new byte[1];
		holdByte[0] = (byte) holdtime;

		// Order on the wire: flags, latitude, longitude, then altitude, speed and hold time.
		byte[] conX = concat(flagByte, byteLat);
		byte[] con0 = concat(conX, byteLon);

		int myInt = SystemUtils.timeInSeconds();
		byte b3 = (byte) ((myInt) & 0xff);
		byte b2 = (byte) ((myInt >> 8) & 0xff);
		byte b1 = (byte) ((myInt >> 16) & 0xff);
		byte[] bs = new byte[] { b1, b2, b3 };

		byte[] con1 = concat(con0, altiByte);
		byte[] con2 = concat(con1, speedByte);
		byte[] con3 = concat(con2, holdByte);

		// These reversals must stay after the concats. concat copied the bytes, so flipping
		// byteLat and byteLon here changes only the logged value and not con3. Once reversed,
		// ByteBuffer's big-endian getInt reads back the value that was sent.
		reverse(byteLat);
		reverse(byteLon);
		int resultLat = ByteBuffer.wrap(byteLat).getInt();
		int resultLong = ByteBuffer.wrap(byteLon).getInt();

		double slatitude = (double) resultLat / 10000000;
		double slongitude = (double) resultLong / 10000000;
		SystemUtils.takeLog(this, "facing : " + facing + " rotation : "
				+ cw + " altitude : " + altitudeValue + " speed : " + velocity + " holdtime : " + holdtime);
		SystemUtils.takeLog(this, "Target position (latitude, longitude) : "
				+ slatitude + "," + slongitude);
		// Goes through the indexed, stored path (isFollow false), so it can be acknowledged and
		// resent.
		setCommand('O', con3, false);
	}

	/**
	 * Returns a new array with a followed by b; neither input is changed.
	 */
	public byte[] concat(byte[] a, byte[] b) {
		int aLen = a.length;
		int bLen = b.length;
		byte[] c = new byte[aLen + bLen];
		System.arraycopy(a, 0, c, 0, aLen);
		System.arraycopy(b, 0, c, aLen, bLen);
		return c;
	}

	/**
	 * Writes each value as the bits of a float, four little-endian bytes per value: 1 becomes
	 * 1.0f, bytes 00 00 80 3F.
	 */
	public static byte[] int2Bytes(int[] iarray) {
		int intArrayLength = iarray.length;
		byte[] byteArrays = new byte[intArrayLength * 4];

		for (int i = 0, j = 0; i < intArrayLength; i++) {
			// The int is widened to float first, so values above 2^24 lose precision before
			// packing.
			int data = Float.floatToIntBits(iarray[i]);
			byteArrays[j++] = (byte) (data >>> 0);
			byteArrays[j++] = (byte) (data >>> 8);
			byteArrays[j++] = (byte) (data >>> 16);
			byteArrays[j++] = (byte) (data >>> 24);
		}
		return byteArrays;
	}

	/**
	 * Switches the screen to a mode: clears the map and checkpoints, redraws home and drone, and
	 * sets the visible buttons and their icons. Dimmed icons are used when the link is not in
	 * STATE_CONNECTED.
	 */
	private void setUpMode(int newMode) {
		myMap.clear();
		resetHome();

		// Every mode change discards the unsaved checkpoints and the bottom bar.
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

		// Single point: configuration, play, pause and stop are shown; the selector sub-buttons
		// are hidden.
		if (newMode == 1) {
			btnPOI.setVisibility(View.GONE);
			btnFollow.setVisibility(View.GONE);

			btnType.setImageResource(R.drawable.tpb_stp);
			btnStp.setVisibility(View.GONE);
			btnMtp.setVisibility(View.GONE);
			btnConfig.setVisibility(View.VISIBLE);

			btnPlay.setVisibility(View.VISIBLE);
			// Each icon has a dimmed variant chosen by the link state at the moment the mode is
			// set.
			btnPlay.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tp_play
					: R.drawable.tp_play_d);
			btnPause.setVisibility(View.VISIBLE);
			btnPause.setImageResource(R.drawable.tp_pause);
			btnStop.setVisibility(View.VISIBLE);

			// clear list
			cpList = new ArrayList<Checkpoint>();
			ppoints = new ArrayList<LatLng>();
			bottomPan.removeAllViews();

			btnPause.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tp_pause
					: R.drawable.tp_pause_d);
			btnStop.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tp_stop
					: R.drawable.tp_stop_d);

			if (isFlying)
				btnlift.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_liftdown
						: R.drawable.tpb_liftdown_d);
			else
				btnlift.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_liftup
						: R.drawable.tpb_liftup_d);

			btnRTH.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_rth
					: R.drawable.tpb_rth_d);
			btnDrone.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_drone
					: R.drawable.tpb_drone_d);

			btnSTPCon.setVisibility(View.GONE); // STPcon
		}else if (sMode == 2) { // 2:mtp
			// Checkpoint mode: no configuration button, because each checkpoint opens its own
			// panel from the bottom bar.
			btnType.setImageResource(R.drawable.tpb_mtp);
			btnStp.setVisibility(View.GONE);
			btnMtp.setVisibility(View.GONE);
			btnPOI.setVisibility(View.GONE);
			btnFollow.setVisibility(View.GONE);
			btnConfig.setVisibility(View.GONE);
			btnSTPCon.setVisibility(View.GONE); // STPcon

			btnPlay.setVisibility(View.VISIBLE);
			btnPlay.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tp_play
					: R.drawable.tp_play_d);
			btnPause.setVisibility(View.VISIBLE);
			btnStop.setVisibility(View.VISIBLE);

			btnPause.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tp_pause
					: R.drawable.tp_pause_d);
			btnStop.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tp_stop
					: R.drawable.tp_stop_d);

			if (isFlying)
				btnlift.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_liftdown
						: R.drawable.tpb_liftdown_d);
			else
				btnlift.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_liftup
						: R.drawable.tpb_liftup_d);

			btnRTH.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_rth
					: R.drawable.tpb_rth_d);
			btnDrone.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tpb_drone
					: R.drawable.tpb_drone_d);

			// Rotation starts at 0 for a new checkpoint plan.
			tpRotation = 0;
		} else if (sMode == 3 || sMode == 4) { // 3:POI, 4:follow me
			// Modes 3 and 4 start without manual offsets for the follow target.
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

			// Play shows pause while that mode is active. Both flags were cleared above, so it
			// shows play here.
			int followPlayId = executeFollowMe ? R.drawable.tp_pause
					: R.drawable.tp_play;
			int followDrkId = executeFollowMe ? R.drawable.tp_pause_d
					: R.drawable.tp_play_d;

			int poiPlayId = executePOI ? R.drawable.tp_pause
					: R.drawable.tp_play;
			int poiDrkId = executePOI ? R.drawable.tp_pause_d
					: R.drawable.tp_play_d;

			if (sMode == 3) {
				btnPlay.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? poiPlayId
						: poiDrkId);
			} else if (sMode == 4)
				btnPlay.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? followPlayId
						: followDrkId);

			btnPause.setVisibility(View.GONE);
			btnStop.setVisibility(View.GONE);
			btnPause.setImageResource(mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED ? R.drawable.tp_pause
					: R.drawable.tp_pause_d);
		}

		// Resend bookkeeping restarts, so a command from the previous mode is not resent.
		packetCount = 0;
		resend = false;
	}

	/**
	 * Receives the service binder. A link already in STATE_CONNECTED only needs the telemetry
	 * handshake; otherwise a connection to the passed address is started.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// The service object comes from the local binder, so this activity and the service
			// share one process.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			if (!mBluetoothLeService.initialize()) {
				finish();
			}
			// A link that is already up only needs the telemetry started; otherwise connect.
			if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
				initialiseJThenI();
			} else {
				mBluetoothLeService.connect(passedMacAddress);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	/**
	 * Follows the link set-up in order: connection, service discovery, the command, receive and
	 * transmit characteristics, then the handshake. It also forwards notifications to
	 * onCharacteristicChanged.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Status defaults to GATT_SUCCESS when the broadcast carries none.
			int status = intent.getIntExtra("android.ble.common.EXTRA_STATUS", BluetoothGatt.GATT_SUCCESS);
			String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");
			// Connection alone does not enable commands; services must be discovered first.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				if (BluetoothLeService.getBtGatt() != null) {
					BluetoothLeService.getBtGatt().discoverServices();
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				// After a disconnect, the state is marked, PlayMusicIntentService is started and a
				// reconnect to the same address begins at once.
				mBluetoothLeService.setState(BluetoothProfile.STATE_DISCONNECTED);
				startService(new Intent(TaskpointActivity.this, PlayMusicIntentService.class));
				mBluetoothLeService.connect(passedMacAddress);
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				// Forwarded to displayGattServices, which selects the command characteristic after
				// a pause.
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {
				// Notification payloads carry the telemetry and acknowledgement packets.
				onCharacteristicChanged(uuidStr, intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
			} else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				onCharacteristicWrite(uuidStr, status);
			} else if ("android.ble.common.ACTION_DATA_READ".equals(action)) {
				onCharacteristicsRead(uuidStr, intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"), status);
			} else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED".equals(action)) {
				mBluetoothLeService.setReadChar();
				// The link takes commands from here on; every action of this screen checks for it.
				mBluetoothLeService.setState(BluetoothProfile.STATE_CONNECTED);
			} else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED".equals(action)) {
				mBluetoothLeService.setWriteChar();
			} else if ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED".equals(action)) {
				initialiseJThenI();
			}
		}
	};

	/**
	 * Lists exactly the actions the receiver handles; it is registered in onResume and
	 * unregistered in onStop.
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
	 * Restores the icon of the first button, reconnects the location client and starts listening
	 * for link broadcasts.
	 */
	@Override
	protected void onResume() {
		((ImageButton) findViewById(R.id.imageButton1))
				.setImageResource(R.drawable.tp_ddm_w);

		// The client exists once onCreate has built it; otherwise the connect is skipped.
		if (mGoogleApiClient != null)
			mGoogleApiClient.connect();

		SystemUtils.takeLog(this, "on resumee : Taskpoint");
		// Broadcasts received while the screen is stopped are not seen, so telemetry is handled
		// only while the screen is visible.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

		super.onResume();
	}
	/**
	 * Stops listening for link broadcasts and disconnects the location client.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (mGoogleApiClient != null)
			mGoogleApiClient.disconnect();

		unregisterReceiver(mGattUpdateReceiver);
	}

	/**
	 * Stops every repeating job, clears stored commands, releases the service binding and cancels
	 * the watchdog and the timers.
	 */
	@Override
	protected void onDestroy() {
		// Stops the handler loop and the GPS timer before the service is unbound.
		stopRepeatingTask();

		dbMan.deleteCmdAll();

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Unbinds only when a service is held, and nulls it afterwards.
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}

		// The watchdog would otherwise show its dialog on a destroyed screen.
		if (quitH != null) {
			quitH.cancel();
			quitH = null;
		}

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

	/**
	 * Removes this activity from fused location updates before disconnecting the client.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// Updates were requested in onConnected, so they are removed only if the client is still
		// connected.
		if (mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(
					mGoogleApiClient, this);
			mGoogleApiClient.disconnect();
		}

		SystemUtils.takeLog(this, "go these on Pause: Taskpoint");
	}

	/**
	 * Set when a command is stored and queued; a changed acknowledgement index clears it. While
	 * set, unchanged-index packets count toward a resend.
	 */
	private boolean commandSent;

	/**
	 * @param desp
	 *            command type
	 * @param inputData
	 *            data of command
	 * @param isFollow
	 *            flag follower
	 */
	public void setCommand(char desp, byte[] inputData, boolean isFollow) {

		// The next index wraps at 256: after sentIndex 255 comes index 0.
		int idx = (sentIndex + 1) % 256;

		// Follow commands skip the database and the window check; they are encoded and sent at
		// once, and only sentIndex advances.
		if (isFollow) {

			String despText = String.valueOf(desp);

			SystemUtils.takeLog(this, "SEND FOLLOW COMMAND type :" + despText);

			int i = inputData == null ? 0 : inputData.length;

			SystemUtils.takeLog(this, "inputData.length : " + i);

			// Encoding of the header, index and type is done by NovaXCheck.
			byte[] transmitData = NovaXCheck
					.encodeData(inputData, idx, desp, i);

			String logText = SystemUtils.time() + "- Sent follow me bytes :"
					+ BluetoothLeService.bytesToStringUTFCustom(transmitData);

			SystemUtils.takeLog(this, logText);

			if (mBluetoothLeService != null)
				mBluetoothLeService.sendCommandData(transmitData);

			SystemUtils.takeLog(this, "sendIndex Follow me at Index  :  " + idx);

			// update index sent
			sentIndex++;

		} else {

			// At most 10 commands may be ahead of the last acknowledgement. With previous 5 and
			// idx 16 the difference is 11, so the command is dropped, not queued. After wrapping,
			// idx 0 minus 250 is negative and it is sent.
			if (idx - previousReceivedIndex < 11) {
				sendCommand(desp, inputData, idx);
			}
		}
	}

	/**
	 * Encodes a command, stores its text form under its index for resends, queues it and sends
	 * everything waiting, with resent commands first.
	 */
	public void sendCommand(char desp, byte[] inputData, int idx) {

		String despText = String.valueOf(desp);

		SystemUtils.takeLog(this, "SEND COMMAND type :" + despText);

		if (desp == 'H') {
			SystemUtils.takeLog(this, "SEND HOMME LOCATION");
		}

		int i = inputData == null ? 0 : inputData.length;

		SystemUtils.takeLog(this, "inputData.length : " + i);

		byte[] transmitData = NovaXCheck.encodeData(inputData, idx, desp, i);

		String stringToStore = BluetoothLeService.bytesToStringUTFCustom(transmitData);

		SystemUtils.takeLog(this, "sendIndex :   " + idx);

		// Any older command stored under the same index is replaced, so each index maps to the
		// newest command.
		Commandsent cmdf = dbMan.getCmd(idx);

		if (cmdf != null)
			dbMan.deleteCmd(cmdf);

		// The stored text is decoded again by hexStringToByteArray when a resend is needed.
		dbMan.addCmd(stringToStore, idx);

		// From here, unchanged acknowledgements count toward a resend.
		commandSent = true;

		// The index only advances after the command is queued, so the next command gets idx + 1.
		normalQueue.enqueue(transmitData);

		// update index sent
		sentIndex++;
		// Both queues are drained right away, resent commands first.
		sendQueue(resentQueue, normalQueue);
	}

	/**
	 * Reverses the array in place, for example 01 02 03 04 to 04 03 02 01, which turns
	 * little-endian bytes into the big-endian order ByteBuffer reads.
	 */
	public static void reverse(byte[] data) {
		for (int left = 0, right = data.length - 1; left < right; left++, right--) {
			// swap the values at the left and right indices
			byte temp = data[left];
			data[left] = data[right];
			data[right] = temp;
		}
	}

	/**
	 * Sends everything queued, resent data first. With no service, entries are still dequeued, so
	 * nothing stays waiting for a later call.
	 */
	private void sendQueue(Queue resentQ, Queue normalQ) {
		while (!resentQ.isEmpty()) {
			SystemUtils.takeLog(this, "go this resend");
			byte[] data = resentQ.dequeue();

			String logText = SystemUtils.time() + ": Resent bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(data);

			SystemUtils.takeLog(this, logText);

			// Each entry is a separate write to the service.
			if (mBluetoothLeService != null)
				mBluetoothLeService.sendCommandData(data);
		}

		while (!normalQ.isEmpty()) {

			SystemUtils.takeLog(this, "go this send");
			byte[] data = normalQ.dequeue();

			String logText = SystemUtils.time() + ": Sent bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(data);

			SystemUtils.takeLog(this, logText);

			if (mBluetoothLeService != null)
				mBluetoothLeService.sendCommandData(data);
		}
	}

	// Characteristic read
	private void onCharacteristicsRead(String broadcast, byte[] bytes,
			int status) {
		// Read results are only logged; the screen does not use them.
		SystemUtils.takeLog(this, "read byte");

	}
	/**
	 * Set by reports 5 to 7 while a task is running. Reports 8 and 9 use it to advance the mission
	 * once and then clear it.
	 */
	private boolean isOnMission = false;
	/**
	 * True only when a status 7, report 1 packet arrives while a home is known; the play buttons
	 * require it.
	 */
	private boolean isPlay = false;
	
	/**
	 * builderFinal also keeps the end-of-journey prompt from being built twice; the save paths
	 * null both references so it can appear again.
	 */
	private AlertDialog.Builder builderTelemetryLost,builderFinal;
	private AlertDialog dialogTelemetryLost,dialogFinal;

	/**
	 * Telemetry watchdog: restarted by every packet; when none comes for 10 s it says the link is
	 * lost.
	 */
	private CountDownTimer quitH = new CountDownTimer(10000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// Only one link-lost dialog is shown; decodeData dismisses it when packets return.
			if (dialogTelemetryLost != null && dialogTelemetryLost.isShowing()) {
				return;
			}
			builderTelemetryLost = new AlertDialog.Builder(TaskpointActivity.this, android.R.style.Theme_Holo_Light_Dialog);
			builderTelemetryLost.setTitle(resultUiString.get(59)).setMessage(resultUiString.get(5))
					.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialogTelemetryLost = builderTelemetryLost.create();
			dialogTelemetryLost.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogTelemetryLost.show();
		}
	};
	
	/**
	 * Raw home coordinates from the 'h' telegram; the ready report checks them to allow play.
	 */
	private double homeLatitude;
	private double homeLongitude;
	/**
	 * True while the status bits read 5. Most task actions are refused meanwhile, and leaving that
	 * state stops the task UI.
	 */
	private boolean remoteOverridden;
	/**
	 * Name field of the end-of-journey save dialog; it is static and reused until a save or cancel
	 * clears it.
	 */
	private static  EditText sXInput;
	
	
	/**
	 * Timer repeating the 'J' or 'I' command until a recognised packet or a 'v' or 'y' telegram
	 * cancels it.
	 */
	private Timer iCommandTimer;
	
	/**
	 * Progress dialog of the handshake; the 'x' and 'y' telegrams dismiss it.
	 */
	private ProgressDialog progressD;
	private TimerTask task;
	/**
	 * Counts out-of-range reports in mode 4, so the dialog appears on every fourth one.
	 */
	private int Xount;
	
	// Handles an incoming telemetry packet: updates status icons and labels,
	// the home and drone markers, and the flight data readouts.
	private void decodeData(byte[] value) {
		
		// Any packet counts as telemetry, so a link-lost dialog still showing is closed.
		try {
			if(builderTelemetryLost != null) builderTelemetryLost = null;
			if((dialogTelemetryLost != null) && dialogTelemetryLost.isShowing()) {
				dialogTelemetryLost.dismiss();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtils.takeLog(this, e.getMessage());
		}
		
		// Restarting the countdown on each packet means it finishes only after 10 s without one.
		if(quitH != null) {
			quitH.cancel();
			quitH.start();
		}
		
		String receivedLog = SystemUtils.time()+": Received bytes : "+BluetoothLeService.bytesToStringUTFCustom(value);
		SystemUtils.takeLog(this, receivedLog);
                
        //Status byte: bits 0-2 TKP status, bits 3-6 report code, bit 7 flying flag
        byte tkpStatus = value[3];
        // Byte 3 packs three fields: status byte 0x8F gives status 7 (bits 0 to 2), report 1 (bits
        // 3 to 6) and flying (bit 7).
        int status = getBit(0, tkpStatus) + getBit(1, tkpStatus)*2 + getBit(2, tkpStatus)*4;
        
        // Report codes 0 to 15 are read from bits 3 to 6.
        int liftInt = getBit(3, tkpStatus) + getBit(4, tkpStatus)*2 + getBit(5, tkpStatus)*4 + getBit(6, tkpStatus)*8;
        int liftIntInt = getBit(7, tkpStatus);
        if(liftIntInt == 1) isFlying = true;
        else isFlying = false;
        
        // While flying without a known home, a 'H' request goes out every 4th packet, or every 5th
        // when home reads 0,0.
        if(isFlying){
    		if(homePosition == null){
    			homeLocation++;
    			if(homeLocation ==4){
    				setCommand('H', null,false);
    				homeLocation = 0;
    			}
    		}
    		else if(homePosition.latitude == 0 && homePosition.longitude==0){
    			homeLocation++;
    			if(homeLocation ==5){
    				setCommand('H', null,false);
    				homeLocation = 0;
    			}
    		}
        }
        
        // Leaving status 5 clears the override and resets the task UI through executeStop.
        if(status == 5){
        	remoteOverridden = true;
        }
        else if(remoteOverridden)
        {
        	remoteOverridden = false;
        	//remote control ended, stop execution
        	executeStop(false);
        	
        }
        else if(sMode == 2)
        	btnPlay.setImageResource(ifMultipoint? R.drawable.tp_playing: R.drawable.tp_play);
        
        		
		// The flag is recomputed from this packet, so the icons below always match the current
		// status.
		remoteOverridden = (status == 5)? true: false;
		
		if(isFlying)
			btnlift.setImageResource(remoteOverridden? R.drawable.tpb_liftdown_d:R.drawable.tpb_liftdown);
		else {
			btnlift.setImageResource(remoteOverridden? R.drawable.tpb_liftup_d:R.drawable.tpb_liftup);
		}
		
		btnRTH.setImageResource(remoteOverridden? R.drawable.tpb_rth_d:R.drawable.tpb_rth);
    	btnDrone.setImageResource(remoteOverridden? R.drawable.tpb_drone_d:R.drawable.tpb_drone);
    	
		// The mode is reread so the icons match the mode currently selected.
		sMode = pref.getInt("taskmode", 0);
		if(sMode == 1){
			btnType.setImageResource(remoteOverridden? R.drawable.tpb_stp_d:R.drawable.tpb_stp);
			btnConfig.setImageResource(remoteOverridden? R.drawable.tp_config_d:R.drawable.tp_config);
			if(ifRealTime)
				btnPlay.setImageResource(remoteOverridden? R.drawable.tp_play_d:R.drawable.tp_playready);
			else 
				btnPlay.setImageResource(remoteOverridden? R.drawable.tp_play_d:R.drawable.tp_play);
			btnPause.setImageResource(remoteOverridden? R.drawable.tp_pause_d:R.drawable.tp_pause);
			btnStop.setImageResource(remoteOverridden? R.drawable.tp_stop_d:R.drawable.tp_stop);
			
		}
		else if(sMode == 2){
			btnType.setImageResource(remoteOverridden? R.drawable.tpb_mtp_d:R.drawable.tpb_mtp);
			btnConfig.setImageResource(remoteOverridden? R.drawable.tp_config_d:R.drawable.tp_config);
			int xId = ifMultipoint? R.drawable.tp_playing: R.drawable.tp_play;
			btnPlay.setImageResource(remoteOverridden? R.drawable.tp_play_d:xId);
			btnPause.setImageResource(remoteOverridden? R.drawable.tp_pause_d:R.drawable.tp_pause);
			btnStop.setImageResource(remoteOverridden? R.drawable.tp_stop_d:R.drawable.tp_stop);
			
		}
		
		String e1 = "TKP Status Byte: : "+status;
		String e2 = "Report Byte: : "+liftInt;
		SystemUtils.takeLog(this, e1+"\t"+e2);
		// Status 7 with report 0 means not ready: the strip turns red and isTakeOff is cleared.
		if(status == 7){
			if(liftInt == 0){
				isTakeOff = false;
				tv10.setText(resultUiString.get(175));
				relativeLayout2.setBackgroundColor(Color.RED);
				relativeLayout2.setAlpha(0.9f);
				tv10.setTextColor(Color.WHITE);
			}
			
			else if(liftInt ==1){
				// Report 1 marks the vehicle ready. The strip turns green, RTH is cleared and play
				// is allowed only once a home is known.
				isTakeOff = true;
				String statusText="";
				if(liftIntInt == 1)
					statusText = resultUiString.get(39);
				else
					statusText =resultUiString.get(176);
				tv10.setText(statusText);
				relativeLayout2.setBackgroundColor(Color.parseColor("#00b815"));
				relativeLayout2.setAlpha(0.9f);
				tv10.setTextColor(Color.WHITE);
				//reset button status
				isRth = false;
				// With a home of exactly 0,0, isPlay stays false and every play action is refused.
				isPlay = (homeLatitude != 0 && homeLongitude !=0)? true: false;
				sMode = pref.getInt("taskmode", 0);
				
				if(sMode ==2){//Autonomous Multipoint
					// After the last point (goLast), the walked path is drawn and a single prompt
					// offers to save the journey; cancelling clears the map and the journey.
					if(goLast){
						ifMultipoint = false;
						if(currentJourney ==0) return;
						
						List<Taskpoint> tList = dbMan
								.getTkGroupPaused(2, currentJourney);
						if((tList != null) && (!tList.isEmpty())){
				        	int walked = tList.size();
				        	drawPath(true,walked);
				        }
						
						// The prompt is skipped when a builder already exists, so repeated ready
						// reports do not stack dialogs.
						if((tList == null) || (cpList == null) || cpList.isEmpty() || (builderFinal != null)) return;
						builderFinal = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Dialog);
						builderFinal.setTitle(resultUiString.get(50))
								.setMessage(resultUiString.get(160)+" ?")
								.setCancelable(false)
								.setNegativeButton(resultUiString.get(49), new DialogInterface.OnClickListener() {
									   public void onClick(DialogInterface dialog, int id) {
										   dialog.dismiss();
										   
										   myMap.clear();
										   resetMapUI();
										   executeStop(false);
										   currentJourney = 0;
										   bottomPan.removeAllViews();
										   btnPlay.setImageResource(R.drawable.tp_play);
										   goLast = false;
										   if(sXInput !=null) 
											   sXInput=null;
									   }
								   })
									.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
										   public void onClick(DialogInterface dialog, int id) {
											   dialog.dismiss();
											   createNamingDialogSave();
											   
										   }
									   });
						// Only the first ready report creates and shows the dialog; later ones
						// find dialogFinal set.
						if(dialogFinal == null){
							if(builderFinal == null) return;
							dialogFinal = builderFinal.create();
							dialogFinal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							dialogFinal.show();
						}
						
					}
					else if(sMode != 4){
						btnPlay.setImageResource(ifMultipoint? R.drawable.tp_playing: R.drawable.tp_play);
					}
				}
				
				
		    }
		    else if(liftInt == 2){
		    	tv10.setText(resultUiString.get(177));
		    	
		    }
		    else if(liftInt == 3){
		    	tv10.setText(resultUiString.get(178));
		    }
		    else if(liftInt == 4){
		    	tv10.setText(resultUiString.get(179));
		    }
		    else if(liftInt == 5){
		    	
		    	// In mode 2 the label adds the id of the first point with status 1, the point
		    	// being flown.
		    	if(sMode == 1)
		    		tv10.setText(resultUiString.get(183));
		    	else if(sMode ==2){
		    		List<Taskpoint> lstOne = dbMan
							.getTkGroupExecute(1, true, currentJourney);
					
					if((lstOne != null) && (!lstOne.isEmpty())){
						int currentTaskId = lstOne.get(0).getId();
						
						tv10.setText(resultUiString.get(183)+" "+ String.valueOf(currentTaskId));
						SystemUtils.takeLog(this, "Status : "+resultUiString.get(183)+ " "+String.valueOf(currentTaskId));
					}
		    	}
				// Marks a running task, so the next report 8 or 9 advances the mission exactly
				// once.
				isOnMission = true;
		    }
		    else if(liftInt == 6){
		    	List<Taskpoint> lstOne = dbMan
						.getTkGroupExecute(1, true, currentJourney);
				
				if((lstOne != null) && (!lstOne.isEmpty())){
					int currentTaskId = lstOne.get(0).getId();
					
					tv10.setText(resultUiString.get(181)+" "+ String.valueOf(currentTaskId));
					SystemUtils.takeLog(this, resultUiString.get(181)+" "+ String.valueOf(currentTaskId));
				}
				isOnMission = true;
		    	
		    }
		    else if(liftInt ==7){
		    	tv10.setText(resultUiString.get(182));
		    	isOnMission = true;
		    	SystemUtils.takeLog(this, resultUiString.get(182));
		    }
		    else if(liftInt ==8){
		    	
		    	if(sMode == 2){
		    		//Autonomous Multipoint
		    		if(isOnMission){
		    			// The mission advances only once per running phase, and isOnMission is
		    			// cleared before updateTaskpointToScreen.
		    			if(cpList == null) return;
		    			isOnMission = false;
		    			
		    			updateTaskpointToScreen();
		    		}
		    		
		    		// These are the points of status 0 and status 1 in the current journey.
		    		List<Taskpoint> lstZero = dbMan
							.getTkGroupExecute(0, true, currentJourney);
					List<Taskpoint> lstOne = dbMan
							.getTkGroupExecute(1, true, currentJourney);
					
					
					// With no points left in group 0 and at most one in group 1, the journey is on
					// its last point, and the next ready report ends it.
					if( (lstZero.size() == 0) && (lstOne.size()<2)){
						goLast = true;
						
						if(!lstOne.isEmpty()){
							int currentTaskId = lstOne.get(0).getId();
							
							tv10.setText(resultUiString.get(183)+" "+ String.valueOf(currentTaskId));
							SystemUtils.takeLog(this, resultUiString.get(183)+ " "+String.valueOf(currentTaskId));
						}
						
					}
		    	}
		    	else {
		    		tv10.setText(resultUiString.get(183));
		    		SystemUtils.takeLog(this, resultUiString.get(183));
	 	    	}
		    	
		    }
		    else if(liftInt ==9){
		    	// Report 9 ends single-point and follow tasks, unless a continuous run is sending.
		    	tv10.setText(resultUiString.get(184));
		    	
		    	sMode = pref.getInt("taskmode", 0);
		    	if(sMode == 1 || sMode == 4){
		    		// A continuous run keeps its marker and state, because it sends the next point
		    		// itself.
		    		if(!executeDemoFollowMe){
		    			if(isOnMission) isOnMission = false;
				    	executeStop(ifRealTime);
				    	resetMapUI();
				    	if(markerSingle != null){
				    		markerSingle.remove();
				    		markerSingle = null;
				    	}
		    		}
		    	}
		    	else if(sMode == 2){ //Autonomous Multipoint
		    		if(isOnMission){
		    			if(cpList == null) return;
		    			isOnMission = false;
		    			updateTaskpointToScreen();
		    		}
		    		
		    		
		    		// Mode 2 uses the same end-of-journey test as report 8.
		    		List<Taskpoint> lstZero = dbMan
							.getTkGroupExecute(0, true, currentJourney);
					List<Taskpoint> lstOne = dbMan
							.getTkGroupExecute(1, true, currentJourney);
					
					
					if( (lstZero.size() == 0) && (lstOne.size()<2)){
						goLast = true;
					}
		    	}
		    }
		    else if(liftInt == 10){
		    	tv10.setText(resultUiString.get(185));
		    }
		    else if(liftInt == 11){
		    	tv10.setText(resultUiString.get(186));
		    }
		    else if(liftInt == 12){
		    	tv10.setText(resultUiString.get(187));
		    }
		    else if(liftInt == 13){
		    	tv10.setText(resultUiString.get(188));
		    }
		    else if(liftInt == 14){
		    	tv10.setText(resultUiString.get(171));
		    }
		    else if(liftInt == 15){
		    	tv10.setText(resultUiString.get(171));
		    }
		}
        else if(status == 6){
        	
        	relativeLayout2.setBackgroundColor(Color.RED);
    		relativeLayout2.setAlpha(0.9f);
    		tv10.setTextColor(Color.WHITE);
        	
        	if(liftInt == 0){
	    		tv10.setText(resultUiString.get(189));
	    	}
	    	else if(liftInt ==1){
	    		tv10.setText(resultUiString.get(190));
	    	}
	    	else if(liftInt ==2){
	    		tv10.setText(resultUiString.get(191));
	    	}
	    	else if(liftInt ==3){
	    		tv10.setText(resultUiString.get(192));
	    	}
	    	else if(liftInt == 4){
	    		tv10.setText(resultUiString.get(193));
	    	}

        }
        else if(status == 5){
        	relativeLayout2.setBackgroundColor(Color.RED);
    		relativeLayout2.setAlpha(0.9f);
    		tv10.setTextColor(Color.WHITE);
        	if(liftInt == 0){
	    		tv10.setText(resultUiString.get(209));
        	}
        	else if(liftInt ==1){
	    		tv10.setText(resultUiString.get(188));
	    		remoteOverridden = false;
	    		if(btnPlay != null)
	    			btnPlay.setImageResource(executePOI? R.drawable.tp_pause:R.drawable.tp_play);
        	}
        }
        else if(status == 4){
        	relativeLayout2.setBackgroundColor(Color.RED);
    		relativeLayout2.setAlpha(0.9f);
    		tv10.setTextColor(Color.WHITE);
        	if(liftInt == 0){
	    		tv10.setText(resultUiString.get(194));
        	}
        	else if(liftInt ==1){
	    		tv10.setText(resultUiString.get(195));
        	}
        	else if(liftInt ==2){
        		tv10.setText(resultUiString.get(196));
        	}
        	else if(liftInt ==3){
        		tv10.setText(resultUiString.get(197));
        	}
        	else if(liftInt ==4){
        		tv10.setText(resultUiString.get(198));
        	}
        	else if(liftInt ==5){
        		tv10.setText(resultUiString.get(199));
        		isRth = false;
        	}
        }
		// The text shown is also logged, so the log records each status change.
		SystemUtils.takeLog(this, "telemetry status : "+tv10.getText().toString());
		
		//LOCATION HOME
		byte header = value[4];
		// Byte 4 names the telegram type and byte 5 its payload length; the payload starts at byte
		// 6.
		if((char)header =='h'){
			byte length = value[5];
			
			// Eight bytes: latitude and longitude as little-endian integers of degrees x 10^7.
			if(length ==8){
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				byte[] latBytes = new byte[4];
				byte[] lonBytes = new byte[4];
				System.arraycopy(valu, 0, latBytes,0, 4);
				System.arraycopy(valu, 4, lonBytes,0, 4);
				
				// Reversing makes the bytes big-endian for ByteBuffer: 00 A1 38 15 reads back as
				// 356000000, which is 35.6 degrees.
				reverse(latBytes);
				reverse(lonBytes);
				
				
				int resultLat = ByteBuffer.wrap(latBytes).getInt();
				int resultLong = ByteBuffer.wrap(lonBytes).getInt();
				
				// Dividing by a float keeps float precision in the degree value.
				double latitude = resultLat/10000000f;
				double longitude = resultLong/10000000f;
				
				SystemUtils.takeLog(this, "home latitude : "+latitude);
				SystemUtils.takeLog(this, "home longitude : "+longitude);
				
				SystemUtils.takeLog(this, "home location : "+latitude+","+longitude);
				
				homePosition = new LatLng(latitude, longitude);
				homeLatitude = latitude;
				homeLongitude = longitude;
				
				// The first home adds a marker; later telegrams move it in place.
				if(mHomeMarker == null){
					mHomeMarker = myMap.addMarker(new MarkerOptions()
							.position(homePosition)
							.anchor(0.5f, 0.5f)
							.title(resultUiString.get(29))
							.icon(BitmapDescriptorFactory.fromResource((myMap.getMapType()
									== GoogleMap.MAP_TYPE_SATELLITE? R.drawable.h_up_y: R.drawable.h_up)))
							.alpha(1f));
				}
				else mHomeMarker.setPosition(homePosition);
			}
		}
		else if((char)header =='t'){
			byte length = value[5];
			// Six bytes: satellite counts, battery, flight time and altitude.
			if(length ==6){
				byte[] valu = new byte[6];
				System.arraycopy(value, 6, valu, 0, length);
				
				//Receiver character 1 byte (valu[0], bits 0-3: GPS satellites, bits 4-7: GLONASS satellites)
				byte satelliteCount = valu[0];
				// Low nibble counts GPS satellites and high nibble GLONASS, so 0x5A shows "10/5".
				int gpsCount = getBit(0,satelliteCount) + getBit(1,satelliteCount)*2 + getBit(2,satelliteCount)*4+getBit(3,satelliteCount)*8;
				int glonassCount = getBit(4,satelliteCount) + getBit(5,satelliteCount)*2 + getBit(6,satelliteCount)*4+getBit(7,satelliteCount)*8;
				tv1.setText(String.valueOf(gpsCount)+"/"+String.valueOf(glonassCount));
				
				//Battery voltage byte(0-255) /10.0
				byte batteryByte = valu[1];
				// The unsigned byte divided by 10: 0x7E (126) shows 12.6V.
				float battery = (getBit(0,batteryByte) + getBit(1,batteryByte)*2 + getBit(2,batteryByte)*4+getBit(3,batteryByte)*8+getBit(4,batteryByte)*16+getBit(5,batteryByte)*32+getBit(6,batteryByte)*64+getBit(7,batteryByte)*128)/10.0f;
				tv2.setText(String.valueOf(battery)+"V");
				
				//Altitude byte[5] byte[4](0-65535) 16bit return value(0-6553.5) (high byte, low byte) /10.0
				byte[] altitudeBytes = new byte[2];
				// The two bytes are swapped so that getChar reads bytes 4 and 5 as an unsigned
				// little-endian value: 0x01F4 (500) gives 50.0 m.
				altitudeBytes[0] = valu[5];
				altitudeBytes[1] = valu[4];
				// This height also feeds the climb checks and the follow-me altitude.
				float altitudeVF = (ByteBuffer.wrap(altitudeBytes).getChar())/10.0f;
				tv3.setText(String.valueOf(altitudeVF)+"m");
				droneHeight = altitudeVF;
				SystemUtils.takeLog(this, "droneHeight  :"+droneHeight);
				
				//Fly time byte[3] byte[2](0-65535) 16bit return seconds(high byte, low byte)
				byte[] flightTimeBytes = new byte[2];
				flightTimeBytes[0] = valu[3];
				flightTimeBytes[1] = valu[2];
				SystemUtils.takeLog(this, "flight time byte : "+BluetoothLeService.bytesToStringUTFCustom(flightTimeBytes));
				// Flight time in seconds, unsigned 16-bit, in the same swapped order.
				int flightTime = ByteBuffer.wrap(flightTimeBytes).getChar();
				int ftSecond = flightTime%60;
				int ftMinute = flightTime/60;
				// Seconds are not zero-padded: 125 s shows "2:5".
				String flightTimeString = String.valueOf(ftMinute)+":"+String.valueOf(ftSecond);
				tv11.setText(flightTimeString);
			}
		}
		else if((char)header =='u'){
			//"u" telemetry telegram
			byte length = value[5];
			
			// Seven bytes: mode flags, two speeds, and distances to home and to the task point.
			if(length ==7){
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				byte flightModeByte = valu[0];
				byte speed = valu[1];
				//flying speed byte(0-255)/10.0
				int speedC = speed & 0xFF;
				float speedF = speedC/10f;
				
				byte speedM = valu[2];
				//speed byte(0-255)/10.0
				int speedCM = speedM & 0xFF;
				float speedFM = speedCM/10f;
				
				byte[] homeDistanceBytes = new byte[2];
				homeDistanceBytes[0] = valu[4];
				homeDistanceBytes[1] = valu[3];
				
				byte[] pointDistanceBytes = new byte[2];
				pointDistanceBytes[0] = valu[6];
				pointDistanceBytes[1] = valu[5];
				
				SystemUtils.takeLog(this, "home distance byte : "+BluetoothLeService.bytesToStringUTFCustom(homeDistanceBytes));
				SystemUtils.takeLog(this, "taskpoint distance byte : "+BluetoothLeService.bytesToStringUTFCustom(pointDistanceBytes));
				
				//home distance byte[4] byte[3] (0-65535) 16bit return value(0-6553.5) /10.0
				int homeDistance = (ByteBuffer.wrap(homeDistanceBytes).getChar());
				//taskpoint distance byte[6] byte[5] (0-65535) 16bit return value(0-6553.5) /10.0
				int pointDisT = (ByteBuffer.wrap(pointDistanceBytes).getChar());
				
				// Both distances arrive in tenths of a metre: 1234 shows 123.4m.
				float homeDistanceMetres = homeDistance / 10f;
				float pointDistanceMetres = pointDisT / 10f;
				
				tv4.setText(String.valueOf(speedF)+"m/s");
				tv5.setText(String.valueOf(speedFM)+"m/s");
				SystemUtils.takeLog(this, BluetoothLeService.bytesToStringUTFCustom(value));
		
				tv6.setText(String.valueOf(homeDistanceMetres)+"m");
				tv7.setText(String.valueOf(pointDistanceMetres)+"m");
				
				// Bits 2 and 3 select the label; the combination 1,1 leaves it unchanged.
				if((getBit(2,flightModeByte)==0 && getBit(3,flightModeByte)==0)){
					tv9.setText("AP");
					tv9.setTextColor(Color.parseColor("#1d7c28"));
				}
		    	else if((getBit(2,flightModeByte)==1 && getBit(3,flightModeByte)==0)){
		    		tv9.setText("Sport");
		    		tv9.setTextColor(Color.BLUE);
		    	}
		    	else if((getBit(2,flightModeByte)==0 && getBit(3,flightModeByte)==1)){
		    		tv9.setText("Custom");
		    		tv9.setTextColor(Color.GRAY);
		    	}
				
				// Bits 0 and 1 select the control label; the combination 1,1 leaves it unchanged.
				if((getBit(0,flightModeByte)==0 && getBit(1,flightModeByte)==0)){
					tv8.setText("GPS");
					tv8.setTextColor(Color.BLUE);
				}
		    	else if((getBit(0,flightModeByte)==1 && getBit(1,flightModeByte)==0)){
		    		tv8.setText("Altitude");
		    		tv8.setTextColor(Color.parseColor("#1d7c28"));
		    	}
		    	else if((getBit(0,flightModeByte)==0 && getBit(1,flightModeByte)==1)){
		    		tv8.setText("Basic");
		    		tv8.setTextColor(Color.parseColor("#7c1d6f"));
		    	}
				
				// During a manual POI, the circle is redrawn with the reported distance to the
				// point as its radius, once that distance exceeds 1.0 m (10 tenths).
				if(executePOI){
					isAutoPOI = pref.getBoolean("isAutoAPI", false);
					if(!isAutoPOI){
						// The radius is truncated to whole metres.
						if(pointDisT > 10){
							int pointDistanceInt = (int) pointDistanceMetres;
							
							if(circle !=null){
								circle.remove();
								circle = null;
							}
							
							circle = myMap.addCircle(circleOptions);
							circle.setStrokeWidth(2.0f);
							circle.setRadius(pointDistanceInt);
						}
					}
				}	
			}
		}
		else if((char)header =='x'){
			//"x" telemetry telegram, drone position
			byte length = value[5];
			
			// Ten bytes: latitude, longitude and a two-byte heading.
			if(length ==10){
				// The first position ends the handshake, so the waiting dialog is closed.
				if(progressD != null && progressD.isShowing()){
					progressD.dismiss();
					progressD = null;
				}
				
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				byte[] latBytes = new byte[4];
				byte[] lonBytes = new byte[4];
				byte[] facingBytes = new byte[2];
				System.arraycopy(valu, 0, latBytes,0, 4);
				System.arraycopy(valu, 4, lonBytes,0, 4);
				System.arraycopy(valu, 8, facingBytes,0, 2);
				
				reverse(latBytes);
				reverse(lonBytes);
				
				int resultLat = ByteBuffer.wrap(latBytes).getInt();
				int resultLong = ByteBuffer.wrap(lonBytes).getInt();
				
				double latitude = resultLat/10000000f;
				double longitude = resultLong/10000000f;
				
				// The high byte keeps its sign, so the heading reads as a signed 16-bit value.
				int facing = (facingBytes[1]<<8 | facingBytes[0]&0xFF);
				
				//Counterclockwise negative values
				System.out.print("degree facing :"+facing);
				// Negative headings give their magnitude, and others give 360 minus the value: -90
				// gives 90, 90 gives 270, and 0 gives 360, which the next step turns into 0.
				if(facing<0){
					facing = (-facing);
				}
				else
					facing = (360-facing);
				
				facing = facing%360;
				fRotation = facing;
					
				// A position of exactly 0 latitude or 0 longitude is treated as no fix and
				// ignored.
				if(latitude != 0 && longitude !=0){
					SystemUtils.takeLog(this, "current drone position (latitude,longitude) : "+latitude+","+longitude);
					
					dronePosition = new LatLng(latitude, longitude);
					// The camera jumps to the drone only when its marker is first created; later
					// updates leave the view alone.
					if(mDroneMarker == null){
						mDroneMarker = myMap.addMarker(new MarkerOptions()
								.position(dronePosition)
								.rotation(facing)
								.anchor(0.5f, 0.5f)
								.title(resultUiString.get(34))
								.snippet("NovaX")
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpp_drones))
								.alpha(0.9f)
								);
						
						myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dronePosition,19));
					}
					else{
						mDroneMarker.setPosition(dronePosition);
						mDroneMarker.setRotation(facing);
					}
					
					SharedPreferences.Editor editor = pref.edit();
					// Stored as the double's bits, so no fraction of a degree is lost.
					editor.putLong("lattti", Double.doubleToRawLongBits(latitude));
					editor.putLong("longggi", Double.doubleToRawLongBits(longitude));
					editor.apply();
				}
			}
		}
		
		else if((char)header =='v'){
			// The 'v' telegram ends the 'J' repeat, restarts the watchdog and starts repeating
			// 'I'.
			if(iCommandTimer != null){
				iCommandTimer.cancel();
				iCommandTimer.purge();
				iCommandTimer = null;
			}
			if(task != null){
				task.cancel();
				task = null;
			}
			quitH.start();
			SystemUtils.takeLog(this, "version got, send I command ");
			// sendResetCommand cancels any running repeat before scheduling the new one.
			sendResetCommand(false);
		}
		else if((char)header =='y'){
			if(iCommandTimer != null){
				iCommandTimer.cancel();
				iCommandTimer.purge();
				iCommandTimer = null;
			}
			if(task != null){
				task.cancel();
				task = null;
			}
			// The 'y' telegram also ends any running repeat; its second payload byte carries the
			// reason.
			byte length = value[5];
			
			if(length ==2){
				if(progressD != null && progressD.isShowing()){
					progressD.dismiss();
					progressD = null;
				}
				
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				// Reason 1 brings up the out-of-range dialog.
				byte reason = valu[1];
				int speedC = reason & 0xFF;
				if(speedC == 1){
					// Follow-me sends points often, so only every fourth out-of-range report shows
					// the dialog.
					if(sMode == 4){
						Xount ++;
						if(Xount == 4){
							Xount = 0;
							NovaxDialog.outOfRangeDialog(resultUiString.get(58),resultUiString,this).show();
						}
					}
					else
						NovaxDialog.outOfRangeDialog(resultUiString.get(58),resultUiString,this).show();
				}
				
			}
			
		}
		
	}

	private AlertDialog.Builder builderFinalS;
	private AlertDialog dialogFinalS;


	/**
	 * Asks for a name for the finished journey. Saving clears the screen; the second button saves
	 * and keeps the checkpoints on the map to fly again.
	 */
	private void createNamingDialogSave() {

		// The name field is created once and kept until a save succeeds, so repeated prompts keep
		// the typed text.
		if (sXInput == null) {
			sXInput = new EditText(this);
			// Only the first character of each inserted chunk is checked; a chunk starting with
			// something other than a letter or digit is rejected whole.
			InputFilter filter = new InputFilter() {
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					for (int i = start; i < end; i++) {
						if (!Character.isLetter(source.charAt(i))
								&& !Character.isDigit(source.charAt(i))) {
							source = "";
							break;

						}
						// The loop ends after the first character whether or not it passed.
						if (i == start)
							break;
					}
					return source;
				}

			};
			sXInput.setFilters(new InputFilter[] { filter,
					new InputFilter.LengthFilter(30) });
			sXInput.setTextColor(Color.BLACK);
			sXInput.setSingleLine();
			sXInput.setText(SystemUtils.timeStamp("").replace("*", ""));


		}

		// The builder is cached, so repeated calls show the dialog once until a save clears it.
		if (builderFinalS == null) {
			builderFinalS = new AlertDialog.Builder(TaskpointActivity.this,android.R.style.Theme_Holo_Light_Dialog);
			builderFinalS
					.setTitle(resultUiString.get(50))
					.setMessage(resultUiString.get(47))
					.setCancelable(false)
					.setView(sXInput)
					.setPositiveButton(resultUiString.get(91),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Editable value = sXInput.getText();
									String profileName = value.toString();
									// An empty name keeps the dialog open with nothing saved.
									if (profileName.length() > 0) {
										dialog.dismiss();

										// finishPlay true renames and updates the current journey
										// instead of creating a new one.
										saveRecord(profileName, true);

										myMap.clear();

										resetMapUI();

										executeStop(false);

										currentJourney = 0;

										bottomPan.removeAllViews();

										btnPlay.setImageResource(R.drawable.tp_play);
										goLast = false;
										sXInput = null;

										// Clearing all four references lets the next journey show
										// its prompts again.
										builderFinalS = null;
										dialogFinalS = null;
										builderFinal = null;
										dialogFinal = null;

									}

								}
							})
					.setNegativeButton(resultUiString.get(124),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Editable value = sXInput.getText();
									String profileName = value.toString();
									// Saves under the name, then rebuilds markers, path and bottom
									// bar from cpList with all states reset, so the same plan can
									// run again.
									if (profileName.length() != 0) {
										dialog.dismiss();

										saveRecord(profileName, true);

										executeStop(false);

										sXInput = null;

										builderFinalS = null;
										dialogFinalS = null;

										builderFinal = null;
										dialogFinal = null;
										myMap.clear();
										bottomPan.removeAllViews();
										// The map was cleared, so home and drone are added back
										// before the checkpoints.
										resetHomeAndDrone();

										for (int i = 0; i < cpList.size(); i++) {
											Checkpoint cp = cpList.get(i);

											cp.setState(0);
											String sTest = resultUiString
													.get(225);
											int pointId = i + 1;
											String description = sTest + pointId;
											SystemUtils.takeLog(
													TaskpointActivity.this,
													"desp " + description);
											cp.setDesp(description);

											cp.setId(pointId);
											myMap.addMarker(
													new MarkerOptions()
															.position(
																	cp.getPoint())
															.snippet("NovaX")
															.title(description)
															.icon(BitmapDescriptorFactory
																	.fromBitmap(drawTextToBitmap(
																			TaskpointActivity.this,
																			R.drawable.tpp_tp,
																			pointId
																					+ "",
																			false)))
															.alpha(0.8f)
															.draggable(true));
											// redraw path

											drawPath(false, 0);
											// redraw bottom bar
											redrawBottomPanels(cp);


										}

									}

								}

							});

		}

		// Only created and shown when no save dialog is already open.
		if (dialogFinalS == null) {
			dialogFinalS = builderFinalS.create();

			dialogFinalS.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));

			dialogFinalS.show();
		}

	}

	/**
	 * Advances the mission after a point is passed and redraws the walked part. With more than two
	 * checkpoints, the next point from group 0 is sent as "next" and the point two ids back is
	 * marked 2; shorter lists only mark the current point.
	 */
	private void updateTaskpointToScreen() {

		// Longer journeys keep one point ahead queued on the vehicle.
		if (cpList.size()>2) {

		// Group 0 is checked first; its first point becomes the next target.
		List<Taskpoint> pausedPoints = dbMan.getTkGroupPaused(0,
				currentJourney);
		for(Taskpoint tks:pausedPoints){
			SystemUtils.takeLog(TaskpointActivity.this, "remainging tkpid="+tks.getId()+" status="+tks.getStatus()+"lat="+tks.getLatitude()+" longitude="+tks.getLongitude()+" altitude="+tks.getAltitude());
		}

		if (pausedPoints != null && !pausedPoints.isEmpty()) {

			Taskpoint firstTp = pausedPoints.get(0);
			
			SystemUtils.takeLog(TaskpointActivity.this, "next tkpid="+firstTp.getId()+" status="+firstTp.getStatus()+"lat="+firstTp.getLatitude()+" longitude="+firstTp.getLongitude()+" altitude="+firstTp.getAltitude());
			
			// Passing it to loadDict with true sends it flagged as the next point and sets its
			// status to 1.
			int currentId = firstTp.getId();

			loadDict(firstTp, true);

			dbMan.updateTkpStatus(currentJourney, currentId,
					1);

			// With points 3 and 4 in the air, sending point 5 marks point 3 as 2.
			int pastId = currentId - 2;

			Taskpoint pastTk = dbMan.getTkp(pastId, currentJourney);

			if (pastTk != null) {

				// Only an existing row is updated; ids below 1 are skipped.
				dbMan.updateTkpStatus(currentJourney, pastId,
						2);

			}
				// The first point of group 1 is only logged.
				Taskpoint rthPoint = dbMan.getTkGroupPaused(1,
						currentJourney).get(0);
				SystemUtils.takeLog(TaskpointActivity.this, "tkpid : "+rthPoint.getId()+" status :"+rthPoint.getStatus());
				
				List<Taskpoint> lstOne = dbMan.getTkGroupExecute(
						1, true, currentJourney);
				
				
				// The label names the point currently being flown.
				if (lstOne != null && !lstOne.isEmpty()) {

					Taskpoint firstTaskpoint = lstOne.get(0);

					int currentTaskId = firstTaskpoint.getId();

					tv10.setText(resultUiString.get(183) + " "
							+ String.valueOf(currentTaskId));
					SystemUtils.takeLog(TaskpointActivity.this, resultUiString.get(183) + " "
							+ String.valueOf(currentTaskId));

				}

		} else {
			// With group 0 empty, the first point of group 1 is marked 2.
			List<Taskpoint> lstOne = dbMan.getTkGroupExecute(
					1, true, currentJourney);

			if (lstOne != null && !lstOne.isEmpty()) {
				int currentTaskId = lstOne.get(0).getId();

				dbMan.updateTkpStatus(currentJourney, currentTaskId,
						2);

			}

		}
		} else {
			// Journeys of one or two points have nothing queued ahead; the current point is marked
			// 2 when its id is size-2 or size-1.
			List<Taskpoint> lstOne = dbMan.getTkGroupExecute(
					1, true, currentJourney);

			if (lstOne != null && !lstOne.isEmpty()) {

				int currentTaskId = lstOne.get(0).getId();

				tv10.setText(resultUiString.get(183) + " "
						+ String.valueOf(currentTaskId));

				// With two checkpoints, id 1 equals size-1 and is marked 2.
				if ((cpList.size() - 2) == currentTaskId) {

					dbMan.updateTkpStatus(currentJourney, currentTaskId,
							2);

				} else if ((cpList.size() - 1) == currentTaskId) {

					dbMan.updateTkpStatus(currentJourney, currentTaskId,
							2);
				}

			}
		}

		// Points marked 2 are drawn as walked, with the full path in blue and the walked part in
		// orange on top.
		List<Taskpoint> lstX = dbMan.getTkGroupPaused(2,
				currentJourney);


		if (lstX != null && !lstX.isEmpty()) {

			int walked = lstX.size();

			// drawNodes clears the map first, so the two paths are drawn after it.
			drawNodes(true, lstX);

			drawPath(false, 0);

			drawPath(true, walked);

		} 

	}
	
	/**
	 * Starts one repeating timer that sends 'J' when sendJ is true and 'I' otherwise. A timer
	 * already running is cancelled first, so only one repeats at a time.
	 */
	private void sendResetCommand(final boolean sendJ){
		if (iCommandTimer != null) {
			iCommandTimer.cancel();
			iCommandTimer.purge();
			iCommandTimer = null;

		}
		if (task != null) {
			task.cancel();
			task = null;
		}


		// The task runs on the timer thread and calls into the service from there.
		iCommandTimer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				// While the service is unbound, ticks send nothing but keep repeating.
				if (mBluetoothLeService != null) {
					SystemUtils.takeLog(TaskpointActivity.this, sendJ?"send J command ":"send I comamnd   ");
					mBluetoothLeService.getRCEYE(0, sendJ?'J':'I');

				}
			}
		};
		// repeat the command every 1200 ms after a 4 s delay
				iCommandTimer.schedule(task, 4000, 1200);
		
	}



	/**
	 * Returns bit position of b as 0 or 1; the sign bit comes out as 1 after the shift, so bit 7
	 * of 0x80 is 1.
	 */
	public int getBit(int position, byte b) {
		return (b >> position) & 1;
	}

	/**
	 * Write results are not used.
	 */
	private void onCharacteristicWrite(String uuidStr, int status) {
	}

	/**
	 * Handles every notification that NovaXCheck accepts. A changed index acknowledges and deletes
	 * the stored commands up to it; an unchanged index while a command is pending counts toward a
	 * resend. Every accepted packet is then decoded.
	 */
	private void onCharacteristicChanged(String uuidStr, byte[] value) {

		// Packets that checkIfNovax rejects are ignored completely, including by the watchdog.
		if(NovaXCheck.checkIfNovax(value)){
			if (iCommandTimer != null) {
				iCommandTimer.cancel();
				iCommandTimer.purge();
				iCommandTimer = null;

			}
			if (task != null) {
				task.cancel();
				task = null;
			}

			
			// Byte 2 carries the index of the last command the device took, read unsigned.
			int receivedIndex = value[2]&0xFF;

			// An index of 0xFF restarts the sender, so the next command gets index 0.
			if(receivedIndex==0xFF){
				sentIndex = -1; 
			}

			// The previous index is reloaded from the preference and stays the comparison base
			// until a new index is saved.
			previousReceivedIndex = pref.getInt("receivedIndex", 1);

			SystemUtils.takeLog(
					TaskpointActivity.this,
					"Received index now: " + receivedIndex
							+ " , received index previous: " + previousReceivedIndex);

			// A new index means commands up to it were taken, so pending and resend state is
			// cleared.
			if (previousReceivedIndex != receivedIndex) {

				commandSent = false;
				resend = false;

				packetCount = 0;

				SystemUtils.takeLog(TaskpointActivity.this,
						"command executed: ");

				// Stored commands at the indexes genRange returns for this step are deleted and
				// cannot be resent.
				int[] numberSet = NovaXCheck.genRange(previousReceivedIndex,
						receivedIndex);

				for (int i = 0; i < numberSet.length; i++) {
					int rowId = numberSet[i];

					Commandsent j = dbMan.getCmd(rowId);
					if (j != null) {
						dbMan.deleteCmd(j);
					}

				}

				pref = getSharedPreferences("novax", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				// Saved so the next packet and setCommand's window compare against this index.
				editor.putInt("receivedIndex", receivedIndex);
				editor.commit();
				editor.apply();

				// Decoded after the bookkeeping, so a command sent from decodeData gets the
				// updated window.
				decodeData(value);

			} else {
				// index unchanged: after 4 such packets the next pending
				// command is sent again

				if (commandSent) {

					SystemUtils.takeLog(TaskpointActivity.this,
							"resent case :  ");

					// Counts unchanged packets while a command is pending.
					packetCount++;

					if (!resend) {
						// The fourth unchanged packet arms the resend; the fifth sends it.
						if (packetCount == 4) {
							packetCount = 0;
							resend = true;

							SystemUtils.takeLog(TaskpointActivity.this,
									"packet count ==4 , pending to resend");

						}
					} else {

						// The command waiting is the one after the last acknowledged: received 9
						// looks up index 10.
						int received = (receivedIndex + 1) % 256;

						SystemUtils.takeLog(TaskpointActivity.this,
								"execute resend at received index :" + received);

						// When nothing is stored under that index, resend stays armed and the next
						// packet looks again.
						Commandsent cmdSent = dbMan.getCmd(received);

						if (cmdSent != null) {

							String dataInString = cmdSent.getDataInString();

							SystemUtils.takeLog(TaskpointActivity.this,
									"resent index : " + received);
							byte[] byteData = BluetoothLeService
									.hexStringToByteArray(dataInString);
							// The stored text is turned back into bytes and sent ahead of any new
							// commands.
							resentQueue.enqueue(byteData);

							sendQueue(resentQueue, normalQueue);
					
							// After one resend, four more unchanged packets are needed before the
							// next.
							resend = false;

						}

					}

					// A packet during the wait still carries telemetry, so it is decoded as usual.
					decodeData(value);

				} else {

					// telemetry data only
					SystemUtils.takeLog(TaskpointActivity.this,
							"report  telemetry");
					// With nothing pending, the packet is only telemetry and the counter restarts.
					packetCount = 0;
					decodeData(value);
				}

			}
		}

	}
	
	/**
	 * Selects the command characteristic after discovery; a null service list is ignored.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;
		
		
		SystemUtils.takeLog(TaskpointActivity.this,"value : " + passedMacAddress);

		// Blocks the thread that delivered the broadcast for 1200 ms before the characteristic is
		// selected.
		try {
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			SystemUtils.takeLog(TaskpointActivity.this, e.getMessage());
			e.printStackTrace();
		}
		// Selecting it leads to the CMDC broadcast, which marks the link as STATE_CONNECTED.
		mBluetoothLeService.setCmdChar(passedMacAddress);

	}
	/**
	 * Map type toggles; the earth and terrain entries flip them, and each can reset the other.
	 */
	private boolean isTerrain;
	private boolean isEarth;
	/**
	 * Alternates getMe in mode 3 between the POI view and the phone.
	 */
	private boolean goAlternate;
	/**
	 * Shows the menu of seven items: leave, send the log file, save the checkpoints, load or
	 * delete a saved journey, the two map type toggles, and the help pages.
	 */
	public  void selection(View v){
		// Create the adapter to converts the array to views
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
		
		ArrayAdapter<String> arrayAdapter =new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item){
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						TextView text1 = (TextView) view.findViewById(android.R.id.text1);
						// The item of the current map type is shown in blue; item 4 in satellite
						// view and item 5 in terrain view.
						if(myMap.getMapType()==GoogleMap.MAP_TYPE_NORMAL) {							
							text1.setTextColor(Color.BLACK);	
							textViewDeviceSpeed.setTextColor(Color.BLACK);
						}
						else if(myMap.getMapType()==GoogleMap.MAP_TYPE_SATELLITE){
							if(position==4) {								
								text1.setTextColor(Color.BLUE);								
							}else {								
								text1.setTextColor(Color.BLACK);
							}
							textViewDeviceSpeed.setTextColor(Color.WHITE);
						}else if(myMap.getMapType()==GoogleMap.MAP_TYPE_TERRAIN){
							if(position==5) {								
								text1.setTextColor(Color.BLUE);
								
							}else {
								text1.setTextColor(Color.BLACK);
								
							}	
							textViewDeviceSpeed.setTextColor(Color.BLACK);
						}			
						
						view.setBackgroundColor(Color.WHITE);
						return view;
					}
		};
		
		// Item order matches the which values tested below, from 0 to 6.
		arrayAdapter.add(resultUiString.get(11));
		arrayAdapter.add(resultUiString.get(48));
		arrayAdapter.add(resultUiString.get(160));
		arrayAdapter.add(resultUiString.get(161));		
		arrayAdapter.add(resultUiString.get(41));
		arrayAdapter.add(resultUiString.get(42));
		arrayAdapter.add(resultUiString.get(9));
       
        
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// Item 0 closes the screen.
                    	if(which==0){    		
                     		finish();
                     		
                     	}else if(which==1){
                     		
                            				
                    		// Item 1 offers the log file through the share chooser; if the file is
                    		// missing or unreadable the screen closes instead.
                    		Intent it = new Intent(Intent.ACTION_SEND);
                    		String[] recipients={"user@mail.example"};
                    		it.putExtra(Intent.EXTRA_EMAIL, recipients);
                    		it.putExtra(Intent.EXTRA_SUBJECT, "Android EYEControl "+SystemUtils.timeStamp("Waypoint"));
                    		// The log file path comes from SystemUtils, named "log".
                    		File f1 = new File(SystemUtils.getTextFilePath(SystemUtils.logFile("log",null)));
                    		if (f1.exists() && f1.canRead()) {
                	    		Uri u = Uri.fromFile(f1); // uri object
                	    		it.putExtra(Intent.EXTRA_STREAM, u);
                	    		it.setType("text/plain");
                	    		startActivity(Intent.createChooser(it, "Send Email"));
                    		}else{
                                finish();
                    		}
                    	
                     	}else if(which==2){
	                     	// Item 2 saves the checkpoints under a name, only in mode 2 with at
	                     	// least one checkpoint.
	                     	if(sMode==2){	//Taskplayback mode
	                     		if(cpList!=null && cpList.size()!=0){
	                     				// The name field accepts up to 30 characters, and only the
	                     				// first character of each chunk is checked.
	                     				final EditText input = new EditText(TaskpointActivity.this);
	                     				// Only the first character of each inserted chunk is checked
	                     				InputFilter filter = new InputFilter() {
	                     				    @Override
	                     				    public CharSequence filter(CharSequence source, int start, int end,
	                     				                               Spanned dest, int dstart, int dend) {
	                     				        for (int i = start; i < end; i++) {
	                     				            if (!Character.isLetter(source.charAt(i)) &&
                                                        !Character.isDigit(source.charAt(i))) {
	                     				                return "";
	                     				            }
	                     				            if (i == start) {
	                     				                break;
	                     				            }
	                     				        }
	                     				        return source;
	                     				    }
	                     				};
	                     				input.setFilters(new InputFilter[] { filter,new InputFilter.LengthFilter(30) });
	                     				input.setTextColor(Color.BLACK);
	                     				input.setSingleLine();
                     			        input.setText(SystemUtils.timeStamp("").replace("*", ""));
	                     				AlertDialog.Builder builderInput = new AlertDialog.Builder(
	                     						TaskpointActivity.this, android.R.style.Theme_Holo_Light_Dialog);
	                     				builderInput
	                     						.setTitle(resultUiString.get(50))
	                     						.setMessage(resultUiString.get(47))
	                     						.setCancelable(false)
	                     						.setView(input)
	                     						.setPositiveButton(resultUiString.get(91),
	                     								new DialogInterface.OnClickListener() {
	                     									public void onClick(DialogInterface dialog, int id) {
	                     										// Get EditText value 
	                     										Editable value = input.getText();
	                     										String journeyName = value.toString();
	                     										// An empty name leaves the dialog open with nothing
	                     										// saved.
	                     										if(journeyName.length()>0){
	                     											dialog.dismiss();	                     											
	                     											TaskpointActivity.this.saveRecord(journeyName,false);
	                     										}	                     										
	                     									}
	                     								})
	                     						.setNegativeButton(resultUiString.get(49),
	                     								new DialogInterface.OnClickListener() {
	                     									@Override
	                     									public void onClick(DialogInterface dialog,	int id) {
	                     										dialog.dismiss();
	                     									}

	                     								});
	                     				final AlertDialog inputDialog = builderInput.create();
	                     				inputDialog.getWindow().setBackgroundDrawable(
	                     						new ColorDrawable(Color.TRANSPARENT));
	                     				inputDialog.show();
	                     			
	                     		}	                     		
	                     	}
                     	}
                    	else if(which==3){
                     		/***** List DB Taskpoints ******/                     	
                    		final List<Journey>  journeys=dbMan.getAllJour();
                    		// Item 3 lists saved journeys: a tap loads one into mode 2, and a long
                    		// press offers to delete it.
                    		if(journeys!=null && journeys.size()!=0){
                    			AlertDialog.Builder builderInner = new AlertDialog.Builder(TaskpointActivity.this, android.R.style.Theme_Holo_Light_Dialog);
                    			builderInner.setTitle(resultUiString.get(220));  // Set title    		
                    			final ArrayAdapter<Journey> journeyAdapter =new ArrayAdapter<Journey>(TaskpointActivity.this,
                   	                     android.R.layout.select_dialog_item){
                    						public View getView(int position, View convertView, ViewGroup parent) {	// Override this method inside View can changes
                    							View view		= super.getView(position, convertView, parent);
                    							TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                    							text1.setTextColor(Color.BLACK);
                    							Journey sm = journeys.get(position);
                    							text1.setText(sm.getDataInString());																				
                    							return view;
                    						}
                    			};

                    		
                    			for (Journey j : journeys) {
                    				journeyAdapter.add(j);
                    			}													
		                     	builderInner.setAdapter(journeyAdapter,
		                     			new DialogInterface.OnClickListener() {
		
		                     				@Override
		                     				public void onClick(DialogInterface dialog,	int which) {
		                     					dialog.dismiss(); 
/**********************************************Begin TaskPlayback Mode where load a list of taskpoints **********************************************/		                     					
		                     					pref.edit().putInt("taskmode", 2).apply();
		                     					// Loading forces mode 2 and switches the screen to
		                     					// it, so the loaded checkpoints replace any current
		                     					// plan.
		                     					sMode=pref.getInt("taskmode", 0);
		                     					final Journey js=journeyAdapter.getItem(which);
		                     					currentJourney=js.getId();
		                     					// An empty journey is ignored after the mode has
		                     					// already been saved.
		                     					final List<Taskpoint> tkpList=dbMan.getTkByMid(currentJourney);
		                    	    			if(tkpList==null||tkpList.isEmpty())
		                    	    				return;
		                    	    			cpList=null;
		                    	    			cpList=new ArrayList<Checkpoint> ();
		                    	    			setUpMode(sMode);
		                    	    			// Every stored point is reset to status 0 before the
		                    	    			// checkpoints are built, so a reloaded journey can
		                    	    			// be flown from the start.
		                    	    			for(Taskpoint tk:tkpList){	//Init the status of all checkpoints to unvisited status.
		                    	    				dbMan.updateTkpStatus(currentJourney, tk.getId(), 0);
		                    	    				Checkpoint newCp  = new Checkpoint();
		                    	    				newCp.setPoint(new LatLng(tk.getLatitude(),tk.getLongitude()));
			                    	    			newCp.setAltitude(tk.getAltitude());
			                    	    			newCp.setHoldTime(tk.getHoldtime());	        
			                    	    			newCp.setSpeed(tk.getSpeed());
			                    	    			newCp.setFacing(tk.getFacing());
			                    	    			newCp.setRotation(tk.getRotation());
			                    	    			newCp.setId(tk.getId());
			                    	    			newCp.setState(tk.getStatus());		                    	    			
		                    	    				cpList.add(newCp);
		                    	    			}		
		                    	    			bottomPan.removeAllViews();                   	    			
		                    	    			// Markers, path and buttons are rebuilt, with ids
		                    	    			// and descriptions renumbered from 1 in stored
		                    	    			// order.
		                    	    			for(int i=0;i<cpList.size();i++){
	                    	    					//show on map.
		                    	    				Checkpoint cp=cpList.get(i);
		                    	    				cp.setState(0);    //0 indicates unvisited
		                    	    				String description=resultUiString.get(225)+String.valueOf(i+1);

		                    	    				SystemUtils.takeLog(TaskpointActivity.this,"desp "+description);

		                    	    				
		                    	    				cp.setDesp(description);	                    	    				
		                                            cp.setId(i+1);
		                    	    				myMap.addMarker(new MarkerOptions()
		                    	    				.position(cp.getPoint())
		                    	    				.snippet("NovaX")
		                    	    				.title(description)	                    	    			
		                    	    				.icon(BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(TaskpointActivity.this, R.drawable.tpp_tp, String.valueOf(i+1),false)))	                    	    				
		                    	    				.alpha(0.8f)
		                    	    				.draggable(true));
		                    	    				drawPath(false, 0);			    	    				
		                    	    				redrawBottomPanels(cp);
		                    	    				
		                    	    			}
		                    	    			// The camera moves to the last checkpoint.
		                    	    			Checkpoint lastCp=cpList.get(cpList.size()-1);
		                    	    			// A zoom that was never set (-1) or below 10 becomes
		                    	    			// 17.
		                    	    			if(currentZoom<10f)
		                    	    				currentZoom=17f;
		                    	    			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCp.getPoint(), currentZoom));// Zoom level: 15 is streets
		                    					btnPlay.setVisibility(View.VISIBLE);
		                    					// The play icon is shown active only when the
		                    					// service state is STATE_CONNECTED, the same state that sendRTH
		                    					// and liftUp require.
		                    					btnPlay.setImageResource(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED
		                    							?R.drawable.tp_play:R.drawable.tp_play_d);
/**********************************************End TaskPlayback Mode where load a list of taskpoints **********************************************/
		                     				}
		                     			});
		                     	final AlertDialog journeyDialog = builderInner.create();     // return the alert dialog
		                     	journeyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // these things should call before dialog.show()
		                    	// The long-press listener can only be set once the dialog's list
		                    	// exists, that is, when it is shown.
		                    	journeyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		                            public void onShow(DialogInterface dialog) {
	            			            ListView lv = journeyDialog.getListView(); 			                 
		                                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		                                    @Override
		                                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		                                    	journeyDialog.dismiss();		                                    	
		                                    	final Journey js=journeyAdapter.getItem(position);		                                    		
		                        				AlertDialog.Builder builderDelete = new AlertDialog.Builder(TaskpointActivity.this,android.R.style.Theme_Holo_Light_Dialog);	                        			
		                        				builderDelete
		                        				.setTitle(resultUiString.get(50))
		                        				.setMessage(resultUiString.get(43))
		                        				.setCancelable(false)
		                        				.setPositiveButton(resultUiString.get(91),
		                        						new DialogInterface.OnClickListener() {		
		                        							@Override
		                        							public void onClick(DialogInterface dialog,	int id) {
		                        								// After deleting, the mode is set up again, which
		                        								// clears the map and checkpoints.
		                        								dbMan.deleteJ(js.getId());
		                        								dialog.dismiss();			                        								
		                        								setUpMode(sMode);
		                        							}
		                        						})
		                      		            .setNegativeButton(resultUiString.get(49),
		                        						new DialogInterface.OnClickListener() {		
		                        							@Override
		                        							public void onClick(DialogInterface dialog,	int id) {
		                        								dialog.dismiss();
		                        							}
		                        						});                	        	
		                        				final AlertDialog deleteDialog = builderDelete.create(); 		                        				
		                        				deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // these things should call before dialog.show()	                        								                        			
		                        				deleteDialog.show();
		                        			return true;
		                                    }
		                                    
		                                });                           
		                            }
		                        });
		    		         	journeyDialog.show();// show dialog
                    			
                    		}		                    
                     		
                     	}else if(which==4){
	    	                    		/**************Earth Map View **************/ 
		    	    				isEarth=!isEarth;
		    	    				// Item 4 switches between the normal and satellite map; the
		    	    				// home icon is redrawn for the new type.
		    	    				if(isEarth){
		    	    					isTerrain=false;
		    	    					myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		    	    					textViewDeviceSpeed.setTextColor(Color.BLACK);
		    	    				}else{
		    	    					myMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		    	    					textViewDeviceSpeed.setTextColor(Color.WHITE);
		    	    				}	
		    	    				resetHome();
			     	}else if(which==5){
			    	    				// Item 5 switches between terrain and the normal map.
			    	    				isTerrain=!isTerrain;
			    	    				if(isTerrain){
			    	    					myMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			    	    					textViewDeviceSpeed.setTextColor(Color.BLACK);
			    	    				}else{	    	    					
			    	    					isEarth=false;
			    	    					myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			        	    				textViewDeviceSpeed.setTextColor(Color.BLACK);
			    	    				}	   
			    	    				resetHome();
		    	    	
			     	}else if(which==6){	
			     		
			     					// Item 6 shows the help pages with a button labelled by the
			     					// language preference; the overlay stays until the button
			     					// hides it.
			     					final RelativeLayout overlayLayout=(RelativeLayout) findViewById(R.id.relativeLayouts0);
		     						overlayLayout.setVisibility(View.VISIBLE);		
		     						Typeface typeface=FontCache.get("fonts/TitilliumText22L005.otf", TaskpointActivity.this);
		     						final Button btn1 =(Button) findViewById(R.id.buttonXXX); 
		     						btn1.setVisibility(View.VISIBLE);
		     						btn1.setTypeface(typeface, Typeface.BOLD);
		     						int language = pref.getInt("novax_lang", 0);
		     						btn1.setText(language ==1?"FERTIG":"DONE");
		     							    								     							
		     						btn1.setOnClickListener(new View.OnClickListener() {
			     							@Override
			     							public void onClick(View v) {
			     								overlayLayout.setVisibility(View.GONE);
			     							}
			     						});	  
		     					//------------------------------Help--------------------------------------	
		     							 ViewPager vp       = (ViewPager)findViewById(R.id.viewPager);
		     							 // The adapter is created once in onCreate and reused each
		     							 // time the help opens.
		     							 vp.setAdapter(myViewPagerAdapter);
		     							 vp.setOnPageChangeListener(viewPagerPageChangeListener); 		     							 
		     							 vp.setPageMargin(0);  
		     							 vp.setOffscreenPageLimit(1);	
		     	}    										   	      
                    }

		
                });
         // The menu window has a transparent background, set before show.
         final AlertDialog singleDialog = builderSingle.create();
         singleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        
         singleDialog.show();	
}
	/**
	 * Focus on the phone itself
	 */
	public void focusDevice() {		
		
		// Centres the camera on the phone at zoom 19, only while the location client is connected.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected() &&
				mLastLocation!= null) {			
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
																		mLastLocation.getLongitude()), 19));// Zoom level: 15 is streets
		}
	}
	/**
	 * Mode 3 with a chosen point alternates between fitting the POI circle and the phone; other
	 * modes always centre on the phone.
	 */
	public void getMe(View v){
		if(sMode==3){
			if(markerSingle!=null){
				goAlternate=!goAlternate;
				if(goAlternate){
					TaskpointActivity.this.setZoom(markerSingle.getPosition());
				}else{
					focusDevice();
				}
			}else{
				focusDevice();
			}
		}else{
			focusDevice();
		}		
	}
	/**
	 * Closes any open panel, then centres on the drone, or on the phone when the drone is unknown.
	 */
	public void getDrone(View v){	
		if(panelV != null && panelV.getVisibility()==View.VISIBLE){
			panelV.setVisibility(View.GONE);
			ViewGroup rootFrameLayout = (ViewGroup)getWindow().peekDecorView();
			rootFrameLayout.removeView(panelV);	
		}
		focusZoom();	
	}
	// A comparison between two float numbers is not the best idea 
	public boolean ifSpecificPoint(LatLng post, double lat,double lon){
	    if (post!=null && post.latitude == (lat) && post.longitude== (lon))
	        return true;
	    else
	        return false;
	}
	/**
	 * Focus on the drone, or on the phone when the drone position is unknown
	 */
	public void focusZoom() {			
		// A drone position that is still null or exactly 0,0 falls back to the phone.
		if(dronePosition!=null){		
			if(	ifSpecificPoint(dronePosition, 0.0, 0.0)){
				focusDevice();
			}else{	
				myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dronePosition
						, 19));// Zoom level: 15 is streets
			}		
		}else{
			focusDevice();
		}
	}		
	/**
	 * Send the return-to-home command
	 */
	public void sendRTH(View v) {
		// Only acts when the service state is STATE_CONNECTED; in any other state the press does nothing.
		if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
			// RTH clears the follow and POI flags and the play state before sending 'R', so the
			// running loops see they are stopped.
			isRth=true;
			executeFollowMe=false;
			executePOI=false;
			firstExecuted=false;
			executeStop(false);
			setCommand('R', null, false);	
		}
		}
	
	/**
	 * Take-off and landing. Without the ready report it shows a dialog; ready but not flying opens
	 * the take-off panel; flying sends 'L' unless a mode 2 run is active.
	 */
	public void liftUp(View v) {		
		if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
			
			if(panelV != null && panelV.getVisibility()==View.VISIBLE){
				panelV.setVisibility(View.GONE);
				ViewGroup rootFrameLayout = (ViewGroup)getWindow().peekDecorView();
                rootFrameLayout.removeView(panelV);	
			}
			// Both flags are needed for landing; either missing leads to the take-off side.
			if (!isFlying || !isTakeOff) {	
				if(!isTakeOff){
					NovaxDialog.outOfRangeDialog(resultUiString.get(270),
							resultUiString,
							TaskpointActivity.this).show();
				}else{
					openTakeOffPanel();
				}				
			} else {
				// 'L' is withheld during a mode 2 run.
				if(!ifMultipoint)
					setCommand('L', null, false);	
			}		
		}		
	}
	
	/**
	 * Two bytes, low byte first; higher bits are dropped, so 70000 (0x11170) becomes 0x70 0x11.
	 */
	public static final byte[] intToByteArray(int value) {  //little endian
        return new byte[] {  
        		(byte)value,
                (byte)(value >>> 8)  
                };  
    }

	/**
	 * Speed byte of every follow-me point, passed unchanged to prepareTaskPoint.
	 */
	private static int FOLLOW_ME_SPEED = 10;
	/**
	 * Phone fixes collected by takeGPSLog and drawn as a red track.
	 */
	private List<LatLng> locationTracks = new ArrayList<LatLng>();


	/**
	 * Offset between the drone and the phone captured at the first follow-me run and added to the
	 * reference for every later point.
	 */
	private double changeInLatitude;
	private double changeInLongitude;
	/**
	 * Whether the mode selector buttons are shown; each press of the type button flips it.
	 */
	private boolean menuShow;

	/**
	 * Shows or hides the mode buttons. Leaving mode 2 with checkpoints asks for a save; leaving
	 * mode 4 stops follow-me on a link in STATE_CONNECTED. Ignored while the remote has taken
	 * over.
	 */
	public void selectMode(View v) {

		// The whole action is ignored while the remote has taken over.
		if (!remoteOverridden) {
			menuShow = !menuShow;
			taskShow = false;
			LayoutInflater factory = LayoutInflater.from(this);
			if (panelV == null) {
				panelV = factory.inflate(R.layout.panel, null);
			}
			if (panelV.getVisibility() == View.VISIBLE) {
				panelV.setVisibility(View.GONE);
				ViewGroup rootFrameLayout = (ViewGroup) getWindow().peekDecorView();
				rootFrameLayout.removeView(panelV);
			}

			// The follow-me button stays hidden in both states.
			btnStp.setVisibility(menuShow ? View.VISIBLE : View.GONE);
			btnMtp.setVisibility(menuShow ? View.VISIBLE : View.GONE);
			btnPOI.setVisibility(menuShow ? View.VISIBLE : View.GONE);
			btnFollow.setVisibility(View.GONE);

			// In mode 2 without checkpoints, only the buttons toggle.
			if (sMode == 2) {
				if ((cpList == null || cpList.size() == 0))
					return;
				// Both answers stop the run and reset the mode; only the positive answer saves
				// first.
				final EditText input = new EditText(this);
				// only the first character of each change is checked to be a letter or digit
				InputFilter filter = new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
							int dend) {
						for (int i = start; i < end; i++) {
							if (!Character.isLetter(source.charAt(i)) && !Character.isDigit(source.charAt(i))) {
								return "";
							}
							break;
						}
						return source;
					}
				};
				input.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(30) });
				input.setTextColor(Color.BLACK);
				input.setSingleLine();

				input.setText(SystemUtils.timeStamp("").replace("*", ""));
				AlertDialog.Builder builderDelete = new AlertDialog.Builder(this,
						android.R.style.Theme_Holo_Light_Dialog);
				builderDelete.setTitle(resultUiString.get(50)).setMessage(resultUiString.get(47)).setCancelable(false)
						.setView(input)
						.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Editable value = input.getText();
								String profileName = value.toString();
								// An empty name leaves the dialog open.
								if (profileName.length() > 0) {

									dialog.dismiss();

									// finishPlay false always saves as a new journey.
									saveRecord(profileName, false);
									executeStop(false);
									resetMapUI();
									if (sMode == 2) {
										bottomPan.removeAllViews();
									}
									// setUpMode clears the checkpoints, so the plan restarts
									// empty.
									setUpMode(sMode);
									currentJourney = 0;

								}

							}
						})
						.setNegativeButton(resultUiString.get(49), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
								executeStop(false);
								resetMapUI();
								if (sMode == 2) {
									bottomPan.removeAllViews();
								}
								setUpMode(sMode);
								currentJourney = 0;

							}
						});
				AlertDialog alertDialog = builderDelete.create();
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.show();
			} else if (sMode == 4) {

				// Leaving follow-me sends a stop only when the service reports STATE_CONNECTED.
				if (mBluetoothLeService != null && mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
					resend = false;
					stopRepeatingTask();
					stopTaskpoint(ifRealTime);
				}
				
			}
		}
	}

	/**
	 * The four mode buttons share setModeUIPanel with codes 1 to 4.
	 */
	public void setUpSTP(View v) {
		setModeUIPanel(1);
	}

	public void setUpMTP(View v) {
		setModeUIPanel(2);
	}

	public void setUpPOI(View v) {
		setModeUIPanel(3);
	}

	public void setUpFollowUp(View v) {
		setModeUIPanel(4);

	}

	/**
	 * Saves the mode and rebuilds the screen for it; ignored while the remote has taken over.
	 */
	public void setModeUIPanel(int selectionMode) {
		if (!remoteOverridden) {
			// Saved before being read back, so sMode and the preference agree.
			pref.edit().putInt("taskmode", selectionMode).apply();
			sMode = pref.getInt("taskmode", 0);
			setUpMode(sMode);
		}
	}

	/**
	 * Stp Play click
	 */
	public void playSTPCon(View v) {

		// Starts the continuous single-point run from the stored coordinate list. It needs a link
		// in STATE_CONNECTED, no remote override, flight, a ready report with home, and no RTH.
		if (mBluetoothLeService != null && mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED
				&& !remoteOverridden && isFlying && isPlay && !isRth) {

			sMode = pref.getInt("taskmode", 0);

			if (sMode == 1) {
				listOftargets = new ArrayList<LatLng>();

				// The text holds "lat,lng" pairs separated by ';': "35.1,139.2;35.2,139.3" gives
				// two targets.
				String coorText = SystemUtils.readAllStringsFrom();
				// Each pair must have two numbers; parsing happens before any target is used.
				String[] coorArray = coorText.split(";");
				for (int i = 0; i < coorArray.length; i++) {
					String[] latlong = coorArray[i].split(",");
					double tLatitude = Double.parseDouble(latlong[0]);
					double tLongitude = Double.parseDouble(latlong[1]);
					LatLng targetPosition = new LatLng(tLatitude, tLongitude);
					listOftargets.add(targetPosition);
				}
				// Without a marker, the first target is placed so the range check has a point.
				if (markerSingle == null) {
					tapOnMap(listOftargets.get(0));
				}

				if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {

					// Without a home, a 'H' request is sent and the run does not start.
					if (homePosition == null || homePosition.latitude == 0 || homePosition.longitude == 0) {
						setCommand('H', null, false);
						return;
					} else {
						if (SystemUtils.getDistanceInMeters(markerSingle.getPosition(), homePosition) > 1000) {
							SystemUtils.takeLog(this, "out of range");
							AlertDialog d = NovaxDialog.outOfRangeDialog(resultUiString.get(58), resultUiString, this);
							d.show();
							return;
						}
					}
				}

				// Only the first target is range-checked here; each later one is checked as it is
				// sent.
				startRepeatingTask();

			}
		}
	}

	/**
	 * Stp play real and mock
	 */
	public void playTaskpoint(View v) {
		// Play button for every mode: mode 1 toggles real-time, mode 2 starts or resumes the
		// checkpoints, mode 3 toggles the orbit, mode 4 toggles follow-me.
		ImageButton imgB = (ImageButton) v;
		// The same preconditions as the continuous run apply to every mode.
		if (mBluetoothLeService != null && mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED
				&& !remoteOverridden && isFlying && isPlay && !isRth) {

			sMode = pref.getInt("taskmode", 0);

			if (sMode == 1) { // stp
				if (markerSingle != null) {

					if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {

						if (homePosition == null || homePosition.latitude == 0 || homePosition.longitude == 0) {
							setCommand('H', null, false);
							return;
						} else {
							if (SystemUtils.getDistanceInMeters(markerSingle.getPosition(), homePosition) > 1000) {
								SystemUtils.takeLog(this, "out of range");
								AlertDialog d = NovaxDialog.outOfRangeDialog(resultUiString.get(58), resultUiString,
										this);
								d.show();
								return;
							}
						}
					}
					// Real-time mode toggles: turning it on sends the current marker at once, and
					// later taps send their own points.
					ifRealTime = !ifRealTime;
					imgB.setImageResource(ifRealTime ? R.drawable.tp_playready : R.drawable.tp_play);

					// Turning it off sends nothing; the marker stays.
					if (ifRealTime) {
						LatLng point = markerSingle.getPosition();

						// Values come from the panel defaults, with altitude in metres x10.
						int altitude = pref.getInt("novax_taskpt_a", 5) * 10;

						int velocity = pref.getInt("novax_taskpt_v", 10) * 1;

						int holdtime = pref.getInt("novax_taskpt_h", 1);

						int facing = pref.getInt("novax_taskpt_facing", 0);

						int cw = pref.getInt("novax_taskpt_ccw", 0);

						prepareTaskPoint(point, false, facing, cw, altitude, velocity, holdtime);

					}
				}

			} else if (sMode == 2) { // mtp
				// Nothing to fly without checkpoints.
				if (cpList.size() == 0)
					return;
				SystemUtils.takeLog(this, " misPaused " + isPaused);
				// A paused run resumes from the points still in group 1, which were already sent,
				// instead of starting over.
				if (isPaused) {
					ifMultipoint = true;
					imgB.setImageResource(R.drawable.tp_playing);
					btnPlay.setImageResource(R.drawable.tp_playing);
					SystemUtils.takeLog(this, " mtp pased and resume ");
					isPaused = false;
					if (currentJourney != 0) {
						final List<Taskpoint> lis;
						if (cpList != null && (lis = dbMan.getTkGroupPaused(1, currentJourney)) != null) {
							int pausedCount = lis.size();
							// With two or more, the first goes out as current and the second as
							// next 600 ms later; with one, only the current is sent.
							if (pausedCount > 1) {
								Taskpoint jrThis = lis.get(0);
								loadDict(jrThis, false);

								// The delay separates the two sends, so the second gets its own
								// index.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Taskpoint jrNext = lis.get(1);
										loadDict(jrNext, true);
									}
								}, 600);

							} else if (pausedCount == 1) {
								Taskpoint jrThis = lis.get(0);
								loadDict(jrThis, false);
							}
						}
					}
				} else {
					// A fresh run is refused when any checkpoint lies more than 1000 m from home;
					// the dialog names that point's number.
					if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {

						if (homePosition == null || homePosition.latitude == 0 || homePosition.longitude == 0) {
							setCommand('H', null, false);
							return;
						} else {
							// Each checkpoint is checked in order, and the first one out of range
							// stops the loop.
							for (int i = 0; i < cpList.size(); i++) {
								Checkpoint ck = cpList.get(i);

								LatLng pos = ck.getPoint();
								int index = i + 1;

								if (SystemUtils.getDistanceInMeters(pos, homePosition) > 1000) {
									SystemUtils.takeLog(this, "out of range");
									AlertDialog d = NovaxDialog
											.outOfRangeDialog(resultUiString.get(58) + ": " + resultUiString.get(224)
													+ String.valueOf(index), resultUiString, this);
									d.show();
									return;
								}
							}
						}
					}
					// Flags and icons switch to playing before the journey is saved and sent.
					ifMultipoint = true;
					imgB.setImageResource(R.drawable.tp_playing);
					btnPlay.setImageResource(R.drawable.tp_playing);
					// The journey is named from a timestamp with '*' removed.
					playMTP(SystemUtils.timeStamp("").replace("*", ""));

				}
			} else if (sMode == 3) { // poi
				// An orbit needs both the centre marker and the circle from a mode 3 tap.
				if (markerSingle == null || circle == null) {
					return;
				}
				if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {

					if (homePosition == null || homePosition.latitude == 0 || homePosition.longitude == 0) {
						setCommand('H', null, false);
						return;
					} else {
						if (SystemUtils.getDistanceInMeters(markerSingle.getPosition(), homePosition) > 1000) {
							SystemUtils.takeLog(this, "out of range");
							AlertDialog d = NovaxDialog.outOfRangeDialog(resultUiString.get(58), resultUiString, this);
							d.show();
							return;
						}
					}
				}

				// The play button toggles the orbit: on sends the POI command, off sends the stop.
				executePOI = !executePOI;
				imgB.setImageResource(executePOI ? R.drawable.tp_pause : R.drawable.tp_play);

				if (executePOI) {
					LatLng poiCenter = markerSingle.getPosition();
					preparePOI(poiCenter);
				} else {
					// Stopping goes through stopTaskpoint, which also sends 'P'.
					stopTaskpoint(ifRealTime);
				}
			} else if (sMode == 4) { // follow up


				// Follow-me toggles the handler loop, which sends a point every POLLING_FREQ ms.
				executeFollowMe = !executeFollowMe;
				imgB.setImageResource(executeFollowMe ? R.drawable.tp_pause : R.drawable.tp_play);

				if (executeFollowMe) {
					SystemUtils.takeLog(this, markerRedPoint != null ? "prepare Follow me mock" : "prepare Follow me real device");
					// The loop always passes the drone position; prepareFollowMe uses the red dot,
					// when there is one, as its reference.
					startRepeatingTask();

				} else {
					stopRepeatingTask();
					stopTaskpoint(ifRealTime);
				}
			}
		}
	}


	/**
	 * Get gps to do log trail
	 */
	public void takeGPSLog() {
		// Adds the phone fix to the track and redraws it alone, with Start and Finish markers and
		// the camera fitted to it. Without a fix it only tries to get one.
		if (mLastLocation != null) {
			SystemUtils.takeLog(
					this,
					SystemUtils.time() + ": Current Device Location : " + mLastLocation.getLatitude() + ","
							+ mLastLocation.getLongitude());

			SystemUtils.takeLog(
					this,
					"device height:" + mLastLocation.getAltitude() + ", bearing:" + mLastLocation.getBearing()
							+ ", speed:" + mLastLocation.getSpeed());

			// The track grows without limit while this is called.
			locationTracks.add(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
			Intent musicIntent = new Intent(TaskpointActivity.this, PlayMusicIntentService.class);
			musicIntent.putExtra("follow", "x");
			startService(musicIntent);
			// draw the recorded track as a polyline

			PolylineOptions polyOptions = new PolylineOptions();
			polyOptions.color(Color.RED);
			polyOptions.width(5);
			// The whole track is drawn as one polyline, 5 px wide.
			polyOptions.addAll(locationTracks);

			// Clearing removes every other marker, so only the track is shown.
			myMap.clear();
			myMap.addPolyline(polyOptions);
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng latLng : locationTracks) {
				builder.include(latLng);
			}

			// The camera is fitted to the track with 100 px padding.
			final LatLngBounds bounds = builder.build();
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
			myMap.animateCamera(cu);

			// Start is the first fix and Finish the last.
			myMap.addMarker(new MarkerOptions().position(locationTracks.get(0)).title("Start")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpx_home)).alpha(0.8f));

			myMap.addMarker(new MarkerOptions().position(locationTracks.get(locationTracks.size() - 1))
					.anchor(0.5f, 0.5f).title("Finish").snippet("NovaX")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpp_drones)).alpha(0.9f));

		} else {
			handleNewLocation(mLastLocation);
		}
	}
	/**
	 * Calculate new taskpoint for follow me mode
	 * 
	 * @param desiredPosition
	 */
	public void prepareFollowMe(LatLng desiredPosition) {

		// Computes the next follow-me target as the reference point plus a fixed offset, and sends
		// it.
		if (mLastLocation != null) {

			SystemUtils.takeLog(this, "firstExecuted  :" + firstExecuted);
			// The offset is taken once per run, from the first desired position minus the phone:
			// drone at 35.0001, phone at 35.0000, offset 0.0001.
			if (firstExecuted == false) {
				changeInLatitude = desiredPosition.latitude - mLastLocation.getLatitude();

				changeInLongitude = desiredPosition.longitude - mLastLocation.getLongitude();
				firstExecuted = true;
			}

			double referenceLatitude, referenceLongitude;

			// The red dot, when present, replaces the phone as the reference, so its offsets steer
			// the target.
			if (markerRedPoint != null) {
				referenceLatitude = markerRedPoint.getPosition().latitude;
			} else {
				referenceLatitude = mLastLocation.getLatitude();
			}
			if (markerRedPoint != null) {
				referenceLongitude = markerRedPoint.getPosition().longitude;
			} else {
				referenceLongitude = mLastLocation.getLongitude();
			}

			// With offset 0.0001 and the phone moved to 35.0002, the target is 35.0003.
			double targetLatitude = referenceLatitude + changeInLatitude;
			double targetLongitude = referenceLongitude + changeInLongitude;
			LatLng devicePos = new LatLng(targetLatitude, targetLongitude);
			SystemUtils.takeLog(this, "startpoint latitude , longitude :" + devicePos.latitude + "," + devicePos.longitude);

			// Drone height in metres x10, at least 30 (3 m); prepareTaskPoint scales it again, so
			// 2.5 m becomes 30 here and 300 sent.
			int altitude = (int) (droneHeight * 10);
			// A lower height is raised to 30, so follow-me never targets below 3 m.
			altitude = altitude < 30 ? 30 : altitude;

			// Fixed speed, no hold, facing and rotation code 0 for every follow point.
			int velocity = FOLLOW_ME_SPEED * 1;

			int holdtime = 0;

			int facing = 0;

			int cw = 0;

			// Each point sent also starts PlayMusicIntentService with a "follow" extra.
			Intent musicIntent = new Intent(TaskpointActivity.this, PlayMusicIntentService.class);
			musicIntent.putExtra("follow", "x");
			startService(musicIntent);
			SystemUtils.takeLog(this, "followMeCount Index :  " + followMeCount);
			prepareTaskPoint(devicePos, false, facing, cw, altitude, velocity, holdtime);
			// Counts sent follow points for the log.
			followMeCount++;
		}
	}

	/**
	 * Prepare POI command to be sent 请求POI
	 * 
	 * @param poiCenter
	 */
	public void preparePOI(LatLng poiCenter) {
		// Packs the POI. Automatic orbits send 'Q' with centre, radius, signed speed and height
		// (12 bytes); manual ones send 'W' with the centre only (8 bytes).
		isAutoPOI = pref.getBoolean("isAutoAPI", false);

		// Radius in metres x10; the automatic branch multiplies by 10 again, so 6 m is sent as
		// 600.
		int radius = pref.getInt("novax_taskpt_poi_r", 6) * 10;

		// Counterclockwise flips the sign of the speed: 5 becomes -5, sent as the byte 0xFB.
		int pos = pref.getBoolean("novax_poi_cw", true) ? 1 : -1;
		// Speed as stored from the POI panel, one byte after the sign.
		int velocity = pref.getInt("novax_taskpt_poi_v", 6) * pos;

		// Stored POI height in metres, sent as one byte.
		int heading = pref.getInt("novax_taskpt_poi_h", 6);

		SystemUtils.takeLog(this, "map poi clicked latitude : " + poiCenter.latitude);
		SystemUtils.takeLog(this, "map poi clicked longitude : " + poiCenter.longitude);
		SystemUtils.takeLog(this, "map poi radius : " + radius);
		SystemUtils.takeLog(this, "map poi  velocity : " + velocity);
		SystemUtils.takeLog(this, "map poi  heading : " + heading);

		SystemUtils.takeLog(this, isAutoPOI ? "send AUTO POI " : "send MANUAL POI ");

		// Same coordinate scaling as a task point: degrees x 10^7, truncated.
		int[] array = { (int) (poiCenter.latitude * 10000000), (int) (poiCenter.longitude * 10000000) };

		byte[] byteLat = new byte[4];
		for (int i = 0; i < 4; i++) {
			byteLat[i] = (byte) (array[0] >>> i * 8);
		}
		byte[] byteLon = new byte[4];
		for (int i = 0; i < 4; i++) {
			byteLon[i] = (byte) (array[1] >>> i * 8);
		}

		// Automatic orbits carry all parameters.
		if (isAutoPOI) {
			// 6 m gives 60 here and 600 here, bytes 0x58 0x02, low byte first.
			int sRadius = radius * 10;
			byte[] sRadiusByte = new byte[2];
			// Low byte first.
			sRadiusByte[0] = (byte) (sRadius & 255);
			sRadiusByte[1] = (byte) (sRadius >> 8 & 255);

			byte[] speedByte = new byte[1];
			speedByte[0] = (byte) velocity;

			byte[] heightByte = new byte[1];
			heightByte[0] = (byte) heading;

			// Order: latitude, longitude, radius, speed, height.
			byte[] conX = concat(byteLat, byteLon);
			byte[] con0 = concat(conX, sRadiusByte);
			byte[] con1 = concat(con0, speedByte);
			byte[] con2 = concat(con1, heightByte);
			String packedLog = SystemUtils.time() + ": poi auto packed  bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(con2);
			SystemUtils.takeLog(this, packedLog);
			// Goes through the indexed, stored command path.
			setCommand('Q', con2, false);
		} else {

			// Manual orbits send only the centre.
			byte[] conX = concat(byteLat, byteLon);

			String packedLog = SystemUtils.time() + ": poi manual packed  bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(conX);
			SystemUtils.takeLog(this, packedLog);
			// The 'W' command has no radius; decodeData then redraws the circle at the reported
			// distance.
			setCommand('W', conX, false);

		}

	}

	/**
	 * record mtp stp journey
	 * 
	 * @param journeyName
	 * @param finishPlay
	 */
	public void saveRecord(String journeyName, boolean finishPlay) {
		// Saves cpList as a journey. With no journey yet, a new one is created and the checkpoints
		// are added with ids 1..n.
		if (currentJourney == 0) {
			SystemUtils.takeLog(this, "go create ");
			// The new journey's id is read back through getJ(0, true) and becomes the current
			// journey.
			dbMan.addJ(journeyName, 1);
			// Creating a journey and reading back its id is needed before any checkpoint can refer
			// to it.
			Journey jr = dbMan.getJ(currentJourney, true);
			currentJourney = jr.getId();

			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint ck = cpList.get(i);
				// Ids are renumbered to match list positions before storage.
				ck.setId(i + 1);
				dbMan.addTaskpoint(ck, currentJourney);

			}

		} else {
			SystemUtils.takeLog(this, "go loading");
			Journey currentJ;
			// finishPlay renames the current journey; if it no longer exists, nothing is saved.
			if (finishPlay) {
				if ((currentJ = dbMan.getJ(currentJourney, false)) != null) {
					dbMan.createOrUpdateJ(journeyName, currentJourney);
				} else {
					return;
				}
			} else {
				// Otherwise a new journey is created and becomes current, and the points below are
				// saved under it.
				dbMan.addJ(journeyName, 1);
				Journey jr = dbMan.getJ(currentJourney, true);
				currentJourney = jr.getId();

			}

			// Each stored point is replaced by id, so edits overwrite the previous rows.
			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint ck = cpList.get(i);

				int countId = i + 1;

				// An existing row with that id is deleted before the new one is added, so ids stay
				// unique.
				Taskpoint tkp = dbMan.getTkp(countId, currentJourney);
				if (tkp != null) {
					dbMan.deleteTaskpoint(tkp);
				}
				dbMan.addTaskpoint(ck, currentJourney);

			}
		}
	}

	private LatLng gpsLocation;

	/**
	 * Help pages for language 1 and for every other language; the adapter shows four pages.
	 */
	private int[] gImages = {R.drawable.taskpoint_de_1, R.drawable.taskpoint_de_2, R.drawable.taskpoint_de_3,
			R.drawable.taskpoint_de_4};

	private int[] eImages = {R.drawable.taskpoint_en_1, R.drawable.taskpoint_en_2, R.drawable.taskpoint_en_3,
			R.drawable.taskpoint_en_4};

	/**
	 * Saves the plan as a new journey, then sends the first point of group 0 as current and the
	 * second as next 600 ms later.
	 */
	public void playMTP(String journeyName) {
		SystemUtils.takeLog(this, "execute mtp  ");

		// finishPlay false always creates a new journey, even when one is loaded.
		saveRecord(journeyName, false);

		// An empty group sends nothing but still records the run.
		final List<Taskpoint> lis = dbMan.getTkGroupPaused(0, currentJourney); // only get those unplayed taskpoints
		if (lis != null) {
			int rowCount = lis.size();
			// Two or more points: the vehicle gets a current and a next point before flying.
			if (rowCount > 1) {
				Taskpoint jrThis = lis.get(0);
				loadDict(jrThis, false);
				Handler handler = new Handler();
				// The delay separates the two sends, so each gets its own index.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Taskpoint jrNext = lis.get(1);
						loadDict(jrNext, true);
					}
				}, 600L);
				
				List<Taskpoint> journeyPoints = dbMan.getTkByMid(currentJourney);
				for (Taskpoint tk : journeyPoints) {
						SystemUtils.takeLog(this, "tkpid="+tk.getId()+" status="+tk.getStatus()+"lat="+tk.getLatitude()+ " longitude=" +tk.getLongitude()+ " altitude=" +tk.getAltitude());
						SystemUtils.takeLog(this, "pending tkpid="+tk.getId()+" status="+tk.getStatus()+"lat="+tk.getLatitude()+ " longitude=" +tk.getLongitude()+ " altitude=" +tk.getAltitude());			
				}	
				

			} else if (rowCount == 1) {
				// A single point is sent as current only.
				Taskpoint jrThis = lis.get(0);
				loadDict(jrThis, false);
			}

			// Records the run with a "RealTime" timestamp.
			dbMan.addTr(SystemUtils.timeStamp("RealTime"), 1);
			
			SystemUtils.takeLog(this, "go sent ");

			// The end-of-journey prompts can appear again for this run.
			dialogFinal = null;
			dialogFinalS = null;
			builderFinal = null;
			builderFinalS = null;			
			
		}
	}

	/**
	 * Sends one stored point and marks it status 1, flagged as next when thisNext is true.
	 */
	public void loadDict(Taskpoint tk, boolean thisNext) {
		
		// Stored metres x10, then x10 again inside prepareTaskPoint.
		int altitude = tk.getAltitude() * 10;
		int velocity = tk.getSpeed();
		int holdtime = tk.getHoldtime();

		int facing = tk.getFacing();
		int cw = tk.getRotation();
		LatLng point = new LatLng(tk.getLatitude(), tk.getLongitude());
		
		SystemUtils.takeLog(this, "loaded  tkpid="+tk.getId()+"loaded  current joutney=" +tk.getMid()+ " status="+tk.getStatus()+"lat="+tk.getLatitude()+ " longitude=" +tk.getLongitude()+ " altitude=" +tk.getAltitude());
		

		// The status is set before sending, so the mission logic treats the point as sent.
		dbMan.updateTkpStatus(currentJourney, tk.getId(), 1);

		prepareTaskPoint(point, thisNext, facing, cw, altitude, velocity, holdtime);
	}


	/**
	 * Commands are sent only when the Bluetooth service reports STATE_CONNECTED and the remote has not
	 * taken over.
	 */
	public void pauseOrStop(View v) {
		// Pause stops the loops and sends 'P' while keeping real-time mode, only on a link in
		// STATE_CONNECTED and without a remote override.
		if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
			if (!remoteOverridden) {
				stopRepeatingTask();
				stopTaskpoint(false);
			}
		}
	}

	/**
	 * Clears every play flag, resets the UI state and sends 'P'.
	 */
	public void stopTaskpoint(boolean stopAll){
		isRth = false;
		isPaused = true;
		executeFollowMe = false;
		executePOI = false;
		executeDemoFollowMe = false;
		firstExecuted = false;
		// Real-time mode survives a stop only when stopAll is false.
		executeStop(ifRealTime && !stopAll ? true : false);
		SystemUtils.takeLog(this, "execute stop command");
		// 'P' goes through the indexed path, so it can be acknowledged and resent.
		setCommand('P', null, false);
	}

	/**
	 * Resets the play icon and all run flags; ifSTP keeps real-time single-point mode with its
	 * ready icon.
	 */
	private void executeStop(boolean ifSTP) {			
			btnPlay.setImageResource(ifSTP ? R.drawable.tp_playready : R.drawable.tp_play);
			adjustedLatitude = 0;
			adjustedLongitude = 0;
			isFlying = false;
			ifMultipoint = false;
			// isFlying is also cleared here, so liftUp and play wait for the next status packet to
			// set it again.
			ifRealTime = ifSTP;
			goLast = false;
			firstExecuted = false;
			executeFollowMe = false;
			executePOI = false;
	}


	/**
	 * Re-adds the home and drone markers after a clear and clears the override and pause flags.
	 */
	public void resetHomeAndDrone(){
		remoteOverridden = false;
		isPaused = false;
		resetHome();
		if (dronePosition != null) {
			mDroneMarker = null;
			mDroneMarker = myMap.addMarker(new MarkerOptions()
			.position(dronePosition)
			.rotation(fRotation)
			.anchor(0.5f, 0.5f)
			.title(resultUiString.get(34))
			.snippet("NovaX")
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpp_drones))
			.alpha(0.9f));		
		}		
	}
	
	/**
	 * Clears the map to home and drone, empties the bottom bar and, in mode 2, drops the
	 * checkpoints.
	 */
	public void resetMapUI(){
		remoteOverridden = false;
		isPaused = false;		
		sMode = pref.getInt("taskmode", 0);
		// Only mode 2 loses its checkpoints here; the single point marker is simply cleared.
		if (sMode == 2) {
			cpList = null;
			cpList = new ArrayList<Checkpoint>();
		}
		
		myMap.clear();
		resetHome();

		if (dronePosition != null) {
			mDroneMarker = null;
			mDroneMarker = myMap.addMarker(new MarkerOptions()
			.position(dronePosition)
			.rotation(fRotation)
			.anchor(0.5f, 0.5f)
			.title(resultUiString.get(34)).snippet("NovaX")
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpp_drones))
			.alpha(0.9f));		
		}

		
		bottomPan.removeAllViews();
		
	}

	/**
	 * Stops the run with 'P'. In mode 2 with checkpoints it then asks for a name; both answers
	 * reset the mode, and only the positive one saves.
	 */
	public void stop(View v) {
		if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
			if (!remoteOverridden) {
				isPaused = true;
				isRth = false;
				goLast = false;
				// 'P' is sent before the loops stop.
				setCommand('P', null, false);
				stopRepeatingTask();
				// Other modes stop without a dialog and keep their map.
				if (sMode == 2 && cpList != null && cpList.size() != 0) {
					
				    final EditText input = new EditText(this);
					// rejects the input when its first character is neither a letter nor a digit
					InputFilter filter = new InputFilter() { 
					    // Only the first character of each inserted chunk is checked; a chunk
					    // starting with something other than a letter or digit is rejected whole.
					    @Override
					    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
					            for (int i = start; i < end; i++) { 
					                    if (!Character.isLetter(source.charAt(i)) && !Character.isDigit(source.charAt(i))) { 
					                            source = "";
					                            break;
					                    }else{
					                    	if (i==start) break;
					                    }
					            } 
					            return source; 
					    } 
					}; 
					input.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(30) }); 
					input.setTextColor(Color.BLACK);
					input.setSingleLine();
					
					input.setText(SystemUtils.timeStamp("").replace("*", ""));

				    AlertDialog.Builder builderDelete = new AlertDialog.Builder(
							this, android.R.style.Theme_Holo_Light_Dialog);
				    builderDelete.setTitle(resultUiString.get(50))
					.setMessage(resultUiString.get(47)).setCancelable(false)
					.setView(input)
					.setPositiveButton(resultUiString.get(91),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								    Editable value = input.getText();
								    String profileName = value.toString();
									if (profileName.length() > 0) {
										dialog.dismiss();
										// finishPlay true updates the current journey.
										saveRecord(profileName, true);
										executeStop(false);
										resetMapUI();
										if (sMode == 2) bottomPan.removeAllViews();
										setUpMode(sMode);
									}

								}
							})
					.setNegativeButton(resultUiString.get(49),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									// Cancel discards the plan without saving.
									executeStop(false);
									resetMapUI();
									if (sMode == 2) bottomPan.removeAllViews();
									setUpMode(sMode);
								}
					});
				    
					final AlertDialog deleteAlert = builderDelete.create();
					deleteAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					deleteAlert.show();					
					
				}
			} 
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returning null leaves all content to getInfoWindow.
		return null;
	}

	
	/**
	 * Starts the telemetry handshake: a waiting dialog, a repeating 'J' command and the watchdog,
	 * and restores the active icons.
	 */
	protected void initialiseJThenI(){		
		// A dialog still showing from an earlier handshake is closed first.
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
			progressD = null;
		}
 
		// It cannot be cancelled; the first 'x' or 'y' telegram dismisses it.
		progressD = new ProgressDialog(this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		progressD.setMessage(resultUiString.get(90)
				+ "...");
		progressD.setTitle(R.string.app_name);
		progressD.setCancelable(false);
		progressD.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		progressD.show();

		// The 100 ms delay runs after the dialog is shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Indexes restart at 0 for the new link.
				sentIndex = 0;
				// 'J' repeats until a 'v' telegram switches to 'I' or any recognised packet ends
				// it.
				sendResetCommand(true);
				// The watchdog reports a lost link if no packet comes within 10 s.
				quitH.start();
			}
		}, 100L);
		
		// Icons use their active variants now that the link is in STATE_CONNECTED.
		if (sMode == 1) {
			btnType.setImageResource(R.drawable.tpb_stp);
			btnConfig.setImageResource(R.drawable.tp_config);
			if (ifRealTime)	btnPlay.setImageResource(R.drawable.tp_playready); 
			else btnPlay.setImageResource(R.drawable.tp_play);
			btnPause.setImageResource(R.drawable.tp_pause);
			btnStop.setImageResource(R.drawable.tp_stop);

		}
		else if (sMode == 2) {
			btnType.setImageResource(R.drawable.tpb_mtp);
			btnConfig.setImageResource(R.drawable.tp_config);
			if (ifMultipoint)btnPlay.setImageResource(R.drawable.tp_playing);
			else btnPlay.setImageResource(R.drawable.tp_play);
			btnPause.setImageResource(R.drawable.tp_pause);
			btnStop.setImageResource(R.drawable.tp_stop);
		}
		
		// The lift icon follows the last known flight state.
		btnlift.setImageResource(isFlying ? R.drawable.tpb_liftdown : R.drawable.tpb_liftup);
		btnRTH.setImageResource(R.drawable.tpb_rth);	
		btnDrone.setImageResource(R.drawable.tpb_drone);		
	}
	
	@Override
	public View getInfoWindow(Marker marker) {
		// Home and drone titles keep the default window; every other marker gets the distance
		// panel.
		boolean ifHomeOrDrone = marker.getTitle().contains(resultUiString.get(34)) || marker.getTitle().contains(resultUiString.get(29)) ? true : false;
		return ifHomeOrDrone ? null : prepareInfoView(marker);
	}

	/**
	 * Builds the info window: the distance to home, plus in mode 2 the distance from the previous
	 * checkpoint or, for point 1, from the drone, and in mode 1 the distance from the drone.
	 */
	private View prepareInfoView(Marker marker) {
		// The view is kept in infoV so a map tap can hide it.
		infoV = getLayoutInflater().inflate(R.layout.z_panel, null);
		TextView txTitle = ((TextView) infoV.findViewById(R.id.title));
		TextView txTitle2 = ((TextView) infoV.findViewById(R.id.title2));
		ImageView imageView2 = ((ImageView) infoV.findViewById(R.id.imageView2));
		
		LatLng ll = marker.getPosition();
		// One decimal with '.' forced as separator, so Double.valueOf parses it in any locale:
		// 123.456 becomes 123.5.
		DecimalFormat df = new DecimalFormat("#.#");
		DecimalFormatSymbols dcs = df.getDecimalFormatSymbols();
		dcs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dcs);

		if (homePosition != null && homePosition.latitude != 0
				&& homePosition.longitude != 0) {
			double homeDist = SystemUtils.getDistanceInMeters(ll, homePosition);
			// Round trip through text to keep one decimal.
			double homeD = Double.valueOf(df.format(homeDist));
			txTitle.setText(String.valueOf(homeD) + "m");
		}
		String markerDesp = marker.getTitle();
		SystemUtils.takeLog(this, "clicked marker desp : " + markerDesp);
		// In mode 2 the title is string 225 plus the point number, parsed to find the previous
		// checkpoint.
		if (sMode == 2) {
			int pointNumber = Integer.parseInt(markerDesp.replace(resultUiString.get(225), ""));
			int index = pointNumber - 1;
			// Points after the first show the distance from the previous point; point 1 shows the
			// distance from the drone when known.
			if (index > 0) {
		 
				double markerDist = SystemUtils.getDistanceInMeters(ll,
						cpList.get(index - 1).getPoint());
				double markerD = Double.valueOf(df.format(markerDist));
				txTitle2.setText(String.valueOf(markerD) + "m");
				imageView2.setImageResource(R.drawable.tpx_walked);
			} else {
				if (dronePosition != null) {
					double markerDist = SystemUtils
							.getDistanceInMeters(ll, dronePosition);
					double markerD = Double.valueOf(df
							.format(markerDist));
					txTitle2.setText(String.valueOf(markerD) + "m");
					imageView2.setImageResource(R.drawable.tpn_dist);
				}
			}
		} else if (sMode == 1) {
			if (dronePosition != null) {
				double markerDist = SystemUtils.getDistanceInMeters(ll, dronePosition);
				double markerD = Double.valueOf(df.format(markerDist));
				txTitle2.setText(String.valueOf(markerD) + "m");
			}
		}


		return infoV;
	}
	
	

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A connection failure with a resolution starts it with request code 10000; otherwise the
		// error code is logged.
		if (connectionResult.hasResolution()) {
			try {
				// The result of the resolution is not handled in this activity.
				connectionResult.startResolutionForResult(this,
						10000);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			SystemUtils.takeLog(this, "Location services connection failed with code " + connectionResult.getErrorCode());
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		SystemUtils.takeLog(this, "Location services connected success.");
		// When the network provider is on but no network is connected, a toast warns the user.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		    if (SystemUtils.isNetworkConnected(this)) {
				SystemUtils.takeLog(this, "Location provider : connected to mobile network.");
			}else{
				SystemUtils.takeLog(this, "Location provider : must connect to mobile network ");
				Toast.makeText(this, "Check if your device is connected to Wi-Fi or 3G/4G network ", Toast.LENGTH_LONG).show();
			}
		}
		// The last known fix replaces the placeholder; it can be null, and handleNewLocation then
		// asks the LocationManager.
		mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		// Updates every 500 ms arrive on onLocationChanged.
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
		handleNewLocation(mLastLocation);
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		SystemUtils.takeLog(this, "Location services suspended. Please reconnect.");
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every fix replaces mLastLocation.
		handleNewLocation(location);
	}
	
	/**
	 * Stores the newest fix and shows the phone speed. When there is none, it falls back to the
	 * LocationManager's last fix from the best provider.
	 */
	private void handleNewLocation(Location location){
		Location modified = location;
		// A null fix falls back to the system's last known location.
		if (modified == null) {
			Criteria criteria = new Criteria();
			// enabledOnly is false, so the best provider may be a disabled one and its last fix
			// may be old or null.
			modified = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
		}	
		SystemUtils.takeLog(this, "Change In Latitude:" + changeInLatitude + ", Change In Longitude:" + changeInLongitude);
		mLastLocation = modified;
		if (mLastLocation != null) textViewDeviceSpeed.setText("Device: " + String.valueOf(mLastLocation.getSpeed()) + " m/s");
	}

	

	/**
	 * Single point on the phone: places the target at the phone, checks climb and range, then lets
	 * the user pick a period of 250, 500 or 1000 ms for the repeating GPS run.
	 */
	public void playSTPGPS(View v) {
		// Any running loop is stopped first, even when the checks below fail.
		stopRepeatingTask();
		if (mBluetoothLeService != null
				&& mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
			if (!remoteOverridden) {
				// Requires flight, the ready report with home, and no RTH.
				if (isFlying && isPlay && !isRth) {
					sMode = pref.getInt("taskmode", 0);
					if (sMode == 1) {
						// Without a fix it only asks the system for one, and nothing starts.
						if (mLastLocation == null) {handleNewLocation(mLastLocation);}
						else{
							if (markerSingle != null) {
								markerSingle = null;
							}
							resetMapUI();
							if (markerSingle != null) {
								markerSingle = null;
							}
							gpsLocation = new LatLng(mLastLocation.getLatitude(),
									mLastLocation.getLongitude());

							SystemUtils.takeLog(this, "click playSTPGPS");

							// The marker starts at the phone and the GPS timer keeps moving it
							// there.
							markerSingle = myMap.addMarker(new MarkerOptions()
									.position(gpsLocation)
									.title(resultUiString.get(225))
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.tp_single))
									.alpha(0.8f));

							if (dronePosition != null
									&& dronePosition.latitude != 0
									&& dronePosition.longitude != 0) {
								double distanceFromDrone = SystemUtils
										.getDistanceInMeters(
												markerSingle.getPosition(),
												dronePosition);

							    int altitude = pref.getInt("novax_taskpt_a", 5);
							    // Uses the stored altitude in metres against the drone's height.
							    if (SystemUtils.climbRate(this, distanceFromDrone, droneHeight, altitude) > 1) {
						    		NovaxDialog.outOfRangeDialog(resultUiString.get(169),resultUiString, TaskpointActivity.this).show();
								}
							}
							
							myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
									gpsLocation, 19));

							// With a home known, a target more than 1000 m from home is refused;
							// otherwise the period dialog appears.
							if (homePosition != null
									&& homePosition.latitude != 0
									&& homePosition.longitude != 0) {

								double distanceI = SystemUtils
										.getDistanceInMeters(
												markerSingle.getPosition(),
												homePosition);
								if (distanceI > 1000) {
									SystemUtils.takeLog(this, "out of range");
									NovaxDialog.outOfRangeDialog(resultUiString.get(58),resultUiString, TaskpointActivity.this).show();
								} else {

									// The chosen period replaces POLLING_FREQ, which follow-me
									// also uses.
									CharSequence[] colors = new CharSequence[]{"250 ms","500 ms","1000 ms"};

									AlertDialog.Builder builder = new AlertDialog.Builder(TaskpointActivity.this);
									builder.setTitle("Select Period of GPS Follow Me Simulation");
									builder.setItems(colors, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// Selecting an item starts the timer at once with that
											// period.
											if (which == 0) { POLLING_FREQ = 250; }
											else if (which == 1) { POLLING_FREQ = 500; }
											else if (which == 2) { POLLING_FREQ = 1000; }	
											dialog.dismiss();
											startRepeatingGPS();											
										}
									});
									builder.show();

								}
							} else {
								// Without a home, a 'H' request is sent and the run does not
								// start.
								setCommand('H', null, false);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Builds the location client with this activity for the callbacks; connecting happens in
	 * onResume.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(LocationServices.API)
		.build();
	}

	
	
	/** The help pages need nothing done when they change. */
	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
		// Page changes need no action.
		public void onPageSelected(int position) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	};

	// view pager adapter
	public class MyViewPagerAdapter extends PagerAdapter {		
		/**
		 * Inflater fetched again on each page; it is the only state the adapter keeps.
		 */
		private LayoutInflater layoutInflater;

		@Override
		public Object instantiateItem(ViewGroup container, int position) {		
			// Each page inflates tutor_view and fills its image for that position.
			layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.tutor_view, container, false);	
			ImageView iv = (ImageView) view.findViewById(R.id.imageViewSlider);
 
			// Language 1 uses the first image set; every other value uses the second.
			int i = pref.getInt("novax_lang", 0) == 1 ? gImages[position] : eImages[position];
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			int screenHeight = size.y;
			int screenWidth = size.x;			
			// The bitmap is read through ColorTool with the screen size.
			Bitmap bpp = ColorTool.readBitMap(TaskpointActivity.this, i, screenWidth,screenHeight);
			iv.setImageBitmap(bpp);
			((ViewPager) container).addView(view);
			
			return view;
		}
 
		@Override
		public int getCount() {
			// Fixed at four pages, matching both image arrays.
			return 4;
		}
 
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages are the inflated views themselves, so identity is enough.
			return view == ((View) obj);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page view is removed from the pager when it leaves the offscreen window.
			View view = (View) object;
			((ViewPager) container).removeView(view);
	    }
	}
}
