// Stand-in for Google Play services maps (needs the Play services app, not runnable here): the map's own buttons and gestures, kept as set.
package com.google.android.gms.maps;

public final class UiSettings {
	public boolean myLocationButtonEnabled = true, compassEnabled = true, rotateGesturesEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
