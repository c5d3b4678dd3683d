// Stand-in for Google Play services maps (needs the Play services app, not runnable here): the points and look of a new line.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int color = 0xFF000000;
	float width = 10;

	public PolylineOptions add(LatLng p) {
		points.add(p);
		return this;
	}

	public PolylineOptions addAll(Iterable<LatLng> ps) {
		for (LatLng p : ps) {
			points.add(p);
		}
		return this;
	}

	public PolylineOptions color(int c) {
		color = c;
		return this;
	}

	public PolylineOptions width(float w) {
		width = w;
		return this;
	}
}
