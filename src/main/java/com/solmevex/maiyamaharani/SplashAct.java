/*
 * Launch activity that sets up the shared music library, push notification, analytics and ads
 * before the catalog loads. A root launch fills static entity objects for BaseActivity,
 * SongListAct, AboutUsAct, the GCM classes and AppConstants. It then starts a background
 * XmlLoaderRunnable and a static Timer that runs an AdRefreshTask every 90 seconds. The static
 * getParser, getHomeItems, getUtilities, showInterstitialFromTask and loadHomeItemsFromTask
 * methods let those helper objects, which are handed this activity, reach its private state and
 * methods. The init steps in onCreate depend on each other's order, noted where they run.
 */
package com.solmevex.maiyamaharani;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.entity.AboutUsEntity;
import com.brabelor.entity.BaseEntity;
import com.brabelor.entity.GCMIntentServiceEntity;
import com.brabelor.entity.NotificationEntity;
import com.brabelor.entity.ServerUtilitiesEntity;
import com.brabelor.entity.SongListEntity;
import com.brabelor.entity.UserRegistrationEntity;
import com.brabelor.helper.ParserCls;
import com.brabelor.musiclib.AboutUsAct;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.pushnotification.android.GCMIntentService;
import com.brabelor.pushnotification.android.GCMReceiver;
import com.brabelor.pushnotification.android.ServerUtilities;
import com.brabelor.pushnotification.android.UserRegistration;
import com.brabelor.simpleinappbillingv3.ui.base.AppPreferenceManager;
import com.brabelor.template.HomeItemCls;
import com.brabelor.template.MoreAppsCls;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;
import com.brabelor.utilities.Utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Only a root launch does any setup; every other launch just closes.
 */
public class SplashAct extends Activity {

	boolean adsEnabled = true;
	public String xmlUrl;
	private ParserCls parser;
	private ArrayList<HomeItemCls> alHomeItems;
	private Utilities utilities;

	private AppPreferenceManager prefManager;
	/**
	 * Set first in onCreate; printKeyHash, initBaseContent and saveGcmPreferences all read it, so
	 * it must be assigned before they run.
	 */
	public static String packageName;
	/**
	 * Holds the Base64 SHA-1 of the last signature that printKeyHash walked; it stays null if that
	 * lookup fails.
	 */
	public static String keyHash;

	static Thread loaderThread;

	/**
	 * Static, so one Timer is shared across instances of this activity and outlives any single
	 * one.
	 */
	public static Timer adTimer;

	// push notification
	public ServerUtilities serverUtilities;
	GCMReceiver gcmReceiver;
	UserRegistration userRegistration;
	public Context appContext;
	boolean userRegistered;

	public String versionXmlUrl;

	int launchMode = 1;

	/**
	 * Returns null until startLoading has run on that activity.
	 */
	public static ParserCls getParser(SplashAct act) {
		return act.parser;
	}

	public static ArrayList getHomeItems(SplashAct act) {
		return act.alHomeItems;
	}

	public static Utilities getUtilities(SplashAct act) {
		return act.utilities;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// When another activity already sits below this one in the task, the splash closes at once
		// and skips all setup, so no loader thread or ad timer starts.
		if (!isTaskRoot()) {
			finish();
		} else {
			xmlUrl = getString(R.string.str_xml_url);
			versionXmlUrl = getString(R.string.str_version_xml_url);

			packageName = getApplicationContext().getPackageName();

			appContext = SplashAct.this;

			utilities = new Utilities(appContext);

			printKeyHash();
			// Init
			initBaseContent();
			initSongListContent();
			initAboutUsContent();

			// Must run before initPushNotification, which passes
			// AppConstants.ApplicationProductCode to the server utilities, and before onStart
			// reads the analytics id.
			initAppConstants();

			initGcmEntities();

			// Runs before initPushNotification so that UserRegistration.userEntity is in place
			// when doPushNotifiacationProcess is called.
			initUserRegistration();
			initPushNotification();

			startLoading();
			
			createShortcut();
			// The timer is static and replaced on each root launch; a previous launch's Timer is
			// cancelled so only one schedule runs.
			if (adTimer != null)
				adTimer.cancel();
			adTimer = new Timer();
			scheduleAdTimer();
			
			
		}
	}
	
