/*
 * Declares an IntentService with an empty worker name whose handler returns without acting on any
 * intent.
 */
package com.welnotro.novax.backend;

import android.app.IntentService;
import android.content.Intent;

public class FollowMeIntentService extends IntentService {

	public FollowMeIntentService() {
	    super("");
	  }
	@Override
	protected void onHandleIntent(Intent intent) {
	}
	
	
}
