package com.welnotro.novax;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Taskpoint;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen for task points: shows home, drone and checkpoint markers and the mode panels, and
 * receives Play services connection and location callbacks.
 */
public class TaskpointActivity extends FragmentActivity implements
		GoogleMap.InfoWindowAdapter, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {
	
	private GoogleMap myMap;
	private Marker markerRedPoint;
	LatLng pokeMonGoPlayer;
	
	private View panelV;
	private boolean taskShow = false;
	private LatLng homePosition; // marker home
	private Marker mHomeMarker;

	private LatLng dronePosition; // drone
	private Marker mDroneMarker;
	private float fRotation = 0f;
	private float droneHeight = 0f;

	private Handler mHandler;
	/**
	 * Degree offsets added to the last known location to place the follow marker; changed by the
	 * direction buttons.
	 */
	private double adjustedLatitude;
	private double adjustedLongitude;
	private Location mLastLocation;
	
	private int sMode;
	// ----------------------------
	private SharedPreferences pref;
	private ArrayList<String> resultUiString;
	/**
	 * List order defines checkpoint numbering: drawNodes gives the entry at index i the id i + 1.
	 */
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();
	/**
	 * Period in milliseconds chosen in the follow panel; stays 250 until a stored period of 1 to 5
	 * is read or picked.
	 */
	private long POLLING_FREQ = 250L;
	// ----------------------------

	// zoom the map to fit the POI radius
	public void setZoom(LatLng poin) {

		pref = getSharedPreferences("novax", Context.MODE_PRIVATE);
		int poiRadius = pref.getInt("novax_taskpt_poi_r", 6);

		// Radius to zoom: up to 40 gives 19, 41 to 90 gives 18, 91 to 190 gives 17, above 190
		// gives 16. The default radius of 6 gives 19.
		float zone = 19.0f;
		if (poiRadius > 190) {
			zone = 16.0f;
		} else if ((90 < poiRadius) && (poiRadius <= 190)) {
			zone = 17.0f;
		} else if ((40 < poiRadius) && (poiRadius <= 90)) {
			zone = 18.0f;
		}
		myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(poin, zone));

	}

	public void checkClimbRateMTP(Checkpoint currentCheck) {
		if (currentCheck != null) {
			String sss = currentCheck.getDesp();
			// A description equal to the bare prefix counts as point 1. Otherwise the text after
			// the prefix must be an integer, or parseInt throws NumberFormatException.
			if (resultUiString.get(225).equals(sss)) {
				sss = sss + "1";
			}
			int index = Integer
					.parseInt(sss.replace(resultUiString.get(225), ""));
			// Example: prefix plus "3" gives index 3, array index 2, and compares against
			// cpList.get(1).
			int arrayIndex = index - 1;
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
					// A warning appears only when the computed rate is above 1; a rate of exactly
					// 1 passes.
					if (maxPermittedRate1 > 1d) {
						NovaxDialog.outOfRangeDialog(
								resultUiString.get(169), resultUiString, this)
								.show();
					}
				}
			} else {
				// Later points climb from the previous checkpoint's altitude, so cpList must be in
				// the same order as the numbers in the descriptions.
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

	public void removePanel() {
		LayoutInflater factory = LayoutInflater.from(this);
		// Inflated lazily so the visibility check always has a view; a panel that is not visible
		// is left untouched.
		if (panelV == null) {
			panelV = factory.inflate(R.layout.panel, null);
		}
		if (panelV.getVisibility() == View.VISIBLE) {
			panelV.setVisibility(View.GONE);
			ViewGroup rootFrameLayout = (ViewGroup) getWindow().peekDecorView();
			rootFrameLayout.removeView(panelV);
		}
	}

	private void resetHome() {
		if (homePosition != null) {
			double lat6 = SystemUtils.roundToDecimalPlaces(
					homePosition.latitude, 6);
			double lon6 = SystemUtils.roundToDecimalPlaces(
					homePosition.longitude, 6);
			String locatiomStrnh = String.valueOf(lat6) + ":"
					+ String.valueOf(lon6);

			// The old home marker is not removed here; drawNodes clears the map before calling
			// this.
			mHomeMarker = null;
			mHomeMarker = myMap.addMarker(new MarkerOptions()
					.position(homePosition)
					.anchor(0.5f, 0.5f)
					.title(resultUiString.get(29)).snippet(locatiomStrnh)
					.icon(BitmapDescriptorFactory
							.fromResource((myMap.getMapType() == 2) ? R.drawable.h_up_y
									: R.drawable.h_up)).alpha(1f));
		}
	}
	
	// draw current mode map
	protected void drawNodes(boolean flying, List<Taskpoint> walkedHis) {
		// clear() drops every marker, so home and the drone are redrawn before the checkpoints.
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
		if (!flying) {
			// While not flying, every state resets to 0 and descriptions and ids are renumbered
			// 1..n from list order. Only these markers are draggable.
			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint cp = cpList.get(i);
				cp.setState(0);
				String sTest = resultUiString.get(225);
				String despk = sTest + String.valueOf(i + 1);
				SystemUtils.takeLog(this, "desp " + despk);
				cp.setDesp(despk);
				cp.setId(i + 1);
				myMap.addMarker(new MarkerOptions()
						.position(cp.getPoint()).snippet("NOVAX" + String.valueOf(i + 1))
						.title(despk)
						.icon(BitmapDescriptorFactory
								.fromBitmap(this.drawTextToBitmap(this,
										R.drawable.tpp_tp,
										String.valueOf(i + 1), false)))
						.alpha(0.8f).draggable(true));
				SystemUtils.takeLog(this, " MTP ~ " + despk);
			}
		} else {
			// Statuses are copied by index, so walkedHis must not be longer than cpList.
			for (int i = 0; i < walkedHis.size(); i++) {
				Taskpoint tkWalked = walkedHis.get(i);
				Checkpoint cp = cpList.get(i);
				cp.setState(tkWalked.getStatus());
			}
			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint cp = cpList.get(i);
				String sTest = resultUiString.get(225);
				String despk = sTest + String.valueOf(i + 1);
				cp.setDesp(despk);
				cp.setId(i + 1);
				SystemUtils.takeLog(this, "taskpoint tkpid : " + cp.getId() +"and  state :"+cp.getState() +  "  desp " + despk);
				// State 0 keeps the plain icon; any other state uses the single-point icon.
				if (cp.getState() == 0) {
					myMap.addMarker(new MarkerOptions()
							.position(cp.getPoint()).snippet("NOVAX" + String.valueOf(i + 1))
							.title(despk)
							.icon(BitmapDescriptorFactory
									.fromBitmap(this.drawTextToBitmap(this,
											R.drawable.tpp_tp,
											String.valueOf(i + 1), false)))
							.alpha(0.8f).draggable(false));
				} else {
					myMap.addMarker(new MarkerOptions()
							.position(cp.getPoint()).snippet("NOVAX" + String.valueOf(i + 1))
							.title(despk)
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

		// The flag flips on every call, even in modes 1, 3 and 4's absence, where nothing opens.
		taskShow = !taskShow;

		SystemUtils.takeLog(this, "taskShow :" + taskShow);

		if (taskShow) { 
			if (sMode == 1) {// number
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
					// The step is read at each click. A stored distance of 1 moves 0.000003
					// degrees, and 20 moves 0.00006.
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

			btn.setOnTouchListener(new View.OnTouchListener() {

				// null while no repeat is running
				private Handler mHandler;
				// Read once when the listener is created, so a distance changed afterwards only
				// affects held repeats after the buttons are set up again.
				double increment = 0.000003d
						* pref.getInt("novax_taskpt_follow_d", 1);

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// A second down while a repeat is pending is ignored. The first move comes
						// 500 ms after the press.
						if (mHandler != null)
							return true;
						mHandler = new Handler();
						mHandler.postDelayed(mAction, 500);
						break;
					case MotionEvent.ACTION_UP:
						if (mHandler == null)
							return true;
						mHandler.removeCallbacks(mAction);
						mHandler.removeCallbacksAndMessages(null);
						mHandler = null;
						break;
					}
					// Returning false lets the click listener still fire, so a tap moves the point
					// once.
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
						// Reposts itself every 500 ms until ACTION_UP removes the callbacks and
						// drops the handler.
						mHandler.postDelayed(this, 500);
					}
				};
			});
		}
	}

	// Follow  CONFIG
	private void openFollowMe() {
		this.setPale(R.layout.follow_panel);
		this.addPanel();

		final TextView textViewRV = (TextView) panelV
				.findViewById(R.id.textViewDTV);
		SeekBar seekBarDT = (SeekBar) panelV.findViewById(R.id.seekBarDT);
		seekBarDT.incrementProgressBy(1);
		// Progress 0..19 maps to a stored multiplier 1..20.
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

		// The listeners above read the pref field only when they fire, so this assignment reaches
		// them.
		pref = getSharedPreferences("novax", Context.MODE_PRIVATE);
		sMode = pref.getInt("taskmode", 0);
		int altitude = pref.getInt("novax_taskpt_follow_d", 1);
		// The stored multiplier is one above the progress. For example, the default of 1 shows
		// progress 0 and "X1".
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
		// Stored values map as 1 to 330, 2 to 500, 3 to 750, 4 to 1000 and 5 to 1500 ms. The
		// default is 4.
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

		// The listener is set after the initial check(), so restoring the saved choice does not
		// write it back.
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
		// The follow marker is only placed once a last location exists.
		if (mLastLocation == null) {
			this.handleNewLocation(mLastLocation);
		} else {
			if (pokeMonGoPlayer != null) {
				pokeMonGoPlayer = null;
			}
			// Position is the last fix plus the accumulated offsets. For example, two north clicks
			// at distance 1 add 0.000006 to the latitude.
			pokeMonGoPlayer = new LatLng(mLastLocation.getLatitude()
					+ adjustedLatitude, mLastLocation.getLongitude()
					+ adjustedLongitude);
			// The previous red marker is removed first, so at most one is on the map.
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
		ImageButton buttonFacing1 = (ImageButton) panel
				.findViewById(R.id.imageButtonPanelCW);
		ImageButton buttonFacing2 = (ImageButton) panel
				.findViewById(R.id.imageButtonPanelCCW);
		pref = getSharedPreferences("novax", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// Exactly one direction button gets the border. True means clockwise. Any other view id
		// saves nothing new.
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
}
