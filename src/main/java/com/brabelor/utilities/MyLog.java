package com.brabelor.utilities;

import android.util.Log;

/**
 * Wrapper over android.util.Log; LOG_ENABLED switches all library logging on or off in one place.
 */
public class MyLog {

	/**
	 * The flag is public and not final, so it can be switched at run time.
	 */
	public static boolean LOG_ENABLED = true;

	public static void d(String tag, String msg) {
		if (LOG_ENABLED)
			Log.d(tag, "" + msg);
	}

	public static void e(String tag, String msg) {
		if (LOG_ENABLED)
			Log.e(tag, "" + msg);
	}

	public static void i(String tag, String msg) {
		if (LOG_ENABLED)
			Log.i(tag, "" + msg);
	}

	public static void w(String tag, String msg) {
		if (LOG_ENABLED)
			Log.w(tag, "" + msg);
	}
}
