package com.welnotro.novax;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Journey;
import com.welnotro.novax.model.Taskpoint;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class TaskpointActivity extends FragmentActivity implements GoogleMap.InfoWindowAdapter,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private static int FOLLOW_ME_SPEED = 10;
	private List<LatLng> locationTracks = new ArrayList<LatLng>();


	private double changeInLatitude;
	private double changeInLongitude;
	private boolean executeFollowMe;
	private boolean executePOI;
	private boolean firstExecuted;

	private LinearLayout bottomPan;
	private SharedPreferences pref;
	private boolean menuShow;

	private ImageButton btnFollow;
	private ImageButton btnMtp;
	private ImageButton btnPOI;
	private ImageButton btnPlay;
	private ImageButton btnStp;
	private Circle circle;
	private int currentJourney;
	private DatabaseManager dbMan;
	private float droneHeight;
	private LatLng homePosition;
	private boolean ifMultipoint;
	private boolean ifRealTime;
	private boolean isAutoPOI;
	private boolean isFlying;
	private boolean isPaused;
	private boolean isPlay;
	private boolean isRth;
	ArrayList<LatLng> listOftargets;
	private Location mLastLocation;
	private Marker markerRedPoint;
	private GoogleMap myMap;
	private View panelV;
	private boolean remoteOverriden;
	private boolean resend;
	private ArrayList<String> resultUiString;
	private int sMode;
	private boolean taskShow;
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();

	private Marker markerSingle;

	private BluetoothLeService mBluetoothLeService;

	public void selectMode(View v) {

		// While remote control is overridden, the mode menu does nothing.
		if (!remoteOverriden) {
			menuShow = !menuShow;
			taskShow = false;
			LayoutInflater factory = LayoutInflater.from(this);
			if (panelV == null) {
				panelV = factory.inflate(R.layout.panel, null);
			}
			// A visible panel is detached from the window's decor view as well as hidden, so the
			// next inflate-and-attach starts clean.
			if (panelV.getVisibility() == View.VISIBLE) {
				panelV.setVisibility(View.GONE);
				ViewGroup rootFrameLayout = (ViewGroup) getWindow().peekDecorView();
				rootFrameLayout.removeView(panelV);
			}

			btnStp.setVisibility(menuShow ? View.VISIBLE : View.GONE);
			btnMtp.setVisibility(menuShow ? View.VISIBLE : View.GONE);
			btnPOI.setVisibility(menuShow ? View.VISIBLE : View.GONE);
			btnFollow.setVisibility(View.GONE);

			// Leaving multipoint mode asks for a journey name only if checkpoints exist. Saving
			// and discarding both stop the run, reset the map and set currentJourney to 0.
			if (sMode == 2) {
				if ((cpList == null || cpList.size() == 0))
					return;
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
				// The name is limited to 30 characters after the character filter has run.
				input.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(30) });
				input.setTextColor(Color.BLACK);
				input.setSingleLine();

				input.setText(SystemUtils.timeDa("").replace("*", ""));
				AlertDialog.Builder builderDelete = new AlertDialog.Builder(this,
						android.R.style.Theme_Holo_Light_Dialog);
				builderDelete.setTitle(resultUiString.get(50)).setMessage(resultUiString.get(47)).setCancelable(false)
						.setView(input)
						.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Editable value = input.getText();
								String profs = value.toString();
								// An empty name leaves the dialog open and saves nothing.
								if (profs.length() > 0) {

									dialog.dismiss();

									saveRecord(profs, false);
									executeStop(false);
									resetMapUI();
									if (sMode == 2) {
										bottomPan.removeAllViews();
									}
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

				// Leaving follow-me sends a stop only when the service reports state 2.
				if (mBluetoothLeService != null && mBluetoothLeService.getState() == 2) {
					resend = false;
					stopRepeatingTask();
					stopTaskpoint(ifRealTime);
				}
				
			}
		}
	}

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

	public void setModeUIPanel(int selectionMode) {
		if (!remoteOverriden) {
			// The mode is persisted first and then read back, so sMode always matches the stored
			// preference.
			pref.edit().putInt("taskmode", selectionMode).apply();
			sMode = pref.getInt("taskmode", 0);
			setUpMode(sMode);
		}
	}

	/**
	 * Stp Play click
	 */
	public void playSTPCon(View v) {

		if (mBluetoothLeService != null && mBluetoothLeService.getState() == 2
				&& !remoteOverriden && isFlying && isPlay && !isRth) {

			sMode = pref.getInt("taskmode", 0);

			if (sMode == 1) {
				listOftargets = new ArrayList<LatLng>();

				String coorText = SystemUtils.readAllStringsFrom();
				// The stored text is expected as "lat,long;lat,long". A malformed pair makes
				// parseDouble or the array access throw.
				String[] coorArary = coorText.split(";");
				for (int i = 0; i < coorArary.length; i++) {
					String[] latlong = coorArary[i].split(",");
					double tLatitude = Double.parseDouble(latlong[0]);
					double tLongitude = Double.parseDouble(latlong[1]);
					LatLng targetPosition = new LatLng(tLatitude, tLongitude);
					listOftargets.add(targetPosition);
				}
				// The first parsed target is placed on the map only when no single-point marker
				// exists yet.
				if (markerSingle == null) {
					tapOnMap(listOftargets.get(0));
				}

				if (mBluetoothLeService.getState() == 2) {

					// A home position that is missing, or has a zero latitude or longitude, counts
					// as unknown. The H command is sent instead and playback does not start.
					if (homePosition == null || homePosition.latitude == 0 || homePosition.longitude == 0) {
						setCommand('H', null, false);
						return;
					} else {
						// Targets more than 1000 metres from home are refused with a dialog.
						if (SystemUtils.getDistanceInMeters(markerSingle.getPosition(), homePosition) > 1000) {
							SystemUtils.takeLog(this, "out of range");
							AlertDialog d = NovaxDialog.outOfRangeDialog(resultUiString.get(58), resultUiString, this);
							d.show();
							return;
						}
					}
				}

				startRepeatingTask();

			}
		}
	}

	/**
	 * Stp play real and mock
	 */
	public void playTaskpoint(View v) {
		ImageButton imgB = (ImageButton) v;
		if (mBluetoothLeService != null && mBluetoothLeService.getState() == 2
				&& !remoteOverriden && isFlying && isPlay && !isRth) {

			sMode = pref.getInt("taskmode", 0);

			if (sMode == 1) { // stp
				if (markerSingle != null) {

					if (mBluetoothLeService.getState() == 2) {

						// This check is the same as in playSTPCon: home must be known and the
						// target must be within 1000 metres.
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
					// Each press toggles real-time mode. The taskpoint is only prepared when the
					// toggle turns it on.
					ifRealTime = !ifRealTime;
					imgB.setImageResource(ifRealTime ? R.drawable.tp_playready : R.drawable.tp_play);

					if (ifRealTime) {
						LatLng point = markerSingle.getPosition();

						// Altitude is stored in whole units and sent in tenths. For example, the
						// default 5 becomes 50.
						int altitude = pref.getInt("novax_taskpt_a", 5) * 10;

						int velocity = pref.getInt("novax_taskpt_v", 10) * 1;

						int holdtime = pref.getInt("novax_taskpt_h", 1);

						int facing = pref.getInt("novax_taskpt_facing", 0);

						int cw = pref.getInt("novax_taskpt_ccw", 0);

						prepareTaskPoint(point, false, facing, cw, altitude, velocity, holdtime);

					}
				}

			} else if (sMode == 2) { // mtp
				if (cpList.size() == 0)
					return;
				SystemUtils.takeLog(this, " misPaused " + isPaused);
				// A paused multipoint run resumes from the paused taskpoints of the current
				// journey instead of starting a new one.
				if (isPaused) {
					ifMultipoint = true;
					imgB.setImageResource(R.drawable.tp_playing);
					btnPlay.setImageResource(R.drawable.tp_playing);
					SystemUtils.takeLog(this, " mtp pased and resume ");
					isPaused = false;
					if (currentJourney != 0) {
						final List<Taskpoint> lis;
						if (cpList != null && (lis = dbMan.getTkGroupPaused(1, currentJourney)) != null) {
							int roww = lis.size();
							if (roww > 1) {
								Taskpoint jrThis = lis.get(0);
								loadDict(jrThis, false);

								// The second taskpoint is loaded 600 ms after the first, so the
								// two loads are not issued back to back.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Taskpoint jrNext = lis.get(1);
										loadDict(jrNext, true);
									}
								}, 600);

							} else if (roww == 1) {
								Taskpoint jrThis = lis.get(0);
								loadDict(jrThis, false);
							}
						}
					}
				} else {
					if (mBluetoothLeService.getState() == 2) {

						if (homePosition == null || homePosition.latitude == 0 || homePosition.longitude == 0) {
							setCommand('H', null, false);
							return;
						} else {
							// Every checkpoint must be within range. The dialog reports the first
							// one that fails, numbered from 1.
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
					ifMultipoint = true;
					imgB.setImageResource(R.drawable.tp_playing);
					btnPlay.setImageResource(R.drawable.tp_playing);
					playMTP(SystemUtils.timeDa("").replace("*", ""));

				}
			} else if (sMode == 3) { // poi
				// Point-of-interest mode needs both the centre marker and its circle before
				// anything is sent.
				if (markerSingle == null || circle == null) {
					return;
				}
				if (mBluetoothLeService.getState() == 2) {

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

				executePOI = !executePOI;
				imgB.setImageResource(executePOI ? R.drawable.tp_pause : R.drawable.tp_play);

				if (executePOI) {
					LatLng poiCenter = markerSingle.getPosition();
					preparePOI(poiCenter);
				} else {
					stopTaskpoint(ifRealTime);
				}
			} else if (sMode == 4) { // follow up


				// Follow-me toggles between the repeating task and a stop. Stopping also calls
				// stopTaskpoint.
				executeFollowMe = !executeFollowMe;
				imgB.setImageResource(executeFollowMe ? R.drawable.tp_pause : R.drawable.tp_play);

				if (executeFollowMe) {
					SystemUtils.takeLog(this, markerRedPoint != null ? "prepare Follow me mock" : "prepare Follow me real device");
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
		if (mLastLocation != null) {
			SystemUtils.takeLog(
					this,
					SystemUtils.time() + ": Current Device Location : " + mLastLocation.getLatitude() + ","
							+ mLastLocation.getLongitude());

			SystemUtils.takeLog(
					this,
					"device height:" + mLastLocation.getAltitude() + ", bearing:" + mLastLocation.getBearing()
							+ ", speed:" + mLastLocation.getSpeed());

			locationTracks.add(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
			Intent inteasnt = new Intent(TaskpointActivity.this, PlayMusicIntentService.class);
			inteasnt.putExtra("follow", "x");
			startService(inteasnt);
			// draw the recorded track as a polyline

			PolylineOptions polyOptions = new PolylineOptions();
			polyOptions.color(Color.RED);
			polyOptions.width(5);
			polyOptions.addAll(locationTracks);

			// Clearing the map removes every marker and shape, then the whole track is redrawn
			// with start and finish markers.
			myMap.clear();
			myMap.addPolyline(polyOptions);
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng latLng : locationTracks) {
				builder.include(latLng);
			}

			final LatLngBounds bounds = builder.build();
			// The camera fits all recorded points with 100 pixels of padding.
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
			myMap.animateCamera(cu);

			myMap.addMarker(new MarkerOptions().position(locationTracks.get(0)).title("Start")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpx_home)).alpha(0.8f));

			myMap.addMarker(new MarkerOptions().position(locationTracks.get(locationTracks.size() - 1))
					.anchor(0.5f, 0.5f).title("Finish").snippet("NovaX")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.tpp_drones)).alpha(0.9f));

		} else {
			handleNewLocation(mLastLocation);
		}
	}

	private int followMeXount=0;
	/**
	 * Calculate new taskpoint for follow me mode
	 * 
	 * @param desiredPosition
	 */
	public void prepareFollowMe(LatLng desiredPosition) {

		if (mLastLocation != null) {

			SystemUtils.takeLog(this, "firstExecuted  :" + firstExecuted);
			// The offset between the target and the device is captured once, on the first call,
			// and reused on every later call until firstExecuted is cleared.
			if (firstExecuted == false) {
				changeInLatitude = desiredPosition.latitude - mLastLocation.getLatitude();

				changeInLongitude = desiredPosition.longitude - mLastLocation.getLongitude();
				firstExecuted = true;
			}

			double referenceLatitude, referenceLongitude;

			// When the red marker exists, it stands in for the device location as the reference
			// point.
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

			double targetLatitude = referenceLatitude + changeInLatitude;
			double targetLongitude = referenceLongitude + changeInLongitude;
			LatLng devicePos = new LatLng(targetLatitude, targetLongitude);
			SystemUtils.takeLog(this, "startpoint latitude , longitude :" + devicePos.latitude + "," + devicePos.longitude);

			int altitude = (int) (droneHeight * 10);
			// Height is in tenths and never below 30. For example, droneHeight 2.5 gives 25, which
			// is raised to 30.
			altitude = altitude < 30 ? 30 : altitude;

			int velocity = FOLLOW_ME_SPEED * 1;

			int holdtime = 0;

			int facing = 0;

			int cw = 0;

			Intent inteasnt = new Intent(TaskpointActivity.this, PlayMusicIntentService.class);
			inteasnt.putExtra("follow", "x");
			startService(inteasnt);
			SystemUtils.takeLog(this, "followMeXount Index :  " + followMeXount);
			prepareTaskPoint(devicePos, false, facing, cw, altitude, velocity, holdtime);
			followMeXount++;
		}
	}

	/**
	 * Prepare POI command to be sent 请求POI
	 * 
	 * @param poiCenter
	 */
	public void preparePOI(LatLng poiCenter) {
		isAutoPOI = pref.getBoolean("isAutoAPI", false);

		int radius = pref.getInt("novax_taskpt_poi_r", 6) * 10;

		// The direction preference sets the sign of the velocity: true gives a positive speed and
		// false a negative one.
		int pos = pref.getBoolean("novax_poi_cw", true) ? 1 : -1;
		int velocity = pref.getInt("novax_taskpt_poi_v", 6) * pos;

		int heading = pref.getInt("novax_taskpt_poi_h", 6);

		SystemUtils.takeLog(this, "map poi clicked latitude : " + poiCenter.latitude);
		SystemUtils.takeLog(this, "map poi clicked longitude : " + poiCenter.longitude);
		SystemUtils.takeLog(this, "map poi radius : " + radius);
		SystemUtils.takeLog(this, "map poi  velocity : " + velocity);
		SystemUtils.takeLog(this, "map poi  heading : " + heading);

		SystemUtils.takeLog(this, isAutoPOI ? "send AUTO POI " : "send MANUAL POI ");

		int[] array = { (int) (poiCenter.latitude * 10000000), (int) (poiCenter.longitude * 10000000) };

		// Each coordinate is scaled by 10^7 and written least significant byte first. For example,
		// latitude 22.5 becomes 225000000 (0x0D693A40) and is sent as 40 3A 69 0D.
		byte[] byteLat = new byte[4];
		for (int i = 0; i < 4; i++) {
			byteLat[i] = (byte) (array[0] >>> i * 8);
		}
		byte[] byteLongt = new byte[4];
		for (int i = 0; i < 4; i++) {
			byteLongt[i] = (byte) (array[1] >>> i * 8);
		}

		if (isAutoPOI) {
			// The radius is scaled by 10 a second time here. For example, a stored value of 6
			// gives radius 60, then sRadius 600, sent little-endian as 0x58 0x02.
			int sRadius = radius * 10;
			byte[] sRadiusaltiByte = new byte[2];
			sRadiusaltiByte[0] = (byte) (sRadius & 255);
			sRadiusaltiByte[1] = (byte) (sRadius >> 8 & 255);

			byte[] speedByte = new byte[1];
			// Only the low 8 bits of the signed velocity are kept, so -6 is sent as 0xFA.
			speedByte[0] = (byte) velocity;

			byte[] heightByte = new byte[1];
			heightByte[0] = (byte) heading;

			// The auto payload is 12 bytes in this order: latitude 4, longitude 4, radius 2, speed
			// 1, heading 1.
			byte[] conX = concat(byteLat, byteLongt);
			byte[] con0 = concat(conX, sRadiusaltiByte);
			byte[] con1 = concat(con0, speedByte);
			byte[] con2 = concat(con1, heightByte);
			String packedLog = SystemUtils.time() + ": poi auto packed  bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(con2);
			SystemUtils.takeLog(this, packedLog);
			setCommand('Q', con2, false);
		} else {

			// The manual payload carries only the 8 coordinate bytes, with no radius, speed or
			// heading.
			byte[] conX = concat(byteLat, byteLongt);

			String packedLog = SystemUtils.time() + ": poi manual packed  bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(conX);
			SystemUtils.takeLog(this, packedLog);
			setCommand('W', conX, false);

		}

	}

	/**
	 * record mtp stp journey
	 * 
	 * @param journeyName
	 * @param finshPlay
	 */
	public void saveRecord(String journeyName, boolean finshPlay) {
		// A currentJourney of 0 means no journey exists yet. A new one is created and its id is
		// read back from the latest entry.
		if (currentJourney == 0) {
			SystemUtils.takeLog(this, "go create ");
			dbMan.addJ(journeyName, 1);
			Journey jr = dbMan.getJ(currentJourney, true);
			currentJourney = jr.getId();

			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint ck = cpList.get(i);
				// Checkpoint ids are renumbered from 1 in list order, and the update branch
				// matches stored taskpoints by these ids.
				ck.setId(i + 1);
				dbMan.addTaskpoint(ck, currentJourney);

			}

		} else {
			SystemUtils.takeLog(this, "go loading");
			Journey currentJ;
			// When play has finished, an existing journey is updated in place. If it no longer
			// exists, nothing is saved.
			if (finshPlay) {
				if ((currentJ = dbMan.getJ(currentJourney, false)) != null) {
					dbMan.createOrUpdateJ(journeyName, currentJourney);
				} else {
					return;
				}
			} else {
				dbMan.addJ(journeyName, 1);
				Journey jr = dbMan.getJ(currentJourney, true);
				currentJourney = jr.getId();

			}

			for (int i = 0; i < cpList.size(); i++) {
				Checkpoint ck = cpList.get(i);

				int countId = i + 1;

				// Any stored taskpoint with the same index is deleted before the checkpoint is
				// added again, so each index holds a single row.
				Taskpoint tkp = dbMan.getTkp(countId, currentJourney);
				if (tkp != null) {
					dbMan.deleteTaskpoint(tkp);
				}
				dbMan.addTaskpoint(ck, currentJourney);

			}
		}
	}

}
