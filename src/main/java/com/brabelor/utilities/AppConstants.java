package com.brabelor.utilities;

/**
 * Keys and messages shared by the library screens. SplashAct fills most of them at launch; the
 * last three are read by VideoViewAct and carry their own values.
 */
public class AppConstants {

	/**
	 * Static fields that are never assigned stay null, so readers get null until they are filled.
	 */
	public static String twitter_consumer_key;
	public static String twitter_secret_key;
	public static String Flurry_Key;
	public static String Flurry_Key_Tablet;
	public static String CALLBACK_URL;
	public static String Facebook_App_ID;
	public static String ApplicationProductCode;
	public static String NetworkErrorMessage;
	public static String ServerErrorMessage;
	public static String DataNotAvailable;
	public static String DialogTitle;
	/**
	 * SongListAct.onStart reads this for the analytics tracker.
	 */
	public static String Google_Analytics_ID;
	public static String ADMOB_BANNER_AD_UNIT_ID;
	public static String ADMOB_INTERSTITIAL_AD_UNIT_ID;

	// Video player error dialog
	public static String notification = "Notification";
	public static String videoNotSupported = "Sorry, this video can not be played.";
	public static String alertButton = "OK";
}
