package com.welnotro.novax;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Journey;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskpointActivity extends FragmentActivity implements GoogleMap.InfoWindowAdapter,
									GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();
	private float currentZoom = -1f;
	private ImageButton  btnPlay;
	private int sMode, currentJourney;
	private SharedPreferences pref;
	private DatabaseManager dbMan;
	private GoogleApiClient mGoogleApiClient;
	private Location mLastLocation;
	private LatLng dronePosition;
	private View panelV;
	private Marker markerSingle;
	private LinearLayout bottomPan;
	private GoogleMap myMap;
	private boolean isTerrain, isTakeOff,executeFollowMe;
	private boolean executePOI;
	private boolean isEarth;
	private boolean isFlying;
	private MyViewPagerAdapter myViewPagerAdapter;
	private TextView textViewDeviceSpeed;

	private BluetoothLeService mBluetoothLeService;
	private ArrayList<String> resultUiString;
	private boolean isRth;
	private boolean firstExecuted;
	private boolean goAlternate;
	private boolean ifMultipoint;
	public  void selection(View v){
		// Create the adapter to converts the array to views
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
		
		ArrayAdapter<String> arrayAdapter =new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item){
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						TextView text1 = (TextView) view.findViewById(android.R.id.text1);
						// Other map types leave the text at the adapter's default colour.
						if(myMap.getMapType()==GoogleMap.MAP_TYPE_NORMAL) {							
							text1.setTextColor(Color.BLACK);	
							// Every time a row is drawn, the speed label is also recoloured so it
							// stays readable on the current map type.
							textViewDeviceSpeed.setTextColor(Color.BLACK);
						}
						else if(myMap.getMapType()==GoogleMap.MAP_TYPE_SATELLITE){
							// Rows 4 and 5 are the earth and terrain toggles, so the row matching
							// the current map type is drawn in blue.
							if(position==4) {								
								text1.setTextColor(Color.BLUE);								
							}else {								
								text1.setTextColor(Color.BLACK);
							}
							textViewDeviceSpeed.setTextColor(Color.WHITE);
						}else if(myMap.getMapType()==GoogleMap.MAP_TYPE_TERRAIN){
							if(position==5) {								
								text1.setTextColor(Color.BLUE);
								
							}else {
								text1.setTextColor(Color.BLACK);
								
							}	
							textViewDeviceSpeed.setTextColor(Color.BLACK);
						}			
						
						view.setBackgroundColor(Color.WHITE);
						return view;
					}
		};
		
		// The order of these adds fixes the indices that onClick below switches on: 0 closes, 1
		// mails the log, 2 saves, 3 loads, 4 toggles the earth view, 5 toggles terrain, 6 shows
		// help. Reordering them here means reordering the branches too.
		arrayAdapter.add(resultUiString.get(11));
		arrayAdapter.add(resultUiString.get(48));
		arrayAdapter.add(resultUiString.get(160));
		arrayAdapter.add(resultUiString.get(161));		
		arrayAdapter.add(resultUiString.get(41));
		arrayAdapter.add(resultUiString.get(42));
		arrayAdapter.add(resultUiString.get(9));
       
        
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	if(which==0){    		
                     		finish();
                     		
                     	}else if(which==1){
                     		
                            				
                    		Intent it = new Intent(Intent.ACTION_SEND);
                    		String[] recipients={"user@mail.example"};
                    		it.putExtra(Intent.EXTRA_EMAIL, recipients);
                    		it.putExtra(Intent.EXTRA_SUBJECT, "Android EYEControl "+SystemUtils.timeDa("Waypoint"));
                    		File f1 = new File(SystemUtils.getTextFilePath(SystemUtils.logFile("log",null)));
                    		// When the log file is missing or unreadable, the activity simply
                    		// closes and nothing is sent.
                    		if (f1.exists() && f1.canRead()) {
                	    		Uri u = Uri.fromFile(f1); // uri object
                	    		it.putExtra(Intent.EXTRA_STREAM, u);
                	    		it.setType("text/plain");
                	    		startActivity(Intent.createChooser(it, "Send Email"));
                    		}else{
                                finish();
                    		}
                    	
                     	}else if(which==2){
	                     	if(sMode==2){	//Taskplayback mode
	                     		// Saving only works in mode 2 and with at least one checkpoint;
	                     		// otherwise the tap does nothing.
	                     		if(cpList!=null && cpList.size()!=0){
	                     				final EditText input = new EditText(TaskpointActivity.this);
	                     				// Only the first character of each inserted chunk is checked
	                     				InputFilter filter = new InputFilter() {
	                     				    @Override
	                     				    public CharSequence filter(CharSequence source, int start, int end,
	                     				                               Spanned dest, int dstart, int dend) {
	                     				        // Returning "" rejects the whole inserted chunk,
	                     				        // while returning source keeps it as is. Since the
	                     				        // loop stops after the first index, later characters
	                     				        // of a pasted chunk are never examined.
	                     				        for (int i = start; i < end; i++) {
	                     				            if (!Character.isLetter(source.charAt(i)) &&
                                                        !Character.isDigit(source.charAt(i))) {
	                     				                return "";
	                     				            }
	                     				            if (i == start) {
	                     				                break;
	                     				            }
	                     				        }
	                     				        return source;
	                     				    }
	                     				};
	                     				// The length limit runs after the character filter, so at
	                     				// most 30 characters end up in the field.
	                     				input.setFilters(new InputFilter[] { filter,new InputFilter.LengthFilter(30) });
	                     				input.setTextColor(Color.BLACK);
	                     				input.setSingleLine();
                     			        // The suggested name is the time string with every "*"
                     			        // removed.
                     			        input.setText(SystemUtils.timeDa("").replace("*", ""));
	                     				AlertDialog.Builder builderInput = new AlertDialog.Builder(
	                     						TaskpointActivity.this, android.R.style.Theme_Holo_Light_Dialog);
	                     				builderInput
	                     						.setTitle(resultUiString.get(50))
	                     						.setMessage(resultUiString.get(47))
	                     						.setCancelable(false)
	                     						.setView(input)
	                     						.setPositiveButton(resultUiString.get(91),
	                     								new DialogInterface.OnClickListener() {
	                     									public void onClick(DialogInterface dialog, int id) {
	                     										// Get EditText value 
	                     										Editable value = input.getText();
	                     										String journeyName = value.toString();
	                     										// An empty name saves nothing.
	                     										if(journeyName.length()>0){
	                     											dialog.dismiss();	                     											
	                     											TaskpointActivity.this.saveRecord(journeyName,false);
	                     										}	                     										
	                     									}
	                     								})
	                     						.setNegativeButton(resultUiString.get(49),
	                     								new DialogInterface.OnClickListener() {
	                     									@Override
	                     									public void onClick(DialogInterface dialog,	int id) {
	                     										dialog.dismiss();
	                     									}

	                     								});
	                     				final AlertDialog inputDialog = builderInput.create();
	                     				// The transparent background must be set before show() to
	                     				// take effect.
	                     				inputDialog.getWindow().setBackgroundDrawable(
	                     						new ColorDrawable(Color.TRANSPARENT));
	                     				inputDialog.show();
	                     			
	                     		}	                     		
	                     	}
                     	}
                    	else if(which==3){
                     		/***** List DB Taskpoints ******/                     	
                    		final List<Journey>  journeys=dbMan.getAllJour();
                    		if(journeys!=null && journeys.size()!=0){
                    			AlertDialog.Builder builderInner = new AlertDialog.Builder(TaskpointActivity.this, android.R.style.Theme_Holo_Light_Dialog);
                    			builderInner.setTitle(resultUiString.get(220));  // Set title    		
                    			final ArrayAdapter<Journey> journeyAdapter =new ArrayAdapter<Journey>(TaskpointActivity.this,
                   	                     android.R.layout.select_dialog_item){
                    						public View getView(int position, View convertView, ViewGroup parent) {	// Override this method inside View can changes
                    							View view		= super.getView(position, convertView, parent);
                    							TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                    							text1.setTextColor(Color.BLACK);
                    							Journey sm = journeys.get(position);
                    							text1.setText(sm.getDataInString());																				
                    							return view;
                    						}
                    			};

                    		
                    			for (Journey j : journeys) {
                    				journeyAdapter.add(j);
                    			}													
		                     	builderInner.setAdapter(journeyAdapter,
		                     			new DialogInterface.OnClickListener() {
		
		                     				@Override
		                     				public void onClick(DialogInterface dialog,	int which) {
		                     					dialog.dismiss(); 
/**********************************************Begin TaskPlayback Mode where load a list of taskpoints **********************************************/		                     					
		                     					pref.edit().putInt("taskmode", 2).apply();
		                     					// Reading the value back right after writing it
		                     					// leaves sMode at 2.
		                     					sMode=pref.getInt("taskmode", 0);
		                     					final Journey js=journeyAdapter.getItem(which);
		                     					currentJourney=js.getId();
		                     					final List<Taskpoint> tkpList=dbMan.getTkByMid(currentJourney);
		                    	    			// Since the mode and preference were already
		                    	    			// switched above, an empty journey leaves mode 2 set
		                    	    			// with the old checkpoints still in place.
		                    	    			if(tkpList==null||tkpList.isEmpty())
		                    	    				return;
		                    	    			cpList=null;
		                    	    			cpList=new ArrayList<Checkpoint> ();
		                    	    			setUpMode(sMode);
		                    	    			for(Taskpoint tk:tkpList){	//Init the status of all checkpoints to unvisited status.
		                    	    				// Each stored taskpoint is reset to status 0 here.
		                    	    				// Note that tk still holds the status it was read
		                    	    				// with.
		                    	    				dbMan.updateTkpStatus(currentJourney, tk.getId(), 0);
		                    	    				Checkpoint newCp  = new Checkpoint();
		                    	    				newCp.setPoint(new LatLng(tk.getLatitude(),tk.getLongitude()));
			                    	    			newCp.setAltitude(tk.getAltitude());
			                    	    			newCp.setHoldTime(tk.getHoldtime());	        
			                    	    			newCp.setSpeed(tk.getSpeed());
			                    	    			newCp.setFacing(tk.getFacing());
			                    	    			newCp.setRotation(tk.getRotation());
			                    	    			newCp.setId(tk.getId());
			                    	    			// This copies the pre-reset status, but the next
			                    	    			// loop overwrites it with 0.
			                    	    			newCp.setState(tk.getStatus());		                    	    			
		                    	    				cpList.add(newCp);
		                    	    			}		
		                    	    			// The panel is cleared first so that
		                    	    			// redrawBottomPanels only shows the checkpoints of
		                    	    			// this journey.
		                    	    			bottomPan.removeAllViews();                   	    			
		                    	    			for(int i=0;i<cpList.size();i++){
	                    	    					//show on map.
		                    	    				Checkpoint cp=cpList.get(i);
		                    	    				cp.setState(0);    //0 indicates unvisited
		                    	    				String despk=resultUiString.get(225)+String.valueOf(i+1);

		                    	    				SystemUtils.takeLog(TaskpointActivity.this,"desp "+despk);

		                    	    				
		                    	    				cp.setDesp(despk);	                    	    				
		                                            // The id copied from the database above is replaced
		                                            // by the 1-based position, so after loading, ids are
		                                            // 1..n, not database ids.
		                                            cp.setId(i+1);
		                    	    				myMap.addMarker(new MarkerOptions()
		                    	    				.position(cp.getPoint())
		                    	    				.snippet("NovaX")
		                    	    				.title(despk)	                    	    			
		                    	    				.icon(BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(TaskpointActivity.this, R.drawable.tpp_tp, String.valueOf(i+1),false)))	                    	    				
		                    	    				.alpha(0.8f)
		                    	    				.draggable(true));
		                    	    				// The path is redrawn once per added checkpoint, so
		                    	    				// it always matches the markers placed so far.
		                    	    				drwPath(false, 0);			    	    				
		                    	    				redrawBottomPanels(cp);
		                    	    				
		                    	    			}
		                    	    			// The camera ends up on the last checkpoint. The
		                    	    			// list cannot be empty here because of the check
		                    	    			// above.
		                    	    			Checkpoint lastCp=cpList.get(cpList.size()-1);
		                    	    			// currentZoom starts at -1, so the first load zooms
		                    	    			// to 17. Any zoom already at 10 or above is kept.
		                    	    			if(currentZoom<10f)
		                    	    				currentZoom=17f;
		                    	    			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCp.getPoint(), currentZoom));// Zoom level: 15 is streets
		                    					btnPlay.setVisibility(View.VISIBLE);
		                    					// The play icon is shown active only when the
		                    					// service state is 2, the same state that sendRTH
		                    					// and liftUp require.
		                    					btnPlay.setImageResource(mBluetoothLeService.getState()==2
		                    							?R.drawable.tp_play:R.drawable.tp_play_d);
/**********************************************End TaskPlayback Mode where load a list of taskpoints **********************************************/
		                     				}
		                     			});
		                     	final AlertDialog journeyDialog = builderInner.create();     // return the alert dialog
		                     	journeyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // these things should call before dialog.show()
		                    	// The dialog's list view only exists once the dialog is shown, so
		                    	// the long-press handler is attached in onShow.
		                    	journeyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		                            public void onShow(DialogInterface dialog) {
	            			            ListView lv = journeyDialog.getListView(); 			                 
		                                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		                                    @Override
		                                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		                                    	// The journey list is closed before the delete
		                                    	// confirmation opens.
		                                    	journeyDialog.dismiss();		                                    	
		                                    	final Journey js=journeyAdapter.getItem(position);		                                    		
		                        				AlertDialog.Builder builderDelete = new AlertDialog.Builder(TaskpointActivity.this,android.R.style.Theme_Holo_Light_Dialog);	                        			
		                        				builderDelete
		                        				.setTitle(resultUiString.get(50))
		                        				.setMessage(resultUiString.get(43))
		                        				.setCancelable(false)
		                        				.setPositiveButton(resultUiString.get(91),
		                        						new DialogInterface.OnClickListener() {		
		                        							@Override
		                        							public void onClick(DialogInterface dialog,	int id) {
		                        								dbMan.deleteJ(js.getId());
		                        								dialog.dismiss();			                        								
		                        								// Redraws the current mode after deleting.
		                        								// Checkpoints already on the map are not changed
		                        								// here.
		                        								setUpMode(sMode);
		                        							}
		                        						})
		                      		            .setNegativeButton(resultUiString.get(49),
		                        						new DialogInterface.OnClickListener() {		
		                        							@Override
		                        							public void onClick(DialogInterface dialog,	int id) {
		                        								dialog.dismiss();
		                        							}
		                        						});                	        	
		                        				final AlertDialog deleteDialog = builderDelete.create(); 		                        				
		                        				deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // these things should call before dialog.show()	                        								                        			
		                        				deleteDialog.show();
		                        			// Returning true consumes the long press, so it does
		                        			// not also count as a tap that would load the journey.
		                        			return true;
		                                    }
		                                    
		                                });                           
		                            }
		                        });
		    		         	journeyDialog.show();// show dialog
                    			
                    		}		                    
                     		
                     	}else if(which==4){
	    	                    		/**************Earth Map View **************/ 
		    	    				isEarth=!isEarth;
		    	    				if(isEarth){
		    	    					// The earth and terrain flags are kept from both being
		    	    					// set: turning earth on clears terrain.
		    	    					isTerrain=false;
		    	    					// isEarth true maps to the normal map type, and false maps
		    	    					// to satellite.
		    	    					myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		    	    					textViewDeviceSpeed.setTextColor(Color.BLACK);
		    	    				}else{
		    	    					myMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		    	    					textViewDeviceSpeed.setTextColor(Color.WHITE);
		    	    				}	
		    	    				resetHome();
			     	}else if(which==5){
			    	    				isTerrain=!isTerrain;
			    	    				if(isTerrain){
			    	    					myMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			    	    					textViewDeviceSpeed.setTextColor(Color.BLACK);
			    	    				}else{	    	    					
			    	    					// Leaving terrain also clears isEarth and falls back
			    	    					// to the normal map.
			    	    					isEarth=false;
			    	    					myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			        	    				textViewDeviceSpeed.setTextColor(Color.BLACK);
			    	    				}	   
			    	    				resetHome();
		    	    	
			     	}else if(which==6){	
			     		
			     					final RelativeLayout overlayLayout=(RelativeLayout) findViewById(R.id.relativeLayouts0);
		     						overlayLayout.setVisibility(View.VISIBLE);		
		     						Typeface typeface=FontCache.get("fonts/TitilliumText22L005.otf", TaskpointActivity.this);
		     						final Button btn1 =(Button) findViewById(R.id.buttonXXX); 
		     						btn1.setVisibility(View.VISIBLE);
		     						btn1.setTypeface(typeface, Typeface.BOLD);
		     						int language = pref.getInt("novax_lang", 0);
		     						// Language value 1 gives the German label; any other value
		     						// gives English.
		     						btn1.setText(language ==1?"FERTIG":"DONE");
		     							    								     							
		     						btn1.setOnClickListener(new View.OnClickListener() {
			     							@Override
			     							public void onClick(View v) {
			     								overlayLayout.setVisibility(View.GONE);
			     							}
			     						});	  
		     					//------------------------------Help--------------------------------------	
		     							 ViewPager vp       = (ViewPager)findViewById(R.id.viewPager);
		     							 vp.setAdapter(myViewPagerAdapter);
		     							 vp.setOnPageChangeListener(viewPagerPageChangeListener); 		     							 
		     							 vp.setPageMargin(0);  
		     							 // Keeps one page on each side of the current help page
		     							 // loaded.
		     							 vp.setOffscreenPageLimit(1);	
		     	}    										   	      
                    }

		
                });
         final AlertDialog singleDialog = builderSingle.create();
         singleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        
         singleDialog.show();	
}
	/**
	 * Focus on the phone itself
	 */
	public void focusDevice() {		
		
		// Nothing happens until the client is connected and a location fix has arrived.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected() &&
				mLastLocation!= null) {			
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
																		mLastLocation.getLongitude()), 19));// Zoom level: 15 is streets
		}
	}
	public void getMe(View v){
		// In mode 3 with a marker placed, each press alternates between the marker and the phone,
		// starting with the marker. In every other case it goes to the phone.
		if(sMode==3){
			if(markerSingle!=null){
				goAlternate=!goAlternate;
				if(goAlternate){
					TaskpointActivity.this.setZoom(markerSingle.getPosition());
				}else{
					focusDevice();
				}
			}else{
				focusDevice();
			}
		}else{
			focusDevice();
		}		
	}
	public void getDrone(View v){	
		// A visible side panel is taken out of the window's decor view before zooming, so it no
		// longer covers the map.
		if(panelV != null && panelV.getVisibility()==View.VISIBLE){
			panelV.setVisibility(View.GONE);
			ViewGroup rootFrameLayout = (ViewGroup)getWindow().peekDecorView();
			rootFrameLayout.removeView(panelV);	
		}
		focusZoom();	
	}
	// A comparison between two float numbers is not the best idea 
	public boolean ifSpecifcyPoint(LatLng post, double lat,double lon){
	    if (post!=null && post.latitude == (lat) && post.longitude== (lon))
	        return true;
	    else
	        return false;
	}
	/**
	 * Focus on the drone, or on the phone when the drone position is unknown
	 */
	public void focusZoom() {			
		if(dronePosition!=null){		
			// A drone position of exactly (0, 0) counts as unknown, and the camera falls back to
			// the phone.
			if(	ifSpecifcyPoint(dronePosition, 0.0, 0.0)){
				focusDevice();
			}else{	
				myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dronePosition
						, 19));// Zoom level: 15 is streets
			}		
		}else{
			focusDevice();
		}
	}		
	/**
	 * Send the return-to-home command
	 */
	public void sendRTH(View v) {
		// Only acts when the service state is 2; in any other state the press does nothing.
		if(mBluetoothLeService.getState()==2){
			isRth=true;
			// Follow-me and POI are cleared before stopping, so neither resumes after the
			// return-to-home command.
			executeFollowMe=false;
			executePOI=false;
			firstExecuted=false;
			executeStop(false);
			setCommand('R', null, false);	
		}
		}
	
	public void liftUp(View v) {		
		if(mBluetoothLeService.getState()==2){
			
			if(panelV != null && panelV.getVisibility()==View.VISIBLE){
				panelV.setVisibility(View.GONE);
				ViewGroup rootFrameLayout = (ViewGroup)getWindow().peekDecorView();
                rootFrameLayout.removeView(panelV);	
			}
			// If not taken off, an out-of-range style message (string 270) is shown. If taken off
			// but not flying, the take-off panel opens.
			if (!isFlying || !isTakeOff) {	
				if(!isTakeOff){
					NovaxDialog.outOfRangeDialog(resultUiString.get(270),
							resultUiString,
							TaskpointActivity.this).show();
				}else{
					openTakeOffPanel();
				}				
			} else {
				// While taken off and flying, the 'L' command is sent, except during a multipoint
				// run.
				if(!ifMultipoint)
					setCommand('L', null, false);	
			}		
		}		
	}
	
	/**
	 * Packs only the low 16 bits, low byte first, so anything above 65535 is silently cut off. For
	 * example, 0x1234 gives {0x34, 0x12}, and 70000 (0x11170) gives {0x70, 0x11}.
	 */
	public static final byte[] intToByteArray(int value) {  //little endian
        return new byte[] {  
        		(byte)value,
                (byte)(value >>> 8)  
                };  
    }
  
}
