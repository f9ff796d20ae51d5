// Stand-in for the Google Cloud Messaging client library (com.google.android.gcm), not the library itself.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives REGISTRATION and RECEIVE broadcasts and hands them to the app's intent service.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// No wake lock is taken, unlike the library's receiver.
		GCMBaseIntentService.runIntentInService(context, intent,
		        getGCMIntentServiceClassName(context));
	}

	protected String getGCMIntentServiceClassName(Context context)
	{
		return context.getPackageName() + ".GCMIntentService";
	}
}
