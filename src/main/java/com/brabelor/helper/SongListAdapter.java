/*
 * Binds a list of AudioCls songs to rows whose layout and view ids come from a SongListEntity.
 * Each row shows the song's download state, running progress, playing highlight and favourite
 * mark. getView inflates or reuses a row and caches its child views in a ViewHolder tag.
 * SetControlsAsPerSongStatus then fills that row from four sources: the DownloadManager status
 * keyed by the song link, the shared SongListAct.progressMap, BaseActivity's static player fields
 * and the favourites database. Row widgets are also collected into public lists exposed through
 * getters, and download taps go to the ItemControlListener, which must be set before a download
 * button is tapped.
 */
package com.brabelor.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.downloadmanager.android.DownloadManager.Status;
import com.brabelor.entity.SongListEntity;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.template.AudioCls;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.Utilities;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {

	/**
	 * Context used for the inflater, the Utilities helper, the favourites database, toasts and the
	 * online check.
	 */
	Context cntxtAdapter;
	/**
	 * Backing list: getCount treats null as zero rows, but getItem, getItemId and row binding
	 * index into it directly.
	 */
	ArrayList<AudioCls> alAudio;
	/**
	 * Each adapter keeps the inflater of its own context.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Filled in binding order, and each list grows only while its size is below the song count.
	 * Because rows are recycled, the same widget can appear more than once, and an index need not
	 * match a song position.
	 */
	public ArrayList<ProgressBar> alProgressBars;
	public ArrayList<TextView> alDownloadPercents;
	public ArrayList<ImageView> alDownloadButtons;
	ArrayList<AudioCls> alFavouriteAudio;
	public ArrayList<ImageView> alPlays;
	/**
	 * Supplies the row layout, the view ids and the two flags Favourite_Required and
	 * Item_Download_Required. These flags decide whether the favourite icon and the download
	 * button are looked up and bound at all.
	 */
	SongListEntity songListEntity;
	DownloadManager downloadManager;
	SongListAct activity;
	DatabaseHelper_Favourites databaseHelper;
	Utilities mUtilities;
	Typeface SongFont, AlbumFont;
	
	/**
	 * Optional font for title, artist and percent text; while null, rows keep the layout's own
	 * font.
	 */
	private Typeface typeface;
	

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public SongListAdapter(
			ArrayList<AudioCls> alAudio,
			Context cntxtAdapter,
			SongListEntity songListEntity,
			DownloadManager downloadManager,
			SongListAct activity) {
		this.cntxtAdapter = cntxtAdapter;
		this.alAudio = alAudio;
		this.songListEntity = songListEntity;
		alProgressBars = new ArrayList<ProgressBar>();
		alDownloadPercents = new ArrayList<TextView>();
		alDownloadButtons = new ArrayList<ImageView>();
		alFavouriteAudio = new ArrayList<AudioCls>();
		alPlays = new ArrayList<ImageView>();
		inflater = (LayoutInflater) this.cntxtAdapter.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.downloadManager = downloadManager;
		this.mUtilities = new Utilities(cntxtAdapter);
		this.activity = activity;
		// One helper per adapter; it is queried on every bound row when favourites are enabled.
		databaseHelper = new DatabaseHelper_Favourites(cntxtAdapter);
	}

	public ArrayList<ImageView> getAlDownloadButtons() {
		return alDownloadButtons;
	}

	public void setAlDownloadButtons(ArrayList<ImageView> alDownloadButtons) {
		this.alDownloadButtons = alDownloadButtons;
	}

	public ArrayList<TextView> getAlDownloadPercents() {
		return alDownloadPercents;
	}

	public void setAlDownloadPercents(ArrayList<TextView> alDownloadPercents) {
		this.alDownloadPercents = alDownloadPercents;
	}

	public ArrayList<ProgressBar> getAlProgressBars() {
		return alProgressBars;
	}

	public void setAlProgressBars(ArrayList<ProgressBar> alProgressBars) {
		this.alProgressBars = alProgressBars;
	}

	public ArrayList<ImageView> getAlPlays() {
		return alPlays;
	}

	public void setAlPlays(ArrayList<ImageView> alPlays) {
		this.alPlays = alPlays;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return alAudio != null ? alAudio.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return alAudio.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the song itself, but hasStableIds returns false, so the list does not rely
		// on them across data changes.
		return alAudio.get(position).getiId();
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated. The
	 * favourite and download image fields stay null unless their entity flags are on.
	 */
	public class ViewHolder {
		public TextView txtvwTitle;
		public TextView txtvwArtist;
		public TextView txtvwDownloadPercent;
		public ProgressBar progBarDownload;
		public ImageView imgvwListPlay;
		public ImageView imgvwItemDownload;
		public int iPosition;
		public ImageView imgvwFavouriteIcon;

	}

	public boolean hasStableIds() {
		return false;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolder holder;

		// New row: inflate without attaching, with the parent only supplying layout params, and
		// look up each widget by the entity's ids.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(songListEntity.songlistitemlayoutid, parent,
					false);
			holder.txtvwTitle = (TextView) convertView
					.findViewById(songListEntity.txttitleid);
			holder.txtvwArtist = (TextView) convertView
					.findViewById(songListEntity.txtartistid);
			holder.progBarDownload = (ProgressBar) convertView
					.findViewById(songListEntity.progBarDownloadID);
			holder.imgvwListPlay = (ImageView) convertView
					.findViewById(songListEntity.imgvwListPlayPauseID);
			holder.txtvwDownloadPercent = (TextView) convertView
					.findViewById(songListEntity.txtvwDownloadPercentID);

			// Looked up only when the flag is set; binding checks the same flags before touching
			// these views, so their nulls are never dereferenced.
			if (songListEntity.Favourite_Required) {
				holder.imgvwFavouriteIcon = (ImageView) convertView
						.findViewById(songListEntity.res_id_favourite_icon);
			}
			if (songListEntity.Item_Download_Required) {
				holder.imgvwItemDownload = (ImageView) convertView
						.findViewById(songListEntity.imgvwItemDownloadID);
			}

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception during binding is printed, and the row is returned as far as it was
		// filled.
		try {

			SetControlsAsPerSongStatus(holder, position, convertView);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Resets every widget on each call, because a recycled row still carries the previous song's
	 * text, colours, visibility and listeners.
	 */
	private void SetControlsAsPerSongStatus(final ViewHolder holder, final int i,
			final View view) {

		String strDownloadId = alAudio.get(i).getStrSLink();

		// The song link is the download key: the same string is looked up in progressMap and
		// passed to the listener.
		Status DownloadStatus = downloadManager.getStatus(strDownloadId);
		final long iId = alAudio.get(i).getiId();
		if(typeface != null){
			holder.txtvwTitle.setTypeface(typeface);
			holder.txtvwArtist.setTypeface(typeface);
			holder.txtvwDownloadPercent.setTypeface(typeface);
			
		}
		holder.txtvwTitle.setText(alAudio.get(i).getStrTitle());
		holder.txtvwArtist.setText(alAudio.get(i).getStrArtist());

		// Normal colour is set first; the playing check further down may replace it with the
		// highlight colour.
		holder.txtvwTitle
				.setTextColor(songListEntity.res_color_item_normal);

		// Cleared so a recycled row never shows another song's percentage before progress is
		// known.
		holder.txtvwDownloadPercent.setText("");
		// The artist is hidden with GONE when null or empty, so it takes no space in the row.
		if (alAudio.get(i).getStrArtist() != null
				&& !alAudio.get(i).getStrArtist().equalsIgnoreCase("")) {
			holder.txtvwArtist.setVisibility(View.VISIBLE);
		} else {
			holder.txtvwArtist.setVisibility(View.GONE);
		}

		if (alProgressBars.size() < alAudio.size()) {
			alProgressBars.add(holder.progBarDownload);
		}
		if (alDownloadPercents.size() < alAudio.size()) {
			alDownloadPercents.add(holder.txtvwDownloadPercent);
		}
		if (alPlays.size() < alAudio.size()) {
			alPlays.add(holder.imgvwListPlay);
		}

		// Stretches the bar to the row's current height; a row not yet laid out reports 0.
		holder.progBarDownload.setMinimumHeight(view.getHeight());
		
		// COMPLETE shows only the play icon. IN_PROGRESS shows the bar and the percent. Any other
		// status hides all three.
		boolean isDownloadComplete = (DownloadStatus == Status.COMPLETE);

		if (isDownloadComplete) {
			holder.imgvwListPlay.setVisibility(View.VISIBLE);
			holder.progBarDownload.setVisibility(View.INVISIBLE);
			holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);

		} else {
			holder.imgvwListPlay.setVisibility(View.INVISIBLE);

			boolean isDownloadInProgress = (DownloadStatus == Status.IN_PROGRESS);

			if (isDownloadInProgress) {
				holder.progBarDownload.setVisibility(View.VISIBLE);
				holder.txtvwDownloadPercent.setVisibility(View.VISIBLE);
			} else {
				holder.progBarDownload.setVisibility(View.INVISIBLE);
				holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
			}

		}

		// Once the download is complete the download button is hidden; in every other status it is
		// shown.
		if (songListEntity.Item_Download_Required) {

			if (isDownloadComplete) {
				holder.imgvwItemDownload.setVisibility(View.INVISIBLE);
			} else {
				holder.imgvwItemDownload.setVisibility(View.VISIBLE);
			}
			

			if (alDownloadButtons.size() < alAudio.size()) {
				alDownloadButtons.add(holder.imgvwItemDownload);
			}

			// The listener is replaced on every bind and captures this position and holder, so a
			// tap acts on the song currently shown in the row.
			holder.imgvwItemDownload.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new download is accepted only while the manager's list holds fewer than
					// SongListAct.MAX_DOWNLOADS entries. Otherwise a toast is shown and the button
					// stays visible.
					if (downloadManager.getDownloadList().size() < SongListAct.MAX_DOWNLOADS) {
						if (mUtilities.isOnline(cntxtAdapter)) {
							// The button is hidden before the listener is called, so it cannot be
							// tapped again while the download starts.
							holder.imgvwItemDownload
							.setVisibility(View.INVISIBLE);
							controlListener.onItemDownloadClicked(i,
									alAudio.get(i).getStrSLink());
							
						} else {
							holder.imgvwItemDownload
							.setVisibility(View.VISIBLE);
							if (mUtilities != null) {
								mUtilities.showDialog(
										AppConstants.NetworkErrorMessage,
										activity);
							}
						}
					} else {
						Toast.makeText(
								cntxtAdapter,
								"We can not add more than " + SongListAct.MAX_DOWNLOADS
										+ " files for downloading.",
								Toast.LENGTH_LONG).show();
					
						holder.imgvwItemDownload
								.setVisibility(View.VISIBLE);
					}
					
				}
			});
		}

		// Show the progress of a download that is still running
		if (!isDownloadComplete) {

			// progressMap takes over from the status: a value from 0 to 99 shows the bar and text,
			// for example 42 gives "42%". A value of 100 or outside that range hides both.
			boolean downloading = SongListAct.progressMap
					.containsKey(strDownloadId);
			if (downloading) {
				int nCurrentProgress = SongListAct.progressMap
						.get(strDownloadId);
				if (0 <= nCurrentProgress && nCurrentProgress < 100){
					holder.progBarDownload.setVisibility(View.VISIBLE);
					holder.progBarDownload.setProgress(nCurrentProgress);
					holder.txtvwDownloadPercent
							.setVisibility(View.VISIBLE);
					holder.txtvwDownloadPercent
							.setText(nCurrentProgress + "%");
				}
				else {
					holder.progBarDownload.setVisibility(View.INVISIBLE);
					holder.txtvwDownloadPercent
							.setVisibility(View.INVISIBLE);
				}

				// Any progress entry hides the download button, even when the manager's status is
				// not IN_PROGRESS.
				if (songListEntity.Item_Download_Required) {
					holder.imgvwItemDownload
							.setVisibility(View.INVISIBLE);
					
				}
			} else {
				holder.progBarDownload.setVisibility(View.INVISIBLE);
				holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
			}
		}

		// Highlight the title of the song that is currently playing
		if (BaseActivity.mediaPlayer != null) {
			
			if (BaseActivity.mediaPlayer.isPlaying()) {

				if (BaseActivity.iPosition == i) {

					if (BaseActivity.LIST_ARTIST_ID == BaseActivity.BASE_ARTIST_ID
							&& FavouriteListActivity.FAVOURITE_LIST_ID != 1) {
						holder.txtvwTitle.setTextColor(songListEntity.res_color_item_highlight);
					} else {
						holder.txtvwTitle.setTextColor(songListEntity.res_color_item_normal);
					}
				} else {

					holder.txtvwTitle.setTextColor(songListEntity.res_color_item_normal);
				}
			}
		}

		if (songListEntity.Favourite_Required) {

			holder.imgvwFavouriteIcon.setVisibility(View.VISIBLE);
			// The icon shows the selected image when the database finds this song's link, and the
			// normal image otherwise.
			if (databaseHelper.getSong(alAudio.get(i)
					.getStrSLink()) != null) {
				holder.imgvwFavouriteIcon
						.setImageResource(songListEntity.res_drawable_favourite_selected);
			} else {
				holder.imgvwFavouriteIcon
						.setImageResource(songListEntity.res_drawable_favourite_normal);
			}

			holder.imgvwFavouriteIcon
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// The tap reads the database again instead of trusting the bound
							// image. It toggles the stored song and its icon, then asks the
							// activity to refresh its player list.
							AudioCls audioCls = alAudio.get(i);

							if (databaseHelper.getSong(audioCls
									.getStrSLink()) != null) {

								holder.imgvwFavouriteIcon
										.setImageResource(songListEntity.res_drawable_favourite_normal);
								databaseHelper.deleteSong(audioCls);
								Toast.makeText(
										cntxtAdapter,
										"Song Removed to Favourites",
										Toast.LENGTH_LONG).show();
								activity.refreshPlayerList();

							} else {

								holder.imgvwFavouriteIcon
										.setImageResource(songListEntity.res_drawable_favourite_selected);
								databaseHelper.addSong(audioCls);
								Toast.makeText(
										cntxtAdapter,
										"Song Added to Favourites",
										Toast.LENGTH_LONG).show();
								activity.refreshPlayerList();
							}

						}
					});
		}

	}

	@Override
	public int getItemViewType(int position) {

		// Every row shares one layout, matching the single view type below.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {

		// Returns false regardless of getCount, even for a null or empty list.
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return true;
	}

	@Override
	public boolean isEnabled(int position) {

		return true;

	}

	/**
	 * Receives download taps with the row position and song link.
	 */
	ItemControlListener controlListener;

	public void setItemControlListener(ItemControlListener listener) {
		controlListener = listener;
	}
}