	private void scheduleAdTimer()
	{
		// The first run comes after 90,000 ms and later runs follow at 90-second gaps.
		// Timer.schedule with a period measures each gap from the start of the previous run. The
		// task runs on the Timer's own thread.
		adTimer.schedule(new AdRefreshTask(this), 90000,90000);
	}
	

	/**
	 * Static bridge that lets the timer task, which only holds this activity, call the private ad
	 * method.
	 */
	public static void showInterstitialFromTask(SplashAct act) {
		act.showInterstitialAd();
	}
	
	public InterstitialAd interstitialAd;
	private void showInterstitialAd()
	
	{
		Log.i("showAdd", "in showAdd ");
		
		// Each call builds a fresh InterstitialAd and replaces the field, so only the most recent
		// ad stays reachable here. loadAd returns before the ad has loaded.
		interstitialAd = new InterstitialAd(this);
		// Call load Ad here
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		// Add an AdListener to the interstitial ad.
		interstitialAd.setAdListener(new InterstitialAdListener(this));

	}


	/**
	 * Publishes the About screen's layout ids, texts, logos and flags through the static
	 * AboutUsAct.initContent, before any About screen opens.
	 */
	private void initAboutUsContent() {
		AboutUsEntity aboutusEntity = new AboutUsEntity();
		aboutusEntity.aboutuslayoutid = R.layout.aboutus_screen;
		aboutusEntity.txtvwAboutTextID = R.id.xtxtAboutText;
		aboutusEntity.headerText = getString(R.string.about_us);
		aboutusEntity.aboutusText = getResources().getString(
				R.string.about_us_content);
		aboutusEntity.imgBrandLogoResID = R.drawable.winjitlogo;
		aboutusEntity.imgClientLogoResID = R.drawable.top_logo;
		aboutusEntity.imgvwBrandLogoID = R.id.ximgvwBrandLogo;
		aboutusEntity.imgvwClientLogoID = R.id.ximgvwClientLogo;
		aboutusEntity.strBrandLink = "http://www.developer.example";
		aboutusEntity.strClientLink = "http://www.label.example";
		aboutusEntity.User_Registration_Required = true;
		aboutusEntity.imgvwRegisterID = R.id.ximgvwRegister;
		aboutusEntity.aboutContentTextColor= Color.BLACK;
		aboutusEntity.Exit_From_Here = false;
		aboutusEntity.Client_Logo_Required=true;
		aboutusEntity.Brand_Logo_Required=true;

		AboutUsAct.initContent(aboutusEntity);
	}

