/*
 * Base for the app tests, run under Robolectric. Before each test, freshInstall starts the server,
 * clears app singletons by reflection, resets the shared BaseActivity and UserRegistration statics
 * and prepares the device. After each test, uninstall stops the server and cancels any ad timer.
 * goOffline lets a test cut connectivity at any point.
 */
package com.solmevex.maiyamaharani;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brabelor.downloadmanager.android.DatabaseHelper;
import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.pushnotification.android.UserRegistration;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.AppStart;
import standin.StandInServer;

/**
 * Each test starts from a fresh install: the stand-in server up, the device prepared and the
 * app's shared statics back at their start values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Set anew in freshInstall; StartTest replaces it when it restarts the server on another
	 * folder.
	 */
	protected StandInServer server;

	@Before
	public void freshInstall() throws Exception {
		// Serves stubs/www on the default port, the same port prepareDevice points the app's web
		// service URL at.
		server = StandInServer.start(StandInServer.DEFAULT_PORT, new File("stubs/www"));
		// The download manager and its database connection are app-wide singletons.
		for (Field field : new Field[] { DownloadManager.class.getDeclaredField("sInstance"),
				DatabaseHelper.class.getDeclaredField("sDatabase") }) {
			field.setAccessible(true);
			// A null target because both fields are static.
			field.set(null, null);
		}
		BaseActivity.mediaPlayer = null;
		BaseActivity.alAudio = null;
		BaseActivity.alHomeItems = null;
		BaseActivity.iPosition = 0;
		// Player state returns to first position, no repeat, not paused.
		BaseActivity.iRepeatMode = BaseActivity.REPEAT_OFF;
		BaseActivity.bSongPaused = false;
		BaseActivity.strTitle = "";
		BaseActivity.showAdd = false;
		// Private, so it is reached by reflection.
		Field started = BaseActivity.class.getDeclaredField("bNotificationServiceStarted");
		started.setAccessible(true);
		started.set(null, false);
		// An empty token means no push registration has arrived; PushTest checks that it becomes
		// non-empty.
		UserRegistration.regId = "";
		AppStart.prepareDevice(RuntimeEnvironment.getApplication());
	}

	@After
	public void uninstall() {
		server.stop();
		// Cancelling ends the timer's thread, so it cannot fire into the next test.
		if (SplashAct.adTimer != null)
			SplashAct.adTimer.cancel();
	}

	/** No network: no active network, Wi-Fi and mobile disconnected. */
	protected static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, and Wi-Fi and mobile each reported disconnected, so checks by either
		// route see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
	}
}
