// Stand-in for Google Play services maps (needs the Play services app, not runnable here): a plain map that keeps
// the markers, circles and lines put on it, draws them and the phone's position on a flat background in Web
// Mercator, and calls the app's listeners for taps, drags, info windows and camera moves.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap implements Marker.Owner {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	/** The view that shows the map: redrawn on changes, and it shows or hides info windows. */
	interface Surface {
		Context getContext();

		void redraw();

		void showInfoWindow(Marker m, View window);

		void hideInfoWindow();
	}

	private final Surface surface;
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Circle> circles = new ArrayList<Circle>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	private final UiSettings uiSettings = new UiSettings();
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapClickListener mapClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private OnMarkerDragListener markerDragListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private Marker infoWindowMarker;
	private int width, height;
	private Location myLocation;
	private final LocationListener myLocationListener = location -> {
		myLocation = location;
		redraw();
	};

	GoogleMap(Surface surface) {
		this.surface = surface;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
		redraw();
	}

	public int getMapType() {
		return mapType;
	}

	/**
	 * Both do nothing here; the real map shows indoor floor plans and 3D buildings.
	 */
	public void setIndoorEnabled(boolean enabled) {
	}

	public void setBuildingsEnabled(boolean enabled) {
	}

	/** Shows the phone's position, the last fix that Android's LocationManager gives, as a dot. */
	public void setMyLocationEnabled(boolean enabled) {
		LocationManager m = (LocationManager) surface.getContext().getSystemService(Context.LOCATION_SERVICE);
		m.removeUpdates(myLocationListener);
		myLocation = null;
		if (enabled) {
			myLocation = m.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			m.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, myLocationListener, Looper.getMainLooper());
		}
		redraw();
	}

	public void setInfoWindowAdapter(InfoWindowAdapter a) {
		infoWindowAdapter = a;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener l) {
		cameraChangeListener = l;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener l) {
		markerDragListener = l;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
		infoWindowClickListener = l;
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(target, zoom);
	}

	public Marker addMarker(MarkerOptions o) {
		Marker m = new Marker(this, o);
		markers.add(m);
		redraw();
		return m;
	}

	public Circle addCircle(CircleOptions o) {
		Circle c = new Circle(this, o);
		circles.add(c);
		redraw();
		return c;
	}

	public Polyline addPolyline(PolylineOptions o) {
		Polyline p = new Polyline(o);
		polylines.add(p);
		redraw();
		return p;
	}

	public void clear() {
		markers.clear();
		circles.clear();
		polylines.clear();
		hideInfoWindow(infoWindowMarker);
		redraw();
	}

	public void moveCamera(CameraUpdate u) {
		if (u.bounds != null) {
			target = new LatLng((u.bounds.southwest.latitude + u.bounds.northeast.latitude) / 2,
					(u.bounds.southwest.longitude + u.bounds.northeast.longitude) / 2);
			// Before the map has a size this still runs against zero width and height, where the
			// real map throws IllegalStateException; the zoom also steps down by whole levels from
			// 21, where the real map fits the box at a fractional zoom.
			float z = 21;
			while (z > 0 && (span(u.bounds.northeast.longitude - u.bounds.southwest.longitude, z) > width - 2 * u.padding
					|| Math.abs(y(u.bounds.northeast.latitude, z) - y(u.bounds.southwest.latitude, z)) > height - 2 * u.padding)) {
				z--;
			}
			zoom = z;
		} else {
			target = u.target;
			zoom = u.zoom;
		}
		redraw();
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(getCameraPosition());
		}
	}

	/**
	 * Jumps at once; the real map animates the move.
	 */
	public void animateCamera(CameraUpdate u) {
		moveCamera(u);
	}

	@Override
	public void redraw() {
		surface.redraw();
	}

	@Override
	public void remove(Object item) {
		markers.remove(item);
		circles.remove(item);
		if (item == infoWindowMarker) {
			hideInfoWindow(infoWindowMarker);
		}
		redraw();
	}

	@Override
	public void hideInfoWindow(Marker m) {
		if (m != null && m == infoWindowMarker) {
			infoWindowMarker = null;
			surface.hideInfoWindow();
		}
	}

	// ------------------------------------------------------------- projection

	private static double worldSize(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	private static double x(double lng, float zoom) {
		return (lng + 180) / 360 * worldSize(zoom);
	}

	private static double y(double lat, float zoom) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
	}

	private static double span(double dLng, float zoom) {
		return Math.abs(dLng) / 360 * worldSize(zoom);
	}

	void setSize(int w, int h) {
		width = w;
		height = h;
	}

	/** The screen point of a position. */
	public PointF toScreen(LatLng p) {
		return new PointF((float) (x(p.longitude, zoom) - x(target.longitude, zoom) + width / 2.0),
				(float) (y(p.latitude, zoom) - y(target.latitude, zoom) + height / 2.0));
	}

	/** The position at a screen point. */
	public LatLng fromScreen(float sx, float sy) {
		double wx = x(target.longitude, zoom) + sx - width / 2.0;
		double wy = y(target.latitude, zoom) + sy - height / 2.0;
		double lng = wx / worldSize(zoom) * 360 - 180;
		double n = Math.PI - 2 * Math.PI * wy / worldSize(zoom);
		double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(lat, lng);
	}

	private double metresPerPixel(double lat) {
		return 156543.03392 * Math.cos(Math.toRadians(lat)) / Math.pow(2, zoom);
	}

	// ------------------------------------------------------------- drawing and touch

	void draw(Canvas canvas, android.content.res.Resources res) {
		// Each map type is only a flat colour here, with none of the tiles, roads or labels the
		// real map draws; a type outside 1 to 4 is clamped into that range.
		int[] backgrounds = { 0, 0xFFE8EDE3, 0xFF2E3B2F, 0xFFE3D9C3, 0xFF3B4A3C };
		canvas.drawColor(backgrounds[Math.max(1, Math.min(4, mapType))]);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (Circle c : circles) {
			PointF s = toScreen(c.center);
			float r = (float) (c.getRadius() / metresPerPixel(c.center.latitude));
			p.setStyle(Paint.Style.FILL);
			p.setColor(c.fillColor);
			canvas.drawCircle(s.x, s.y, r, p);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(c.getStrokeWidth());
			p.setColor(c.strokeColor);
			canvas.drawCircle(s.x, s.y, r, p);
		}
		p.setStyle(Paint.Style.STROKE);
		for (Polyline l : polylines) {
			p.setColor(l.color);
			p.setStrokeWidth(l.width);
			for (int i = 0; i + 1 < l.points.size(); i++) {
				PointF a = toScreen(l.points.get(i)), b = toScreen(l.points.get(i + 1));
				canvas.drawLine(a.x, a.y, b.x, b.y, p);
			}
		}
		p.setStyle(Paint.Style.FILL);
		if (myLocation != null) {
			PointF s = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
			p.setColor(Color.WHITE);
			canvas.drawCircle(s.x, s.y, 14, p);
			p.setColor(Color.BLUE);
			canvas.drawCircle(s.x, s.y, 10, p);
		}
		for (Marker m : markers) {
			PointF s = toScreen(m.getPosition());
			Bitmap b = m.icon == null ? null : m.icon.bitmap(res);
			p.setAlpha((int) (255 * m.alpha));
			if (b == null) {
				p.setColor(Color.RED);
				canvas.drawCircle(s.x, s.y - 12, 12, p);
			} else {
				canvas.save();
				canvas.rotate(m.getRotation(), s.x, s.y);
				canvas.drawBitmap(b, s.x - m.anchorU * b.getWidth(), s.y - m.anchorV * b.getHeight(), p);
				canvas.restore();
			}
		}
	}

	private Marker markerAt(float sx, float sy) {
		for (int i = markers.size() - 1; i >= 0; i--) {
			PointF s = toScreen(markers.get(i).getPosition());
			if (Math.hypot(s.x - sx, s.y - sy) < 40) {
				return markers.get(i);
			}
		}
		return null;
	}

	/** A tap: on a marker it opens the marker's info window, elsewhere it is a map click. */
	void tap(float sx, float sy) {
		Marker m = markerAt(sx, sy);
		if (m != null) {
			View window = null;
			if (infoWindowAdapter != null) {
				window = infoWindowAdapter.getInfoWindow(m);
				if (window == null) {
					window = infoWindowAdapter.getInfoContents(m);
				}
			}
			// With no adapter, or when both its methods give null, no window shows; the real map
			// then shows its default window, with the marker's title, when it has one.
			if (window != null) {
				infoWindowMarker = m;
				surface.showInfoWindow(m, window);
			}
		} else if (mapClickListener != null) {
			mapClickListener.onMapClick(fromScreen(sx, sy));
		}
	}

	void infoWindowClicked() {
		if (infoWindowMarker != null && infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
		}
	}

	private Marker dragging;

	/** A press that moves: drags a draggable marker, or else moves the camera. */
	boolean dragStart(float sx, float sy) {
		// Any move that starts on a draggable marker drags it here; the real map starts a marker
		// drag only after a long press.
		Marker m = markerAt(sx, sy);
		if (m != null && m.draggable) {
			dragging = m;
			if (markerDragListener != null) {
				markerDragListener.onMarkerDragStart(m);
			}
			return true;
		}
		return false;
	}

	void drag(float sx, float sy, float dx, float dy) {
		if (dragging != null) {
			dragging.setPosition(fromScreen(sx, sy));
			if (markerDragListener != null) {
				markerDragListener.onMarkerDrag(dragging);
			}
		} else {
			target = fromScreen(width / 2f - dx, height / 2f - dy);
			redraw();
			if (cameraChangeListener != null) {
				cameraChangeListener.onCameraChange(getCameraPosition());
			}
		}
	}

	void dragEnd() {
		if (dragging != null && markerDragListener != null) {
			markerDragListener.onMarkerDragEnd(dragging);
		}
		dragging = null;
	}
}
