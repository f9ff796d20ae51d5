/*
 * Turns a broadcast carrying a push message into a status-bar notification. onReceive takes the
 * text from the extras under GCMIntentService.NOTIFICATION_MESSAGE, and generateNotification shows
 * it in a custom layout with the launcher icon. Tapping the notification opens SplashAct and
 * dismisses it.
 */
package com.brabelor.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.solmevex.maiyamaharani.R;
import com.solmevex.maiyamaharani.SplashAct;
import com.brabelor.pushnotification.android.GCMIntentService;

import java.util.Date;

public class NotificationkMonitor extends BroadcastReceiver {

	NetworkInfo netInfo;
	ConnectivityManager conMgr;

	@Override
	public void onReceive(Context context, Intent intent) {

		// If the intent has no extras, the null bundle throws; the error is printed and no
		// notification appears.
		try {
			Bundle bundle = intent.getExtras();
			String message = bundle
					.getString(GCMIntentService.NOTIFICATION_MESSAGE);
			generateNotification(context, message);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private static void generateNotification(Context context, String message) {

		// Casting the current milliseconds to int keeps only the low 32 bits, so the ID can be
		// negative. It serves as both the notification ID and the PendingIntent request code, so
		// each message gets its own notification and its own pending intent instead of replacing
		// the last one.
		int notificationId = (int) new Date().getTime();
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, SplashAct.class);

		// If SplashAct is already in the task, the activities above it are closed and it receives
		// this intent rather than a new copy being started.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context,
				notificationId, notificationIntent, 0);
		RemoteViews contentView = new RemoteViews(context
				.getApplicationContext().getPackageName(),
				R.layout.custom_notification);
		contentView.setImageViewResource(R.id.notification_image,
				R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.notification_text, message);
		notification.contentView = contentView;
		notification.contentIntent = intent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
		
	}

}
