package com.brabelor.downloadmanager.android;

/**
 * Screen sizes in pixels, filled by DownloadManager.getScreenDimenstion; the modified sizes are the
 * download window's.
 */
public class DMConstants {

	/**
	 * All four stay 0 until getScreenDimenstion has run.
	 */
	public static int iDeviceHeight;
	public static int iDeviceWidth;
	public static int iModifiedDeviceHeight;
	public static int iModifiedDeviceWidth;
}
