/*
 * Runs one calibration flow (gyro, compass or remote) against a Bluetooth LE device whose address
 * and calibration type arrive as intent extras. Colour-button callbacks send the calibration
 * command and show the progressX dialog. Device notifications go from setNotify through
 * displayData to UpdateTextRunnable on the UI thread. There each reply either stops the polling,
 * reconnects, offers a reset or opens BleScreenPageActivity. setTxChar starts a repeating
 * NovaxGetVTimerTask, and restart() resets the device with a one-shot NovaxCheckSumTimerTask; both
 * share the timer field, the progress dialogs and the isReset flag.
 */
package com.welnotro.novax;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxCheckSumTimerTask;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.backend.NovaxGetVTimerTask;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.util.ColorTool;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BleCommandActivity extends NovaxActivity implements View.OnTouchListener{

	private String passedMacAddress;
	private ProgressDialog progressD;
	private ProgressDialog progressX;
		/**
		 * Localized UI texts loaded by ReadExcel and read by fixed index throughout the activity.
		 */
		private ArrayList<String> resultUiString;
private String calibrationType;
private int screenWidth;
	private int screenHeight;
	private ImageView iv;
	private ImageView ivShaded;
/**
 * One-shot task scheduled by restart() seven seconds after a reset request.
 */
NovaxCheckSumTimerTask myTimerTask;
	/**
	 * Repeating task created by setTxChar; cancelled when a V reply arrives, on teardown and from
	 * the dialog cancel buttons.
	 */
	NovaxGetVTimerTask myTimerTaskY;
	/**
	 * Shared by both tasks; it is replaced rather than reused because a cancelled java.util.Timer
	 * rejects new schedules.
	 */
	Timer timer;
	private Button btnX;
	/**
	 * Remote calibration page: 1 shows the first instructions, and clickRed advances it to 2, the
	 * mode selection page.
	 */
	int stepCount = 1;
	/**
	 * True from a confirmed reset until setTxChar runs again; while set, UpdateTextRunnable
	 * ignores every incoming message.
	 */
	private boolean isReset;
	/**
	 * Set to 1 by clickGreen or 2 by clickBlue on remote step 2, then forwarded as the "xmode"
	 * extra once the throttle reply arrives.
	 */
	private int mode;
	/**
	 * 30-second countdown ticking every second; both callbacks are empty.
	 */
	private final CountDownTimer rebootCountdown = new CountDownTimer(30000L, 1000L) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
		}
	};
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_command);
		getWindow().setBackgroundDrawable(null);
		// Device address and calibration type ("gyro", "compass" or "remote") chosen by the
		// launching screen; every later branch compares against that type.
		passedMacAddress = getIntent().getStringExtra("xaddress");
		calibrationType = getIntent().getStringExtra("xcaltype");
// Screen size is stored so that setBitmapToImage can pass it to ColorTool.readBitMap.
Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		screenHeight = size.y;
		screenWidth = size.x;
		ivShaded =  (ImageView) findViewById(R.id.image_areas);
iv =  (ImageView) findViewById(R.id.image);
		iv.setOnTouchListener(this);
		setiImage(iv);
		resultUiString = ReadExcel.getUIString(getApplicationContext());
