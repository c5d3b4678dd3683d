/*
 * Runs one calibration session (gyro, compass or remote) for a Bluetooth LE device and shows the
 * matching instruction image for each stage. Device replies arrive as bytes in setNotify, go
 * through displayData onto the UI thread, and are handled by an UpdateTextRunnable. That runnable
 * appends each reply to the shared bleMessage and either ends the session on a version reply,
 * reconnects, reports success, or calls readImage to choose the next image by keyword. The isReset
 * flag gates this handling: rebootNovax sets it and starts a checksum polling timer, and setTxChar
 * clears it and starts a version polling timer. Timers and the reboot countdown are cancelled on
 * every exit path.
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
import android.view.Display;
import android.view.KeyEvent;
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

public class BleScreenPageActivity extends NovaxActivity implements View.OnTouchListener
{	
	/**
	 * iv shows the current step image and ivShaded an overlay; both are set to null after an
	 * OutOfMemoryError, so later code must not assume they exist.
	 */
	private  ImageView iv , ivShaded;
	private	 ProgressDialog progressD;
	/**
	 * UI strings loaded by index from ReadExcel in onCreate; every dialog and button label below
	 * is read from this list by fixed position.
	 */
	private ArrayList<String> resultUiString ;
	/**
	 * While true, incoming replies are only appended to bleMessage and not interpreted;
	 * rebootNovax sets it and setTxChar clears it.
	 */
	private boolean isReset;
	/**
	 * Stick mode from the "xmode" extra, default 1; readImage receives it as a string and only "1"
	 * and "2" pick the mode-specific remote images.
	 */
	private int mode = 1 ;	
	/**
	 * Step passed to readImage; only the gyro branch reads it (1 or 2), and a version reply resets
	 * it to 0.
	 */
	private int stepCount = 1 ;
	private String calibrationType , passedMacAddress , compassFlag;
	NovaxGetVTimerTask myTimerTaskY  ;
	private int screenHeight , screenWidth;
	/**
	 * Accumulates every reply text since the activity started or since the last version reply;
	 * compass stages are judged on this whole history, not the latest reply.
	 */
	private String bleMessage ;
	private Button btnX ;
	
	/**
	 * The single Timer drives either the checksum task after a reset or the version polling task
	 * from setTxChar, whichever was scheduled last.
	 */
	NovaxCheckSumTimerTask myTimerTask ;
	Timer timer ;
	// Offers a reboot if the gyro calibration does not advance within 30 seconds
	private final CountDownTimer rebootCountdown = new CountDownTimer(30000, 1000) {
        public void onTick(long millisUntilFinished) {}

        // On expiry the user is offered a device reboot through the same dialog as the restart
        // button.
        public void onFinish() {
           rebootNovax();
        }
     };
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Extras are read before anything else because calibrationType decides whether the
		// countdown starts and which images readImage loads.
		super.onCreate(savedInstanceState);	        
		setContentView(R.layout.activity_calibrate_detail);
		getWindow().setBackgroundDrawable(null);	
		
		this.passedMacAddress = getIntent().getStringExtra("xaddress");
		this.calibrationType = getIntent().getStringExtra("xcaltype");
		
		// Only gyro calibration is timed; the countdown is cancelled when a "Rotate" reply shows
		// the second step or when a version reply ends the session.
		if("gyro".equals(calibrationType))
			rebootCountdown.start();
				
		SystemUtils.writefile(this, calibrationType + " calibration begin \n");

		
		String message = getIntent().getStringExtra("message");
		mode = getIntent().getIntExtra("xmode", 1);
		bleMessage = message ;
	
		ivShaded = (ImageView) findViewById(R.id.image_areas);   
		btnX = (Button) findViewById(R.id.button2);
		
		Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    screenHeight = size.y;
	    screenWidth = size.x ;	  
	    
	    System.out.println("screenHeight :" + screenHeight);
	    // Layout scale factor relative to a 1776-pixel-high screen; for example a 888-pixel screen
	    // gives 888 / 1776.0 = 0.5 before rounding.
	    double reducefactor = SystemUtils.roundTwoDecimals(screenHeight / 1776.0);
	    System.out.println("reducefactor :" + reducefactor);

		resultUiString = ReadExcel.getUIString(getApplicationContext());
		Typeface myTypefaceX = FontCache.get("fonts/TitilliumText22L002.otf", BleScreenPageActivity.this);
		
		btnX.setTypeface(myTypefaceX);
		// Entry 124 labels the button; in the compass flow readImage makes it visible during
		// stages and hides it on success or failure.
		btnX.setText(resultUiString.get(124));
		
		ColorTool.scaleFive(btnX, reducefactor);
		// Shows the first image from the message that launched the screen; for compass, a launch
		// message without "Nick" lands directly in the failure branch.
		readImage(calibrationType, stepCount, bleMessage, String.valueOf(mode));	
	}
	/**
	 * Button handler in the layout that offers the same reboot dialog as the countdown.
	 */
	public void restart(View v)
	{
		rebootNovax();
	}
	
	/**
	 * Builds a confirm dialog whose text names the calibration type from entries 19, 20 or 21; the
	 * positive button starts the device reset sequence.
	 */
	public void rebootNovax() 
	{
		String typeCap = null;
		if("gyro".equals(calibrationType))
		{
			typeCap = resultUiString.get(19);
		}
		else if("compass".equals(calibrationType))
		{
			typeCap = resultUiString.get(20);
		}
		else if("remote".equals(calibrationType))
		{
			typeCap = resultUiString.get(21);
		}
		StringBuilder resuBuilder = new StringBuilder();
		resuBuilder.append(typeCap + " " + resultUiString.get(86) + ". " + resultUiString.get(82)+ "?");
		AlertDialog.Builder builder1 = new AlertDialog.Builder(BleScreenPageActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
		builder1.setTitle(getResources().getString(R.string.app_name))
			 .setIcon(R.drawable.ic_launcher)
			 .setMessage(resuBuilder.toString())	
			 .setCancelable(true);
			
			builder1.setNeutralButton(resultUiString.get(89), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
			}
		});
			
			// Confirming shows a non-cancellable progress dialog, marks isReset so replies are
			// only collected, and schedules NovaxCheckSumTimerTask 7000 ms later and then every
			// 3000 ms before asking the service to reset.
			builder1.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
			    if(progressD!=null){progressD.dismiss(); progressD=null;};
			    
			    progressD = new ProgressDialog(BleScreenPageActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
			    progressD.setMessage(resultUiString.get(90) + "...");
			    progressD.setTitle("EYEControl");
			    progressD.setIcon(R.drawable.ic_launcher);
			    progressD.setCancelable(false);
			    // The dialog's cancel button stops the version polling task and the timer and
			    // disconnects, leaving the user on this screen.
			    progressD.setButton(ProgressDialog.BUTTON_NEGATIVE,resultUiString.get(89), new DialogInterface.OnClickListener() 
				{
			        public void onClick(DialogInterface dialog, int which) 
			        {
						if(progressD!=null && progressD.isShowing())
						{
							progressD.dismiss();
							progressD = null;
				        }
						
						if(myTimerTaskY!=null)
						{
							myTimerTaskY.cancel();
							myTimerTaskY = null ;
						}
						
						if(timer!=null)
						{
							timer.cancel();
							timer.purge();
						}							
						if(mBluetoothLeService!=null){mBluetoothLeService.disconnect();}
			        }
			    });
			    
			    progressD.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			    progressD.show();	
			    
				isReset = true ;			
				timer = new Timer();
				myTimerTask = new  NovaxCheckSumTimerTask(BleScreenPageActivity.this , mBluetoothLeService , passedMacAddress) ;
				timer.schedule(myTimerTask, 7000,3000);				
				// reset() is called after the timer is scheduled, so the first checksum run comes
				// 7 seconds after the reset request.
				mBluetoothLeService.reset();		
			}
		});
			
			AlertDialog alertDialog = builder1.create();
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			alertDialog.show();
	}
	
	@Override
    protected void onStart () 
	{
        super.onStart ();
    }
	@Override
    protected void onRestart () 
	{
        super.onRestart ();
    }
	@Override
    protected void onResume () 
	{
        super.onResume ();
    }
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	@Override
    protected void onStop () 
	{
        super.onStop ();
    }
	/**
	 * Cancelling here keeps the countdown and timer tasks from calling into this activity after it
	 * is destroyed.
	 */
	@Override
	protected void onDestroy() 
	{	
			
		// The timers and the reboot countdown are cancelled here so they stop calling into this
		// activity once it is destroyed.
		rebootCountdown.cancel();
		if(myTimerTaskY!=null)
		{
			myTimerTaskY.cancel();
			// The field is nulled after cancelling so later null checks see no live task.
			myTimerTaskY = null ;
		}
		if(timer!=null)
		{
			timer.cancel();
			timer.purge();
			timer = null ;
		}
		super.onDestroy();
	}

	/////////////////////////////////////////////////////////////////
	public void setBitmapToImage(ImageView thisIv , int resource)
	{
		 // The bitmap is read sized to the screen dimensions taken in onCreate; System.gc only
		 // requests a collection to ease memory after each large image.
		 Bitmap bpp = ColorTool.readBitMap(BleScreenPageActivity.this, resource, screenWidth, screenHeight);
		 thisIv.setImageBitmap(bpp);
		 System.gc();
	}

	/////////////////////////////////////////////////////////////////
	public void displayData(final String data)
	{
		runOnUiThread(new Runnable() 
		{		
			@Override
			public void run() 
			{
				if (data != null) 
				{ 

					// A fresh runnable per reply keeps its buffer limited to this one reply; run()
					// is called directly since the code is already on the UI thread.
					UpdateTextRunnable ut = new UpdateTextRunnable();
					ut.addLine(data);				
					ut.run();
				
				}
			}
		});
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,boolean filter) 
	{
		float ratio = Math.min(maxImageSize / realImage.getWidth(),maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());
		
		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,filter);
		return newBitmap;
	}
	///////////////////////////////////////////////////////////////////////////////////
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
	    // Back is consumed by returning true, so the user cannot leave mid-calibration with the
	    // back key; other keys go to the superclass.
	    return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}
	
	////////////////////////////////////////////////////////////////////////
    public void readImage(String type , int step , String message , String mode)
    {
    	iv = (ImageView) findViewById(R.id.image);   
		setiImage(iv);
		
		System.out.println("type :" + type);
		System.out.println("step :" + step);
		System.out.println("message :" + message);
		System.out.println("mode :" + mode);
		SharedPreferences settings;
		settings = getSharedPreferences("novax", MODE_PRIVATE);  	
	    int language = settings.getInt("novax_lang", 0);
		
	    try
	    {
			if("gyro".equals(type))
			{	    	
		    	if(step==1)
		    	{
		    		// Gyro has two images: step 1 at start and step 2 after a "Rotate" reply;
		    		// other step values leave the image unchanged.
		    		setBitmapToImage(iv,language==1?R.drawable.acc_g_2:R.drawable.acc_e_2);
		    	}
		    	else if(step==2)
		    	{
		    		setBitmapToImage(iv,language==1?R.drawable.acc_g_3:R.drawable.acc_e_3);
				}
			}
			else if("compass".equals(type))
			{
				// Compass stages are cumulative keyword sets checked on bleMessage: "Nick" only,
				// then plus "90", then plus "Roll", then plus "yaw", then plus "compensated"; any
				// text containing "abord" or matching none of these falls to the failure branch.
				boolean atBoot = bleMessage.contains("Nick") && !bleMessage.contains("90") && !bleMessage.contains("Roll") && !bleMessage.contains("yaw") && !bleMessage.contains("compensated") && !bleMessage.contains("abord")? true:false ;
				boolean secondBoot = bleMessage.contains("Nick") && bleMessage.contains("90") && !bleMessage.contains("Roll") && !bleMessage.contains("yaw") && !bleMessage.contains("compensated") && !bleMessage.contains("abord") ? true:false ;
				boolean thirdBoot = bleMessage.contains("Nick") && bleMessage.contains("90") && bleMessage.contains("Roll") && !bleMessage.contains("yaw") && !bleMessage.contains("compensated") && !bleMessage.contains("abord") ? true:false ;
				boolean fourthBoot = bleMessage.contains("Nick") && bleMessage.contains("90") && bleMessage.contains("Roll") && bleMessage.contains("yaw")&& !bleMessage.contains("compensated") && !bleMessage.contains("abord") ? true:false ;
				boolean bootSuccess = bleMessage.contains("Nick") && bleMessage.contains("90") && bleMessage.contains("Roll") && bleMessage.contains("yaw")&& bleMessage.contains("compensated") && !bleMessage.contains("abord") ? true:false ;
				
				if(atBoot)
				{
					btnX.setVisibility(View.VISIBLE);
					setBitmapToImage(iv,language==1?R.drawable.compass_g_2:R.drawable.compass_e_2);
				}
				else if(secondBoot)
				{	 
					btnX.setVisibility(View.VISIBLE);
					setBitmapToImage(iv,language==1?R.drawable.compass_g_3:R.drawable.compass_e_3);
				}
				else if(thirdBoot)
				{
					btnX.setVisibility(View.VISIBLE);
					setBitmapToImage(iv,language==1?R.drawable.compass_g_4:R.drawable.compass_e_4);
				}
				else if(fourthBoot)
				{
					btnX.setVisibility(View.VISIBLE);
					setBitmapToImage(iv,language==1?R.drawable.compass_g_5:R.drawable.compass_e_5);
				}
				else if(bootSuccess)
				{
					// Success and failure are final: polling stops, the button hides, compassFlag
					// records the outcome for clickRed, and a log line is written.
					if(timer!=null)
					{
						timer.cancel();
					}
					if(myTimerTaskY!=null)
					{
						myTimerTaskY.cancel();
					}
					compassFlag = "S";
					ivShaded.setImageResource(R.drawable.shaded_start_sad);
					btnX.setVisibility(View.GONE);
					SystemUtils.writefile(this, calibrationType + " calibration success \n");				
					if(language==1){iv.setImageResource(R.drawable.compass_g_s);	}else{iv.setImageResource(R.drawable.compass_e_s);	}
					
				}
				else 
				{
					if(timer!=null)
					{
						timer.cancel();
					}
					if(myTimerTaskY!=null)
					{
						myTimerTaskY.cancel();
					}
					compassFlag = "F";
					btnX.setVisibility(View.GONE);
					ivShaded.setImageResource(R.drawable.shaded_start_sad);
					SystemUtils.writefile(this, calibrationType + " calibration failure \n");
					if(language==1){iv.setImageResource(R.drawable.compass_g_f);	}else{iv.setImageResource(R.drawable.compass_e_f);	}
				}				
			}
			else if("remote".equals(type))
			{
				// Remote stages also grow cumulatively: Throttle, then Yaw, Nick and Roll, then
				// the four "to the Pos 3" phrases for channels 5 to 8; e.g. text with Throttle and
				// Yaw but no Nick selects pos2.
				boolean pos1 = message.contains("Throttle") && !message.contains("Yaw") && !message.contains("Nick") && !message.contains("Roll") && !message.contains("1 to the Pos 3") && !message.contains("2 to the Pos 3") && !message.contains("3 to the Pos 3") && !message.contains("4 to the Pos 3")? true:false ;
				boolean pos2 = message.contains("Throttle") && message.contains("Yaw") && !message.contains("Nick") && !message.contains("Roll") && !message.contains("1 to the Pos 3") && !message.contains("2 to the Pos 3") && !message.contains("3 to the Pos 3") && !message.contains("4 to the Pos 3") ? true:false ;
				boolean pos3 = message.contains("Throttle") && message.contains("Yaw") && message.contains("Nick") && !message.contains("Roll") && !message.contains("1 to the Pos 3") && !message.contains("2 to the Pos 3") && !message.contains("3 to the Pos 3") && !message.contains("4 to the Pos 3") ? true:false ;
				boolean pos4 = message.contains("Throttle") && message.contains("Yaw") && message.contains("Nick") && message.contains("Roll") && !message.contains("1 to the Pos 3") && !message.contains("2 to the Pos 3") && !message.contains("3 to the Pos 3") && !message.contains("4 to the Pos 3") ? true:false ;
				
				boolean ch5 = message.contains("Throttle") && message.contains("Yaw") && message.contains("Nick") && message.contains("Roll") && message.contains("1 to the Pos 3") && !message.contains("2 to the Pos 3") && !message.contains("3 to the Pos 3") && !message.contains("4 to the Pos 3") ? true:false ;
				boolean ch6 = message.contains("Throttle") && message.contains("Yaw") && message.contains("Nick") && message.contains("Roll") && message.contains("1 to the Pos 3") && message.contains("2 to the Pos 3") && !message.contains("3 to the Pos 3") && !message.contains("4 to the Pos 3") ? true:false ;
				boolean ch7 = message.contains("Throttle") && message.contains("Yaw") && message.contains("Nick") && message.contains("Roll") && message.contains("1 to the Pos 3") && message.contains("2 to the Pos 3") && message.contains("3 to the Pos 3") && !message.contains("4 to the Pos 3") ? true:false ;
				boolean ch8 = message.contains("Throttle") && message.contains("Yaw") && message.contains("Nick") && message.contains("Roll") && message.contains("1 to the Pos 3") && message.contains("2 to the Pos 3") && message.contains("3 to the Pos 3") && message.contains("4 to the Pos 3") ? true:false ;

				// Positions 1 and 3 have separate images for modes "1" and "2"; for any other mode
				// these stages keep the current image.
				if(pos1)
				{
					if(mode.equals("1"))
					{
						setBitmapToImage(iv,language==1?R.drawable.remote_g_m1_1:R.drawable.remote_m1_1);
					}
					else if(mode.equals("2"))
					{
						setBitmapToImage(iv,language==1?R.drawable.remote_g_m2_1:R.drawable.remote_m2_1);
					}
				}
				else if(pos2)
				{
					setBitmapToImage(iv,language==1?R.drawable.remote_g_m_2:R.drawable.remote_m_2);
				}
				else if(pos3)
				{
					if(mode.equals("1"))
					{
						setBitmapToImage(iv,language==1?R.drawable.remote_g_m1_3:R.drawable.remote_m1_3);
					}
					else if(mode.equals("2"))
					{
						setBitmapToImage(iv,language==1?R.drawable.remote_g_m2_3:R.drawable.remote_m2_3);
					}
				}
				else if(pos4)
				{
					setBitmapToImage(iv,language==1?R.drawable.remote_g_m_4:R.drawable.remote_m_4);
				}
				else if(ch5)
				{
					setBitmapToImage(iv,language==1?R.drawable.remote_g_ch5:R.drawable.remote_ch5);
				}
				else if(ch6)
				{
					setBitmapToImage(iv,language==1?R.drawable.remote_g_ch6:R.drawable.remote_ch6);
				}
				else if(ch7)
				{
					setBitmapToImage(iv,language==1?R.drawable.remote_g_ch7:R.drawable.remote_ch7);
				}
				else if(ch8)
				{
					setBitmapToImage(iv,language==1?R.drawable.remote_g_ch8:R.drawable.remote_ch8);
				}
			}
	    }
	  catch (OutOfMemoryError e) 
		{
			
		  	Toast.makeText(this, "Out of Memory , restart EyeControl", Toast.LENGTH_LONG).show();
			iv = null ; 
			ivShaded = null;
			Runtime r = Runtime.getRuntime();
			r.gc();
			System.gc();
			finish();
			return;
		}
	}
	/**
	 * Handles one device reply on the UI thread; the checks run in a fixed order: version reply,
	 * pairing off, then type-specific handling.
	 */
	private class UpdateTextRunnable implements Runnable 
	{

		private StringBuilder mSB = new StringBuilder();

		public void addLine(String line) 
		{
			mSB.append(line);
		}

		public void run() 
		{
			String message = mSB.toString();
			System.out.println("message :" + message);
			// Appended before the isReset check, so replies received during a reset still become
			// part of the history readImage later sees.
			bleMessage = bleMessage + message ;
			
			if(!isReset)
			{			
				// A version reply ends the calibration
				String pattern = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";
				Pattern regex = Pattern.compile(pattern);
				Matcher matcher = regex.matcher(message);
				if (matcher.find()) 
				{
					if(timer!=null){timer.cancel();}
					if(rebootCountdown!=null){rebootCountdown.cancel();}
					// Clearing the history and all timers ends this session before moving on; the
					// service started next plays a sound.
					bleMessage = "";
					
					stepCount = 0 ;
					Intent intent = new Intent(BleScreenPageActivity.this, PlayMusicIntentService.class);
					startService(intent);	
				
					if(progressD!=null){progressD.dismiss(); progressD=null;};
					if(timer!=null){timer.cancel();timer.purge();}
					if(myTimerTaskY!=null){myTimerTaskY.cancel();}
					if(myTimerTask!=null){myTimerTask.cancel();}
					
					// All three calibration types open BleCommandActivity with the same extras and
					// testV true; an unknown type returns without navigating.
					if("gyro".equals(calibrationType))
					{	
						startActivity(new Intent()
						.setClass(BleScreenPageActivity.this, BleCommandActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.putExtra("xaddress" , passedMacAddress)
						.putExtra("xcaltype" , calibrationType)		
						.putExtra("testV" , true));
					}
					else if("compass".equals(calibrationType))
					{
						startActivity(new Intent()
						.setClass(BleScreenPageActivity.this, BleCommandActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.putExtra("xaddress" , passedMacAddress)
						.putExtra("xcaltype" , calibrationType)
						.putExtra("testV" , true));
					}
					else if("remote".equals(calibrationType))
					{
						startActivity(new Intent()
						.setClass(BleScreenPageActivity.this, BleCommandActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.putExtra("xaddress" , passedMacAddress)
						.putExtra("xcaltype" , calibrationType)
						.putExtra("testV" , true));
					}
					
					return;
				}
				
				// When pairing is reported off, the service reconnects to the saved address and a
				// blocking progress dialog is shown until a later reply or the cancel button
				// dismisses it.
				if(message.contains("T Pair enable off"))
				{
					if(mBluetoothLeService!=null){mBluetoothLeService.connect(passedMacAddress);}
					progressD = new ProgressDialog(BleScreenPageActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
					progressD.setMessage(resultUiString.get(90) + "...");
					progressD.setTitle("EYEControl");
					progressD.setIcon(R.drawable.ic_launcher);
					progressD.setCancelable(false);
					progressD.setButton(ProgressDialog.BUTTON_NEGATIVE,resultUiString.get(89), new DialogInterface.OnClickListener() 
					{
				        public void onClick(DialogInterface dialog, int which) 
				        {
							if(progressD!=null && progressD.isShowing())
							{
								progressD.dismiss();
								progressD = null;
					        }
							
							if(myTimerTaskY!=null)
							{
								myTimerTaskY.cancel();
								myTimerTaskY = null ;
							}
							
							if(timer!=null)
							{
								timer.cancel();
								timer.purge();
							}							
							if(mBluetoothLeService!=null){mBluetoothLeService.disconnect();}
				        }
				    });
					progressD.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					progressD.show();
					return ;
				}		
				
				if("gyro".equals(calibrationType))
				{								
					// "Rotate" moves gyro to its second image and stops the reboot countdown;
					// "Done" ends it with success string 31 and a dialog leading to
					// SelectActivity.
					if(message.contains("Rotate"))
					{
						rebootCountdown.cancel();			
						readImage(calibrationType, 2, bleMessage,String.valueOf(mode));
					}
					else if(message.contains("Done"))
					{
						if(timer!=null)
						{
							timer.cancel();
						}
						if(myTimerTaskY!=null)
						{
							myTimerTaskY.cancel();
						}
						SystemUtils.writefile(BleScreenPageActivity.this, calibrationType + " calibration success \n");
						NovaxDialog.successDialog(resultUiString.get(31) , resultUiString , BleScreenPageActivity.this, SelectActivity.class,passedMacAddress).show();
						return;
					}			
				}
				else if("compass".equals(calibrationType))
				{
					// Compass ignores the single reply and re-evaluates the whole bleMessage
					// history in readImage.
					readImage(calibrationType, stepCount, bleMessage, String.valueOf(mode));
				}
				else if("remote".equals(calibrationType))
				{
					// The substring "succesfu" marks remote success; the history is dropped and
					// success string 33 is shown, otherwise readImage picks the next stage image.
					if(message.contains("succesfu"))
					{
						bleMessage = null ;
						if(timer!=null)
						{
							timer.cancel();
						}
						if(myTimerTaskY!=null)
						{
							myTimerTaskY.cancel();
						}
						SystemUtils.writefile(BleScreenPageActivity.this, calibrationType + " calibration success \n");
						NovaxDialog.successDialog(resultUiString.get(33) , resultUiString , BleScreenPageActivity.this, SelectActivity.class,passedMacAddress).show();
						return;
					}
					else
					{
						readImage(calibrationType , stepCount, bleMessage , String.valueOf(mode));
					}				
				}				
			}		
		}			
	}
	
	//////////////////////////////////////////////////////////////////////////
	void setImageClickListener()
	{
		if(ivShaded!=null) 
		{
			ivShaded.setOnTouchListener(this);
		}
	}
	/////////////////////////////////////////////////////////////////
	void setReadChar() 
	{
		System.out.println("read carl");
		try 
		{
			Thread.sleep(1000);
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		mBluetoothLeService.setReadChar();	
	}

	/////////////////////////////////////////////////////////////////
	void setWriteChar() 
	{		
		System.out.println("write carl");
		try 
		{
			Thread.sleep(500);
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		  mBluetoothLeService.setWriteChar(); 
	}

	/////////////////////////////////////////////////////////////////
	 void setTxChar() 
	{
		System.out.println("notify normal");
		timer = new Timer();
		isReset = false ;
		myTimerTaskY = new NovaxGetVTimerTask(BleScreenPageActivity.this, mBluetoothLeService, timer, new Handler(),"Novax350" );
		timer.schedule(myTimerTaskY, 2500, 2200);			
	}

	/////////////////////////////////////////////////////////////////
	 void setNotify(byte[] value) 
	{
		System.out.println("notify normal");	
		try 
		{						
			final String replyText =  value == null ? "No bytes , connection problem" : new String(value, "UTF-8");			
			displayData(replyText.toString());
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}		
    }
	 
	/////////////////////////////////////////////////////////////////
	 void clickRed() 
	 {
		if("compass".equals(calibrationType))
		{
			if("F".equals(compassFlag))
			{
				// FAIL , LEAVE CLOSE SCREEN
				System.out.println("go this failed");
				finish();
			}
			else if("S".equals(compassFlag))
			{
				// SUCCESS, GO HOME
				System.out.println("go this success");
				startActivity(new Intent()
				.setClass(BleScreenPageActivity.this, SelectActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("reset", false)
				.putExtra("xaddress" , passedMacAddress));
			}
		}	
	}
	 void clickBlue() 
	 {
		// NOTHING FOR NOW 		
	}
	 void clickGreen() 
	 {
		// NOTHING FOR NOW 	
	}
	 void clickYellow() 
	 {
		// NOTHING FOR NOW 		
	}
	 
	 /**
	  * On disconnect the progress dialog is hidden, a sound is played through the music service,
	  * and a pairing dialog opens that leads to PairNewActivity or PairOldActivity depending on
	  * Utils.hasRevisedLolliPop(), with CoverActivity passed as well.
	  */
	 void executeDisconnect() 
	 {
		 System.out.println("go this");
		// PLAY ERROR SOUND	
		if(progressD!=null&&progressD.isShowing()){progressD.hide();}
		Intent musicIntent = new Intent(BleScreenPageActivity.this, PlayMusicIntentService.class);
		startService(musicIntent);	
		NovaxDialog.pairingDialog(resultUiString , BleScreenPageActivity.this ,Utils.hasRevisedLolliPop()? PairNewActivity.class : PairOldActivity.class ,CoverActivity.class ).show();
	}
	 /**
	  * Same handling as the OutOfMemoryError branch of readImage, except the image views are kept
	  * and an open progress dialog is hidden first.
	  */
	 void executeMemoryIncident()
	 {
		if(progressD!=null && progressD.isShowing()){progressD.hide();}
		Toast.makeText(BleScreenPageActivity.this, "Out of Memory , restart EyeControl", Toast.LENGTH_LONG).show();
		Runtime r = Runtime.getRuntime();
		r.gc();
		System.gc();
		finish();
		return;
	}
	
}
