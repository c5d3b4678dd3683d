// Stand-in for Google Play services maps (needs the Play services app, not runnable here): a marker's picture.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	final int resource;
	final Bitmap bitmap;

	BitmapDescriptor(int resource, Bitmap bitmap) {
		this.resource = resource;
		this.bitmap = bitmap;
	}

	/** The picture, decoded from its resource when it came from one. */
	public Bitmap bitmap(android.content.res.Resources res) {
		return bitmap != null ? bitmap : android.graphics.BitmapFactory.decodeResource(res, resource);
	}
}
