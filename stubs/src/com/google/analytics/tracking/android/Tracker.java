// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), not the library itself.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each hit in memory and logs it; nothing is sent anywhere.
 */
public class Tracker
{
	static final List<Map<String, String>> HITS = Collections
	        .synchronizedList(new ArrayList<Map<String, String>>());

	public void send(Map<String, String> params)
	{
		HITS.add(new HashMap<String, String>(params));
		Log.i("Analytics", "hit recorded, not sent: " + params);
	}
}
