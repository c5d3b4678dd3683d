/*
 * Timer task that, on each tick, posts a Runnable to the activity's UI thread with runOnUiThread,
 * moving the work off the Timer's background thread; both references come from the constructor.
 */
package com.welnotro.novax.backend;

import android.app.Activity;

import java.util.TimerTask;

public class NovaxMapTimerTask extends TimerTask {
	private Activity actx;
	@SuppressWarnings("unused")
	private BluetoothLeService mBluetoothLeService;

	public NovaxMapTimerTask(Activity actx, BluetoothLeService mBluetoothLeService) {
		this.actx = actx;
		this.mBluetoothLeService = mBluetoothLeService;
	}

	@Override
	public void run() {
		 actx.runOnUiThread(new Runnable() {
				
		         @Override
		          public void run() {
		         }
		 });
		
	}

}
