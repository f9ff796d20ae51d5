/*
 * Launches the song list and drives its player controls, checking the title, play/pause and repeat
 * drawables, the times shown and the static player's state. It also checks completion under each
 * repeat mode, the offline dialog, the running notification and its clearing by
 * NotificationService, the share chooser, back, and the silent-player helper. Each helper idles
 * the main looper after acting, so that posted work has run before the assertions.
 */
package com.brabelor.musiclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabelor.helper.NotificationService;
import com.brabelor.visualizer.utils.TunnelPlayerWorkaround;
import com.solmevex.maiyamaharani.AppTestBase;
import com.solmevex.maiyamaharani.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppStart;

public class PlayerTest extends AppTestBase {

	SongListAct songList;

	/**
	 * Clicks a control, then idles 100 ms so that the player and the views catch up.
	 */
	void tap(int id) throws Exception {
		songList.findViewById(id).performClick();
		AppStart.idle(100);
	}

	void tapSong(int position) throws Exception {
		ListView list = (ListView) songList.findViewById(R.id.lstvwSongs);
		list.performItemClick(list.getChildAt(position), position, position);
		AppStart.idle(100);
	}

	String text(int id) {
		return ((TextView) songList.findViewById(id)).getText().toString();
	}

	int image(int id) {
		// Returns the resource id the view's current drawable was created from.
		return shadowOf(((ImageView) songList.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tapPlaysTheSongAndTheControlsDriveThePlayer() throws Exception {
		songList = AppStart.launch();
		tapSong(1);
		assertEquals("Jai Maa Server Two (online)", text(R.id.xtxtvwBaseTitle));
		assertTrue(BaseActivity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, image(R.id.ximgvwPlayPause));
		// The song's total time is shown as mm:ss.
		assertEquals("00:02", text(R.id.xtxtvwTotalTime));

		tap(R.id.ximgvwPlayPause);
		assertFalse(BaseActivity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, image(R.id.ximgvwPlayPause));
		tap(R.id.ximgvwPlayPause);
		assertTrue(BaseActivity.mediaPlayer.isPlaying());

		SeekBar seekBar = (SeekBar) songList.findViewById(R.id.xskBar);
		// Calls the seek bar listener directly, as a user drag to 1500 ms would. The time label
		// shows whole seconds, 00:01, and after idling the player has moved there.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1500, true);
		assertEquals("00:01", text(R.id.xtxtvwCurrTime));
		AppStart.idle(50);
		assertTrue(BaseActivity.mediaPlayer.getCurrentPosition() >= 1500);

		// Next goes from song 1 to song 2, two Prev taps return to song 0, and Prev on song 0
		// wraps to the last song, position 3.
		tap(R.id.ximgvwNext);
		assertEquals("Jai Maa Server Three (online)", text(R.id.xtxtvwBaseTitle));
		tap(R.id.ximgvwPrev);
		tap(R.id.ximgvwPrev);
		assertEquals("Jai Maa Server One (online)", text(R.id.xtxtvwBaseTitle));
		tap(R.id.ximgvwPrev);
		assertEquals("Jai Maa Server Four (online)", text(R.id.xtxtvwBaseTitle));

		// Repeat cycles off → once → all → off, and each mode has its own drawable.
		assertEquals(R.drawable.repeat, image(R.id.ximgvwRepeat));
		tap(R.id.ximgvwRepeat);
		assertEquals(R.drawable.repeatonce_selected, image(R.id.ximgvwRepeat));
		tap(R.id.ximgvwRepeat);
		assertEquals(R.drawable.repeat_selected, image(R.id.ximgvwRepeat));
		tap(R.id.ximgvwRepeat);
		assertEquals(R.drawable.repeat, image(R.id.ximgvwRepeat));
	}

	@Test
	public void completionFollowsTheRepeatMode() throws Exception {
		songList = AppStart.launch();
		tapSong(3);
		// 3000 ms of looper time lets the last song reach its end.
		AppStart.idle(3000);
		assertFalse("repeat off stops after the last song", BaseActivity.mediaPlayer.isPlaying());

		tap(R.id.ximgvwRepeat);
		tapSong(3);
		AppStart.idle(3000);
		// One tap set repeat once, so the same song, position 3, is playing again.
		assertEquals(3, BaseActivity.iPosition);
		assertTrue(BaseActivity.mediaPlayer.isPlaying());

		// A second tap sets repeat all, so when the last song ends, play wraps to position 0.
		tap(R.id.ximgvwRepeat);
		AppStart.idle(2500);
		assertEquals("repeat all goes on with the first song", 0, BaseActivity.iPosition);
		assertTrue(BaseActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void offlineASongThatIsNotDownloadedGivesTheNetworkDialog() throws Exception {
		songList = AppStart.launch();
		goOffline();
		tapSong(2);
		// The selection stays at song 0, and a dialog reporting no Internet connection is shown
		// instead.
		assertEquals(0, BaseActivity.iPosition);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Internet connection not available"));
	}

	@Test
	public void theSongNotificationReopensTheListAndIsClearedOnceTheAppIsGone() throws Exception {
		songList = AppStart.launch();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID);
		assertEquals("Maiya Maharani App is running!", notification.tickerText.toString());
		// Tapping the notification reopens SongListAct.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SongListAct.class.getName(), tap.getComponent().getClassName());
		Intent service;
		// Started services are taken in order until the NotificationService one is found; others
		// may come first.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!NotificationService.class.getName().equals(service.getComponent().getClassName()));

		// After back leaves the app, two start commands to the service must clear the notification
		// within 500 ms.
		songList.onBackPressed();
		ServiceController<NotificationService> running = Robolectric.buildService(NotificationService.class, service).create();
		running.startCommand(0, 1).startCommand(0, 2);
		Thread.sleep(500);
		assertNull(shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID));
		// Once the service is destroyed, nothing clears a later notification.
		running.destroy();
		manager.notify(NotificationService.NOTIFICATION_ID, notification);
		Thread.sleep(500);
		assertNotNull(shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID));
	}

	@Test
	public void shareOpensTheChooserWithTheAppText() throws Exception {
		songList = AppStart.launch();
		tap(R.id.ximgvwShare);
		Intent chooser = shadowOf(songList).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a plain-text send intent whose text names the app.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Maiya Maharani"));
	}

	@Test
	public void backOnTheSongListLeavesTheAppAndStopsThePlayer() throws Exception {
		songList = AppStart.launch();
		songList.onBackPressed();
		assertTrue(songList.isFinishing());
		// Back finishes the song list and sets the static player to null.
		assertNull(BaseActivity.mediaPlayer);
	}

	@Test
	public void aSilentPlayerThatCannotOpenItsFileIsNotHandedOut() {
		// A path with no file yields null, not a player.
		assertNull(TunnelPlayerWorkaround.createSilentMediaPlayer(RuntimeEnvironment.getApplication(), "/sdcard/missing.wav"));
	}
}
