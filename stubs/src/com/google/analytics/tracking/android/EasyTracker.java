// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), not the library itself.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * The app-wide tracker; getHits() lets tests read every hit sent through any tracker.
 */
public class EasyTracker extends Tracker
{
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new EasyTracker();
		}
		return instance;
	}

	public static List<Map<String, String>> getHits()
	{
		return HITS;
	}

	public void activityStart(Activity activity)
	{
		// No hit is recorded; the library can send a screen view here.
		Log.i("Analytics", "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity)
	{
		Log.i("Analytics", "activityStop " + activity.getClass().getName());
	}
}
