/*
 * Callbacks a download reports through as it starts and as its status, progress, file size and
 * speed change.
 */
package com.brabelor.downloadmanager.android;

public interface DownloadStatusListener {

	public void onDownloadingStatusChanged(Downloader.DownloadStatus downloadingStatus, Downloader download);
	public void onDownloadingStarted(Downloader download);
	public void onDownloadProgressChanged(int progress, String file);
	public void onDownloadingFileSizeChanged(Downloader download);
	public void onDownloadSpeedChanged();
}
