// Stand-in for Google Play services location (needs the Play services app, not runnable here): told of new fixes.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
