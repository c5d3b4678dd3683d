// Stand-in for Google Play services maps (needs the Play services app, not runnable here): what a new marker looks like.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	LatLng position;
	String title;
	BitmapDescriptor icon;
	float alpha = 1f;
	float anchorU = 0.5f, anchorV = 1f;
	float rotation;
	boolean draggable;

	public MarkerOptions position(LatLng p) {
		position = p;
		return this;
	}

	public MarkerOptions title(String t) {
		title = t;
		return this;
	}

	/** The plain map shows no snippets. */
	public MarkerOptions snippet(String s) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor d) {
		icon = d;
		return this;
	}

	public MarkerOptions alpha(float a) {
		alpha = a;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions rotation(float r) {
		rotation = r;
		return this;
	}

	public MarkerOptions draggable(boolean d) {
		draggable = d;
		return this;
	}
}
