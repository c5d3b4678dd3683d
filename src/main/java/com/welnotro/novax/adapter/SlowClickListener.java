package com.welnotro.novax.adapter;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells a single click from a second one that follows it within half a second.
 */
public abstract class SlowClickListener implements View.OnClickListener {

	private static final long DOUBLE_CLICK_MS = 500;
	private long lastClick;

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (lastClick != 0 && now - lastClick < DOUBLE_CLICK_MS) {
			onDoubleClick(v);
		} else {
			onSingleClick(v);
		}
		lastClick = now;
	}

	public abstract void onSingleClick(View v);

	public abstract void onDoubleClick(View v);
}
