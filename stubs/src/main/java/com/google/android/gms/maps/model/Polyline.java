// Stand-in for Google Play services maps (needs the Play services app, not runnable here): a line on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	public final List<LatLng> points;
	public final int color;
	public final float width;

	public Polyline(PolylineOptions o) {
		points = new ArrayList<LatLng>(o.points);
		color = o.color;
		width = o.width;
	}
}
