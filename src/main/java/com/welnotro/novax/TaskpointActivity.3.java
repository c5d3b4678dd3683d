package com.welnotro.novax;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import java.util.ArrayList;

public class TaskpointActivity extends FragmentActivity implements GoogleMap.InfoWindowAdapter,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
	/**
	 * At most one of these is true after setBorder(); each one matches facing 1..4, and all false
	 * means facing 0.
	 */
	private boolean lock1, lock2, lock3, lock4;
	private ImageButton btnType;
	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private ArrayList<String> resultUiString;
	private int tpRotation;
	private int sMode;  // walk way mode
	private SharedPreferences pref;
	private boolean isAutoPOI;
	private View panelV;
	private Circle circle;
	/**
	 * Highlights the pressed button of a panel and saves the choice. Flag 0 selects facing 1..4
	 * and flag 1 selects rotation 0..2; any other flag, or a view that matches none of the
	 * buttons, changes nothing. cp is only touched when sMode is not 1, so it may be null in mode
	 * 1.
	 */
	public void setBorder( int flag, View v, View panel, Checkpoint cp) {
		if (flag ==0 ){
			ImageButton buttonFacing1 = (ImageButton )panel.findViewById(R.id.imageButtonPanel2);
			ImageButton buttonFacing2 = (ImageButton )panel.findViewById(R.id.imageButtonPanel3);
			ImageButton buttonFacing3 = (ImageButton )panel.findViewById(R.id.imageButtonPanel4);
			ImageButton buttonFacing4 = (ImageButton )panel.findViewById(R.id.imageButtonPanel5);
			if (v.getId() == R.id.imageButtonPanel2){
				// Pressing the selected facing button again clears it, so the saved facing becomes
				// 0.
				lock1 = !lock1;
				lock2 = false;
				lock3 = false;
				lock4 = false;
				SharedPreferences.Editor editor = pref.edit();

				// Mode 1 keeps a single facing in preferences; other modes set it on the
				// checkpoint and save the result of considerFacing(), which runs after the
				// checkpoint has been updated.
				if (sMode == 1){
					editor.putInt("novax_taskpt_facing", lock1? 1:0);
				}else{
					cp.setFacing(lock1?1:0);
					editor.putInt("novax_taskpt_mtp_facing", considerFacing());
				}
				editor.commit();
				editor.apply();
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
			ImageButton buttonCW1 = (ImageButton )panel.findViewById(R.id.imageButtonPanel6);
			ImageButton buttonCW2 = (ImageButton )panel.findViewById(R.id.imageButtonPanel7);
			ImageButton buttonCW3 = (ImageButton )panel.findViewById(R.id.imageButtonPanel8);
			if (v.getId() == R.id.imageButtonPanel6){
				SharedPreferences.Editor editor = pref.edit();

				// Rotation buttons do not toggle: the pressed one is always highlighted and its
				// code 0, 1 or 2 is saved.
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
	 * Shows the take-off height panel, replacing any visible one. It reads entries 49, 91 and 265
	 * of resultUiString, so that list must hold at least 266 strings.
	 */
	public void openTakeOffPanel(){
		LayoutInflater factory = LayoutInflater.from(this);
		// A visible panel is detached from the window first so that only one panel is attached at
		// a time.
		if (panelV != null){
			if (panelV.getVisibility() == View.VISIBLE) {
				panelV.setVisibility(View.GONE);
				ViewGroup rootFrameLayout = (ViewGroup) TaskpointActivity.this.getWindow().peekDecorView();
				rootFrameLayout.removeView(panelV);
			}
		}

		pref = getSharedPreferences("novax", Activity.MODE_PRIVATE);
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
				// The height is read back from preferences rather than from the seek bar, so it is
				// the value saved when the last drag ended.
				int valu = pref.getInt("novax_takeoff", 5);
				SystemUtils.takeLog(TaskpointActivity.this,"lift up : " + valu);
				// The stored take-off value is in metres and is scaled by 100 before being packed
				// into bytes; the default 5 m gives 500, the maximum 100 m gives 10000.
				int height = valu * 100;
				SystemUtils.takeLog(TaskpointActivity.this,"lift up bytes : " + height);
				byte[] x = intToByteArray(height);

				TaskpointActivity.this.setCommand( 'C',x,false);
			}
		});

		value.setText( new StringBuilder(String.valueOf(pref.getInt("novax_takeoff", 5))).append(" m").toString());
		seekBarA.incrementProgressBy(1);
		// Progress 0..95 maps to 5..100 m through the +5 offset used everywhere on this bar, so a
		// stored value below 5 would give a negative progress.
		seekBarA.setMax(90+5);
		seekBarA.setProgress(pref.getInt("novax_takeoff", 5)-5);
		value.setText( new StringBuilder(String.valueOf(String.valueOf(pref.getInt("novax_takeoff", 5)))).append("m").toString());
		seekBarA.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the end of a drag saves the value; onProgressChanged just updates the
				// label.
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
		// The panel sits right of btnType and below relativeLayout1 plus 1.8 times the height of
		// relativeLayout2; these sizes are 0 until the views have been laid out.
		panelV.setX(btnType.getWidth());
		panelV.setY( relativeLayout1.getHeight() +(int)(relativeLayout2.getHeight()* 1.8));
		ViewGroup rootFrameLayout = (ViewGroup) this.getWindow().peekDecorView();

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;//ビューの横幅
		// The panel is sized from the screen width: a 1100 px wide screen gives dd = 10, height =
		// 500, and a panel of 350 x 400 px.
		double dd = (float)width / 110.0;
		int height =(int) (dd*50.0);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams( (int)(height*0.7), (int)(height*0.8));
		panelV.setLayoutParams(lp1);

		rootFrameLayout.addView(panelV);
	}
	/**
	 * Shows the point-of-interest panel with radius, velocity, height and rotation controls; the
	 * controls other than the mode radio buttons are visible only in auto mode.
	 */
	public void openPOI(){

		// setPale() must run before addPanel(), because addPanel() positions and attaches the
		// panelV it creates.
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
		// Progress 0..244 maps to a radius of 6..250; the map circle, when one exists, follows the
		// bar live while dragging.
		seekBarR.setMax(250-6);
		seekBarR.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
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
		// Progress 0..126 maps to a stored velocity of 1..127; the label shows twice the stored
		// value, so progress 9 stores 10 and displays "20".
		seekBarV.setMax(127-1);
		seekBarV.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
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
				// Progress never exceeds 126 here, so this always adds 1 to progress.
				int takeA = (progress == 128 ? 129 : progress) + 1;
				textViewVeloV.setText( String.valueOf(takeA * 2));
			}
		});
		seekBarH.incrementProgressBy(1);
		// Progress 0..249 maps to a height of 6..255.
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
		// sMode is re-read here, after addPanel() has already sized the panel with the value it
		// held before this call.
		sMode = pref.getInt("taskmode", 0);
		// Each key falls back to 6 when unset, so a first opening shows radius 6, velocity
		// progress 5 and height 6.
		int altitude = pref.getInt("novax_taskpt_poi_r", 6);
		int veloci = pref.getInt("novax_taskpt_poi_v", 6);
		int helight = pref.getInt("novax_taskpt_poi_h", 6);
		// The seek-bar listeners are attached above, so these setProgress calls also run
		// onProgressChanged and update the labels and the circle before the explicit setText calls
		// below overwrite the labels.
		seekBarR.setProgress(altitude - 6);
		textViewRV.setText(String.valueOf(altitude));
		// velo 1 ~
		seekBarV.setProgress(veloci - 1);
		textViewVeloV.setText(String.valueOf(veloci));

		seekBarH.setProgress(helight-6);
		textViewHV.setText(String.valueOf(helight));
		isAutoPOI  = pref.getBoolean("isAutoAPI", false);
		if (circle != null)
			circle.setRadius(altitude);
		// Clockwise is highlighted when nothing has been saved yet.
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

		RadioGroup rad = (RadioGroup)panelV.findViewById(R.id.buttongroup2);
		rad.check(isAutoPOI?R.id.radioButton2 : R.id.radioButton1);
		rad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton autoP = (RadioButton) group.findViewById(R.id.radioButton2);
				RadioButton manual = (RadioButton) group.findViewById(R.id.radioButton1);

				// Auto mode shows every control and manual mode hides them all, matching the
				// visibility set when the panel opens.
				if (checkedId == R.id.radioButton2) {
					autoP.setChecked(true);
					manual.setChecked(false);
					// Only the preference changes here; the isAutoPOI field keeps the value read
					// when the panel opened.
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
	 * Positions panelV like the take-off panel and adds it to the window's decor view. sMode 4
	 * picks a smaller size on tablets, as reported by ReadExcel.isTabletDevice.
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
		// With a 1100 px wide screen, height = 600: the panel is 480 x 420 px outside mode 4, and
		// in mode 4 it is 300 x 360 on a tablet and 360 x 480 otherwise.
		int height =(int) (dd*60.0);

		boolean tabRel =ReadExcel.isTabletDevice(this);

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
		LayoutInflater factory = LayoutInflater.from(this);
		panelV = factory.inflate( resourcePanel, null);
		panelV.setAlpha(0.8f);
	}
}
