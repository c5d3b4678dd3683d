/*
 * A TimerTask that sends the given string through setCmdChar on its first two runs and cancels
 * itself on the third.
 */
package com.welnotro.novax.backend;

import android.app.Activity;

import java.util.TimerTask;

public class NovaxCheckSumTimerTask extends TimerTask {
	int count;
	private Activity actx;
	private BluetoothLeService mBluetoothLeService;
	private String checkSum;

	public NovaxCheckSumTimerTask(Activity actx,BluetoothLeService mBluetoothLeService,
			String checkSum) {
		this.checkSum = checkSum;
		this.actx = actx;
		this.mBluetoothLeService = mBluetoothLeService;
	}

	@Override
	public void run() {
		count++;
		if (count < 3) {
			// Called on the Timer's own thread, not the UI thread.
			mBluetoothLeService.setCmdChar(checkSum);
		} else {
			cancel();
		}
	}

}
