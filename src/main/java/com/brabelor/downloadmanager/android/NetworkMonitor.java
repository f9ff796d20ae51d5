/*
 * Receives broadcasts and updates DownloadManager's static network flag and network type from the
 * active network.
 */
package com.brabelor.downloadmanager.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor extends BroadcastReceiver {

	ConnectivityManager conMgr;
	NetworkInfo netInfo;

	/**
	 * To get the current network type and the values.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			netInfo = conMgr.getActiveNetworkInfo();
			if (netInfo != null) {
				DownloadManager.netWorkAvailable = true;
				// Any active network sets the flag true and passes its ConnectivityManager type.
				// With none, the flag is false and -1 is passed.
				DownloadManager.changeNetworkType(netInfo.getType());
			} else {
				DownloadManager.netWorkAvailable = false;
				DownloadManager.changeNetworkType(-1);
			}
		} catch (Exception e) {
			// Errors are only printed, leaving the previous flag and type as they were.
			e.printStackTrace();
		}
	}
}
