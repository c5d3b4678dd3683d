// Stand-in for Google Play services maps (needs the Play services app, not runnable here): what a new circle looks like.
package com.google.android.gms.maps.model;

public final class CircleOptions {
	LatLng center;
	double radius;
	int strokeColor = 0xFF000000;
	int fillColor;

	public CircleOptions center(LatLng c) {
		center = c;
		return this;
	}

	public CircleOptions radius(double r) {
		radius = r;
		return this;
	}

	public CircleOptions strokeColor(int c) {
		strokeColor = c;
		return this;
	}

	public CircleOptions fillColor(int c) {
		fillColor = c;
		return this;
	}
}
