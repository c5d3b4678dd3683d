/*
 * Lays out every adapter item in one row on each layout pass, each item as tall as the view, and
 * shifts them left by scrollX. Touch handling only changes scrollX and requests layout; onLayout
 * clamps it and places the children. Scrolling, selection and data changes therefore all go
 * through requestLayout and onLayout. The intercept hook takes a gesture once the finger moves
 * sideways past the touch slop. Until then taps reach the item views, whose click and long-click
 * listeners report the item's position.
 */
package com.welnotro.novax.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right that scrolls sideways. A long press is taken as a long
 * click only, not also as a click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Pixels the content is shifted left; onLayout keeps it between 0 and the total width minus
	 * the view width.
	 */
	private int scrollX;
	/**
	 * -1 means no request is waiting; onLayout uses the value once and resets it.
	 */
	private int pendingSelection = -1;
	private float downX;
	private float lastX;
	private boolean dragging;
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The platform distance a finger may move before the gesture counts as a drag rather than
		// a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter a) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = a;
		if (a != null) {
			a.registerDataSetObserver(observer);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls the item at position into view; a position past the end means the last item.
	 */
	@Override
	public void setSelection(int position) {
		pendingSelection = position;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Every pass discards the children and builds all of them again from the adapter, passing
		// no view to reuse.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		int height = bottom - top;
		int count = adapter.getCount();
		View[] children = new View[count];
		// starts[i] is the left edge of item i in content coordinates, and starts[count] is the
		// total width; for widths 50, 80 and 60 it holds 0, 50, 130 and 190.
		int[] starts = new int[count + 1];
		for (int i = 0; i < count; i++) {
			final int position = i;
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			// A positive fixed width is used exactly; otherwise the item may be at most as wide as
			// the view is tall.
			int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
			child.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (getOnItemLongClickListener() != null) {
						getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, v, position,
								adapter.getItemId(position));
					}
					// Returning true consumes the long press, so no click follows it, even when no
					// item long-click listener is set.
					return true;
				}
			});
			children[i] = child;
			starts[i + 1] = starts[i] + child.getMeasuredWidth();
		}
		int width = right - left;
		if (pendingSelection >= 0 && count > 0) {
			// Clamps the request to the last item, then scrolls just enough to show it whole:
			// right far enough for its right edge, but no further than its left edge. With width
			// 100, item span 130 to 190 and scrollX 0, scrollX becomes max(0, 90) = 90, then
			// min(90, 130) = 90.
			int p = Math.min(pendingSelection, count - 1);
			scrollX = Math.max(scrollX, starts[p + 1] - width);
			scrollX = Math.min(scrollX, starts[p]);
			pendingSelection = -1;
		}
		// When the content is narrower than the view, starts[count] - width is negative and the
		// outer max makes scrollX 0.
		scrollX = Math.max(0, Math.min(scrollX, starts[count] - width));
		for (int i = 0; i < count; i++) {
			children[i].layout(starts[i] - scrollX, 0, starts[i + 1] - scrollX, height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Moving the finger right lowers scrollX and pulls earlier items into view; updating
			// lastX makes each step relative to the previous move.
			scrollX -= (int) (ev.getX() - lastX);
			lastX = ev.getX();
			requestLayout();
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
