/*
 * Exercises the push path under Robolectric. A launch starts GCM registration. runGcmService then
 * plays the device's part by running each started GCMIntentService intent through its handler. A
 * later launch sends the stored token to the server. A received message is checked twice: as a
 * shown notification built from the custom layout, and as a row in the notification database.
 */
package com.brabelor.pushnotification.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.brabelor.helper.DatabaseHelper_Notification;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.solmevex.maiyamaharani.AppTestBase;
import com.solmevex.maiyamaharani.R;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppStart;

public class PushTest extends AppTestBase {

	/** The device's part: runs GCMIntentService for each intent the app's receiver started it with. */
	static void runGcmService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// onHandleIntent is protected on GCMBaseIntentService, so reflection with setAccessible is
		// how a built service's handler gets called directly.
		Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		// Drains the queue of started services. Intents for other services are taken off the queue
		// but not run, and each matching intent gets a freshly created service.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (GCMIntentService.class.getName().equals(i.getComponent().getClassName()))
				handle.invoke(Robolectric.buildService(GCMIntentService.class, i).create().get(), i);
		// Gives work the handler posted, and worker threads, time to finish before the caller
		// reads results.
		AppStart.idle(300);
	}

	@Test
	public void launchGetsTokenAndNextLaunchSendsIt() throws Exception {
		AppStart.launch();
		runGcmService();
		String token = GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		assertTrue(token.length() > 0);
		// The token is also kept in the static regId, which AppTestBase resets to empty before
		// each test.
		assertEquals(token, UserRegistration.regId);
		AppStart.launch();
		// Sending happens off the main thread, so this polls up to 50 times at 100 ms, about five
		// seconds, and stops as soon as one registration arrives.
		for (int i = 0; i < 50 && server.getRegistrations().isEmpty(); i++)
			AppStart.idle(100);
		assertEquals(1, server.getRegistrations().size());
		assertEquals(token, server.getRegistrations().get(0).get("tokenCode"));
	}

	@Test
	public void tokenNotSentOnceRegisteredOrWhenOffline() throws Exception {
		AppStart.launch();
		runGcmService();
		Context app = RuntimeEnvironment.getApplication();
		// With the registered flag set, the second launch must not send the token.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("UserRegistration", true).commit();
		AppStart.launch();
		// Clearing the flag would allow sending again, so going offline must be what keeps the
		// third launch from sending.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("UserRegistration", false).commit();
		goOffline();
		AppStart.launch();
		assertEquals(0, server.getRegistrations().size());
	}

	@Test
	public void messageBecomesNotificationAndStoredRow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppStart.launch();
		// A GCM message broadcast to the app's own receiver, which starts GCMIntentService;
		// runGcmService then runs it.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("payload", "New bhajan added"));
		AppStart.idle(200);
		runGcmService();
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		Notification message = null;
		// Picks the notification whose layout is custom_notification and ignores any others shown;
		// if several match, the last one wins.
		for (Notification n : shown)
			if (n.contentView != null && n.contentView.getLayoutId() == R.layout.custom_notification)
				message = n;
		assertNotNull("no push notification", message);
		// Inflates the RemoteViews so the shown text can be read.
		TextView text = (TextView) message.contentView.apply(app, null).findViewById(R.id.notification_text);
		assertEquals("New bhajan added", text.getText().toString());
		assertEquals(1, new DatabaseHelper_Notification(app).getNotificationsCount());
		assertEquals("New bhajan added", new DatabaseHelper_Notification(app).getAllNotifications().get(0).getStrNotificationText());
		// A direct insert through the helper also succeeds and raises the count from 1 to 2.
		assertTrue(new DatabaseHelper_Notification(app).insertNotification("Second", 2));
		assertEquals(2, new DatabaseHelper_Notification(app).getNotificationsCount());
	}
}
