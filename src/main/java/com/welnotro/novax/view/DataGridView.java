package com.welnotro.novax.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that is as tall as all its cells, so it can sit in a list row or a fixed screen
 * without scrolling. When it is not clickable it leaves touches to the row it sits in.
 */
public class DataGridView extends GridView {

	public DataGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isClickable() && super.onTouchEvent(ev);
	}
}
