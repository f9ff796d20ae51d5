/*
 * Checks three behaviours around SplashAct. The ad refresh task requests an interstitial only
 * while the activity is resumed. A new launch cancels the previous launch's ad timer. Screen views
 * and clicks reach the analytics tracker under each screen's class name. EasyTracker.getHits is
 * cleared first, so only this test's hits count.
 */
package com.solmevex.maiyamaharani;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.widget.ListView;

import com.brabelor.musiclib.AboutUsAct;
import com.brabelor.musiclib.AboutUsTest;
import com.brabelor.musiclib.SongListAct;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.AppStart;

public class AdsTest extends AppTestBase {

	@Test
	public void adTickRequestsInterstitialOnlyWhileAppInFront() throws Exception {
		ActivityController<SplashAct> launch = Robolectric.buildActivity(SplashAct.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		SplashAct splash = launch.get();
		// One run of AdRefreshTask, then looper time so a posted request can complete.
		tick(splash);
		assertNotNull(splash.interstitialAd);
		// Clearing the field shows whether the tick after pause creates a new interstitial.
		splash.interstitialAd = null;
		launch.pause();
		tick(splash);
		assertNull(splash.interstitialAd);
	}

	private static void tick(SplashAct splash) throws Exception {
		new AdRefreshTask(splash).run();
		AppStart.idle(100);
	}

	@Test
	public void relaunchStopsThePreviousAdTimer() throws Exception {
		AppStart.launch();
		// Keeps the first launch's static timer before the second launch replaces the field.
		Timer first = SplashAct.adTimer;
		AppStart.launch();
		try {
			// Timer.schedule throws IllegalStateException on a cancelled timer, so reaching fail
			// means the first timer still runs.
			first.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			fail("two ad timers request interstitials");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void screenStartsAndClicksAreTracked() throws Exception {
		EasyTracker.getHits().clear();
		SongListAct songs = AppStart.launch();
		assertHit(SplashAct.class, "Screen viewed");
		assertHit(SongListAct.class, "Screen viewed");
		ListView list = (ListView) songs.findViewById(R.id.lstvwSongs);
		// Clicks the second row, position 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertHit(SongListAct.class, "Song List Item Clicked");
		AboutUsAct about = AboutUsTest.openAbout(songs);
		assertHit(AboutUsAct.class, "Screen viewed");
		about.findViewById(R.id.ximgvwBrandLogo).performClick();
		assertHit(AboutUsAct.class, "Logo Clicked");
	}

	private static void assertHit(Class<?> screen, String action) {
		// A hit matches when its category "&ec" is the full class name plus " screen", for example
		// "com.brabelor.musiclib.SongListAct screen", and its action "&ea" is equal to action. The
		// first match returns.
		for (Map<String, String> hit : EasyTracker.getHits())
			if ((screen.getName() + " screen").equals(hit.get("&ec")) && action.equals(hit.get("&ea")))
				return;
		// The message lists every recorded hit to show what was tracked instead.
		fail("no hit " + screen.getSimpleName() + "/" + action + " in " + EasyTracker.getHits());
	}
}
