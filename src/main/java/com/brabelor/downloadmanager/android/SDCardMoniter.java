package com.brabelor.downloadmanager.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches external storage: pauses every download when it goes away (unmounted, shared, removed)
 * and resumes them when it is mounted again.
 */
public class SDCardMoniter extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Every action other than MEDIA_MOUNTED pauses all downloads, so this receiver must be
		// registered only for storage actions.
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
			DownloadManager.resumeAllDownload();
		} else {
			DownloadManager.getInstance(context).pauseAllDownload();
		}
	}
}