	/**
	 * Base activity contains header: back button,title,home button; slider
	 * panel: time and seek bar; control panel: play/pause,next,previous, expand
	 * button; and contains add view,fill the entity object for base activity
	 * screen with respective values and call.
	 */
	private void initBaseContent() {
		// Fills every id, drawable and flag the shared player screen needs and hands them over
		// with BaseActivity.initBaseAct.
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.baseLayoutid = R.layout.base_screen;
		baseEntity.adviewId = R.id.xadView;
		baseEntity.linlayMainid = R.id.xlinlayMain;
		baseEntity.txtvwtitleid = R.id.xtxtvwBaseTitle;
		baseEntity.skBarId = R.id.xskBar;
		baseEntity.imgvwplaypauseid = R.id.ximgvwPlayPause;
		baseEntity.imgvwprevid = R.id.ximgvwPrev;
		baseEntity.imgvwnextid = R.id.ximgvwNext;
		baseEntity.imgPauseResID = R.drawable.pause;
		baseEntity.imgPlayResID = R.drawable.play;
		baseEntity.appiconid = R.drawable.ic_launcher;
		baseEntity.imgDownloadResID = R.drawable.download;
		baseEntity.imgvwDownloadID = R.id.ximgvwDownload;
		baseEntity.imgvwShareid = R.id.ximgvwShare;
		baseEntity.txtvwHeaderTitleid = R.id.xtxtvwHeaderTitle;
		baseEntity.txtvwCurrTimeID = R.id.xtxtvwCurrTime;
		baseEntity.txtvwTotalTimeID = R.id.xtxtvwTotalTime;
		baseEntity.Song_Repeat_Required = true;
		baseEntity.imgvwRepeatID = R.id.ximgvwRepeat;
		baseEntity.imgRepeatOffResID = R.drawable.repeat;
		baseEntity.imgRepeatOneResID = R.drawable.repeatonce_selected;
		baseEntity.imgRepeatAllResID = R.drawable.repeat_selected;
		baseEntity.showVisualizer = false;
		baseEntity.EXTRA_SUBJECT = getResources().getString(
				R.string.app_name);
		baseEntity.EXTRA_TEXT = "Checkout Free '"
				+ getResources().getString(R.string.app_name)
				+ "' app by Example Label at Google Play Store \n"
				+"http://share.example/app ";
		baseEntity.EXTRA_TITLE = getResources().getString(
				R.string.app_name);
		baseEntity.SHARE_TYPE = "text/plain";
		baseEntity.CHOOSER_TITLE = "Share via...";
		baseEntity.IN_APP_REQUIRED = false;
		baseEntity.Play_First_Song = true;
		baseEntity.Popup_Window_Required = true;
		baseEntity.customPopupId = R.layout.custom_popup;
		baseEntity.popupItemId = R.layout.dropdown_custom_item;
		baseEntity.lstvwpopupId = R.id.xlstvwDropdown;
		baseEntity.txtvwpopupID = R.id.xtxtvwDropdownmenu;
		baseEntity.app_name = getString(R.string.app_name);
		baseEntity.Song_Notification_Required = true;
		baseEntity.notificationEntity = new NotificationEntity();
		baseEntity.notificationEntity.Large_Icon = true;
		baseEntity.notificationEntity.Large_Icon_Bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.app_icon1);
		baseEntity.notificationEntity.Small_Icon_Res_ID = R.drawable.app_icon1;
		baseEntity.notificationEntity.Content_Text = "App is running!";
		baseEntity.notificationEntity.Content_Title = getString(R.string.app_name);
		baseEntity.notificationEntity.Content_Ticker = getString(R.string.app_name)
				+ " App is running!";
		// Built as "package/class"; for example
		// "com.solmevex.maiyamaharani/com.brabelor.musiclib.SongListAct".
		baseEntity.notificationEntity.HomeActClass = packageName + "/"
				+ "com.brabelor.musiclib.SongListAct";

