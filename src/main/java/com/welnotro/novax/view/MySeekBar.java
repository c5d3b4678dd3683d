/*
 * Measures and draws a standard SeekBar on its side. onMeasure and onSizeChanged give the
 * superclass the height and width swapped, and onDraw rotates the canvas back a quarter turn.
 * Touches are handled here rather than by SeekBar: the finger's y is mapped to progress and
 * reported through this class's own listener interface.
 */
package com.welnotro.novax.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * An upright seek bar: the bottom is 0 and the top is the maximum.
 */
public class MySeekBar extends SeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(MySeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(MySeekBar seekBar);

		void onStopTrackingTouch(MySeekBar seekBar);
	}

	private OnSeekBarChangeListener listener;

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		listener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass works in the unrotated frame, so it receives the height as width and the
		// width as height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 degree rotation the drawing would fall outside the view; shifting by the
		// height brings it back into bounds.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Runs the swapped size logic again with the current size after each progress change.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			track(event);
			break;
		case MotionEvent.ACTION_MOVE:
			track(event);
			break;
		case MotionEvent.ACTION_UP:
			track(event);
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		// A cancelled gesture ends tracking without moving the bar.
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void track(MotionEvent event) {
		// At least 1, so a bar that has not been laid out yet does not divide by a zero height.
		int height = Math.max(getHeight(), 1);
		// The top maps to max and the bottom to 0: with max 100 and height 200, a touch at y 50
		// gives 100 - 25 = 75. Touches above or below the bar are clamped on the next line.
		int progress = getMax() - (int) (getMax() * event.getY() / height);
		setProgress(Math.max(0, Math.min(getMax(), progress)));
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), true);
		}
	}
}
