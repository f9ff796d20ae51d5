/*
 * Serves as the base class of the library screens: a child screen calls setContentView with its
 * own layout, and this class wraps it in the base layout named by the static BaseEntity, binds the
 * header, banner and player controls, and builds the download manager. Player state is static
 * (MediaPlayer, song list, position, repeat mode, title, paused flag), so every screen drives and
 * shows the same playback. playSong resets the player and prepares it asynchronously, and
 * onPrepared and onCompletion carry the chain on. Between onResume and onPause a handler refreshes
 * the player views each second, and the resumed screen becomes the download manager's status
 * listener.
 */
package com.brabelor.musiclib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.downloadmanager.android.DownloadActivity;
import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.downloadmanager.android.Downloader.DownloadStatus;
import com.brabelor.entity.BaseEntity;
import com.brabelor.entity.NotificationEntity;
import com.brabelor.helper.DownloadHelper;
import com.brabelor.helper.HighlightListener;
import com.brabelor.helper.NotificationService;
import com.brabelor.simpleinappbillingv3.ui.base.InApp_Main;
import com.brabelor.template.AudioCls;
import com.brabelor.template.HomeItemCls;
import com.brabelor.template.VideoCls;
import com.brabelor.template.WallpapersCls;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;
import com.brabelor.utilities.Utilities;

import java.util.ArrayList;

/**
 * Base of every library screen: lays the child screen into the base layout (header, banner,
 * player) and runs the one player all screens share.
 */
