// Stand-in for the Google Cloud Messaging client library (com.google.android.gcm), not the library itself.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Keeps the registration id and the "registered on server" flag in preferences; register() hands
 * the app a fresh id through a REGISTRATION broadcast, as the messaging service would.
 */
public final class GCMRegistrar
{
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar()
	{
	}

	public static void checkDevice(Context context)
	{
		Log.d("GCMRegistrar", "checkDevice: stand-in, nothing to check");
	}

	public static void checkManifest(Context context)
	{
		Log.d("GCMRegistrar", "checkManifest: stand-in, nothing to check");
	}

	public static String getRegistrationId(Context context)
	{
		// There is no app-version check, so the old id is kept. The library returns "" once the
		// app's version changes.
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds)
	{
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("registration_id", "standin-" + UUID.randomUUID());
		context.sendBroadcast(intent);
	}

	public static boolean isRegisteredOnServer(Context context)
	{
		return prefs(context).getBoolean(KEY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag)
	{
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId)
	{
		prefs(context).edit().putString(KEY_REG_ID, regId).commit();
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
