package com.brabelor.pushnotification.android;

import android.content.Context;
import android.content.Intent;

/**
 * Helper shared by the push service and the server utilities.
 */
public final class CommonUtilities {

	/** Intent action of the broadcast that carries a push status or message for the app to show. */
	public static final String DISPLAY_MESSAGE_ACTION = "com.brabelor.pushnotification.android.DISPLAY_MESSAGE";

	/**
	 * This is the key of the message text in that broadcast's intent.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Broadcasts the message; a screen that wants to show it registers for DISPLAY_MESSAGE_ACTION.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// Nothing is shown when no receiver is registered for the action.
		context.sendBroadcast(intent);
	}
}
