// Stand-in for Google Play services maps (needs the Play services app, not runnable here): the fragment that shows
// the plain map of GoogleMap and hands it to the app once its view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

	private MapView view;
	private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = new MapView(getActivity());
		for (final OnMapReadyCallback c : waiting) {
			view.post(new Runnable() {
				@Override
				public void run() {
					c.onMapReady(view.map);
				}
			});
		}
		waiting.clear();
		return view;
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		if (view == null) {
			waiting.add(callback);
		} else {
			view.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapReady(view.map);
				}
			});
		}
	}

	private static class MapView extends FrameLayout implements GoogleMap.Surface {
		final GoogleMap map = new GoogleMap(this);
		private View window;
		private Marker windowMarker;
		private float downX, downY, lastX, lastY;
		private boolean moving, draggingMarker;
		private final int slop;

		MapView(Context context) {
			super(context);
			setWillNotDraw(false);
			slop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			map.setSize(w, h);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			map.draw(canvas, getResources());
			placeWindow();
		}

		@Override
		public void redraw() {
			invalidate();
		}

		@Override
		public void showInfoWindow(Marker m, View w) {
			hideInfoWindow();
			window = w;
			windowMarker = m;
			w.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					map.infoWindowClicked();
				}
			});
			addView(w, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			placeWindow();
		}

		@Override
		public void hideInfoWindow() {
			if (window != null) {
				removeView(window);
				window = null;
				windowMarker = null;
			}
		}

		private void placeWindow() {
			if (window != null) {
				PointF s = map.toScreen(windowMarker.getPosition());
				window.setX(s.x - window.getWidth() / 2f);
				// The window sits a fixed 48 pixels above the marker's point, whatever its icon's
				// size, whereas the real map places it by the marker's info window anchor.
				window.setY(s.y - window.getHeight() - 48);
			}
		}

		/**
		 * Only one-finger taps, pans and marker drags are handled; the real map also zooms by
		 * pinch and double tap, and rotates and tilts by gesture.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent e) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = e.getX();
				downY = lastY = e.getY();
				moving = false;
				draggingMarker = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!moving && Math.hypot(e.getX() - downX, e.getY() - downY) > slop) {
					moving = true;
					draggingMarker = map.dragStart(downX, downY);
				}
				if (moving) {
					map.drag(e.getX(), e.getY(), e.getX() - lastX, e.getY() - lastY);
					lastX = e.getX();
					lastY = e.getY();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!moving) {
					map.tap(e.getX(), e.getY());
				} else if (draggingMarker) {
					map.dragEnd();
				}
				return true;
			default:
				return true;
			}
		}
	}
}
