package com.brabelor.musiclib;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.brabelor.downloadmanager.android.Downloader.DownloadStatus;
import com.brabelor.entity.SongListEntity;
import com.brabelor.helper.HighlightListener;
import com.brabelor.helper.ItemControlListener;
import com.brabelor.helper.SongListAdapter;
import com.brabelor.template.AudioCls;
import com.brabelor.utilities.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the catalog's songs: a tap plays the song, the row's icon downloads it.
 */
public class SongListAct extends BaseActivity implements ItemControlListener, HighlightListener {

	/** Intent extra holding the songs to list (ArrayList of AudioCls). */
	public static final String SONG_LIST = "com.brabelor.musiclib.SONG_LIST";
	/** Downloads the lists allow at once; the download manager runs three in parallel. */
	public static int MAX_DOWNLOADS = 3;
	/** Download progress per song link, read by SongListAdapter when it binds a row. */
	public static HashMap<String, Integer> progressMap = new HashMap<String, Integer>();

	/**
	 * This is set by initSongListAct before the screen starts. While it is null, onCreate finishes
	 * the activity.
	 */
	public static SongListEntity songListEntity;
	SongListEntity mSongListEntity;
	ListView lstvwSongs;
	SongListAdapter songListAdapter;
	ArrayList<AudioCls> alSongs;

	public static void initSongListAct(SongListEntity entity) {
		songListEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		childActivity = SongListAct.class;
		mSongListEntity = songListEntity;
		if (mSongListEntity != null && mBaseEntity != null) {
			setContentView(mSongListEntity.songlistLayoutid);
			setupViews();
		} else {
			finish();
		}
	}

	private void setupViews() {
		lstvwSongs = (ListView) findViewById(mSongListEntity.lstvwid);
		// The map is static, so it is started afresh for each screen and no percent from an
		// earlier instance shows.
		progressMap = new HashMap<String, Integer>();
		// Opened again from the notification or the home menu, the list is the one already playing.
		if (getIntent().hasExtra(SONG_LIST))
			alSongs = getIntent().getParcelableArrayListExtra(SONG_LIST);
		else
			alSongs = alAudio;
		// The player list must be this screen's before any playSong, including the first-song
		// autoplay below.
		refreshPlayerList();

		songListAdapter = new SongListAdapter(alSongs, this, mSongListEntity, downloadManager, this);
		songListAdapter.setItemControlListener(this);
		lstvwSongs.setAdapter(songListAdapter);
		lstvwSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Another screen may have switched the player list since this one opened. The
				// tapped position indexes alSongs.
				refreshPlayerList();
				playSong(position);
				TrackEvent(SongListAct.this.getClass().getName() + " screen", "Song List Item Clicked", null, null);
				if (mSongListEntity.showAdOnSongListItemClicked)
					showFullScreenAd();
			}
		});
		txtvwHeaderTitle.setText(mSongListEntity.headerText);

		if (mSongListEntity.adMobAdRequired)
			loadBanner(mSongListEntity.res_id_admob_banner);
		if (mSongListEntity.showAdOnActivityLaunch)
			showFullScreenAd();
		// This plays only when no player exists yet, so a song already playing is not restarted
		// when the screen opens again.
		if (mBaseEntity.Play_First_Song && mediaPlayer == null)
			playSong(0);
	}

	/**
	 * Makes this screen's songs the player's list, no longer the favourites list.
	 */
	public void refreshPlayerList() {
		alAudio = alSongs;
		FavouriteListActivity.FAVOURITE_LIST_ID = 0;
	}

	@Override
	public void onItemDownloadClicked(int position, String strURL) {
		TrackEvent(getClass().getName() + " screen", "Item Download Button Clicked", null, null);
		downloadSong(strURL);
		// Rebinds the rows: the button comes back when nothing was queued.
		songListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemDownloadProgressChanged(String strURL, int percentsDownloaded) {
		super.onItemDownloadProgressChanged(strURL, percentsDownloaded);
		// The percent is stored first because the rebinding below reads it from this map.
		progressMap.put(strURL, percentsDownloaded);
		// Only the visible row of that song is bound again.
		int first = lstvwSongs.getFirstVisiblePosition();
		for (int position = first; position <= lstvwSongs.getLastVisiblePosition(); position++) {
			if (strURL.equalsIgnoreCase(alSongs.get(position).getStrSLink())) {
				// Binding into the existing child updates only that row. A row's child index is
				// its offset from the first visible position: first 10 and position 12 give child
				// 2.
				songListAdapter.getView(position, lstvwSongs.getChildAt(position - first), lstvwSongs);
				break;
			}
		}
	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus downloadStatus, String strURL, String strFilePath) {
		super.onDownloadStatusChanged(downloadStatus, strURL, strFilePath);
		// Only a finished or cancelled download drops its entry; other statuses keep the last
		// percent.
		if (downloadStatus == DownloadStatus.CANCELLED || downloadStatus == DownloadStatus.COMPLETE)
			progressMap.remove(strURL);
		songListAdapter.notifyDataSetChanged();
	}

	/**
	 * Colours the playing song's row (the adapter does it on rebinding) and gives the downloaded
	 * rows their play or pause icon.
	 */
	@Override
	public void highlightOnListItemClicked(int iPlayingPosition) {
		// The base views are shown before the list exists.
		if (songListAdapter == null)
			return;
		songListAdapter.notifyDataSetChanged();
		int first = lstvwSongs.getFirstVisiblePosition();
		for (int i = 0; i < lstvwSongs.getChildCount(); i++) {
			SongListAdapter.ViewHolder holder = (SongListAdapter.ViewHolder) lstvwSongs.getChildAt(i).getTag();
			// This tests that the player holds this very list object, not an equal one. A tap on
			// the favourites screen swaps alAudio and so clears the pause icon here.
			boolean bPlayingRow = alAudio == alSongs && first + i == iPlayingPosition && isSongPlaying();
			holder.imgvwListPlay.setImageResource(bPlayingRow ? mSongListEntity.res_drawable_list_pause
					: mSongListEntity.res_drawable_list_play);
		}
	}

	@Override
	public void removeHighlightOnListItems() {
		// Position -1 matches no row, so every row gets the play icon.
		highlightOnListItemClicked(-1);
	}

	@Override
	public void onBackPressed() {
		if (mSongListEntity.Exit_From_Here)
			exitApp();
		else
			super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
		GoogleAnalytics.getInstance(this).getTracker(AppConstants.Google_Analytics_ID);
		TrackEvent(getClass().getName() + " screen", "Screen viewed", null, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
