package com.welnotro.novax;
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

public class TaskpointActivity extends FragmentActivity implements
		GoogleMap.InfoWindowAdapter, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private GoogleMap myMap;
	private boolean lock;
	private LocationManager locationManager;

	private boolean isRth,  isPaused;

	private ImageButton btnType,  btnFollow,
			btnConfig, btnPlay, btnPause, btnStop, btnlift, btnRTH, btnDrone,
			btnLocation, btnSTPCon;

	private RelativeLayout relativeLayout1, relativeLayout2;
	private LinearLayout bottomPan; 

	private Circle circle; 

	private static String passedMacAddress;

	private BluetoothLeService mBluetoothLeService;
	private DatabaseManager dbMan;

	private int homeLocation;

	private LatLng homePosition;

	private Handler mHandler;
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
	private ArrayList<String> resultUiString;  

	private Marker markerSingle;
	private Marker mDroneMarker;

	private boolean executeDemoFollowMe;

	ArrayList<LatLng> listOftargets;
	private CircleOptions circleOptions;
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();
	private Location mLastLocation;

	private float currentZoom = -1;

	private ImageButton btnStp;
	private ImageButton btnMtp;
	private ImageButton btnPOI;
	private SharedPreferences pref;

	private int sMode;
	private int currentJourney;

	private Queue normalQueue;
	private Queue resentQueue;

	private int previousReceivedIndex;

	private LatLng dronePosition;
	private float fRotation;

	private float droneHeight;

	private LocationRequest mLocationRequest;

	private boolean isFlying;
	private boolean goLast;

	private MyViewPagerAdapter myViewPagerAdapter;

	private int followMeXount = 0;

	/**
	 * (1000*3)/12 = 250 ms between follow-me updates, the same period the mode 1 loop uses.
	 */
	private long POLLING_FREQ = (1000*3)/12;

	private boolean isTakeOff;
	private HorizontalScrollView hsb;
	private View panelV, infoV;
	private int sentIndex;
	private boolean ifRealTime;
	private boolean ifMultipoint;

	private GoogleMap.OnMapClickListener didTapAtCoordinate = new GoogleMap.OnMapClickListener() {
		@Override
		public void onMapClick(LatLng point) {
			 tapOnMap(point);
		}
	};

	/**
	 * Restarts the periodic task: mode 4 calls prepareFollowMe with the drone position every
	 * POLLING_FREQ ms, mode 1 walks listOftargets every 250 ms. Any other mode runs once and does
	 * not repost.
	 */
	protected void startRepeatingTask() {
		this.followMeXount=0;
		
		// Drops every pending callback and message and swaps in a fresh Handler, so two loops
		// never run at once after a restart.
		if (mHandler != null) {
			mHandler.removeCallbacks(null);
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
			mHandler = new Handler();
		}

		if (mFollowMe != null) {
			
			mFollowMe = null;
			mFollowMe = new Runnable() {


				@Override
				public void run() {
					if (sMode == 4) {

						prepareFollowMe(dronePosition);
						
						mHandler.postDelayed(mFollowMe, POLLING_FREQ); 

					}else if (sMode == 1) {
						
						// Mode 1 reposts only while the counter is below 50, so listOftargets
						// needs an entry for every index up to the current count. The counter only
						// advances inside prepareContinuosSTP when a point is actually sent, so
						// while the link is not in state 2 the same target is retried every 250
						// ms.
						if(followMeXount<50){
							LatLng pos = listOftargets.get(followMeXount);
							tapOnMap(pos);
							markerSingle.setPosition(pos);
							prepareContinuosSTP(markerSingle.getPosition()); 
							
							mHandler.postDelayed(mFollowMe,250); 
						}
						
					}

				}

			};
			
		}
		SystemUtils.takeLog(this, (sMode == 4)?"Follow Me Period : "+POLLING_FREQ+" ms":"STP Me Period : 250 ms");
		mHandler.post(mFollowMe);
	}

	/**
	 * Sends one point of the continuous single-taskpoint run. Nothing is sent unless the link is
	 * in state 2 and a home with non-zero latitude and longitude is known.
	 */
	protected void prepareContinuosSTP(LatLng position) {

		if (mBluetoothLeService.getState() == 2) {
			
			if (homePosition != null && homePosition.latitude != 0 && homePosition.longitude != 0){
			
				// Targets more than 1000 m from home are rejected with a dialog and do not advance
				// followMeXount.
				if (SystemUtils.getDistanceInMeters(position, homePosition) > 1000) {

					SystemUtils.takeLog(this, "out of range");
					NovaxDialog.outOfRangeDialog(resultUiString.get(58),resultUiString, this).show();
				} else {

					// Stored altitude is multiplied by 10 before sending, so the default of 5 goes
					// out as 50. Velocity is sent as stored, default 10, and hold time defaults to
					// 1.
					int altitude = pref.getInt("novax_taskpt_a",	5) * 10;
					int velocity = pref.getInt("novax_taskpt_v",	10) * 1;
					int holdtime = pref.getInt("novax_taskpt_h", 1);

					int facing = pref.getInt("novax_taskpt_facing", 0);
					int cw = pref.getInt("novax_taskpt_ccw", 0);
					followMeXount = followMeXount + 1;
					executeDemoFollowMe = true;
					prepareTaskPoint(position, false, facing, cw, altitude, velocity, holdtime); 
				}
			}
		}
	}

	

	/**
	 * Resets the counter so the next start begins again at the first target.
	 */
	protected void stopRepeatingTask() {
		  executeDemoFollowMe = false;
	      followMeXount=0;
		  if(mHandler != null && mFollowMe != null){
			  mHandler.removeCallbacks(mFollowMe);
			  mHandler.removeCallbacksAndMessages(null);
			  
		  }
	      
	}

  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything below runs inside one try, so a failure part way leaves later fields null and
		// the activity still opens, with only a log entry.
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

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			homeLocation = 0;

			// Android requires this before setContentView, otherwise it throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_taskpoint);

			hsb = (HorizontalScrollView) findViewById(R.id.bottomTab);

			// Static, so the address outlives this instance and is overwritten by each new launch.
			passedMacAddress = getIntent().getStringExtra("xaddress");

 			followMeXount=0;
			/** BLE on this view */
			final Intent gattServiceIntent = new Intent(
					TaskpointActivity.this, BluetoothLeService.class);
			bindService(gattServiceIntent, mServiceConnection,
					BIND_AUTO_CREATE);

 
			textViewDeviceSpeed = (TextView) findViewById(R.id.textViewDeviceSpeed);

			previousReceivedIndex = 0;

			pref = getSharedPreferences("novax", MODE_PRIVATE);

			// Each visit starts the received-index counter from 1.
			pref.edit().putInt("receivedIndex", 1).apply();

			resultUiString = ReadExcel
					.getUIString(getApplicationContext());

			isRth = false; 

			normalQueue = new Queue();
			resentQueue = new Queue();
			sentIndex = 0;
			
			dbMan = DatabaseManager.getInstance();
			// Pending commands from an earlier session are cleared before anything new is queued.
			dbMan.deleteCmdAll();
			relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
			relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
			relativeLayout2.setBackgroundColor(Color.RED);
			relativeLayout2.setAlpha(0.9f);

			bottomPan = (LinearLayout) findViewById(R.id.bottomPan);

			// Location updates are requested at high accuracy every 500 ms.
			mLocationRequest = LocationRequest.create()
					.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
					.setInterval(500)
					.setFastestInterval(500);

			SupportMapFragment sFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			if (sFragment != null) {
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
			locationManager = (LocationManager) 
					this.getSystemService(LOCATION_SERVICE);
			dbMan = DatabaseManager.getInstance();
			dbMan.deleteCmdAll();
			btnPOI.setVisibility(View.GONE);
			 
				System.out.print("isGpsEnabled() :"+isGpsEnabled());
			 
			textViewDeviceSpeed.setVisibility(View.GONE);
			btnSTPCon.setVisibility(View.GONE);
			
		} catch (Exception ex) {
			SystemUtils.takeLog(this, ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/**
	 * True only when both the GPS and the network providers are enabled, not when just one is.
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
	 * Returns 0 when the setting is missing, which Android also uses for location mode off.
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
 
	protected void loadMap(GoogleMap map) {

		SystemUtils.takeLog(this, "load map");
		this.myMap = map;
		
		myMap.setIndoorEnabled(true);
		// Needs the location permission already granted, otherwise the map throws.
		myMap.setMyLocationEnabled(true);
		myMap.getUiSettings().setMyLocationButtonEnabled(false);
		myMap.getUiSettings().setCompassEnabled(true);
		myMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

		textViewDeviceSpeed.setTextColor(Color.WHITE);

		myMap.setBuildingsEnabled(true);

		myMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
				// currentZoom starts at -1, meaning no camera position has been seen yet.
				if (position.zoom != currentZoom) {
					currentZoom = position.zoom;
				}
			}
		});

		myMap.setOnMapClickListener(didTapAtCoordinate);
		myMap.getUiSettings().setRotateGesturesEnabled(true);

		// Marker drag keeps the multi taskpoint list in sync
		myMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDragStart(Marker marker) {
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				// Marker titles are the text at index 225 followed by a 1-based number, so
				// stripping the prefix and subtracting 1 gives the cpList index. A title in any
				// other form makes parseInt throw.
				if (pref.getInt("taskmode", 0) == 2) {
					int index = Integer.parseInt(marker.getTitle()
							.replace(resultUiString.get(225), ""));
					Checkpoint ckp = cpList.get(index - 1);
					ckp.setPoint(marker.getPosition());
					// Only a saved journey (non-zero id) is written back, as a delete followed by
					// an add of the same id.
					if (currentJourney != 0) {
						dbMan.deleteTaskpoint(ckp.getId(), currentJourney);
						dbMan.addTaskpoint(ckp, currentJourney);
					}
					// clear() also removes the drone marker and the path, so every checkpoint is
					// redrawn and renumbered 1..n with state 0, then the path, home and drone
					// marker are added again.
					myMap.clear();

					for (int i = 0; i < cpList.size(); i++) {
						Checkpoint cp = cpList.get(i);
						cp.setState(0);
						String sTest = resultUiString.get(225);
						int counIndex = i+1;
						String despk = sTest + String.valueOf(counIndex);
						cp.setDesp(despk);
						cp.setId(counIndex);
						MarkerOptions multiMarker = new MarkerOptions()
								.position(cp.getPoint())
								.snippet("NovaX")
								.title(despk)
								.icon(BitmapDescriptorFactory
										.fromBitmap(drawTextToBitmap(
												TaskpointActivity.this,
												R.drawable.tpp_tp, String
														.valueOf(counIndex),
												false)))
								.alpha(0.8f).draggable(true);
						myMap.addMarker(multiMarker);
					}

					drwPath(false, 0);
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
		
		sMode = pref.getInt("taskmode", 0);
 
		// Mode 0 means no task type chosen yet, so all task and playback buttons stay hidden.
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
		dbMan.deleteCmdAll();
		/** Initially consider the user can tap on the Map */
		lock = true;

		myMap.setInfoWindowAdapter(this);
		myMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				marker.hideInfoWindow();
			}
		});

		// Focus on the last saved location
		double dLatitude = pref.getLong("lattti", 0);
		double dLongitude = pref.getLong("longggi", 0);
		if (dLatitude != 0 && dLongitude != 0) {
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(dLatitude, dLongitude), 19.0f));
		}

	}

	/**
	 * Handles a tap, from the user or from the mode 1 loop. A tap while the settings panel is open
	 * only closes the panel and places no point.
	 */
	public void tapOnMap(LatLng point) {

		if (lock) {
			if (infoV != null && infoV.getVisibility() == View.VISIBLE) {
				infoV.setVisibility(View.GONE);
			}

			if (panelV != null && panelV.getVisibility() == View.VISIBLE) {
				panelV.setVisibility(View.GONE);
				ViewGroup removeV = (ViewGroup) getWindow().peekDecorView();
				removeV.removeView(panelV);

			} else {
				sMode = pref.getInt("taskmode", 0);
				if (sMode == 1) {

					SystemUtils.takeLog(this, "click STP");
					resetMapUI();
					// The old single marker is dropped here and a new marker is added at the
					// tapped point.
					if (markerSingle != null) {
						markerSingle = null;
					}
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
						int altitude = pref.getInt("novax_taskpt_a",5);
						if (SystemUtils.climbRate(this, distanceFromDrone,	droneHeight, altitude) > 1) {
							NovaxDialog.outOfRangeDialog(resultUiString.get(169),resultUiString, this).show();
						}
					}

					/** We have connection to drone OK */
					if (ifRealTime && mBluetoothLeService.getState() == 2) {
						if (homePosition != null && homePosition.latitude != 0	&& homePosition.longitude != 0) {
							if (SystemUtils.getDistanceInMeters(point, homePosition) > 1000) {

								SystemUtils.takeLog(this, "out of range");
								NovaxDialog.outOfRangeDialog(resultUiString.get(58), resultUiString, this).show();

							} else {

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
					// New points are not accepted while ifMultipoint is set. Otherwise each tap
					// appends a checkpoint and redraws nodes, path and bottom panel.
					if (!ifMultipoint) {
						SystemUtils.takeLog(this, "click MTP");
						Checkpoint ckp = new Checkpoint();
						ckp.setDefault(this);
						ckp.setPoint(point);
						cpList.add(ckp);
						drawNodes(false, null);
						drwPath(false, 0);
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
					// The point-of-interest radius defaults to 6 m. The fill color has alpha 0x42,
					// so the circle is mostly see-through.
					int poiRadius = pref.getInt("novax_taskpt_poi_r",6);
					circleOptions.radius(poiRadius);
					circleOptions.strokeColor(0xff000000);
					circleOptions.fillColor(0x42C2C2C2);

					// Only one circle is shown; the previous one is removed before the new one is
					// added.
					if (circle != null) {
						circle.remove();
					}
					circle = myMap.addCircle(circleOptions);
					circle.setStrokeWidth(2);
				}

			}
	
		}
	}
}
