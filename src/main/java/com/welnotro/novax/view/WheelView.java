/*
 * Keeps one selected index into a list of strings and draws the items near the view, each
 * itemWidth apart, with the selected item centred. A drag adds up sideways movement and moves the
 * selection one item for each full itemWidth, carrying the remainder to the next move. The
 * listener gets onWheelItemChanged for each step that changes the index, and onWheelItemSelected
 * when the finger lifts or the gesture is cancelled.
 */
package com.welnotro.novax.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A sideways wheel of items, the chosen one in the middle. Dragging moves it one item per item
 * width; the listener hears the changes while it moves and the choice when it is let go.
 */
public class WheelView extends View {

	public interface OnWheelItemSelectedListener {
		void onWheelItemChanged(WheelView wheelView, int position);

		void onWheelItemSelected(WheelView wheelView, int position);
	}

	private List<String> items = new ArrayList<String>();
	private int selected;
	private float lastX;
	private float dragged;
	private OnWheelItemSelectedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float itemWidth;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemWidth = 36 * density;
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setItems(List<String> items) {
		this.items = items;
		// Keeps the old index if the new list is long enough, otherwise moves to the last item; an
		// empty list gives 0.
		selected = Math.min(selected, Math.max(0, items.size() - 1));
		invalidate();
	}

	public List<String> getItems() {
		return items;
	}

	/**
	 * Moves to index without telling the listener.
	 */
	public void selectIndex(int index) {
		// On an empty list this is max(0, -1) = 0, so the index stays 0 with no item to show.
		selected = Math.max(0, Math.min(index, items.size() - 1));
		invalidate();
	}

	public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centre = getWidth() / 2f;
		// Lowers the baseline by half the text's ascent-to-descent span, which centres the text
		// vertically.
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < items.size(); i++) {
			float x = centre + (i - selected) * itemWidth;
			// Items more than one item width outside the view cannot show, so they are skipped.
			if (x < -itemWidth || x > getWidth() + itemWidth) {
				continue;
			}
			paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
			canvas.drawText(items.get(i), x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			dragged = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging left makes dragged positive, which moves toward higher indexes.
			dragged += lastX - event.getX();
			lastX = event.getX();
			// The cast truncates toward zero. With itemWidth 72 px, a drag of 150 gives 2 steps
			// and leaves 6 px for the next move; a drag of -150 gives -2 steps and leaves -6 px.
			int steps = (int) (dragged / itemWidth);
			if (steps != 0) {
				dragged -= steps * itemWidth;
				int before = selected;
				selectIndex(selected + steps);
				// At either end selectIndex clamps, so before equals selected and no change is
				// reported.
				if (listener != null && before != selected) {
					listener.onWheelItemChanged(this, selected);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null && !items.isEmpty()) {
				listener.onWheelItemSelected(this, selected);
			}
			return true;
		default:
			return true;
		}
	}
}
