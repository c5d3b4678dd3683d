// Stand-in for Google Play services maps (needs the Play services app, not runnable here): told when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
