package com.welnotro.novax;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.NovaXCheck;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Commandsent;
import com.welnotro.novax.model.Queue;
import com.welnotro.novax.model.Taskpoint;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskpointActivity extends FragmentActivity implements
		GoogleMap.InfoWindowAdapter, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private GoogleMap myMap;
	private ArrayList<Checkpoint> cpList = new ArrayList<Checkpoint>();
	private ImageButton btnPlay;

	private int sentIndex, previousReceivedIndex;
	private boolean commandSent;
	private Queue normalQueue, resentQueue;
	private int packetCount;
	private boolean resend;
	private SharedPreferences pref;
	private BluetoothLeService mBluetoothLeService;
	private static String passedMacAddress;

	private AlertDialog.Builder builderFinalS, builderFinal;
	private AlertDialog dialogFinalS, dialogFinal;
	private static EditText sXInput;
	private DatabaseManager dbMan;
	private int currentJourney;
	private boolean goLast;


	private TextView tv10;
	private Timer iCommandTimer;
	private TimerTask task;
	private ArrayList<String> resultUiString;
	private LinearLayout bottomPan;


	/**
	 * The static field, builder and dialog are built only while null. Both buttons null them after
	 * a save, so the next call builds a fresh dialog.
	 */
	private void createNamingDIalogSave() {

		if (sXInput == null) {
			sXInput = new EditText(this);
			// Returning an empty source drops the whole insertion; returning source unchanged
			// keeps it.
			InputFilter filter = new InputFilter() {
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					for (int i = start; i < end; i++) {
						if (!Character.isLetter(source.charAt(i))
								&& !Character.isDigit(source.charAt(i))) {
							source = "";
							break;

						}
						if (i == start)
							break;
					}
					return source;
				}

			};
			sXInput.setFilters(new InputFilter[] { filter,
					new InputFilter.LengthFilter(30) });
			sXInput.setTextColor(Color.BLACK);
			sXInput.setSingleLine();
			sXInput.setText(SystemUtils.timeDa("").replace("*", ""));


		}

		if (builderFinalS == null) {
			builderFinalS = new AlertDialog.Builder(TaskpointActivity.this,android.R.style.Theme_Holo_Light_Dialog);
			builderFinalS
					.setTitle(resultUiString.get(50))
					.setMessage(resultUiString.get(47))
					.setCancelable(false)
					.setView(sXInput)
					.setPositiveButton(resultUiString.get(91),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Editable value = sXInput.getText();
									String profs = value.toString();
									// An empty name saves nothing and leaves the fields set.
									if (profs.length() > 0) {
										dialog.dismiss();

										saveRecord(profs, true);

										myMap.clear();

										resetMapUI();

										executeStop(false);

										currentJourney = 0;

										bottomPan.removeAllViews();

										btnPlay.setImageResource(R.drawable.tp_play);
										goLast = false;
										sXInput = null;

										builderFinalS = null;
										dialogFinalS = null;
										builderFinal = null;
										dialogFinal = null;

									}

								}
							})
					.setNegativeButton(resultUiString.get(124),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Editable value = sXInput.getText();
									String profs = value.toString();
									if (profs.length() != 0) {
										dialog.dismiss();

										saveRecord(profs, true);

										executeStop(false);

										sXInput = null;

										builderFinalS = null;
										dialogFinalS = null;

										builderFinal = null;
										dialogFinal = null;
										myMap.clear();
										bottomPan.removeAllViews();
										resetMapUIX();

										// Every checkpoint is reset to state 0 and renumbered from
										// 1, and its marker, path and bottom panel are drawn
										// again.
										for (int i = 0; i < cpList.size(); i++) {
											Checkpoint cp = cpList.get(i);

											cp.setState(0);
											String sTest = (String) resultUiString
													.get(225);
											int counIndex = i + 1;
											String despk = sTest + counIndex;
											SystemUtils.takeLog(
													TaskpointActivity.this,
													"desp " + despk);
											cp.setDesp(despk);

											cp.setId(counIndex);
											myMap.addMarker(
													new MarkerOptions()
															.position(
																	cp.getPoint())
															.snippet("NovaX")
															.title(despk)
															.icon(BitmapDescriptorFactory
																	.fromBitmap(drawTextToBitmap(
																			TaskpointActivity.this,
																			R.drawable.tpp_tp,
																			counIndex
																					+ "",
																			false)))
															.alpha(0.8f)
															.draggable(true));
											// redraw path

											drwPath(false, 0);
											// redraw bottom bar
											redrawBottomPanels(cp);


										}

									}

								}

							});

		}

		if (dialogFinalS == null) {
			dialogFinalS = builderFinalS.create();

			dialogFinalS.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));

			dialogFinalS.show();
		}

	}

	private void updateTaskpointToScreen() {

		// With more than two checkpoints, the first status-0 taskpoint is loaded and set to status
		// 1, and the taskpoint two ids back is set to 2. For example, taskpoint 5 becoming current
		// sets taskpoint 3 to 2.
		if (cpList.size()>2) {

		List<Taskpoint> lsst = dbMan.getTkGroupPaused(0,
				currentJourney);
		for(Taskpoint tks:lsst){
			SystemUtils.takeLog(TaskpointActivity.this, "remainging tkpid="+tks.getId()+" status="+tks.getStatus()+"lat="+tks.getLatitude()+" longitude="+tks.getLongitude()+" altitude="+tks.getAltitude());
		}

		if (lsst != null && !lsst.isEmpty()) {

			Taskpoint firstTp = lsst.get(0);
			
			SystemUtils.takeLog(TaskpointActivity.this, "next tkpid="+firstTp.getId()+" status="+firstTp.getStatus()+"lat="+firstTp.getLatitude()+" longitude="+firstTp.getLongitude()+" altitude="+firstTp.getAltitude());
			
			int currentId = firstTp.getId();

			loadDict(firstTp, true);

			dbMan.updateTkpStatus(currentJourney, currentId,
					1);

			int pastId = currentId - 2;

			Taskpoint pastTk = dbMan.getTkp(pastId, currentJourney);

			if (pastTk != null) {

				dbMan.updateTkpStatus(currentJourney, pastId,
						2);

			}
				// get(0) throws if no status-1 taskpoint is returned.
				Taskpoint rthk = dbMan.getTkGroupPaused(1,
						currentJourney).get(0);
				SystemUtils.takeLog(TaskpointActivity.this, "tkpid : "+rthk.getId()+" status :"+rthk.getStatus());
				
				List<Taskpoint> lstOne = dbMan.getTkGroupExecute(
						1, true, currentJourney);
				
				
				if (lstOne != null && !lstOne.isEmpty()) {

					Taskpoint asasasa = lstOne.get(0);

					int currentIss = asasasa.getId();

					tv10.setText((String) resultUiString.get(183) + " "
							+ String.valueOf(currentIss));
					SystemUtils.takeLog(TaskpointActivity.this, (String) resultUiString.get(183) + " "
							+ String.valueOf(currentIss));

				}

		} else {
			List<Taskpoint> lstOne = dbMan.getTkGroupExecute(
					1, true, currentJourney);

			if (lstOne != null && !lstOne.isEmpty()) {
				int currentIss = lstOne.get(0).getId();

				dbMan.updateTkpStatus(currentJourney, currentIss,
						2);

			}

		}
		} else {
			List<Taskpoint> lstOne = dbMan.getTkGroupExecute(
					1, true, currentJourney);

			if (lstOne != null && !lstOne.isEmpty()) {

				int currentIss = lstOne.get(0).getId();

				tv10.setText((String) resultUiString.get(183) + " "
						+ String.valueOf(currentIss));

				// With two or fewer checkpoints, only ids equal to size minus 2 or size minus 1
				// are set to 2. For two checkpoints, that is ids 0 and 1.
				if ((cpList.size() - 2) == currentIss) {

					dbMan.updateTkpStatus(currentJourney, currentIss,
							2);

				} else if ((cpList.size() - 1) == currentIss) {

					dbMan.updateTkpStatus(currentJourney, currentIss,
							2);
				}

			}
		}

		List<Taskpoint> lstX = dbMan.getTkGroupPaused(2,
				currentJourney);


		if (lstX != null && !lstX.isEmpty()) {

			// The walked count is the number of status-2 taskpoints and is passed to the second
			// path draw.
			int walked = lstX.size();

			drawNodes(true, lstX);

			drwPath(false, 0);

			drwPath(true, walked);

		} 

	}
	
	/**
	 * Starts one repeating timer that sends 'J' when xxx is true and 'I' otherwise. A timer
	 * already running is cancelled first, so only one repeats at a time.
	 */
	private void sendResetCommand(final boolean xxx){
		if (iCommandTimer != null) {
			iCommandTimer.cancel();
			iCommandTimer.purge();
			iCommandTimer = null;

		}
		if (task != null) {
			task.cancel();
			task = null;
		}


		iCommandTimer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				// The task runs on the timer thread and sends nothing while the service is not
				// bound.
				if (mBluetoothLeService != null) {
					SystemUtils.takeLog(TaskpointActivity.this, xxx?"send J command ":"send I comamnd   ");
					mBluetoothLeService.getRCEYE(0, xxx?'J':'I');

				}
			}
		};
		// repeat the command every 1200 ms after a 4 s delay
				iCommandTimer.schedule(task, 4000, 1200);
		
	}



	/**
	 * Bit 0 is the lowest bit; for example, getBit(7, (byte) 0x80) returns 1. The shift
	 * sign-extends, so positions above 7 return 1 for negative bytes.
	 */
	public int getBit(int position, byte b) {
		return (b >> position) & 1;
	}

	private void onCharacteristicWrite(String uuidStr, int status) {
	}

	private void onCharacteristicChanged(String uuidStr, byte[] value) {

		if(NovaXCheck.checkIfNovax(value)){
			// Any NovaX packet stops the repeating reset command started by sendResetCommand.
			if (iCommandTimer != null) {
				iCommandTimer.cancel();
				iCommandTimer.purge();
				iCommandTimer = null;

			}
			if (task != null) {
				task.cancel();
				task = null;
			}

			
			// The index byte is read unsigned, giving 0 to 255.
			int receviedIndex = value[2]&0xFF;

			if(receviedIndex==0xFF){
				sentIndex = -1; 
			}

			// When no index has been stored yet, the previous index defaults to 1.
			previousReceivedIndex = pref.getInt("receivedIndex", 1);

			SystemUtils.takeLog(
					TaskpointActivity.this,
					"Received index now: " + receviedIndex
							+ " , received index previous: " + previousReceivedIndex);

			// A changed index means new commands were acknowledged. The stored commands for ids
			// from genRange between the old and new index are deleted, and the new index is saved
			// for the next comparison.
			if (previousReceivedIndex != receviedIndex) {

				commandSent = false;
				resend = false;

				packetCount = 0;

				SystemUtils.takeLog(TaskpointActivity.this,
						"command executed: ");

				int[] numberSet = NovaXCheck.genRange(previousReceivedIndex,
						receviedIndex);

				for (int i = 0; i < numberSet.length; i++) {
					int rowId = numberSet[i];

					Commandsent j = dbMan.getCmd(rowId);
					if (j != null) {
						dbMan.deleteCmd(j);
					}

				}

				pref = getSharedPreferences("novax", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				editor.putInt("receivedIndex", receviedIndex);
				// commit writes synchronously, so the index is stored before decodeData runs.
				editor.commit();
				editor.apply();

				decodeData(value);

			} else {
				// index unchanged: after 4 such packets the next pending
				// command is sent again

				if (commandSent) {

					SystemUtils.takeLog(TaskpointActivity.this,
							"resent case :  ");

					// Once four packets arrive with an unchanged index, resend is armed; the next
					// unchanged packet re-sends the stored command for the following index.
					packetCount++;

					if (!resend) {
						if (packetCount == 4) {
							packetCount = 0;
							resend = true;

							SystemUtils.takeLog(TaskpointActivity.this,
									"packet count ==4 , pending to resend");

						}
					} else {

						// The index wraps at 256, so a device index of 255 asks for stored command
						// 0.
						int received = (receviedIndex + 1) % 256;

						SystemUtils.takeLog(TaskpointActivity.this,
								"execute resend at received index :" + received);

						Commandsent cmdSent = dbMan.getCmd(received);

						if (cmdSent != null) {

							String dataInString = cmdSent.getDataInString();

							SystemUtils.takeLog(TaskpointActivity.this,
									"resent index : " + received);
							byte[] byteData = BluetoothLeService
									.hexStringToByteArray(dataInString);
							resentQueue.enqueue(byteData);

							sendQueue(resentQueue, normalQueue);
					
							// Resend stays armed when no stored command is found, so each later
							// unchanged packet tries again.
							resend = false;

						}

					}

					decodeData(value);

				} else {

					// telemetry data only
					SystemUtils.takeLog(TaskpointActivity.this,
							"report  telemetry");
					// With no command outstanding, the unchanged-packet count starts over.
					packetCount = 0;
					decodeData(value);
				}

			}
		}

	}
	
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;
		
		
		SystemUtils.takeLog(TaskpointActivity.this,"value : " + passedMacAddress);

		try {
			// This blocks the calling thread for 1200 ms before the command characteristic is set.
			// An interrupt is logged and setup still continues.
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			SystemUtils.takeLog(TaskpointActivity.this, e.getMessage());
			e.printStackTrace();
		}
		mBluetoothLeService.setCmdChar(passedMacAddress);

	}

	}
