/*
 * Timer task that, on each run, logs the stored tag and sends one version request through the BLE
 * service, choosing the request by that tag. The five-argument constructor also stores a timer, a
 * handler and the tag, while the two-argument one leaves the tag null.
 */
package com.welnotro.novax.backend;

import android.app.Activity;
import android.os.Handler;

import com.welnotro.novax.util.SystemUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NovaxGetVTimerTask extends TimerTask {
	private Activity actx;
	private BluetoothLeService mBluetoothLeService;
   private Timer timer;
   private Handler handler;
   private String passedMacAddress;
   private int counter = 0;
	public NovaxGetVTimerTask(Activity actx, BluetoothLeService mBluetoothLeService) {
		this.actx = actx;
		this.mBluetoothLeService = mBluetoothLeService;
	}
	
	public NovaxGetVTimerTask(Activity actx,
			BluetoothLeService mBluetoothLeService, Timer timer, Handler handler, String macAddress) {
		this.actx = actx;
		this.mBluetoothLeService = mBluetoothLeService;
		this.timer = timer;
		this.handler = handler;
		this.passedMacAddress = macAddress;
	}
	@Override
	public void run() {
		
		// With a null tag the concatenation logs "send Version : null" rather than throwing.
		SystemUtils.takeLog(actx, "send Version : " + passedMacAddress);
		// RCEYE and DATALINK tags go through getRCEYE(0, 'J'). Any other value gets getVersion().
		// A null tag, as the two-argument constructor leaves it, gets getVersion().
		if("RCEYE".equals(passedMacAddress) || "DATALINK".equals(passedMacAddress)) {
			mBluetoothLeService.getRCEYE(0, 'J');
		}else{
			mBluetoothLeService.getVersion();
		}
		
	}
	
	
	
}