public class BaseActivity extends DownloadActivity implements OnClickListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	/**
	 * Repeat modes in the order the repeat button cycles through them.
	 */
	public static final int REPEAT_OFF = 0;
	public static final int REPEAT_ONE = 1;
	public static final int REPEAT_ALL = 2;

	public static BaseEntity baseEntity;
	/**
	 * One player for the whole app; null until the first song plays and again after exitApp
	 * releases it.
	 */
	public static MediaPlayer mediaPlayer;
	/** The list the player plays from and the position of its current song. */
	public static ArrayList<AudioCls> alAudio;
	/**
	 * Index into alAudio of the current song; playNext and playPrevious wrap it around the list.
	 */
	public static int iPosition = 0;
	/**
	 * playSong copies LIST_ARTIST_ID into BASE_ARTIST_ID when a song starts, so BASE_ARTIST_ID
	 * keeps the value in effect for the playing song.
	 */
	public static int LIST_ARTIST_ID = 0;
	public static int BASE_ARTIST_ID = 0;
	public static ArrayList<HomeItemCls> alHomeItems;
	/**
	 * Receives home popup clicks after the popup closes; when null, a click only closes the popup.
	 */
	public static AdapterView.OnItemClickListener mItemClickListener;
	/** True while a screen of the app is in the foreground. */
	public static boolean showAdd = false;
	/**
	 * True while a loaded song is paused; together with isSongPlaying it tells updatePlayerViews
	 * that the player holds a prepared song.
	 */
	public static boolean bSongPaused = false;
	public static String strTitle = "";
	/**
	 * Static, so the chosen mode outlives the screen that set it.
	 */
	public static int iRepeatMode = REPEAT_OFF;
	/**
	 * Static, so it resets only when the process starts again.
	 */
	static boolean bNotificationServiceStarted = false;

	public Class<?> childActivity;
	public DownloadManager downloadManager;
	public ArrayList<VideoCls> alVideo;
	public ArrayList<WallpapersCls> alWallpaper;
	public ArrayList<String> alCancelledDownloads = new ArrayList<String>();
	public Utilities mUtilities;
	public TextView txtvwHeaderTitle;
	public Context cntxtBaseAct;
	/**
	 * Copy of the static baseEntity taken in onCreate; subclasses check it for null before
	 * building views.
	 */
	public BaseEntity mBaseEntity;
	public InApp_Main inapp;

	TextView txtvwTitle, txtvwCurrTime, txtvwTotalTime;
	ImageView imgvwPlayPause, imgvwPrev, imgvwNext, imgvwShare, imgvwRepeat, imgvwDownload;
	SeekBar skBar;
	InterstitialAd interstitial;
	/**
	 * Created with the activity on the main thread, so playerUpdater runs there and may touch
	 * views.
	 */
	Handler playerHandler = new Handler();

	/**
	 * Stores the entity every screen reads; SplashAct calls it before any screen opens.
	 */
	public static void initBaseAct(BaseEntity entity) {
		baseEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this entity no screen can build; finish does not stop a subclass's onCreate, so
		// subclasses must check mBaseEntity themselves.
		mBaseEntity = baseEntity;
		cntxtBaseAct = this;
		mUtilities = new Utilities(this);
		if (mBaseEntity == null) {
			finish();
			return;
		}
		// The purchase helper exists only when the entity asks for it, and downloadSong uses it
		// only under the same flag.
		if (mBaseEntity.IN_APP_REQUIRED) {
			inapp = new InApp_Main(this);
			inapp.setBASE_64_KEY(mBaseEntity.IN_APP_BASE_64_KEY);
		}
	}

	/**
	 * Shows the base layout with the child screen's layout inside its main container.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// The folder is set first: the download manager built below resumes unfinished downloads
		// in it.
		getDownloadManager(DownloadHelper.strDefaultFolder);
		// Replaces the content with the base layout; the child layout is inflated into it below.
		super.setContentView(mBaseEntity.baseLayoutid);
		// The download manager's frame adds the base layout without layout params; it fills the
		// screen so the player stays at the bottom.
		((ViewGroup) findViewById(R.id.MainLayoutParentView)).getChildAt(0).setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		// Attaching to the container with linlayMainid lets findViewById on this activity find the
		// child's views.
		getLayoutInflater().inflate(layoutResID,
				(ViewGroup) findViewById(mBaseEntity.linlayMainid), true);
		// Fills the field that playSong, downloadSong, downloadCurrentSong and onResume use.
		downloadManager = getDownloadManager(DownloadHelper.strDefaultFolder);
		setupBaseViews();
	}

	private void setupBaseViews() {
		// Every id comes from the entity, so each base layout must hold each of these views; the
		// listener calls below use them without a null check.
		txtvwHeaderTitle = (TextView) findViewById(mBaseEntity.txtvwHeaderTitleid);
		txtvwTitle = (TextView) findViewById(mBaseEntity.txtvwtitleid);
		txtvwCurrTime = (TextView) findViewById(mBaseEntity.txtvwCurrTimeID);
		txtvwTotalTime = (TextView) findViewById(mBaseEntity.txtvwTotalTimeID);
		skBar = (SeekBar) findViewById(mBaseEntity.skBarId);
		imgvwPlayPause = (ImageView) findViewById(mBaseEntity.imgvwplaypauseid);
		imgvwPrev = (ImageView) findViewById(mBaseEntity.imgvwprevid);
		imgvwNext = (ImageView) findViewById(mBaseEntity.imgvwnextid);
		imgvwShare = (ImageView) findViewById(mBaseEntity.imgvwShareid);
		imgvwRepeat = (ImageView) findViewById(mBaseEntity.imgvwRepeatID);
		imgvwDownload = (ImageView) findViewById(mBaseEntity.imgvwDownloadID);

		txtvwHeaderTitle.setOnClickListener(this);
		imgvwPlayPause.setOnClickListener(this);
		imgvwPrev.setOnClickListener(this);
		imgvwNext.setOnClickListener(this);
		imgvwShare.setOnClickListener(this);
		imgvwRepeat.setOnClickListener(this);
		imgvwDownload.setOnClickListener(this);
		imgvwDownload.setImageResource(mBaseEntity.imgDownloadResID);
		if (!mBaseEntity.Song_Repeat_Required)
			imgvwRepeat.setVisibility(View.GONE);

		skBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek; the bar's max is the song's duration in milliseconds, so
				// progress maps straight to a seek position, while updates made by
				// updatePlayerViews arrive with fromUser false.
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
					txtvwCurrTime.setText(formatTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// A layout without the banner container gets no banner.
		loadBanner(mBaseEntity.adviewId);
		updatePlayerViews();
	}

	/**
	 * Puts an AdMob banner into the given container.
	 */
	protected void loadBanner(int containerID) {
		ViewGroup adContainer = (ViewGroup) findViewById(containerID);
		if (adContainer == null)
			return;
		AdView adView = new AdView(this);
		adView.setAdUnitId(AppConstants.ADMOB_BANNER_AD_UNIT_ID);
		adView.setAdSize(AdSize.BANNER);
		adContainer.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields bound in setupBaseViews.
		if (v == txtvwHeaderTitle) {
			showHomePopup();
		} else if (v == imgvwPlayPause) {
			playPause();
		} else if (v == imgvwNext) {
			TrackEvent(getClass().getName() + " screen", "Next Clicked", null, null);
			playNext();
			if (mBaseEntity.showAdOnNextBtnClicked)
				showFullScreenAd();
		} else if (v == imgvwPrev) {
			TrackEvent(getClass().getName() + " screen", "Previous Clicked", null, null);
			playPrevious();
			if (mBaseEntity.showAdOnPrevBtnClicked)
				showFullScreenAd();
		} else if (v == imgvwRepeat) {
			// Example: REPEAT_ALL (2) plus 1 is 3, and 3 % 3 gives REPEAT_OFF; the icon changes
			// through updatePlayerViews.
			iRepeatMode = (iRepeatMode + 1) % 3;
			updatePlayerViews();
		} else if (v == imgvwShare) {
			TrackEvent(getClass().getName() + " screen", "Share Clicked", null, null);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, mBaseEntity.EXTRA_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, mBaseEntity.EXTRA_TEXT);
			intent.putExtra(Intent.EXTRA_TITLE, mBaseEntity.EXTRA_TITLE);
			intent.setType(mBaseEntity.SHARE_TYPE);
			startActivity(Intent.createChooser(intent, mBaseEntity.CHOOSER_TITLE));
		} else if (v == imgvwDownload) {
			downloadCurrentSong();
		}
	}

	/**
	 * Opens the home menu under the header title; an entry click closes it and goes to the
	 * listener SplashAct handed over.
	 */
	void showHomePopup() {
		// Without the flag or home items, tapping the title does nothing.
		if (!mBaseEntity.Popup_Window_Required || alHomeItems == null)
			return;
		final PopupWindow popupWindow = new PopupWindow(this, txtvwHeaderTitle, alHomeItems,
				mBaseEntity.typeface);
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				if (mItemClickListener != null)
					mItemClickListener.onItemClick(parent, view, position, id);
			}
		});
		popupWindow.show(txtvwHeaderTitle);
		if (mBaseEntity.showAdOnPopupOpened)
			showFullScreenAd();
	}

	/**
	 * Plays the song at position of the player's list: the downloaded file when its download is
	 * complete, else the stream, which needs a connection.
	 */
	public void playSong(int position) {
		if (alAudio == null || alAudio.isEmpty())
			return;
		AudioCls song = alAudio.get(position);
		String strSource = song.getStrSLink();
		// A completed download plays from its file with no connection needed; any other status
		// must be online to stream the link.
		if (downloadManager.getStatus(strSource) == DownloadManager.Status.COMPLETE) {
			strSource = downloadManager.getFilePath(strSource);
		} else if (!mUtilities.isOnline(this)) {
			mUtilities.showDialog(AppConstants.NetworkErrorMessage, this);
			// Returns before any state changes, so position, title and the current player stay as
			// they were.
			return;
		}
		// State is set before preparing, so the views and highlight show the new song while it
		// loads.
		iPosition = position;
		BASE_ARTIST_ID = LIST_ARTIST_ID;
		strTitle = song.getStrTitle();
		bSongPaused = false;
		try {
			// One MediaPlayer is reused; reset returns it to the idle state so a new data source
			// can be set.
			if (mediaPlayer == null)
				mediaPlayer = new MediaPlayer();
			else
				mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setDataSource(strSource);
			// Playback begins in onPrepared; until then isSongPlaying is false.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// Setting the source or preparing failed and the player stays unprepared; playPause
			// loads the song again when its start call throws.
			e.printStackTrace();
			mUtilities.showDialog(AppConstants.ServerErrorMessage, this);
		}
		updatePlayerViews();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		updatePlayerViews();
		// The notification is posted only once a song actually starts.
		showSongNotification();
	}

	/**
	 * Repeat one plays the song again, repeat all goes on from the first song after the last,
	 * repeat off stops after the last song.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Example with 3 songs at position 2 and repeat off: 2 + 1 < 3 fails, so playback stops
		// and only the views refresh; with repeat all, playNext wraps to 0.
		if (iRepeatMode == REPEAT_ONE)
			playSong(iPosition);
		else if (iRepeatMode == REPEAT_ALL || iPosition + 1 < alAudio.size())
			playNext();
		else
			updatePlayerViews();
		if (mBaseEntity.showAdonSongCompleted)
			showFullScreenAd();
	}

	void playPause() {
		// With no player yet, the play button starts the song at the current position.
		if (mediaPlayer == null) {
			playSong(iPosition);
			return;
		}
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				bSongPaused = true;
			} else {
				mediaPlayer.start();
				bSongPaused = false;
			}
		} catch (IllegalStateException e) {
			// The last song failed to load: load it again.
			playSong(iPosition);
		}
		updatePlayerViews();
	}

	void playNext() {
		// Wraps around: from the last of 5 songs, (4 + 1) % 5 is 0.
		if (alAudio != null && !alAudio.isEmpty())
			playSong((iPosition + 1) % alAudio.size());
	}

	void playPrevious() {
		// The list size is added before the modulo so position 0 goes to the last song rather than
		// a negative index: (0 - 1 + 5) % 5 is 4.
		if (alAudio != null && !alAudio.isEmpty())
			playSong((iPosition - 1 + alAudio.size()) % alAudio.size());
	}

	/**
	 * The player's download icon downloads the current song.
	 */
	void downloadCurrentSong() {
		if (alAudio == null || alAudio.isEmpty())
			return;
		TrackEvent(getClass().getName() + " screen", "Player Download Clicked", null, null);
		// Connection and the shared MAX_DOWNLOADS limit are checked here; downloadSong then checks
		// purchase, earlier downloads and free space.
		if (!mUtilities.isOnline(this)) {
			mUtilities.showDialog(AppConstants.NetworkErrorMessage, this);
		} else if (downloadManager.getDownloadList().size() >= SongListAct.MAX_DOWNLOADS) {
			Toast.makeText(this, "We can not add more than " + SongListAct.MAX_DOWNLOADS
					+ " files for downloading.", Toast.LENGTH_LONG).show();
		} else {
			// Downloads the song at iPosition, the one the player last started.
			downloadSong(alAudio.get(iPosition).getStrSLink());
		}
	}

	/**
	 * Queues the song in the download manager unless it is already downloaded, the card is full or
	 * a required purchase is missing.
	 */
	protected void downloadSong(String strURL) {
		// Without a completed purchase the user is asked to buy and nothing is queued; inapp
		// exists here because onCreate builds it whenever IN_APP_REQUIRED is set.
		if (mBaseEntity.IN_APP_REQUIRED && !inapp.is_inApp_done(mBaseEntity.IN_APP_PRODUCT_ID)) {
			inapp.askForPurchase(mBaseEntity.IN_APP_PRODUCT_ID);
			return;
		}
		try {
			if (downloadManager.getStatus(strURL) == DownloadManager.Status.COMPLETE)
				Toast.makeText(this, "Song Already Downloaded..", Toast.LENGTH_SHORT).show();
			else if (!mUtilities.isFreeSpaceAvailableOnSDCard())
				Toast.makeText(this, "Not enough free space to download.", Toast.LENGTH_SHORT).show();
			else
				downloadManager.addToDownloadList(strURL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the shared player's state: title, play/pause and repeat icons, seek bar and times.
	 */
	void updatePlayerViews() {
		// The player views exist only after setContentView binds them; before that nothing is
		// updated.
		if (txtvwTitle == null)
			return;
		txtvwTitle.setText(strTitle);
		boolean bPlaying = isSongPlaying();
		imgvwPlayPause.setImageResource(bPlaying ? mBaseEntity.imgPauseResID : mBaseEntity.imgPlayResID);
		imgvwRepeat.setImageResource(iRepeatMode == REPEAT_ONE ? mBaseEntity.imgRepeatOneResID
				: iRepeatMode == REPEAT_ALL ? mBaseEntity.imgRepeatAllResID : mBaseEntity.imgRepeatOffResID);
		int iDuration = 0, iCurrent = 0;
		try {
			// Duration and position are read only while a song is playing or paused, so a stopped
			// or loading player shows 00:00 with an empty bar.
			if (mediaPlayer != null && (bPlaying || bSongPaused)) {
				iDuration = mediaPlayer.getDuration();
				iCurrent = mediaPlayer.getCurrentPosition();
			}
		} catch (IllegalStateException e) {
			// not prepared yet
		}
		// Max is set before progress, since SeekBar clamps progress to the current max and would
		// otherwise cut it to the previous song's length.
		skBar.setMax(iDuration);
		skBar.setProgress(iCurrent);
		txtvwCurrTime.setText(formatTime(iCurrent));
		txtvwTotalTime.setText(formatTime(iDuration));
		// Song list screens implement HighlightListener so the current song's row is marked, and
		// the mark is cleared when nothing is loaded.
		if (this instanceof HighlightListener) {
			if (bPlaying || bSongPaused)
				((HighlightListener) this).highlightOnListItemClicked(iPosition);
			else
				((HighlightListener) this).removeHighlightOnListItems();
		}
	}

	static boolean isSongPlaying() {
		try {
			// isPlaying throws IllegalStateException in the error state, which here counts as not
			// playing.
			return mediaPlayer != null && mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Milliseconds as mm:ss, e.g. 75000 gives "01:15". */
	static String formatTime(int iMillis) {
		// Integer division drops leftover milliseconds: 75999 also gives 01:15.
		int iSeconds = iMillis / 1000;
		return String.format("%02d:%02d", iSeconds / 60, iSeconds % 60);
	}

	/** Refreshes the seek bar and times every second while the screen is shown. */
	Runnable playerUpdater = new Runnable() {
		@Override
		public void run() {
			updatePlayerViews();
			// Reschedules itself; onPause removes it, so it runs only while the screen is in
			// front.
			playerHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * The song notification; its tap opens HomeActClass, and NotificationService clears it once
	 * the app is gone and nothing plays.
	 */
	void showSongNotification() {
		NotificationEntity notificationEntity = mBaseEntity.notificationEntity;
		if (!mBaseEntity.Song_Notification_Required || notificationEntity == null)
			return;
		Intent intent = new Intent();
		// HomeActClass is a flattened component name; these flags bring a running instance of it
		// to the front instead of stacking a new one.
		intent.setComponent(ComponentName.unflattenFromString(notificationEntity.HomeActClass));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(notificationEntity.Small_Icon_Res_ID)
				.setContentTitle(notificationEntity.Content_Title)
				.setContentText(notificationEntity.Content_Text)
				.setTicker(notificationEntity.Content_Ticker)
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
		if (notificationEntity.Large_Icon)
			builder.setLargeIcon(notificationEntity.Large_Icon_Bitmap);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id, so each new song replaces the previous notification.
		notificationManager.notify(NotificationService.NOTIFICATION_ID, builder.build());
		// Each start of the service adds a polling timer, so it is started once.
		if (!bNotificationServiceStarted) {
			bNotificationServiceStarted = true;
			startService(new Intent(this, NotificationService.class));
		}
	}

	/**
	 * Leaves the app: the player stops and the screen closes.
	 */
	protected void exitApp() {
		if (mediaPlayer != null) {
			// Released and nulled, so the next playSong builds a new player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		bSongPaused = false;
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showAdd = true;
		// The download manager reports to the screen in front.
		if (downloadManager != null)
			downloadManager.setStatusListener(this);
		// The first refresh runs at once, then every second.
		playerHandler.post(playerUpdater);
	}

	@Override
	protected void onPause() {
		super.onPause();
		showAdd = false;
		// Stops the refresh so a screen in the background does not keep updating its views.
		playerHandler.removeCallbacks(playerUpdater);
	}

	public void TrackEvent(String category, String action, String label, Long value) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	public void showFullScreenAd() {
		// A new interstitial is built on each call and shown from onAdLoaded, so it appears only
		// after loading finishes and not at all if loading fails.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID);
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
	}

	/**
	 * The base screens do not show per-item progress; subclasses can override this.
	 */
	@Override
	public void onItemDownloadProgressChanged(String strURL, int percentsDownloaded) {
	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus downloadStatus, String strURL, String strFilePath) {
		// Only logs the change; subclasses that show downloads override it.
		MyLog.d("BaseActivity", "download " + downloadStatus + ": " + strURL);
	}
}
