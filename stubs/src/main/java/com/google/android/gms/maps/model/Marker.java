// Stand-in for Google Play services maps (needs the Play services app, not runnable here): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
	/** The map a marker or circle is on: told when one changes, goes or hides its window. */
	public interface Owner {
		void redraw();

		void remove(Object item);

		void hideInfoWindow(Marker m);
	}

	private final Owner owner;
	private LatLng position;
	private final String title;
	public final BitmapDescriptor icon;
	public final float alpha, anchorU, anchorV;
	private float rotation;
	public final boolean draggable;

	public Marker(Owner owner, MarkerOptions o) {
		this.owner = owner;
		position = o.position;
		title = o.title;
		icon = o.icon;
		alpha = o.alpha;
		anchorU = o.anchorU;
		anchorV = o.anchorV;
		rotation = o.rotation;
		draggable = o.draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng p) {
		position = p;
		owner.redraw();
	}

	public String getTitle() {
		return title;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float r) {
		rotation = r;
		owner.redraw();
	}

	public void remove() {
		owner.remove(this);
	}

	public void hideInfoWindow() {
		owner.hideInfoWindow(this);
	}
}
