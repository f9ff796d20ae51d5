package com.brabelor.pushnotification.android;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * The app's GCM broadcast receiver. GCMIntentService is not in the app's package, so the default
 * "package.GCMIntentService" would not be found; this receiver names it.
 */
public class GCMReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		// The name is read from the class itself, so it follows a rename or move.
		return GCMIntentService.class.getName();
	}
}