btnX = (Button)findViewById(R.id.button1);

Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", this);
	    btnX.setTypeface(myTypefaceX);
	    btnX.setText(resultUiString.get(11));
	       // Draws the step-1 picture for the calibration type; stepCount is still 1 here.
	       readImage(calibrationType, stepCount);
	}

	@Override
	protected void onResume() {
		// Dismisses a reconnect or reset progress dialog left open while the activity was not in
		// front.
		if (progressD != null && progressD.isShowing()) {
		progressD.dismiss();
		progressD =null;
	}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		resultUiString = null;
// Stops the polling task and the timer so no task reaches the service after destruction;
// Timer.cancel also discards the scheduled checksum task.
if (myTimerTaskY != null) {
			myTimerTaskY.cancel();
			myTimerTaskY = null;
		}
if (timer != null) {
	timer.cancel();
	timer.purge();
		
		timer = null;
	}
        // Dropping the drawable lets the decoded bitmap be released with the activity.
        if(iv!= null){
        	iv.setImageDrawable(null);
        }
		super.onDestroy();
	}

	/**
	 * Null data is ignored. The runnable runs inline inside the UI-thread post, so message
	 * handling always happens on the UI thread.
	 */
	public void displayData(final String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (data != null) {
					UpdateTextRunnable ut = new UpdateTextRunnable();
					ut.addLine(data);
					ut.run();
				}

			}
		});
	}
	 /**
	  * Collects the text passed to addLine and, on run, dispatches it by content: a V reply stops
	  * polling, "other cal active" offers a reset, "T Pair enable off" reconnects, and otherwise
	  * the reply expected for calibrationType opens the result screen.
	  */
	 private class UpdateTextRunnable implements Runnable {
			private StringBuilder mSB = new StringBuilder();

			public void addLine(String line) {
				mSB.append(line);
			}

			@Override
			public void run() {
				String message = mSB.toString();
				System.out.println("message :" + message);
				System.out.println("isReset :" + isReset);

				System.out.println("calibrationType :" + calibrationType);
				if (!isReset) {
					
					// matches a "V" reply followed by two digits
					String pattern = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";
                	Pattern regex = Pattern.compile(pattern);
                	Matcher matcher = regex.matcher(message);
                	if(matcher.find())
                	{
                		System.out.println("isReVerso");
                		// A V reply means the device answered the poll, so both dialogs close and
                		// the timer and both tasks stop.
                		if (progressD != null) {
                    		progressD.dismiss();
                    		progressD = null;
                    	}
                		 if (progressX != null) {
     		    			progressX.dismiss();
                    		progressX = null;
                			}
                		 if(timer != null){
                    		timer.purge();
                    		timer.cancel();
                    		
                    	}
                		if(myTimerTask != null){
                    		myTimerTask.cancel();
                    		
                    	}
                	if(myTimerTaskY != null){
                		myTimerTaskY.cancel();
                		
                	}
                	}
                	else{
					
					// Checked before the per-type branches, so this reply offers a reset whatever
					// the calibration type is.
					if(message.contains("other cal active")){
						restart();
					}else if (message.contains("T Pair enable off")) {
						// Reconnects to the same address and shows a cancellable wait dialog; its
						// cancel button stops polling and disconnects instead.
						mBluetoothLeService.connect(passedMacAddress);
						progressD = new ProgressDialog(BleCommandActivity.this,
								android.R.style.Theme_Holo_Dialog_NoActionBar);

						progressD.setMessage(resultUiString.get(90)
								+ "...");
						progressD.setTitle("EYEControl");
						progressD.setIcon(R.drawable.ic_launcher);
						progressD.setCancelable(true);
						progressD.setButton(DialogInterface.BUTTON_NEGATIVE,
								resultUiString.get(89),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (progressD != null
												&& progressD.isShowing()) {
											progressD.dismiss();
											progressD = null;
										}
										if (myTimerTaskY != null) {
											myTimerTaskY.cancel();
											myTimerTaskY = null;
										}
										if (timer != null) {
											timer.cancel();
											timer.purge();
											
										}

										if (mBluetoothLeService != null) {
											mBluetoothLeService.disconnect();
										}

									}
								});
						progressD.getWindow().setBackgroundDrawable(
								new ColorDrawable(0));
						progressD.show();

					
					} else if ("gyro".equals(calibrationType)) {
							
                	
						// Only gyro replies containing "Acc" end this step: polling stops and the
						// raw reply goes to BleScreenPageActivity with testV false.
						if (message.contains("Acc")) {
							System.out.println("gyro message :" + message);
							if (progressX != null && progressX.isShowing()) {
								progressX.dismiss();
								progressX = null;
							}
							if (timer != null) {
								timer.cancel();
							}
							if (myTimerTaskY != null) {
								myTimerTaskY.cancel();
							}
							
								startActivity(new Intent()
								.setClass(
										BleCommandActivity.this,
										BleScreenPageActivity.class)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP)
								.putExtra("xaddress",
										passedMacAddress)
								.putExtra("xcaltype", calibrationType)
								.putExtra("message", message)
								.putExtra("testV", false));
								
							}
						

						
					} else if ("compass".equals(calibrationType)) {
						// Compass replies containing "in Nick" close the dialog and open the
						// result screen; unlike the gyro branch, the timer is left running.
						if (message.contains("in Nick")) {
							if (progressX != null && progressX.isShowing()) {
								progressX.dismiss();
								progressX = null;
							}
							
							startActivity(new Intent()
									.setClass(
											BleCommandActivity.this,
											BleScreenPageActivity.class)
									.setFlags(
											Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.putExtra("xaddress",
											passedMacAddress)
									.putExtra("xcaltype", calibrationType)
									.putExtra("message", message)
									.putExtra("testV", false));


						} else if (message.contains("other cal active")) {
							restart();
						}

					} else if ("remote".equals(calibrationType)) {
						// Matches replies containing "hrottle"; the mode chosen on step 2 travels
						// with the reply so the next screen knows it.
						if (message.contains("hrottle")) {
							if (progressX != null && progressX.isShowing()) {
								progressX.dismiss();
								progressX = null;
							}
							
							startActivity(new Intent()
							.setClass(
									BleCommandActivity.this,
									BleScreenPageActivity.class)
							.setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.putExtra("xaddress",
									passedMacAddress)
							.putExtra("xcaltype", calibrationType).putExtra("message", message)
							.putExtra("xmode", mode)
							.putExtra("testV", false));
							
	                	}
						
					
					}
				
				}
				}
			}
	 }
	/**
	 * Asks whether to reset the device after an "other cal active" reply. Confirming shows a
	 * non-cancellable wait dialog, sets isReset, schedules the checksum task after 7000 ms and
	 * only then sends reset().
	 */
	private void restart(){
		// Stays null for any other calibration type, so the log line then starts with "null".
		String typeCap = null;
		if ("gyro".equals(calibrationType)) {
			typeCap = resultUiString.get(19);

		} else if ("compass".equals(calibrationType)) {
			typeCap = resultUiString.get(20);

		} else if ("remote".equals(calibrationType)) {
			typeCap = resultUiString.get(21);

		}
		// Records the restart through SystemUtils.writefile before the dialog is shown.
		SystemUtils.writefile(this, typeCap+ " calibration restart\n");
		StringBuilder resuBuilder = new StringBuilder();
		resuBuilder.append(typeCap + " " + resultUiString.get(86)
				+ ". " + resultUiString.get(82) + "?");
		

		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);

		builder1.setTitle(getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)
				.setMessage(resuBuilder.toString())
				.setCancelable(false)
				.setNeutralButton(resultUiString.get(89),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {

								dialog.dismiss();

							}
						})
				.setPositiveButton(
						resultUiString.get(91),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {
								progressD = new ProgressDialog(
										BleCommandActivity.this,
										android.R.style.Theme_Holo_Dialog_NoActionBar);

								progressD
										.setMessage(resultUiString
												.get(90)
												+ "...");
								progressD.setTitle("EYEControl");
								progressD
										.setIcon(R.drawable.ic_launcher);
								// Unlike the reconnect dialog, this one can only be closed through
								// its button or by code.
								progressD.setCancelable(false);
								progressD
										.setButton(
												DialogInterface.BUTTON_NEGATIVE,
												resultUiString.get(89),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														if (progressD != null
																&& progressD
																		.isShowing()) {
															progressD
																	.dismiss();
															progressD = null;
														}
														if (myTimerTaskY != null) {
															myTimerTaskY
																	.cancel();
															myTimerTaskY = null;
														}
														if (timer != null) {
															timer.cancel();
															timer.purge();
															
														}

														if (mBluetoothLeService != null) {
															mBluetoothLeService
																	.disconnect();
														}

													}
												});
								progressD.getWindow()
										.setBackgroundDrawable(
												new ColorDrawable(
														0));
								progressD.show();

								// Set before reset() so that replies arriving during the reset are
								// ignored until setTxChar clears the flag.
								isReset = true;
								timer = new Timer();
								myTimerTask = new NovaxCheckSumTimerTask(BleCommandActivity.this, mBluetoothLeService, passedMacAddress);
								timer.schedule(myTimerTask, 7000);
								mBluetoothLeService.reset();
							}
						});
		AlertDialog alertDialog = builder1.create();
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(0));
		alertDialog.show();
	}
	
	/**
	 * Both click handlers only finish the activity; restart(View) does not call restart().
	 */
	public void back(View v){
    	finish();
    }
	public void restart(View v){
    	
    	finish();
    }
	
	public void setBitmapToImage(ImageView thisIv, int resource){
		
		Bitmap bpp = ColorTool.readBitMap(this, resource,
				screenWidth, screenHeight);
		thisIv.setImageBitmap(bpp);
		// Requests a collection after each bitmap swap so the previous picture can be reclaimed.
		System.gc();
	}
	/**
	 * Language 1 selects the "_g_" drawables and any other value the "_e_" ones. Gyro and compass
	 * have only step 1; remote also sets the shaded overlay and has a step 2.
	 */
	public void readImage( String type, int step){
		SharedPreferences prefs = getSharedPreferences("novax", MODE_PRIVATE);
		int language = prefs.getInt("novax_lang", 0);
		
		if ("gyro".equals(type)) {
			
			if(step == 1){
				if(language == 1){
					setBitmapToImage(iv, R.drawable.acc_g_1);
				
				}else{
					setBitmapToImage(iv, R.drawable.acc_e_1);
					
				}
			}
			
		} else if ("compass".equals(type)) {
			
			if(step == 1){
				if(language == 1){
		
					setBitmapToImage(iv, R.drawable.compass_g_1);
					
					
				}else{
					setBitmapToImage(iv, R.drawable.compass_e_1);
					
					
				}
			}
		
		} else if ("remote".equals(type)) {
					if(step == 1){
						ivShaded.setImageResource(R.drawable.shaded_start_sad);
						if(language == 1){
					
							setBitmapToImage(iv, R.drawable.remote_g_1);
							
							
						}else{
							setBitmapToImage(iv, R.drawable.remote_e_1);
							
							
						}
					}
					
					else if(step == 2){
						ivShaded.setImageResource(R.drawable.shaded_tx_mode_sel);
					
						if(language == 1){
							// Step 2 loads the resource directly rather than through
							// setBitmapToImage, so no screen size is passed.
							iv.setImageResource(R.drawable.remote_g_2);
							
						}else{
							
							iv.setImageResource(R.drawable.remote_e_2);
						}
					}
		
		}
	}

	@Override
	void setImageClickListener() {
		if( iv != null){
			iv.setOnTouchListener(this);
			
		}
	}

	@Override
	void setReadChar() {
		mBluetoothLeService.setReadChar();
		
	}

	@Override
	void setWriteChar() {
		mBluetoothLeService.setWriteChar();
		
	}
	/**
	 * Called when the transmit characteristic is ready. It ends the reset state and restarts
	 * polling: the first NovaxGetVTimerTask run after 2500 ms, then every 2200 ms, until a V reply
	 * or teardown cancels it.
	 */
	@Override
	void setTxChar() {
		
		
		isReset = false;
		// Cancels any earlier timer before creating a fresh one, since a cancelled Timer cannot be
		// rescheduled.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			
			timer = null;
		}
		timer = new Timer();
		if (myTimerTaskY != null) {
			myTimerTaskY.cancel();
			myTimerTaskY = null;
		}
		myTimerTaskY = new NovaxGetVTimerTask(BleCommandActivity.this,
					mBluetoothLeService, timer, new Handler(),
					"Novax350");

			timer.schedule(myTimerTaskY, 2500, 2200);
		
	}
	@Override
	void setNotify(final byte[] value) {
		System.out.println("notify normal");
		try {
			
			
			 // A null value becomes placeholder text that contains none of the keywords
			 // UpdateTextRunnable looks for, so it is only printed.
			 final String data = value == null ? "No bytes , connection problem" : new String(value, "UTF-8");
			 displayData(data.toString());
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Remote: step 1 advances to the mode page and step 2 does nothing. Gyro and compass: shows
	 * progressX with the localized text, which is German when language is 1, and sends acc() or
	 * compass().
	 */
	@Override
	void clickRed() {
		if ("remote".equals(calibrationType)) {
			if(stepCount == 1){
				//case 1
				System.out.println("A action 1");
				stepCount++;
				readImage(calibrationType, stepCount);
			}
			else if(stepCount == 2){
				//case 2
				System.out.println("A action 2");
				
			}
		} else if ("gyro".equals(calibrationType)) {
			if(mBluetoothLeService != null){
				progressX = new ProgressDialog(BleCommandActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
				SharedPreferences prefs = getSharedPreferences("novax", MODE_PRIVATE);
				int language = prefs.getInt("novax_lang", 0);
				String message = null;
				if(language == 1){
					message = "Das Kalibrieren startet. " +
						"Warte auf Antwort vom NovaX 350....";
					
				}else{
					message = "Calibration is started, " +
							"awaiting responses from NovaX 350...";
					
				}
				
				progressX.setMessage(resultUiString.get(19) + " " + message);
			   progressX.setTitle("EYEControl");
			   progressX.setIcon(R.drawable.ic_launcher);
			   progressX.setCancelable(true);
			   progressX.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			   progressX.show();
				// The reply containing "Acc" is what later closes this dialog in
				// UpdateTextRunnable.
				mBluetoothLeService.acc();
			}
		
			
		} else if ("compass".equals(calibrationType)) {
			if(mBluetoothLeService != null){
				progressX = new ProgressDialog(BleCommandActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
				SharedPreferences prefs = getSharedPreferences("novax", MODE_PRIVATE);
				int language = prefs.getInt("novax_lang", 0);
				String message = null;
				if(language == 1){
					message = "Das Kalibrieren startet. " +
						"Warte auf Antwort vom NovaX 350....";
					
				}else{
					message = "Calibration is started, " +
							"awaiting responses from NovaX 350...";
					
				}
				
				progressX.setMessage(resultUiString.get(20) + " " + message);
			   progressX.setTitle("EYEControl");
			   progressX.setIcon(R.drawable.ic_launcher);
			   progressX.setCancelable(true);
			   progressX.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			   progressX.show();
				mBluetoothLeService.compass();
			}
		
			
		} 
	}

	/**
	 * Only acts on remote step 2, where it selects mode 2 and starts the transmitter learning with
	 * txLearn(99).
	 */
	@Override
	void clickBlue() {
		if ("remote".equals(calibrationType)) {
			if(stepCount == 1){
				//case 1
				System.out.println("B action 1");
			}
			else if(stepCount == 2){
				//case 2
				System.out.println("B action 2 :  mode 2");
				mode = 2;
				
				if(mBluetoothLeService != null){
					progressX = new ProgressDialog(BleCommandActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
					SharedPreferences prefs = getSharedPreferences("novax", MODE_PRIVATE);
					int language = prefs.getInt("novax_lang", 0);
					String message = null;
					if(language == 1){
						message = "Das Kalibrieren startet. " +
							"Warte auf Antwort vom NovaX 350....";
						
					}else{
						message = "Calibration is started, " +
								"awaiting responses from NovaX 350...";
						
					}
					
					progressX.setMessage(resultUiString.get(21) + " " + message);
				   progressX.setTitle("EYEControl");
				   progressX.setIcon(R.drawable.ic_launcher);
				   progressX.setCancelable(true);
				   progressX.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				   progressX.show();
					mBluetoothLeService.txLearn(99);
				}
				
			}
		}
		 
	}

	/**
	 * Same as clickBlue but selects mode 1; the learning command sent is identical, and only the
	 * forwarded mode differs.
	 */
	@Override
	void clickGreen() {
		if ("remote".equals(calibrationType)) {
			if(stepCount == 1){
				//case 1
				System.out.println("C action 1");
				
			}
			else if(stepCount == 2){
				//case 2
				System.out.println("C action 2 : mode 1");
				mode = 1;
				if(mBluetoothLeService != null){
					progressX = new ProgressDialog(BleCommandActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
					SharedPreferences prefs = getSharedPreferences("novax", MODE_PRIVATE);
					int language = prefs.getInt("novax_lang", 0);
					String message = null;
					if(language == 1){
						message = "Das Kalibrieren startet. " +
							"Warte auf Antwort vom NovaX 350....";
						
					}else{
						message = "Calibration is started, " +
								"awaiting responses from NovaX 350...";
						
					}
					
					progressX.setMessage(resultUiString.get(21) + " " + message);
				   progressX.setTitle("EYEControl");
				   progressX.setIcon(R.drawable.ic_launcher);
				   progressX.setCancelable(true);
				   progressX.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				   progressX.show();
					mBluetoothLeService.txLearn(99);
				}
			
			}
		}
		
	}

	@Override
	void clickYellow() {
		
		
	}

	@Override
	void executeDisconnect() {

		if (progressD != null && progressD.isShowing()) {
    		progressD.dismiss();
    		
			progressD = null;
		}
		
Intent musicIntent = new Intent(this ,PlayMusicIntentService.class);
startService(musicIntent);
NovaxDialog.pairingDialog(resultUiString, this, Utils.hasRevisedLolliPop()?PairNewActivity.class:PairOldActivity.class, CoverActivity.class).show();
		
	}

	@Override
	void executeMemoryIncident() {
		if(progressX != null){
			progressX.dismiss();
			progressX = null;
		}
		Toast.makeText(this, "Out of Memory , restart EyeControl", Toast.LENGTH_LONG).show();
		Runtime r = Runtime.getRuntime();
        r.gc();
        System.gc();
		Intent intent = new Intent(this, CoverActivity.class);
			intent.putExtra("DEVICE_ADDRESS", passedMacAddress);
			intent.putExtra("CheckSum", passedMacAddress);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
	}
}
