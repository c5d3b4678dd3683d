package com.welnotro.novax;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Taskpoint;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskpointActivity extends FragmentActivity implements GoogleMap.InfoWindowAdapter,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener{
	
	private int sMode;
	
	
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11;
	private ArrayList<String> resultUiString;
	
	private ImageButton btnRTH,btnlift,btnDrone,btnType,btnConfig;
	private ImageButton btnPlay,btnStop, btnPause;
	
	private GoogleMap myMap;
	private Marker mHomeMarker,mDroneMarker,markerSingle;
	private LinearLayout bottomPan;
	
	//fly status
	private boolean isTakeOff = false;
	private boolean isRth = false;
	private boolean isFliying = false;
	private boolean isFlying;
	private boolean isPlay = false;
	private boolean isAutoPOI;
	
	private AlertDialog.Builder builderTelemetryLost,builderFinal;
	private AlertDialog dlalogTelemetryLost,dialogFinal;
	
	private double homeLati;
	private double homeLongi;
	private float droneHeight;
	
	private LatLng homePosition, dronePosition;
	private float fRotation;
	private boolean executePOI = false;
	private boolean remoteOverriden;
	
	private int currentJourney;
	
	private CircleOptions circleOptions;
	private Circle circle;
	
	private boolean executeDemoFollowMe;
	private SharedPreferences pref;
	
	
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();
	private DatabaseManager dbMan;
	private boolean goLast;
	private boolean ifMultipoint;
	private boolean ifRealTime;
	private static  EditText sXInput;
	
	
	private Timer iCommandTimer;
	private RelativeLayout relativeLayout2;
	
	private int homeLocation;
	
	private ProgressDialog progressD;
	private TimerTask task;
	private int Xount;
	
	// Handles an incoming telemetry packet: updates status icons and labels,
	// the home and drone markers, and the flight data readouts.
	private void decodeData(byte[] value) {
		
		try {
			// Any packet counts as telemetry restored, so a showing telemetry-lost dialog is
			// dismissed.
			if(builderTelemetryLost != null) builderTelemetryLost = null;
			if((dlalogTelemetryLost != null) && dlalogTelemetryLost.isShowing()) {
				dlalogTelemetryLost.dismiss();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtils.takeLog(this, e.getMessage());
		}
		
		// quitH is cancelled and restarted on every packet, so it restarts from the latest packet.
		if(quitH != null) {
			quitH.cancel();
			quitH.start();
		}
		
		String dDlog = SystemUtils.time()+": Received bytes : "+BluetoothLeService.bytesToStringUTFCustom(value);
		SystemUtils.takeLog(this, dDlog);
                
        //Status byte: bits 0-2 TKP status, bits 3-6 report code, bit 7 flying flag
        byte tkpStatus = value[3];
        // The status byte is value[3], and packets are read as value[4] header, value[5] payload
        // length, payload from value[6] on. Status here is 0..7, so 0xBD (1011 1101) gives status
        // 5, report code 7 and the flying flag set.
        int status = getBit(0, tkpStatus) + getBit(1, tkpStatus)*2 + getBit(2, tkpStatus)*4;
        
        // The report code is 0..15 and only means something together with status. The same code
        // leads to different handling under status 7, 6, 5 and 4.
        int liftInt = getBit(3, tkpStatus) + getBit(4, tkpStatus)*2 + getBit(5, tkpStatus)*4 + getBit(6, tkpStatus)*8;
        int liftIntInt = getBit(7, tkpStatus);
        if(liftIntInt == 1) isFlying = true;
        else isFlying = false;
        
        // While flying without a home fix, 'H' is requested again every 4th packet. With a 0,0
        // home it is requested every 5th packet. Both cases share the homeLocation counter.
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
        
        // A change out of status 5 (remote control) counts as the end of remote control and stops
        // execution, once per change.
        if(status == 5){
        	remoteOverriden = true;
        }
        else if(remoteOverriden)
        {
        	remoteOverriden = false;
        	//remote control ended, stop execution
        	executeStop(false);
        	
        }
        else if(sMode == 2)
        	btnPlay.setImageResource(ifMultipoint? R.drawable.tp_playing: R.drawable.tp_play);
        
        		
		remoteOverriden = (status == 5)? true: false;
		
		if(isFlying)
			btnlift.setImageResource(remoteOverriden? R.drawable.tpb_liftdown_d:R.drawable.tpb_liftdown);
		else {
			btnlift.setImageResource(remoteOverriden? R.drawable.tpb_liftup_d:R.drawable.tpb_liftup);
		}
		
		btnRTH.setImageResource(remoteOverriden? R.drawable.tpb_rth_d:R.drawable.tpb_rth);
    	btnDrone.setImageResource(remoteOverriden? R.drawable.tpb_drone_d:R.drawable.tpb_drone);
    	
		// The task mode is read from preferences on every packet, so a mode change takes effect
		// with the next packet.
		sMode = pref.getInt("taskmode", 0);
		if(sMode == 1){
			btnType.setImageResource(remoteOverriden? R.drawable.tpb_stp_d:R.drawable.tpb_stp);
			btnConfig.setImageResource(remoteOverriden? R.drawable.tp_config_d:R.drawable.tp_config);
			if(ifRealTime)
				btnPlay.setImageResource(remoteOverriden? R.drawable.tp_play_d:R.drawable.tp_playready);
			else 
				btnPlay.setImageResource(remoteOverriden? R.drawable.tp_play_d:R.drawable.tp_play);
			btnPause.setImageResource(remoteOverriden? R.drawable.tp_pause_d:R.drawable.tp_pause);
			btnStop.setImageResource(remoteOverriden? R.drawable.tp_stop_d:R.drawable.tp_stop);
			
		}
		else if(sMode == 2){
			btnType.setImageResource(remoteOverriden? R.drawable.tpb_mtp_d:R.drawable.tpb_mtp);
			btnConfig.setImageResource(remoteOverriden? R.drawable.tp_config_d:R.drawable.tp_config);
			int xId = ifMultipoint? R.drawable.tp_playing: R.drawable.tp_play;
			btnPlay.setImageResource(remoteOverriden? R.drawable.tp_play_d:xId);
			btnPause.setImageResource(remoteOverriden? R.drawable.tp_pause_d:R.drawable.tp_pause);
			btnStop.setImageResource(remoteOverriden? R.drawable.tp_stop_d:R.drawable.tp_stop);
			
		}
		
		String e1 = "TKP Status Byte: : "+status;
		String e2 = "Report Byte: : "+liftInt;
		SystemUtils.takeLog(this, e1+"\t"+e2);
		if(status == 7){
			if(liftInt == 0){
				isTakeOff = false;
				tv10.setText(resultUiString.get(175));
				relativeLayout2.setBackgroundColor(Color.RED);
				relativeLayout2.setAlpha(0.9f);
				tv10.setTextColor(Color.WHITE);
			}
			
			else if(liftInt ==1){
				isTakeOff = true;
				String statusXXXX="";
				if(liftIntInt == 1)
					statusXXXX = resultUiString.get(39);
				else
					statusXXXX =resultUiString.get(176);
				tv10.setText(statusXXXX);
				relativeLayout2.setBackgroundColor(Color.parseColor("#00b815"));
				relativeLayout2.setAlpha(0.9f);
				tv10.setTextColor(Color.WHITE);
				//reset button status
				isRth = false;
				// Play is only enabled once a home position other than zero is known.
				isPlay = (homeLati != 0 && homeLongi !=0)? true: false;
				sMode = pref.getInt("taskmode", 0);
				
				if(sMode ==2){//Autonomous Multipoint
					if(goLast){
						ifMultipoint = false;
						// This return ends decodeData for the whole packet. The 'h', 't', 'u',
						// 'x', 'v' and 'y' payload carried in the same packet is then not decoded.
						// The returns at the dialog checks and cpList checks below do the same.
						if(currentJourney ==0) return;
						
						List<Taskpoint> tList = dbMan
								.getTkGroupPaused(2, currentJourney);
						if((tList != null) && (!tList.isEmpty())){
				        	// The number of paused entries is passed as the count of points
				        	// already flown.
				        	int walked = tList.size();
				        	drwPath(true,walked);
				        }
						
						// A non-null builderFinal means the save prompt was already built for this
						// journey. It is never rebuilt while builderFinal stays set.
						if((tList == null) || (cpList == null) || cpList.isEmpty() || (builderFinal != null)) return;
						builderFinal = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Dialog);
						builderFinal.setTitle(resultUiString.get(50))
								.setMessage((String)resultUiString.get(160)+" ?")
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
											   createNamingDIalogSave();
											   
										   }
									   });
						// dialogFinal is only created and shown once. Later packets with report 1
						// do not show it again.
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
		    	
		    	if(sMode == 1)
		    		tv10.setText(resultUiString.get(183));
		    	else if(sMode ==2){
		    		List<Taskpoint> lstOne = dbMan
							.getTkGroupExecute(1, true, currentJourney);
					
					if((lstOne != null) && (!lstOne.isEmpty())){
						// The status text shows the id of the first group-1 entry as the current
						// point.
						int currentIss = lstOne.get(0).getId();
						
						tv10.setText(resultUiString.get(183)+" "+ String.valueOf(currentIss));
						SystemUtils.takeLog(this, "Status : "+resultUiString.get(183)+ " "+String.valueOf(currentIss));
					}
		    	}
				isFliying = true;
		    }
		    else if(liftInt == 6){
		    	List<Taskpoint> lstOne = dbMan
						.getTkGroupExecute(1, true, currentJourney);
				
				if((lstOne != null) && (!lstOne.isEmpty())){
					int currentIss = lstOne.get(0).getId();
					
					tv10.setText(resultUiString.get(181)+" "+ String.valueOf(currentIss));
					SystemUtils.takeLog(this, resultUiString.get(181)+" "+ String.valueOf(currentIss));
				}
				isFliying = true;
		    	
		    }
		    else if(liftInt ==7){
		    	tv10.setText(resultUiString.get(182));
		    	isFliying = true;
		    	SystemUtils.takeLog(this, resultUiString.get(182));
		    }
		    else if(liftInt ==8){
		    	
		    	if(sMode == 2){
		    		//Autonomous Multipoint
		    		if(isFliying){
		    			if(cpList == null) return;
		    			isFliying = false;
		    			
		    			updateTaskpointToScreen();
		    		}
		    		
		    		List<Taskpoint> lstZero = dbMan
							.getTkGroupExecute(0, true, currentJourney);
					List<Taskpoint> lstOne = dbMan
							.getTkGroupExecute(1, true, currentJourney);
					
					
					// No group-0 entries and at most one group-1 entry means the last taskpoint is
					// being executed. goLast then makes the next report 1 ask about saving the
					// journey.
					if( (lstZero.size() == 0) && (lstOne.size()<2)){
						goLast = true;
						
						if(!lstOne.isEmpty()){
							int currentIss = lstOne.get(0).getId();
							
							tv10.setText(resultUiString.get(183)+" "+ String.valueOf(currentIss));
							SystemUtils.takeLog(this, resultUiString.get(183)+ " "+String.valueOf(currentIss));
						}
						
					}
		    	}
		    	else {
		    		tv10.setText(resultUiString.get(183));
		    		SystemUtils.takeLog(this, resultUiString.get(183));
	 	    	}
		    	
		    }
		    else if(liftInt ==9){
		    	tv10.setText(resultUiString.get(184));
		    	
		    	sMode = pref.getInt("taskmode", 0);
		    	// In modes 1 and 4, report 9 stops execution and clears the single target marker,
		    	// except during the follow-me demo.
		    	if(sMode == 1 || sMode == 4){
		    		if(!executeDemoFollowMe){
		    			if(isFliying) isFliying = false;
				    	executeStop(ifRealTime);
				    	resetMapUI();
				    	if(markerSingle != null){
				    		markerSingle.remove();
				    		markerSingle = null;
				    	}
		    		}
		    	}
		    	else if(sMode == 2){ //Autonomous Multipoint
		    		if(isFliying){
		    			if(cpList == null) return;
		    			isFliying = false;
		    			updateTaskpointToScreen();
		    		}
		    		
		    		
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
        	
        	// Status 6, 5 and 4 always switch the banner to red. Only status 7 with report 1
        	// switches it to green.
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
	    		// Report 1 under status 5 clears the override flag only after the button icons
	    		// were already drawn greyed for this packet.
	    		remoteOverriden = false;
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
		SystemUtils.takeLog(this, "telemetry status : "+tv10.getText().toString());
		
		//LOCATION HOME
		byte header = value[4];
		if((char)header =='h'){
			byte length = value[5];
			
			if(length ==8){
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				byte[] latude = new byte[4];
				byte[] lonude = new byte[4];
				System.arraycopy(valu, 0, latude,0, 4);
				System.arraycopy(valu, 4, lonude,0, 4);
				
				// Multi-byte fields arrive low byte first, and ByteBuffer reads big-endian, so
				// each field is reversed first. The result is degrees times 10^7: 225000000
				// becomes 22.5.
				reverse(latude);
				reverse(lonude);
				
				
				int resultLat = ByteBuffer.wrap(latude).getInt();
				int resultLong = ByteBuffer.wrap(lonude).getInt();
				
				double latitude = resultLat/10000000f;
				double longitude = resultLong/10000000f;
				
				SystemUtils.takeLog(this, "home latitude : "+latitude);
				SystemUtils.takeLog(this, "home longitude : "+longitude);
				
				SystemUtils.takeLog(this, "home location : "+latitude+","+longitude);
				
				homePosition = new LatLng(latitude, longitude);
				homeLati = latitude;
				homeLongi = longitude;
				
				// The home icon variant is chosen from the map type only when the marker is first
				// created. Later packets just move the marker.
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
			if(length ==6){
				byte[] valu = new byte[6];
				System.arraycopy(value, 6, valu, 0, length);
				
				//Receiver character 1 byte (valu[0], bits 0-3: GPS satellites, bits 4-7: GLONASS satellites)
				byte satelliteCount = valu[0];
				int gpsCount = getBit(0,satelliteCount) + getBit(1,satelliteCount)*2 + getBit(2,satelliteCount)*4+getBit(3,satelliteCount)*8;
				int glonassCount = getBit(4,satelliteCount) + getBit(5,satelliteCount)*2 + getBit(6,satelliteCount)*4+getBit(7,satelliteCount)*8;
				tv1.setText(String.valueOf(gpsCount)+"/"+String.valueOf(glonassCount));
				
				//Battery voltage byte(0-255) /10.0
				byte batter = valu[1];
				// The battery byte is read as unsigned, so 0xA8 = 168 gives 16.8 V.
				float battF = (getBit(0,batter) + getBit(1,batter)*2 + getBit(2,batter)*4+getBit(3,batter)*8+getBit(4,batter)*16+getBit(5,batter)*32+getBit(6,batter)*64+getBit(7,batter)*128)/10.0f;
				tv2.setText(String.valueOf(battF)+"V");
				
				//Altitude byte[5] byte[4](0-65535) 16bit return value(0-6553.5) (high byte, low byte) /10.0
				byte[] valuF = new byte[2];
				valuF[0] = valu[5];
				valuF[1] = valu[4];
				// Bytes 4 and 5 are swapped into big-endian order. getChar reads them as unsigned
				// 0..65535, so low 0x10 and high 0x27 give 10000, shown as 1000.0 m.
				float altitudeVF = (ByteBuffer.wrap(valuF).getChar())/10.0f;
				tv3.setText(String.valueOf(altitudeVF)+"m");
				droneHeight = altitudeVF;
				SystemUtils.takeLog(this, "droneHeight  :"+droneHeight);
				
				//Fly time byte[3] byte[2](0-65535) 16bit return seconds(high byte, low byte)
				byte[] valuXX = new byte[2];
				valuXX[0] = valu[3];
				valuXX[1] = valu[2];
				SystemUtils.takeLog(this, "flight time byte : "+BluetoothLeService.bytesToStringUTFCustom(valuXX));
				int flightTime = ByteBuffer.wrap(valuXX).getChar();
				int ftSecond = flightTime%60;
				int ftMinute = flightTime/60;
				// Minutes and seconds are not zero-padded: 125 s is shown as "2:5".
				String flighTimeString = String.valueOf(ftMinute)+":"+String.valueOf(ftSecond);
				tv11.setText(flighTimeString);
			}
		}
		else if((char)header =='u'){
			//"u" telemetry telegram
			byte length = value[5];
			
			if(length ==7){
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				byte flihtMode = valu[0];
				byte speed = valu[1];
				//flying speed byte(0-255)/10.0
				int speedC = (int) (speed & 0xFF);
				float speedF = speedC/10f;
				
				byte speedM = valu[2];
				//speed byte(0-255)/10.0
				int speedCM = (int) (speedM & 0xFF);
				float speedFM = speedCM/10f;
				
				byte[] valuT = new byte[2];
				valuT[0] = valu[4];
				valuT[1] = valu[3];
				
				byte[] valuF = new byte[2];
				valuF[0] = valu[6];
				valuF[1] = valu[5];
				
				SystemUtils.takeLog(this, "home distance byte : "+BluetoothLeService.bytesToStringUTFCustom(valuT));
				SystemUtils.takeLog(this, "taskpoint distance byte : "+BluetoothLeService.bytesToStringUTFCustom(valuF));
				
				//home distance byte[4] byte[3] (0-65535) 16bit return value(0-6553.5) /10.0
				int disT = (ByteBuffer.wrap(valuT).getChar());
				//taskpoint distance byte[6] byte[5] (0-65535) 16bit return value(0-6553.5) /10.0
				int pointDisT = (ByteBuffer.wrap(valuF).getChar());
				
				// Both distances are in tenths of a metre: 1234 is shown as 123.4 m.
				float speedFx = disT / 10f;
				float speedFMx = pointDisT / 10f;
				
				tv4.setText(String.valueOf(speedF)+"m/s");
				tv5.setText(String.valueOf(speedFM)+"m/s");
				SystemUtils.takeLog(this, BluetoothLeService.bytesToStringUTFCustom(value));
		
				tv6.setText(String.valueOf(speedFx)+"m");
				tv7.setText(String.valueOf(speedFMx)+"m");
				
				// Bits 2-3 select the flight mode: 00 AP, bit 2 Sport, bit 3 Custom. If both bits
				// are set, tv9 keeps its previous text.
				if((getBit(2,flihtMode)==0 && getBit(3,flihtMode)==0)){
					tv9.setText("AP");
					tv9.setTextColor(Color.parseColor("#1d7c28"));
				}
		    	else if((getBit(2,flihtMode)==1 && getBit(3,flihtMode)==0)){
		    		tv9.setText("Sport");
		    		tv9.setTextColor(Color.BLUE);
		    	}
		    	else if((getBit(2,flihtMode)==0 && getBit(3,flihtMode)==1)){
		    		tv9.setText("Custom");
		    		tv9.setTextColor(Color.GRAY);
		    	}
				
				// Bits 0-1 select the positioning mode in the same way. If both are set, tv8 keeps
				// its previous text.
				if((getBit(0,flihtMode)==0 && getBit(1,flihtMode)==0)){
					tv8.setText("GPS");
					tv8.setTextColor(Color.BLUE);
				}
		    	else if((getBit(0,flihtMode)==1 && getBit(1,flihtMode)==0)){
		    		tv8.setText("Altitude");
		    		tv8.setTextColor(Color.parseColor("#1d7c28"));
		    	}
		    	else if((getBit(0,flihtMode)==0 && getBit(1,flihtMode)==1)){
		    		tv8.setText("Basic");
		    		tv8.setTextColor(Color.parseColor("#7c1d6f"));
		    	}
				
				if(executePOI){
					isAutoPOI = pref.getBoolean("isAutoAPI", false);
					if(!isAutoPOI){
						// pointDisT is in tenths of a metre, so the circle is only drawn beyond
						// 1.0 m. Its radius is cut to whole metres, so 5.7 m gives 5.
						if(pointDisT > 10){
							int speedFMxInr = (int) speedFMx;
							
							// The circle is removed and added again on each packet rather than
							// updated in place.
							if(circle !=null){
								circle.remove();
								circle = null;
							}
							
							circle = myMap.addCircle(circleOptions);
							circle.setStrokeWidth(2.0f);
							circle.setRadius(speedFMxInr);
						}
					}
				}	
			}
		}
		else if((char)header =='x'){
			//"x" telemetry telegram, drone position
			byte length = value[5];
			
			if(length ==10){
				// The first valid position packet dismisses the waiting dialog.
				if(progressD != null && progressD.isShowing()){
					progressD.dismiss();
					progressD = null;
				}
				
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				byte[] latude = new byte[4];
				byte[] lonude = new byte[4];
				byte[] facsssing = new byte[2];
				System.arraycopy(valu, 0, latude,0, 4);
				System.arraycopy(valu, 4, lonude,0, 4);
				System.arraycopy(valu, 8, facsssing,0, 2);
				
				reverse(latude);
				reverse(lonude);
				
				int resultLat = ByteBuffer.wrap(latude).getInt();
				int resultLong = ByteBuffer.wrap(lonude).getInt();
				
				double latitude = resultLat/10000000f;
				double longitude = resultLong/10000000f;
				
				// The heading is a signed 16-bit little-endian value. The high byte keeps its sign
				// when shifted, and the low byte is masked, so {0x9C, 0xFF} gives -100.
				int facing = (facsssing[1]<<8 | facsssing[0]&0xFF);
				
				//Counterclockwise negative values
				System.out.print("degree facing :"+facing);
				// Negative (counterclockwise) headings become positive: -100 gives 100. Positive
				// headings are mirrored: 90 gives 270. A heading of 0 becomes 360, and the modulo
				// below turns that back into 0.
				if(facing<0){
					facing = (-facing);
				}
				else
					facing = (360-facing);
				
				facing = facing%360;
				fRotation = facing;
					
				// A position of exactly 0,0 is treated as no fix, and the marker and stored
				// position are left unchanged.
				if(latitude != 0 && longitude !=0){
					SystemUtils.takeLog(this, "current drone position (latitude,longitude) : "+latitude+","+longitude);
					
					dronePosition = new LatLng(latitude, longitude);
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
						
						// The camera only jumps to the drone, at zoom 19, when the marker is first
						// created. Later fixes do not move the view.
						myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dronePosition,19));
					}
					else{
						mDroneMarker.setPosition(dronePosition);
						mDroneMarker.setRotation(facing);
					}
					
					SharedPreferences.Editor editor = pref.edit();
					// The cast to long keeps only whole degrees: 22.7 is stored as 22.
					editor.putLong("lattti", (long) latitude);
					editor.putLong("longggi", (long) longitude);
					editor.apply();
				}
			}
		}
		
		else if((char)header =='v'){
			// A 'v' reply ends the repeated sending: the timer and its task are both cancelled
			// before the reset command is sent.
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
			sendResetCommand(false);
		}
		else if((char)header =='y'){
			// A 'y' reply also stops the command timer, even when its length is not 2.
			if(iCommandTimer != null){
				iCommandTimer.cancel();
				iCommandTimer.purge();
				iCommandTimer = null;
			}
			if(task != null){
				task.cancel();
				task = null;
			}
			byte length = value[5];
			
			if(length ==2){
				if(progressD != null && progressD.isShowing()){
					progressD.dismiss();
					progressD = null;
				}
				
				byte[] valu = new byte[length];
				System.arraycopy(value, 6, valu, 0, length);
				
				// Only valu[1] is read. A value of 1 shows the out-of-range dialog.
				byte reason = valu[1];
				int speedC = (int) (reason & 0xFF);
				if(speedC == 1){
					// In mode 4 the dialog is shown only on every fourth such reply, counted in
					// Xount. In other modes it is shown on every reply.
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
	
}
