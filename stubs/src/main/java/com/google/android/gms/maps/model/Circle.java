// Stand-in for Google Play services maps (needs the Play services app, not runnable here): a circle on the map, its radius in metres.
package com.google.android.gms.maps.model;

public final class Circle {
	private final Marker.Owner owner;
	public final LatLng center;
	public final int strokeColor, fillColor;
	private double radius;
	private float strokeWidth = 10;

	public Circle(Marker.Owner owner, CircleOptions o) {
		this.owner = owner;
		center = o.center;
		radius = o.radius;
		strokeColor = o.strokeColor;
		fillColor = o.fillColor;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double r) {
		radius = r;
		owner.redraw();
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(float w) {
		strokeWidth = w;
		owner.redraw();
	}

	public void remove() {
		owner.remove(this);
	}
}
