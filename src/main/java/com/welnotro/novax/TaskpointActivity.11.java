package com.welnotro.novax;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Taskpoint;
import com.welnotro.novax.util.ColorTool;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class TaskpointActivity extends FragmentActivity
        implements 
        	GoogleMap.InfoWindowAdapter, 
        	GoogleApiClient.ConnectionCallbacks, 
        	GoogleApiClient.OnConnectionFailedListener,
        	LocationListener{

	private ProgressDialog progressD;

	private BluetoothLeService mBluetoothLeService;

	private SharedPreferences pref;

	private DatabaseManager dbMan ;

	private LinearLayout bottomPan ;

	private GoogleMap myMap;

	private Marker markerSingle;

	private Location mLastLocation;

	private int sentIndex;

	private boolean isPlay;

	private boolean ifMultipoint;

	private boolean ifRealTime;

	private boolean isPaused;

	private boolean isFlying;

	private boolean isRth;

	private View infoV;

	private int sMode;

	private ArrayList<String> resultUiString;

	private int currentJourney;

	private AlertDialog dialogFinal;
	private AlertDialog dialogFinalS;

	private AlertDialog.Builder builderFinal;
	private AlertDialog.Builder builderFinalS;

	private GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;


	private ImageButton btnPlay;
	private ImageButton btnPause;

	private LatLng homePosition;

	private float droneHeight;

	private LatLng dronePosition;

	private float fRotation;

	private LatLng gpsLocation;

	private Marker mDroneMarker;

	private double adjustedLatitude;

	private double adjustedLongitude;

	private double changeInLatitude;

	private double changeInLongitude;

	private LocationManager locationManager;

	private ImageButton btnConfig;

	private ImageButton btnType;

	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();

	private TextView textViewDeviceSpeed;

	private boolean executeFollowMe;

	private boolean executePOI;

	private ImageButton btnlift;

	private ImageButton btnRTH;

	private ImageButton btnDrone;

	private boolean executeDemoFollowMe;

	private ImageButton btnStop;

	private boolean remoteOverriden;

	private boolean firstExecuted;

	private boolean goLast;

	/**
	 * Default period of the GPS follow-me simulation; the period dialog overwrites it.
	 */
	private long POLLING_FREQ = 250L;

	private int[] gImages = {R.drawable.taskpoint_de_1, R.drawable.taskpoint_de_2, R.drawable.taskpoint_de_3,
			R.drawable.taskpoint_de_4};

	private int[] eImages = {R.drawable.taskpoint_en_1, R.drawable.taskpoint_en_2, R.drawable.taskpoint_en_3,
			R.drawable.taskpoint_en_4};

	public void playMTP(String journeyName) {
		SystemUtils.takeLog(this, "execute mtp  ");

		saveRecord(journeyName, false);

		final List<Taskpoint> lis = dbMan.getTkGroupPaused(0, currentJourney); // only get those unplayed taskpoints
		if (lis != null) {
			int rowCount = lis.size();
			// With two or more unplayed taskpoints only the first two are loaded here: the first
			// at once as the current point, the second 600 ms later on the main thread with
			// thisNext true. Rows past index 1 are not loaded by this method.
			if (rowCount > 1) {
				Taskpoint jrThis = lis.get(0);
				loadDict(jrThis, false);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Taskpoint jrNext = lis.get(1);
						loadDict(jrNext, true);
					}
				}, 600L);
				
				List<Taskpoint> lisss = dbMan.getTkByMid(currentJourney);
				for (Taskpoint tk : lisss) {
						SystemUtils.takeLog(this, "tkpid="+tk.getId()+" status="+tk.getStatus()+"lat="+tk.getLatitude()+ " longitude=" +tk.getLongitude()+ " altitude=" +tk.getAltitude());
						SystemUtils.takeLog(this, "pending tkpid="+tk.getId()+" status="+tk.getStatus()+"lat="+tk.getLatitude()+ " longitude=" +tk.getLongitude()+ " altitude=" +tk.getAltitude());			
				}	
				

			} else if (rowCount == 1) {
				Taskpoint jrThis = lis.get(0);
				loadDict(jrThis, false);
			}

			// This record is added whenever the query returns a list, even an empty one.
			dbMan.addTr(SystemUtils.timeDa("RealTime"), 1);
			
			SystemUtils.takeLog(this, "go sent ");

			// The final dialogs and builders are cleared only when the query returned a list.
			dialogFinal = null;
			dialogFinalS = null;
			builderFinal = null;
			builderFinalS = null;			
			
		}
	}

	public void loadDict(Taskpoint tk, boolean thisNext) {
		
		// Stored altitude is multiplied by 10 before it is sent, e.g. 5 becomes 50.
		int altitude = tk.getAltitude() * 10;
		int velocity = tk.getSpeed();
		int holdtime = tk.getHoldtime();

		int facing = tk.getFacing();
		int cw = tk.getRotation();
		LatLng point = new LatLng(tk.getLatitude(), tk.getLongitude());
		
		SystemUtils.takeLog(this, "loaded  tkpid="+tk.getId()+"loaded  current joutney=" +tk.getMid()+ " status="+tk.getStatus()+"lat="+tk.getLatitude()+ " longitude=" +tk.getLongitude()+ " altitude=" +tk.getAltitude());
		

		// The taskpoint is marked status 1 before it is prepared; for the delayed second point
		// this happens only when the delayed run fires.
		dbMan.updateTkpStatus(currentJourney, tk.getId(), 1);

		prepareTaskPoint(point, thisNext, facing, cw, altitude, velocity, holdtime);
	}


	/**
	 * Commands are sent only when the Bluetooth service reports state 2 and the remote has not
	 * taken over.
	 */
	public void pauseOrStop(View v) {
		if (mBluetoothLeService.getState() == 2) {
			if (!remoteOverriden) {
				stopRepeatingTask();
				stopTaskpoint(false);
			}
		}
	}

	public void stopTaskpoint(boolean stopAll){
		isRth = false;
		isPaused = true;
		executeFollowMe = false;
		executePOI = false;
		executeDemoFollowMe = false;
		firstExecuted = false;
		// ifRealTime is read before executeStop overwrites it, so real-time mode and the
		// play-ready icon survive only when it was already on and stopAll is false.
		executeStop(ifRealTime && !stopAll ? true : false);
		SystemUtils.takeLog(this, "execute stop command");
		// The pause command goes out after local flags are reset.
		setCommand('P', null, false);
	}

	private void executeStop(boolean ifSTP) {			
			btnPlay.setImageResource(ifSTP ? R.drawable.tp_playready : R.drawable.tp_play);
			adjustedLatitude = 0;
			adjustedLongitude = 0;
			isFlying = false;
			ifMultipoint = false;
			ifRealTime = ifSTP;
			goLast = false;
			firstExecuted = false;
			executeFollowMe = false;
			executePOI = false;
	}


	/**
	 * Unlike resetMapUI this neither clears the map nor the bottom panel, nor re-reads the task
	 * mode; the drone marker is added on top of what is already drawn.
	 */
	public void resetMapUIX(){
		remoteOverriden = false;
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
	
	public void resetMapUI(){
		remoteOverriden = false;
		isPaused = false;		
		// The mode is re-read from preferences, and in mode 2 the checkpoint list starts empty.
		sMode = pref.getInt("taskmode", 0);
		if (sMode == 2) {
			cpList = null;
			cpList = new ArrayList<Checkpoint>();
		}
		
		// The map is cleared before home and drone are redrawn so they appear on a blank map.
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

	public void stop(View v) {
		if (mBluetoothLeService.getState() == 2) {
			if (!remoteOverriden) {
				isPaused = true;
				isRth = false;
				setCommand('P', null, false);
				stopRepeatingTask();
				// The save dialog appears only in multipoint mode with at least one checkpoint;
				// otherwise stop only sends the pause command.
				if (sMode == 2 && cpList != null && cpList.size() != 0) {
					
				    final EditText input = new EditText(this);
					// rejects the input when its first character is neither a letter nor a digit
					InputFilter filter = new InputFilter() { 
					    @Override
					    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
					            // Only the first character of each inserted chunk is checked, so a
					            // pasted chunk such as "a b" is accepted whole.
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
					// Names are also capped at 30 characters.
					input.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(30) }); 
					input.setTextColor(Color.BLACK);
					input.setSingleLine();
					
					// The default name is the timestamp with every "*" removed.
					input.setText(SystemUtils.timeDa("").replace("*", ""));

				    AlertDialog.Builder builderDelete = new AlertDialog.Builder(
							this, android.R.style.Theme_Holo_Light_Dialog);
				    builderDelete.setTitle(resultUiString.get(50))
					.setMessage(resultUiString.get(47)).setCancelable(false)
					.setView(input)
					.setPositiveButton(resultUiString.get(91),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								    Editable value = input.getText();
								    String profs = value.toString();
									// With an empty name nothing is saved and the map is not
									// reset.
									if (profs.length() > 0) {
										dialog.dismiss();
										saveRecord(profs, true);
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
									executeStop(false);
									resetMapUI();
									if (sMode == 2) bottomPan.removeAllViews();
									setUpMode(sMode);
								}
					});
				    
					final AlertDialog aerasasAXXtD = builderDelete.create();
					aerasasAXXtD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					aerasasAXXtD.show();					
					
				}
			} 
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	
	protected void initialiseJThenI(){		
		// Any progress dialog still showing is dismissed first so two never stack.
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
			progressD = null;
		}
 
		progressD = new ProgressDialog(this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		progressD.setMessage(resultUiString.get(90)
				+ "...");
		progressD.setTitle(R.string.app_name);
		progressD.setCancelable(false);
		progressD.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		progressD.show();

		// sentIndex is reset to 0 before the reset command is sent, 100 ms after the dialog is
		// shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				sentIndex = 0;
				sendResetCommand(true);
				quitH.start();
			}
		}, 100L);
		
		// Button icons follow the mode: play shows play-ready in single mode with real time on,
		// and playing in multipoint mode while a run is active.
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
		
		btnlift.setImageResource(isFlying ? R.drawable.tpb_liftdown : R.drawable.tpb_liftup);
		btnRTH.setImageResource(R.drawable.tpb_rth);	
		btnDrone.setImageResource(R.drawable.tpb_drone);		
	}
	
	@Override
	public View getInfoWindow(Marker marker) {
		// Markers whose title contains entry 34 (the drone marker's title) or entry 29 get null
		// here, so the map falls back to getInfoContents, which also returns null, and the default
		// window is shown.
		boolean ifHomeOrDrone = marker.getTitle().contains(resultUiString.get(34)) || marker.getTitle().contains(resultUiString.get(29)) ? true : false;
		return ifHomeOrDrone ? null : prepareInfoView(marker);
	}

	private View prepareInfoView(Marker marker) {
		infoV = getLayoutInflater().inflate(R.layout.z_panel, null);
		TextView txTitle = ((TextView) infoV.findViewById(R.id.title));
		TextView txTitle2 = ((TextView) infoV.findViewById(R.id.title2));
		ImageView imageView2 = ((ImageView) infoV.findViewById(R.id.imageView2));
		
		LatLng ll = marker.getPosition();
		// The '.' separator lets Double.valueOf parse the formatted text in every locale; with a
		// ',' separator it would throw NumberFormatException. Example: 12.345 m formats to "12.3"
		// and shows as "12.3m".
		DecimalFormat df = new DecimalFormat("#.#");
		DecimalFormatSymbols dcs = df.getDecimalFormatSymbols();
		dcs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dcs);

		// A home position of 0 latitude or 0 longitude is treated as unset.
		if (homePosition != null && homePosition.latitude != 0
				&& homePosition.longitude != 0) {
			double homeDist = SystemUtils.getDistanceInMeters(ll, homePosition);
			double homeD = Double.valueOf(df.format(homeDist));
			txTitle.setText(String.valueOf(homeD) + "m");
		}
		String markerDesp = marker.getTitle();
		SystemUtils.takeLog(this, "clicked marker desp : " + markerDesp);
		if (sMode == 2) {
			// In mode 2 a marker title must be resultUiString entry 225 followed by a 1-based
			// number, or parseInt throws. Example: label + "3" gives index 2, so the distance is
			// measured to cpList.get(1), the previous checkpoint; the first checkpoint shows its
			// distance to the drone instead.
			int foo = Integer.parseInt(markerDesp.replace(resultUiString.get(225), ""));
			int index = foo - 1;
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
		// 10000 is the request code used for the resolution result.
		if (connectionResult.hasResolution()) {
			try {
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
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		    if (SystemUtils.isNetworkConnected(this)) {
				SystemUtils.takeLog(this, "Location provider : connected to mobile network.");
			}else{
				SystemUtils.takeLog(this, "Location provider : must connect to mobile network ");
				Toast.makeText(this, "Check if your device is connected to Wi-Fi or 3G/4G network ", Toast.LENGTH_LONG).show();
			}
		}
		// getLastLocation can be null; handleNewLocation then falls back to the LocationManager's
		// last known location.
		mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
		handleNewLocation(mLastLocation);
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		SystemUtils.takeLog(this, "Location services suspended. Please reconnect.");
	}

	@Override
	public void onLocationChanged(Location location) {
		handleNewLocation(location);
	}
	
	private void handleNewLocation(Location location){
		Location modified = location;
		if (modified == null) {
			Criteria criteria = new Criteria();
			modified = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
		}	
		// These change values are only logged here, not updated.
		SystemUtils.takeLog(this, "Change In Latitude:" + changeInLatitude + ", Change In Longitude:" + changeInLongitude);
		mLastLocation = modified;
		if (mLastLocation != null) textViewDeviceSpeed.setText("Device: " + String.valueOf(mLastLocation.getSpeed()) + " m/s");
	}

	

	public void playSTPGPS(View v) {
		// Any repeating task is stopped first, even when the command below is refused.
		stopRepeatingTask();
		if (mBluetoothLeService != null
				&& mBluetoothLeService.getState() == 2) {
			if (!remoteOverriden) {
				// Follow-me GPS starts only while flying, playing and not returning home.
				if (isFlying && isPlay && !isRth) {
					sMode = pref.getInt("taskmode", 0);
					if (sMode == 1) {
						// With no device location yet, handleNewLocation tries the LocationManager
						// fallback; the user must tap again to start.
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
							    // A climb rate above 1 only warns; the run still continues.
							    if (SystemUtils.climbRate(this, distanceFromDrone, droneHeight, altitude) > 1) {
						    		NovaxDialog.outOfRangeDialog(resultUiString.get(169),resultUiString, TaskpointActivity.this).show();
								}
							}
							
							myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
									gpsLocation, 19));

							if (homePosition != null
									&& homePosition.latitude != 0
									&& homePosition.longitude != 0) {

								double distanceI = SystemUtils
										.getDistanceInMeters(
												markerSingle.getPosition(),
												homePosition);
								// Targets more than 1000 m from home are refused.
								if (distanceI > 1000) {
									SystemUtils.takeLog(this, "out of range");
									NovaxDialog.outOfRangeDialog(resultUiString.get(58),resultUiString, TaskpointActivity.this).show();
								} else {

									// Item 0, 1 and 2 set POLLING_FREQ to 250, 500 and 1000 ms
									// before the repeating GPS task starts.
									CharSequence[] colors = new CharSequence[]{"250 ms","500 ms","1000 ms"};

									AlertDialog.Builder builder = new AlertDialog.Builder(TaskpointActivity.this);
									builder.setTitle("Select Period of GPS Follow Me Simulation");
									builder.setItems(colors, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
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
								// Without a known home position the 'H' command is sent instead of
								// starting follow-me.
								setCommand('H', null, false);
							}
						}
					}
				}
			}
		}

	}

	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(LocationServices.API)
		.build();
	}

	
	
	// view pager adapter
	public class MyViewPagerAdapter extends PagerAdapter {		
		private LayoutInflater layoutInflater;

		@Override
		public Object instantiateItem(ViewGroup container, int position) {		
			layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.tutor_view, container, false);	
			ImageView iv = (ImageView) view.findViewById(R.id.imageViewSlider);
 
			// novax_lang 1 selects gImages, any other value eImages; both hold 4 images to match
			// getCount.
			int i = pref.getInt("novax_lang", 0) == 1 ? gImages[position] : eImages[position];
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			int screenHeight = size.y;
			int screenWidth = size.x;			
			// The slide image is read with the screen's width and height.
			Bitmap bpp = ColorTool.readBitMap(TaskpointActivity.this, i, screenWidth,screenHeight);
			iv.setImageBitmap(bpp);
			((ViewPager) container).addView(view);
			
			return view;
		}
 
		@Override
		public int getCount() {
			return 4;
		}
 
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Each page's view is its own key object.
			return view == ((View) obj);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
	    }
	}

}
