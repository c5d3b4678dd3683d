/*
 * Drives a calibration selection screen on top of NovaxActivity by overriding its hook methods.
 * onCreate sets the layout and writes a log entry. Each onResume re-reads the image view and the
 * "xaddress" extra, then lays out the text labels from the localized string list. The colour click
 * hooks check the BLE service state before leaving the screen. The stored MAC address is shared
 * state: it is set on resume, forwarded in every outgoing intent, and cleared on disconnect.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.Utils;

import java.util.ArrayList;

/**
 * Calibration selection screen. When the BLE service state is STATE_CONNECTED, the red, blue and yellow actions
 * open BleCommandActivity with "xcaltype" set to "gyro", "compass" or "remote". In any other state
 * they show the pairing dialog instead.
 */
public class SelectActivity extends NovaxActivity implements View.OnTouchListener 
{		
	/**
	 * Stays null until onResume runs; setImageClickListener does nothing while it is null.
	 */
	private ImageView iv;
	/**
	 * Null when the launching intent has no "xaddress" extra. It goes out as "xaddress" to
	 * BleCommandActivity and as two extras to CoverActivity.
	 */
	private String passedMacAddress;
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_calibrate_select);
		
		SystemUtils.writefile(this,"Calibration selection");
	}

	@Override
	protected void onResume() 
	{	
		// Both values are fetched on every resume, not only on create, so the address is restored
		// after executeDisconnect has cleared it.
		iv = (ImageView) findViewById(R.id.image);
		passedMacAddress = getIntent().getStringExtra("xaddress");			
		setiImage(iv);
		System.out.println("isTabletDevice ?" + ReadExcel.isTabletDevice(this));
		// Runs before super.onResume, so the labels are placed and filled before the base class
		// resume logic.
		readCSV();
		super.onResume();
	}

	/**
	 * Places, sizes, colours and fills eight labels. Positions are fractions of the display width
	 * and height, and texts come from the string list by fixed index. The list must hold at least
	 * 96 entries, because get(95) is the highest index read.
	 */
	private void readCSV() 
	{
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		ArrayList<String> resultUiString = ReadExcel.getUIString(getApplicationContext());

		TextView lblPairing = (TextView) findViewById(R.id.lblPairing);
		// Only the Y offset set here lasts; X is replaced a few lines below with 0.07 of the
		// width.
		lblPairing.setX((float) (0.045 * width));
		lblPairing.setY((float) (0.03 * height));

		boolean isTablet = ReadExcel.isTabletDevice(this);
		// For example, width 540 gives ratio 0.5, which is below 0.6, so the ratio becomes 0.8 and
		// size1 is 12 (18 on a tablet). Width 1080 gives ratio 1 and size1 15 (22.5 on a tablet).
		float ratio = (float) width / 1080.0f;
		System.out.println("ratio " + ratio);
		// Narrow screens get a smaller text scale
		if (ratio < 0.6f)
			ratio = 0.8f;
		else
			ratio = 1f;
		float size1 = ratio * 15.0f;
		System.out.println("size " + size1);
		
		final Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblPairing.setTypeface(myTypefaceX);
		// Every label applies this same 1.5 tablet multiplier after the ratio scaling.
		if (isTablet)
			size1 = (float) (size1 * 1.5);
		lblPairing.setTextSize(size1);

		lblPairing.setText(resultUiString.get(11));
		if (isTablet)
			lblPairing.setX((float) (0.07 * width));
		else
			lblPairing.setX((float) (0.07 * width));
		lblPairing.setTextColor(Color.parseColor("#999999"));

		TextView lblCalibrate = (TextView) findViewById(R.id.lblCalibrate);
		lblCalibrate.setX(((isTablet ? (float) (0.59 * width) : (float) (0.58 * width))));
		lblCalibrate.setY((float) (0.12 * height));
		float size2 = ratio * 24.0f;
		if (isTablet)
			size2 = (float) (size2 * 1.5);
		lblCalibrate.setTextSize(size2);
		final Typeface myTypefaceX2 = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblCalibrate.setTypeface(myTypefaceX2);
		lblCalibrate.setText(resultUiString.get(1));
		lblCalibrate.setTextColor(Color.parseColor("#999999"));

		TextView lblFlight1 = (TextView) findViewById(R.id.lblFlight1);
		lblFlight1.setX(isTablet ? (float) (0.26 * width) : (float) (0.23 * width));
		lblFlight1.setY(isTablet ? (float) (0.34 * height) : (float) (0.335 * height));
		float size3 = ratio * 20.0f;
		if (isTablet)
			size3 = (float) (size3 * 1.5);
		lblFlight1.setTextSize(size3);
		final Typeface myTypefaceX3 = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblFlight1.setTypeface(myTypefaceX3);
		lblFlight1.setText(resultUiString.get(19));
		lblFlight1.setTextColor(Color.parseColor("#00ff80"));

		TextView lblFlight2 = (TextView) findViewById(R.id.lblFlight2);
		lblFlight2.setX(isTablet ? (float) (0.31 * width) : (float) (0.30 * width));
		lblFlight2.setY(isTablet ? (float) (0.50 * height) : (float) (0.49 * height));
		float size4 = ratio * 20.0f;
		size4 = isTablet ? (float) (size4 * 1.5) : size4;
		lblFlight2.setTextSize(size4);
		final Typeface myTypefaceX4 = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblFlight2.setTypeface(myTypefaceX4);
		lblFlight2.setText(resultUiString.get(20));
		lblFlight2.setTextColor(Color.parseColor("#f200ff"));

		TextView lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);
		lblBluetooth.setX(isTablet ? (float) (0.39 * width) : (float) (0.37 * width));
		lblBluetooth.setY(isTablet ? (float) (0.65 * height) : (float) (0.64 * height));
		float size5 = ratio * 20.0f;
		size5 = isTablet ? (float) (size5 * 1.5) : size5;
		lblBluetooth.setTextSize(size5);
		final Typeface myTypefaceX5 = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblBluetooth.setTypeface(myTypefaceX5);
		lblBluetooth.setText(resultUiString.get(21));
		lblBluetooth.setTextColor(Color.parseColor("#ff0000"));

		TextView lblBLEStatus = (TextView) findViewById(R.id.lblBLEStatus);
		lblBLEStatus.setX(isTablet ? (float) (0.41 * width) : (float) (0.39 * width));
		lblBLEStatus.setY(isTablet ? (float) (0.68 * height) : (float) (0.67 * height));
		float size6 = ratio * 20.0f;
		size6 = isTablet ? (float) (size6 * 1.5) : size6;
		lblBLEStatus.setTextSize(size6);
		final Typeface myTypefaceX6 = FontCache.get("fonts/TitilliumText22L002.otf", this);
		lblBLEStatus.setTypeface(myTypefaceX6);
		lblBLEStatus.setText(resultUiString.get(22));
		lblBLEStatus.setTextColor(Color.parseColor("#ff0000"));

		TextView lblStr1 = (TextView) findViewById(R.id.lblStr1);
		lblStr1.setX((float) (0.01 * width));
		lblStr1.setY((float) (0.8 * height));
		float size7 = ratio * 20.0f;
		// Unlike the other labels, the two bottom labels load the 004 font straight from assets,
		// so each resume creates a new Typeface instead of reusing FontCache.
		final Typeface myTypefaceX7 = Typeface.createFromAsset(getAssets(), "fonts/TitilliumText22L004.otf");
		lblStr1.setTypeface(myTypefaceX7);
		size7 = isTablet ? (float) (size7 * 1.5) : size7;
		lblStr1.setTextSize(size7);
		lblStr1.setText(resultUiString.get(94));
		lblStr1.setTextColor(Color.parseColor("#000000"));

		TextView lblStr2 = (TextView) findViewById(R.id.lblStr2);
		lblStr2.setX((float) (0.01 * width));
		lblStr2.setY((float) (0.87 * height));
		float size8 = ratio * 20.0f;
		size8 = isTablet ? (float) (size8 * 1.5) : size8;
		lblStr2.setTextSize(size8);
		final Typeface myTypefaceX8 = Typeface.createFromAsset(getAssets(), "fonts/TitilliumText22L004.otf");
		lblStr2.setTypeface(myTypefaceX8);
		lblStr2.setText(resultUiString.get(95));
		lblStr2.setTextColor(Color.parseColor("#000000"));

	}

	@Override
	void setImageClickListener() 
	{	
		if (iv != null)
			iv.setOnTouchListener(this);
	}

	@Override
	void setReadChar() 
	{
		// Read and write setup are delegated unchanged to the bound BLE service.
		mBluetoothLeService.setReadChar();		
	}

	@Override
	void setWriteChar() 
	{
		mBluetoothLeService.setWriteChar();
	}

	@Override
	void setTxChar() 
	{
		try 
		{
			// Blocks whichever thread calls this hook for two seconds before requesting the
			// version. If the sleep is interrupted, the trace is printed and the version request
			// is still sent.
			Thread.sleep(2000);
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		mBluetoothLeService.getVersion();
	}

	@Override
	void setNotify(byte[] value) 
	{		
	}

	@Override
	void clickRed() 
	{
		// 2 = connected
		if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) 
		{
			System.out.println("send cmd compass");
			// CLEAR_TOP removes any activities above an existing BleCommandActivity in the task.
			// Only this path adds "testV" true; the blue and yellow paths omit it.
			Intent intent = new Intent().setClass(this,BleCommandActivity.class).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xcaltype","gyro").putExtra("xaddress",passedMacAddress).putExtra("testV", true);
			startActivity(intent);
		} 
		else 
		{
			System.out.println("nothing , pair up please");
			// The pairing target depends on Utils.hasRevisedLolliPop: PairNewActivity when it
			// returns true, PairOldActivity otherwise. CoverActivity is also passed to the dialog.
			// The string list is fetched again here rather than reused from readCSV.
			android.app.AlertDialog nd = NovaxDialog.pairingDialog(ReadExcel.getUIString(getApplicationContext()),this,Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class,CoverActivity.class);	
			nd.show();
		}		
	}

	@Override
	void clickBlue() 
	{
		if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
			System.out.println("send cmd compass");
			Intent intent = new Intent().setClass(this,BleCommandActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xcaltype","compass").putExtra("xaddress", passedMacAddress);
			startActivity(intent);

		} 
		else 
		{
			System.out.println("nothing , pair up please");
			android.app.AlertDialog nd = NovaxDialog.pairingDialog(ReadExcel.getUIString(getApplicationContext()),this,Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class,CoverActivity.class);	
			nd.show();
		}		
	}

	@Override
	void clickGreen() 
	{
		System.out.println("here");
		// Closes the screen without checking the BLE state.
		finish();
	}

	@Override
	void clickYellow() 
	{
		if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) 
		{
			Intent intent = new Intent().setClass(this, BleCommandActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
							"xcaltype", "remote").putExtra("xaddress",
							passedMacAddress);
			startActivity(intent);
		} 
		else 
		{
			android.app.AlertDialog nd = NovaxDialog.pairingDialog(ReadExcel.getUIString(getApplicationContext()),this,Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class,CoverActivity.class);	
			nd.show();
		}
		
	}

	@Override
	void executeDisconnect() 
	{
		// Cleared before the dialog appears, so intents built after a disconnect carry a null
		// address until the next onResume reads the extra again.
		passedMacAddress =null;
		android.app.AlertDialog nd = NovaxDialog.pairingDialog(ReadExcel.getUIString(getApplicationContext()),this,Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class,CoverActivity.class);	
		nd.show();
	}

	@Override
	void executeMemoryIncident() 
	{
		// Shows the message, asks the runtime to collect garbage twice (through Runtime and
		// System), then starts CoverActivity with CLEAR_TOP. The current address is passed under
		// both DEVICE_ADDRESS and CheckSum.
		Toast.makeText(this, "Out of Memory , restart EyeControl", Toast.LENGTH_LONG).show();
		Runtime r = Runtime.getRuntime();
		r.gc();
		System.gc();
		Intent intent = new Intent(this, CoverActivity.class);
		intent.putExtra("DEVICE_ADDRESS",passedMacAddress);
		intent.putExtra("CheckSum",passedMacAddress);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);		
	}

}
