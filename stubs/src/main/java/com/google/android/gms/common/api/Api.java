// Stand-in for Google Play services (needs the Play services app, not runnable here): names an API to add to a
// client.
package com.google.android.gms.common.api;

public final class Api {
	public Api() {
	}
}
