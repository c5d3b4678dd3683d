package com.welnotro.novax;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;

/**
 * Map screen for editing task checkpoints. In taskmode 1 the panel edits the shared defaults; in
 * taskmode 2 it edits the chosen checkpoint and its marker.
 */
public class TaskpointActivity extends FragmentActivity implements GoogleMap.InfoWindowAdapter,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private GoogleMap myMap;
	private SharedPreferences pref;
	private ArrayList<String> resultUiString;

	private View panelV;
	/**
	 * 1 for single-point mode and 2 for multipoint mode, loaded from the "taskmode" preference in
	 * openPanel.
	 */
	private int sMode;

	/**
	 * Position i holds the checkpoint with id i + 1, matching bottomPan child i and its marker
	 * title.
	 */
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();

	private DatabaseManager dbMan;

	private LinearLayout bottomPan;

	private int tpRotation;
	/**
	 * 0 when no stored journey backs the checkpoints.
	 */
	private int currentJourney;

	private boolean ifMultipoint;
	/**
	 * Facing flags; considerFacing reports a facing only when exactly one of these is set.
	 */
	private boolean lock1;
	private boolean lock2;
	private boolean lock3;
	private boolean lock4;

	/**
	 * Builds and attaches the settings panel for checkpoint number (1-based). In mode 2 number
	 * also indexes cpList and bottomPan.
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
		// Copying settings to all checkpoints only makes sense with several checkpoints, so the
		// button is shown only in mode 2.
		buttonApply.setVisibility(sMode == 2 ? View.VISIBLE : View.GONE);
		buttonApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a selected checkpoint there are no values to copy.
				if (marker == null) {
					return;
				}

				final AlertDialog.Builder builderSingssle = new AlertDialog.Builder(
						TaskpointActivity.this);
				builderSingssle.setTitle(resultUiString.get(59))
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
											// The bottom panels are cleared once and then re-added
											// one per checkpoint in list order, keeping child
											// index equal to id - 1.
											bottomPan.removeAllViews();
											// Checkpoint ids are 1-based, so id 1 is the first
											// list entry. The id is read before the loop below
											// overwrites every checkpoint.
											Checkpoint cpSelected = cpList
													.get(index - 1);

											Checkpoint cp;
											// This includes the selected checkpoint itself, which
											// is rewritten with its own values.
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
				AlertDialog aertD = builderSingssle.create();
				// A zero ColorDrawable is fully transparent, so only the dialog content is drawn.
				aertD.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				aertD.show();

			}
		});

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
				if (cpList == null || cpList.size() == 0 || cpList.isEmpty()) {
					return;
				}
				// No removal happens while ifMultipoint is set.
				if (ifMultipoint) {
					return;
				}

				SystemUtils.takeLog(TaskpointActivity.this,
						"marker.getDesp() :" + marker.getDesp());

				try {

					int selectedIndex = Integer.parseInt(marker.getDesp()
							.replaceAll(resultUiString.get(225), ""));
					for (int i = 0; i < cpList.size(); i++) {

						if (i == selectedIndex - 1) {

							// A currentJourney of 0 means the list has no stored journey, so only
							// the in-memory list is changed.
							if (currentJourney != 0) {
								dbMan.deleteTaskpoint(selectedIndex,
										currentJourney);
							}
							cpList.remove(i);
							break;
						}

					}
					// The whole map is cleared because markers carry their number in both icon and
					// title, so after a removal none of the old ones can be reused.
					myMap.clear();
					bottomPan.removeAllViews();
					resetMapUIX();
					// renumber the remaining checkpoints and redraw their markers
					Checkpoint cp;
					for (int i = 0; i < cpList.size(); i++) {
						cp = cpList.get(i);
						cp.setState(0);
						String sTest = resultUiString.get(225);
						SystemUtils.takeLog(TaskpointActivity.this, "show tkpid : " + cp.getId());
						String despk = sTest + String.valueOf(i+1);
						SystemUtils.takeLog(TaskpointActivity.this, "desp "
								+ despk);
						cp.setDesp(despk);
						cp.setId(i+1);

						myMap.addMarker(new MarkerOptions()
								.position(cp.getPoint()).snippet("NovaX")
								.title(despk)
								.icon(BitmapDescriptorFactory
										.fromBitmap(drawTextToBitmap(
												TaskpointActivity.this,
												R.drawable.tpp_tp,
												String.valueOf(i+1), false)))
								.alpha(0.8f).draggable(true));
						redrawBottomPanels(cp);

					}
					drwPath(false, 0);
				} catch (Exception ex) {
					final String stackTrace = Log.getStackTraceString(ex);
					SystemUtils.takeLog(TaskpointActivity.this, stackTrace);
				}

			}
		});

		buttonFacing1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A first argument of 0 marks the facing group and 1 the rotation group.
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

		seekBarA.incrementProgressBy(1);
		seekBarA.setMax(95);
		seekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// The altitude bar runs 0..95 and is offset by 5, so altitude spans 5..100;
				// progress 0 shows 5 and progress 95 shows 100.
				int takeA = seekBar.getProgress() + 5;
				seekBarValueA.setText(String.valueOf(takeA));

				// In single-point mode only the shared default is written, and no checkpoint is
				// touched.
				if (sMode == 1) {
					SharedPreferences.Editor editor = pref.edit();
					SystemUtils.takeLog(TaskpointActivity.this, "set STP takeA : " + takeA);
					editor.putInt("novax_taskpt_a", takeA);
					editor.commit();
					editor.apply();

					checkClimbRateMTP(marker);

				} else if (sMode == 2) {
					SystemUtils.takeLog(TaskpointActivity.this, "set MTP takeA : " + takeA);
					marker.setAltitude(takeA);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("novax_taskpt_mtp_a", takeA); // takeA
					int progre = seekBarV.getProgress() + 1;
					editor.putInt("novax_taskpt_mtp_v",
							(int) ((float) (progre * 0.5) * 10.0F)); // velocity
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

				if (sMode == 2) {
					Bitmap mitMtp = drawTextToBitmap(TaskpointActivity.this,
							R.drawable.tp_current, String.valueOf(number), true,
							takeA);
					// number is the 1-based checkpoint position, and bottomPan holds one child per
					// checkpoint in list order, hence number - 1.
					final ImageButton bth = (ImageButton) bottomPan
							.getChildAt(number - 1);
					Drawable d = new BitmapDrawable(
							getResources(), mitMtp);
					bth.setBackground(d);
				}
			}
		});

		seekBarV.incrementProgressBy(1);
		seekBarV.setMax(19);
		seekBarV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Speed is stored in tenths of the shown value: progress 3 gives progre 4, stored
				// 20, shown as 2.0 by onProgressChanged.
				int progre = seekBar.getProgress() + 1;
				int tsSpeed = progre * 5;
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
				int progre = progress + 1;
				float ss = (float) (progre * 0.5);
				seekBarValueV.setText(String.valueOf(ss));

			}
		});

		seekBarH.incrementProgressBy(1);
		// Hold time is used directly, 0..10.
		seekBarH.setMax(10);
		seekBarH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				int progress = seekBar.getProgress();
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
					int progre = seekBarV.getProgress() + 1;
					float ss = (float) (progre * 0.5);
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

		// sMode and pref are loaded here, after the listeners are attached. The listeners read
		// these fields when they fire, so they see the values set here.
		pref = getSharedPreferences("novax", 0);
		sMode = pref.getInt("taskmode", 0);
		if (sMode == 1) { // stp
			// STP MODE : when user do not click point yet
			int altitude = pref.getInt("novax_taskpt_a", 5);
			int veloci = 1 * pref.getInt("novax_taskpt_v", 10);
			int hole = pref.getInt("novax_taskpt_h", 1);

			SystemUtils.takeLog(TaskpointActivity.this, "panel");
			SystemUtils.takeLog(TaskpointActivity.this, "altitude : " + altitude);
			SystemUtils.takeLog(TaskpointActivity.this, "velocity : " + veloci);
			SystemUtils.takeLog(TaskpointActivity.this, "holdTime : " + hole);
			SystemUtils.takeLog(TaskpointActivity.this, "panel end");

			seekBarA.setProgress(altitude - 5);
			seekBarValueA.setText(String.valueOf(+altitude));
			// Stored speed is in tenths, so a stored 20 is shown as 2.0.
			float sss = veloci / (float) 10;
			seekBarV.setProgress((int) (2f * sss));
			seekBarValueV.setText(String.valueOf(sss));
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
			// The rotation buttons map to values 0, 1 and 2; the facing buttons map to 1..4, where
			// 0 means none selected.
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
			// number must be within 1..cpList.size(); out of range this throws instead of
			// returning.
			final Checkpoint cp = cpList.get(number - 1);
			if (cp == null) {
				return;
			}

			SystemUtils.takeLog(TaskpointActivity.this, "set takeXA : " + cp.getAltitude());
			seekBarA.setProgress(cp.getAltitude() - 5);
			seekBarH.setProgress(cp.getHoldTime());
			seekBarValueA.setText(String.valueOf(cp.getAltitude()));
			float sss = cp.getSpeed() / (float) 10;
			seekBarV.setProgress((int) (2f * sss));
			seekBarValueV.setText(String.valueOf(sss));
			seekBarValueH.setText(String.valueOf(cp.getHoldTime()));
			SystemUtils.takeLog(TaskpointActivity.this, "current facing : " + cp.getFacing());
			SystemUtils.takeLog(TaskpointActivity.this, "current ccw : " + cp.getRotation());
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
	 * Returns a mutable copy of the resource image with gText drawn on it, black when clicked and
	 * white otherwise.
	 */
	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText,
			boolean clicked) {

		Resources resources = gContext.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory
				.decodeResource(resources, gResId);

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
		paintR.setColor(clicked ? Color.BLACK : Color.WHITE);
		// text size in pixels
		paintR.setTextSize((int) (14 * scale));

		// draw text to the Canvas center
		Rect bounds = new Rect();
		paintR.getTextBounds(gText, 0, gText.length(), bounds);
		// Horizontal centring: a 60 px bitmap with 20 px of text gives 20, and subtracting 0.04 *
		// length then truncating gives 19.
		int x = (int) ((bitmap.getWidth() - bounds.width()) / 2 - (0.04 * gText
				.length()));
		int y = (bitmap.getHeight() - bounds.height()) / 2;

		canvas.drawText(gText, x, y, paintR);

		return bitmap;
	}

}
