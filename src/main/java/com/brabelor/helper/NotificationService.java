/*
 * Background service that clears the app's notification once the app has left the running tasks
 * and nothing is playing. Each start schedules a timer that checks the shared BaseActivity player
 * and the task list on every tick. When both are idle, it cancels notification NOTIFICATION_ID and
 * writes BASE_OPENED as false. START_STICKY asks the system to recreate the service after it is
 * killed, and binding returns a NoteBinder carrying this service.
 */
package com.brabelor.helper;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.brabelor.musiclib.BaseActivity;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service {
	NotificationManager mNM;
	Date uniqueID;
	/**
	 * Static so other code can post a notification under the same ID that the timer later cancels.
	 */
	public static int NOTIFICATION_ID = 888;
	public static boolean bIsAppRunning;
	private final IBinder mBinder = new NoteBinder(this, this);
	Context con;
	Timer myTimer;
	/**
	 * The system creates services through this no-argument constructor, so con is the service
	 * itself.
	 */
	public NotificationService() {
		super();
		con = this;
	}

	public NotificationService(Context con) {
		super();
		this.con = con;
	}

	@Override
	public IBinder onBind(Intent arg0) {

		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Polls every 200 ms from start. A restart replaces the previous timer and onDestroy
		// cancels it, so only one runs.
		if (myTimer != null)
			myTimer.cancel();
		myTimer = new Timer();
		myTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				MediaPlayer mediaPlayer = BaseActivity.mediaPlayer;
				boolean bSongPlaying = false;
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					bSongPlaying = true;
				}
				// Clear the notification once the app is gone and nothing is playing
				if (isApplicationRunning() == false && !bSongPlaying) {
					// The condition holds on every tick until the app returns or playback resumes,
					// so the cancel and the preference write repeat every 200 ms.
					mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					mNM.cancel(NOTIFICATION_ID);
					removePreferences();
				}

			}

		}, 0, 200);
		return START_STICKY;

	}
	public void PutPreferences(String key, boolean value) {
		// Uses con: the given context, or this service when the system created it.
		Editor mEditor = PreferenceManager.getDefaultSharedPreferences(con).edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public void onDestroy() {
		if (myTimer != null)
			myTimer.cancel();
		super.onDestroy();
	}

	public void onCreate() {
	}



	/**
	 * Scans every running task and is true if any task's base activity belongs to this app's
	 * package, compared ignoring case. A null task list or a thrown exception leaves the result
	 * false, which lets the timer clear the notification.
	 */
	public boolean isApplicationRunning() {
		boolean isAppRunning = false;
		try {
			String packageName = getApplicationInfo().packageName;
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> procInfos = activityManager
					.getRunningTasks(Integer.MAX_VALUE);
			if(procInfos != null)
			{
				for (int i = 0; i < procInfos.size(); i++) {
					if (procInfos.get(i).baseActivity.getPackageName()
							.equalsIgnoreCase(packageName)) {
						isAppRunning = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAppRunning;
	}
	/**
	 * Uses the application context rather than con; failures are printed and ignored.
	 */
	protected void removePreferences() {
		try {
			Editor editor = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putBoolean("BASE_OPENED", false);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public class NoteBinder extends Binder {
		public final Service service;
		final NotificationService owner;
		public NoteBinder(NotificationService owner, Service service) {
			this.owner = owner;
			this.service = service;
		}
	}
}
