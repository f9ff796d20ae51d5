/*
 * Receives GCM callbacks and turns them into user-visible messages through
 * CommonUtilities.displayMessage. The message text comes from a GCMIntentServiceEntity that
 * callers place in the static pushEntity before the service is created. A message carrying a
 * "payload" extra, and the count of deleted messages, are both broadcast on the package's
 * NOTIFICATION_RECEIVED action and saved in the notification database. Registration stores the id
 * in UserRegistration.regId. Two static readers fill the notification icon, title, first activity
 * and custom view ids, first from default shared preferences and, failing that, from the
 * application info.
 */
package com.brabelor.pushnotification.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.brabelor.entity.GCMIntentServiceEntity;
import com.brabelor.helper.DatabaseHelper_Notification;
import com.brabelor.utilities.MyLog;

import java.util.Date;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService
{

	private static final String TAG = "GCMIntentService";
	/**
	 * Filled by readPreferences or readFromContext and shared across all instances.
	 */
	static Class<?> FisrtActivityClass;
	static int res_icon, custom_layout_id, custom_text_id, custom_image_id;
	static String title;
	/**
	 * These are the keys that readPreferences looks up in the default shared preferences.
	 */
	public static String APP_ICON_RES_ID = "APP_ICON_RES_ID";
	public static String APP_NAME = "APP_NAME";
	public static String FIRST_CLASS = "FIRST_CLASS";
	public static String NOTIFICATION_CUSTOM_LAYOUT_ID = "NOTIFICATION_CUSTOM_LAYOUT_ID";
	public static String NOTIFICATION_CUSTOM_TEXT_ID = "NOTIFICATION_CUSTOM_TEXT_ID";
	public static String NOTIFICATION_CUSTOM_IMAGE_ID = "NOTIFICATION_CUSTOM_IMAGE_ID";
	/**
	 * Names the extra that carries the message text in the NOTIFICATION_RECEIVED broadcast.
	 */
	public static String NOTIFICATION_MESSAGE = "com.brabelor.musiclib.NOTIFICATION_MESSAGE";

	public GCMIntentServiceEntity mPushEntity;
	/**
	 * Copied into mPushEntity by the constructor; the callbacks read their display strings from
	 * mPushEntity, so this must be set before the service is created.
	 */
	public static GCMIntentServiceEntity pushEntity;

	@SuppressWarnings("deprecation")
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID"); // Sender ID

		setPushEntity(); // to test, if developer forget to set entity
	}

	/**
	 * Keeps the current mPushEntity when the static entity is null, and only logs when neither is
	 * available.
	 */
	public void setPushEntity()
	{
		if (pushEntity != null)
		{
			mPushEntity = pushEntity;
		}
		if (mPushEntity == null)
		{
			MyLog.d(TAG, "mPushEntity is null");
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		try
		{
			Log.i(TAG, "Device registered: regId = "
			        + registrationId);

			// Any exception in this block, including a missing entity, is printed and not
			// rethrown.
			CommonUtilities.displayMessage(context,
			        mPushEntity.str_gcm_registered);

			// Uses the id GCMRegistrar has stored for this app rather than the parameter, and
			// shares it through the static UserRegistration.regId.
			UserRegistration.regId = GCMRegistrar.getRegistrationId(this);

			Log.v(TAG, UserRegistration.regId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context,
		        mPushEntity.str_gcm_unregistered);
		// This check only logs; no other action follows it.
		if (!GCMRegistrar.isRegisteredOnServer(context))
		{
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Log.i(TAG, "Received message");
		// Messages without a "payload" extra are ignored.
		if (intent.getExtras().containsKey("payload"))
		{
			String payLoad = intent.getExtras().getString("payload");

			CommonUtilities.displayMessage(context, payLoad);
			// notifies user
			generateNotification(context, payLoad);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total)
	{
		Log.i(TAG, "Received deleted messages notification");
		// The resource string is formatted with the number of deleted messages; for example, a
		// total of 5 fills its placeholder with 5.
		String message = getString(mPushEntity.res_str_id_gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId)
	{
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(
		        context,
		        getString(mPushEntity.res_str_id_gcm_error,
		                errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		Log.v(TAG, errorId);
		CommonUtilities.displayMessage(
		        context,
		        getString(
		                mPushEntity.res_str_id_gcm_recoverable_error,
		                errorId));
		// The base class decides whether registration is retried.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message)
	{

		// The action is the package name plus ".NOTIFICATION_RECEIVED", so only receivers
		// registered for that exact action get the broadcast.
		Intent intentBroadCast = new Intent(context.getApplicationContext()
		        .getPackageName() + ".NOTIFICATION_RECEIVED");

		intentBroadCast.putExtra(NOTIFICATION_MESSAGE, message);
		context.sendBroadcast(intentBroadCast);

		// id is current milliseconds
		int id = (int) (new Date()).getTime();
		DatabaseHelper_Notification dh_notification = new DatabaseHelper_Notification(
		        context);
		dh_notification.insertNotification(message, id);

	}

	/**
	 * Defaults apply per key: the info icon, an empty title, the class name "SplashAct" and -1 for
	 * each custom view id. Class.forName needs a fully qualified name. If it throws, the custom
	 * ids read after it keep their previous values, and readFromContext supplies the class, icon
	 * and title.
	 */
	private static void readPreferences(Context context, String message)
	{
		SharedPreferences sharedPreferences = PreferenceManager
		        .getDefaultSharedPreferences(context);

		try
		{
			res_icon = sharedPreferences.getInt(APP_ICON_RES_ID,
			        android.R.drawable.ic_dialog_info);
			title = sharedPreferences.getString(APP_NAME, "");
			FisrtActivityClass = Class.forName(sharedPreferences.getString(
			        FIRST_CLASS, "SplashAct"));
			custom_layout_id = sharedPreferences.getInt(
			        NOTIFICATION_CUSTOM_LAYOUT_ID, -1);
			custom_image_id = sharedPreferences.getInt(
			        NOTIFICATION_CUSTOM_IMAGE_ID, -1);
			custom_text_id = sharedPreferences.getInt(
			        NOTIFICATION_CUSTOM_TEXT_ID, -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			readFromContext(context);
		}
	}

	/**
	 * Falls back to the application's own class name, icon and label. Only ClassNotFoundException
	 * is caught, and when it occurs the icon and title keep their previous values.
	 */
	private static void readFromContext(Context context)
	{
		try
		{
			FisrtActivityClass = Class.forName(context.getApplicationInfo().className);
			res_icon = context.getApplicationInfo().icon;
			title = context.getString(context.getApplicationInfo().labelRes);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

}
