// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), not the library itself.
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Hands out trackers; they record hits like EasyTracker.
 */
public class GoogleAnalytics
{
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker getTracker(String trackingId)
	{
		return new Tracker();
	}
}