		BaseActivity.initBaseAct(baseEntity);
	}

	/**
	 * initializes song list item listview and fill the entity object for
	 * SongListAct screen with respective values and call.
	 */
	private void initSongListContent() {
		SongListEntity songListEntity = new SongListEntity();
		songListEntity.songlistLayoutid = R.layout.songs_screen;
		songListEntity.lstvwid = R.id.lstvwSongs;
		songListEntity.songlistitemlayoutid = R.layout.song_list_item;
		songListEntity.txttitleid = R.id.xtxtvwSongTitle;
		songListEntity.txtartistid = R.id.xtxtvwSongArtist;
		songListEntity.progBarDownloadID = R.id.xprogBarDownload;
		songListEntity.headerText = getString(R.string.ganesh);
		songListEntity.txtvwDownloadPercentID = R.id.xtxtvwDownloadPercent;
		songListEntity.imgvwListPlayPauseID = R.id.ximgvwListPlayPause;
		songListEntity.Item_Download_Required = true;
		songListEntity.imgvwItemDownloadID = R.id.ximgvwListItemDownload;
		songListEntity.res_color_item_highlight = Color.BLACK;
		songListEntity.res_color_item_normal = Color.BLACK;
		songListEntity.Exit_From_Here = true;
		songListEntity.res_drawable_list_pause = R.drawable.list_pause;
		songListEntity.res_drawable_list_play = R.drawable.list_play;
		songListEntity.inMobiAdRequired=false;
		songListEntity.adMobAdRequired=true;
		songListEntity.res_id_admob_banner=R.id.xadView2;
		SongListAct.initSongListAct(songListEntity);
	}

	private void startLoading() {
		// getExtras is null when the launching intent has no extras, hence the null check.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getBoolean returns false when the key is absent, so only an intent that sets this
			// extra to true jumps straight to the song list.
			if (extras.getBoolean("SongListAct")) {
				Intent songlist = new Intent(appContext, SongListAct.class);
				songlist.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(songlist);
				// finish does not end this method. The parser and the loader thread below still
				// start after SongListAct is launched.
				finish();
				utilities.hideProgressDialog();
			}
		}

		// parser and alHomeItems are assigned before the loader thread starts, since the thread
		// reaches them through this activity; it builds the home items once the catalog is parsed.
		parser = new ParserCls(SplashAct.this);
		alHomeItems = new ArrayList<HomeItemCls>();
		// The runnable gets this activity and reaches parser and alHomeItems through the static
		// accessors.
		Thread thread = new Thread(new XmlLoaderRunnable(this));
		thread.start();
	}

	public static void loadHomeItemsFromTask(SplashAct act) {
		act.buildHomeItems();
	}

	/**
	 * Appends items in a fixed order: the song list first, one entry per app from
	 * parser.getAlMoreApps(), then Share App, then About Us. For example, two apps give five items
	 * at indexes 0 to 4, with the apps at 1 and 2. The parser must already hold its app list,
	 * since size() is called on it. A second call would add a second full set to the same list.
	 */
	private void buildHomeItems() {
		HomeItemCls item = new HomeItemCls();
		item.setStrTitleText(getString(R.string.ganesh));
		item.setItemActivity(SongListAct.class);
		alHomeItems.add(item);

		// Each app becomes an entry with more_apps_required set and carries its link and id
		// instead of an activity class.
		ArrayList<MoreAppsCls> alMoreApps = parser.getAlMoreApps();
		MyLog.d("SplashAct", "alMoreAppsSize=" + alMoreApps.size());
		for (MoreAppsCls app : alMoreApps) {
			item = new HomeItemCls();
			item.setStrTitleText(app.getStrAppName());
			item.more_apps_required = true;
			item.moreAppsLink = app.getStrAppLink();
			item.moreAppsID = app.getiId();
			alHomeItems.add(item);
		}

		item = new HomeItemCls();
		item.setStrTitleText("Share App");
		item.setItemActivity(null);
		alHomeItems.add(item);

		item = new HomeItemCls();
		item.setStrTitleText(getString(R.string.about_us));
		item.setItemActivity(AboutUsAct.class);
		alHomeItems.add(item);
		// The finished list and the click listener are published as static BaseActivity fields, so
		// every screen built on BaseActivity shows the same menu.
		BaseActivity.alHomeItems = alHomeItems;
		BaseActivity.mItemClickListener = itemClickListener;
	}

	/**
	 * Created together with the activity object, before onCreate, and holds this activity.
	 */
	AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

	/**
	 * Reads subject, text, title and chooser title from the static BaseActivity.baseEntity, so
	 * that field must be set before this is called. The MIME type is fixed to text/plain here.
	 */
	public void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, BaseActivity.baseEntity.EXTRA_SUBJECT);
		intent.putExtra(Intent.EXTRA_TEXT, BaseActivity.baseEntity.EXTRA_TEXT);
		intent.putExtra(Intent.EXTRA_TITLE, BaseActivity.baseEntity.EXTRA_TITLE);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, BaseActivity.baseEntity.CHOOSER_TITLE));
	}

	private void initAppConstants() {
		AppConstants.twitter_consumer_key = "";
		AppConstants.twitter_secret_key = "";
		AppConstants.Flurry_Key = "";
		AppConstants.Flurry_Key_Tablet = "";
		AppConstants.CALLBACK_URL = "";
		// The remaining values come from string resources, so each app build supplies its own ids
		// and messages.
		AppConstants.Facebook_App_ID = getString(R.string.facebookId);
		AppConstants.ApplicationProductCode = getString(R.string.application_product_code);
		AppConstants.NetworkErrorMessage = getString(R.string.network_error_message);
		AppConstants.ServerErrorMessage = getString(R.string.server_error_message);
		AppConstants.DataNotAvailable = getString(R.string.data_not_available);
		AppConstants.DialogTitle = getString(R.string.app_name);
		// Google and add initialization
		AppConstants.Google_Analytics_ID = getString(R.string.google_analytics_id);
		AppConstants.ADMOB_BANNER_AD_UNIT_ID = getString(R.string.admob_banner_ad_unit_id);
		AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = getString(R.string.admob_interstitial_ad_unit_id);

	}

	/**
	 * Fills the push notification entities for the GCM service and the
	 * server utilities.
	 * */
	private void initGcmEntities() {

		GCMIntentServiceEntity pushEntity = new GCMIntentServiceEntity();

		pushEntity.str_gcm_registered = getString(R.string.gcm_registered);
		pushEntity.str_gcm_unregistered = getString(R.string.gcm_unregistered);
		pushEntity.res_str_id_gcm_deleted = R.string.gcm_deleted;
		pushEntity.res_str_id_gcm_error = R.string.gcm_error;
		pushEntity.res_str_id_gcm_recoverable_error = R.string.gcm_recoverable_error;
		pushEntity.res_drawable_app_icon = R.drawable.app_icon1;
		pushEntity.str_app_name = getString(R.string.app_name);
		// Notifications from the GCM service are pointed back at this splash activity.
		pushEntity.FisrtActivityClass = SplashAct.class;

		GCMIntentService.pushEntity = pushEntity;

		ServerUtilitiesEntity serverUtilitiesEntity = new ServerUtilitiesEntity();
		serverUtilitiesEntity.res_str_id_server_unregister_error = R.string.server_unregister_error;
		serverUtilitiesEntity.str_server_unregistered = getString(R.string.server_unregistered);

		ServerUtilities.pushEntity = serverUtilitiesEntity;

	}

	private void initUserRegistration() {
		UserRegistrationEntity userEntity = new UserRegistrationEntity();

		userEntity.res_layout_pushnotification_loginform = R.layout.pushnotification_loginform;
		userEntity.res_id_xtxtvwFacebookDetails = R.id.xtxtvwFacebookDetails;
		userEntity.res_id_xedtxtpushedtName = R.id.xpushedtName;
		userEntity.res_id_xedtxtpushedtlocation = R.id.xpushedtlocation;
		userEntity.res_id_xedtxtpushedtEmaiId = R.id.xpushedtEmaiId;
		userEntity.res_id_xbtnpushRegister = R.id.xpushbtnRegister;
		userEntity.res_id_xchkpushCheckBox = R.id.xpushCheckBox;
		userEntity.res_id_xbtnpushSkip = R.id.xpushbtnSkip;
		userEntity.str_app_name = getString(R.string.app_name);
		// After registration the flow returns to this splash activity.
		userEntity.NextActivityClass = SplashAct.class;
		userEntity.APP_PACKAGE_NAME = getApplicationContext().getPackageName();

		// Preferences are written before the entity is published to UserRegistration.
		saveGcmPreferences();

		UserRegistration.userEntity = userEntity;
	}

	/**
	 * Writes the icon id, app name and launch class to default preferences. commit writes
	 * synchronously and its boolean result is ignored. Any exception is only printed, so the
	 * settings can be missing without startup failing.
	 */
	private void saveGcmPreferences() {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(GCMIntentService.APP_ICON_RES_ID,
					R.drawable.app_icon1);
			editor.putString(GCMIntentService.APP_NAME,
					getString(R.string.app_name));
			// Gives the full class name, for example "com.solmevex.maiyamaharani.SplashAct", for
			// the service to open.
			editor.putString(GCMIntentService.FIRST_CLASS, packageName
					+ ".SplashAct");
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up this app's own package with GET_SIGNATURES and hashes each certificate. Output goes
	 * to both standard output and MyLog.
	 */
	private void printKeyHash() {

		// Print out the key hash of each signing certificate

		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					SplashAct.packageName, PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" is SHA-1 here, giving 20 bytes. Base64.DEFAULT adds a trailing newline to
				// the printed hash.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				System.out.println(keyHash);
				MyLog.d("SplashAct", "keyhash = " + keyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Push notification
	 * */
	private void initPushNotification() {
		// Any failure in these three steps is printed and skips the rest. For example, if the
		// ServerUtilities constructor throws, neither the product code nor the registration
		// process runs.
		try {
			gcmReceiver = new GCMReceiver();
			serverUtilities = new ServerUtilities(appContext);
			userRegistration = new UserRegistration();

			// settingProductCode for GCM
			serverUtilities
					.settingProductCode(AppConstants.ApplicationProductCode);

			// User Registartion for GCM
			userRegistration.doPushNotifiacationProcess(appContext);

		} catch (Exception e) {
			e.printStackTrace();

		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		try {
			// The stored flag defaults to false, so a device that never registered reads as
			// unregistered.
			userRegistered = prefs.getBoolean("UserRegistration", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registration runs only when a registration id is held and the stored flag is still
		// false. regId must be non-null here, because equals is called on it.
		if (!UserRegistration.regId.equals("") && !userRegistered) {
			registerUserIfOnline();
		}

	}

	public void registerUserIfOnline() {
		// When offline nothing happens, and nothing here retries later.
		if (utilities.isOnline(this)) {
			Thread thread = new Thread(new UserRegistrationRunnable(this));
			thread.start();
		}
	}

	/**
	 * value may be null. The event goes out through the EasyTracker instance for this activity.
	 */
	public void trackEvent(String category, String action, String label,
			Long value) {
		EasyTracker easyTracker = EasyTracker.getInstance(SplashAct.this);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value)
				.build());
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Get an analytics Tracker
		EasyTracker easyTracker = EasyTracker.getInstance(SplashAct.this);
		// Pairs with activityStop in onStop, so the screen session covers only the time the
		// activity is visible.
		easyTracker.activityStart(SplashAct.this);
		GoogleAnalytics ganalytics = GoogleAnalytics.getInstance(this);
		// The tracker returned here is not kept; trackEvent below uses EasyTracker.
		ganalytics.getTracker(AppConstants.Google_Analytics_ID);

		// You can track general events.
		trackEvent(this.getClass().getName() + " screen", "Screen viewed",
				"App Start", null);

	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this); // Stop Google Analytic
	}

	
	private void createShortcut() {
		try {

			prefManager = new AppPreferenceManager(SplashAct.this);
			// Only the first launch of an install sends the broadcast.
			if (prefManager.isappShortCutCreated())
				return;
			Intent shortcutIntent = new Intent(getApplicationContext(),
					SplashAct.class);
			shortcutIntent.setAction(Intent.ACTION_MAIN);

			Intent addIntent = new Intent();
			// The "duplicate" extra set to false asks the launcher not to add a second icon with
			// the same name.
			addIntent.putExtra("duplicate", false);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getApplicationContext().getString(R.string.app_name));

			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(
							getApplicationContext(), R.drawable.ic_launcher));

			// A launcher broadcast action that only launchers listening for it act on.
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			getApplicationContext().sendBroadcast(addIntent);
			
			// The flag is stored only after the broadcast is sent. If anything above throws, it
			// stays false and the next root launch tries again.
			prefManager.setappShortCutCreated(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onResume(){
		
		super.onResume();
		// This static flag is true only while this activity is in the foreground, and onPause
		// clears it.
		BaseActivity.showAdd=true;
	}
	
	
	@Override
	protected void onPause(){
	
		super.onPause();
		BaseActivity.showAdd=false;
	}

}
