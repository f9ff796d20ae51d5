// Stand-in for the Facebook Android SDK 3 (com.facebook), not the SDK itself.
package com.facebook;

import android.util.Log;

/**
 * SDK settings.
 */
public final class Settings
{
	public static void addLoggingBehavior(LoggingBehavior behavior)
	{
		// This only logs; the SDK adds the behavior to its set of enabled ones.
		Log.d("FacebookStandIn", "logging behavior " + behavior);
	}
}
