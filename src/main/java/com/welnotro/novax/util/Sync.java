/*
 * Posts a Runnable once to a Handler after a delay, first cancelling any pending posts of it.
 */
package com.welnotro.novax.util;

import android.os.Handler;

public class Sync {
	Runnable task = null;
	
	public Sync(Runnable log2, long mPeriod,Handler m_handler) {
		
		task = log2;

		m_handler.removeCallbacks(log2);
		m_handler.postDelayed(log2, mPeriod);
		
	}
}
