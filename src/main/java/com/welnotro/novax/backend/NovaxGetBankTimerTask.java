/*
 * A TimerTask that, on each run, posts BluetoothLeService.getBank onto the Activity's UI thread,
 * using the option fixed at construction.
 */
package com.welnotro.novax.backend;

import android.app.Activity;

import java.util.TimerTask;

public class NovaxGetBankTimerTask extends TimerTask {

	private Activity actx;
	private BluetoothLeService mBluetoothLeService;
	private int option;

	public NovaxGetBankTimerTask(Activity activity,
			BluetoothLeService mBluetoothLeService,int option) {
		actx = activity;
		this.mBluetoothLeService = mBluetoothLeService;
		// Captured once, so every run repeats the same request.
		this.option = option;
	}

	@Override
	public void run() {
		actx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					mBluetoothLeService.getBank(option);
			}
		});
	}
}
