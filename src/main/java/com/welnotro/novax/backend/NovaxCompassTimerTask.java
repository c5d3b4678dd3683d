/*
 * A TimerTask that, on each run, posts a BluetoothLeService.compass call onto the Activity's UI
 * thread.
 */
package com.welnotro.novax.backend;

import android.app.Activity;

import java.util.TimerTask;

public class NovaxCompassTimerTask extends TimerTask {

	private Activity actx;
	private BluetoothLeService mBluetoothLeService;

	public NovaxCompassTimerTask(Activity activity,
			BluetoothLeService mBluetoothLeService) {
		actx = activity;
		this.mBluetoothLeService = mBluetoothLeService;
	}

	@Override
	public void run() {
		// The timer thread only queues the call; the call itself runs on the main thread.
		actx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					mBluetoothLeService.compass();
			}
		});
	}
}
