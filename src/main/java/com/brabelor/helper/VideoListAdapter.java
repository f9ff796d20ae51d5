/*
 * Binds VideoCls items to rows described by a VideoListEntity and loads each thumbnail through
 * ImageLoader_new. Each row shows its download state from the DownloadManager and from
 * VideoListAct.progressMap. getView inflates or reuses a row and keeps its child views in a
 * ViewHolder tag; SetControlsAsPerSongStatus then sets texts, thumbnail, icons and progress. A
 * download tap is checked against SongListAct.MAX_DOWNLOADS and connectivity, then handed to the
 * ItemControlListener with the position and video link, so the listener must be set before a tap.
 */
package com.brabelor.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.downloadmanager.android.DownloadManager.Status;
import com.brabelor.entity.VideoListEntity;
import com.brabelor.lazylist.ImageLoader_new;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.musiclib.VideoListAct;
import com.brabelor.template.VideoCls;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;
import com.brabelor.utilities.Utilities;

import java.util.ArrayList;

/**
 * Adapter for set the video data to list.
 * 
 */
public class VideoListAdapter extends BaseAdapter {
	private String[] data;
	/**
	 * A null list counts as zero rows; the other accessors and binding index into it directly.
	 */
	ArrayList<VideoCls> cVideoDatas;
	private LayoutInflater inflater = null;
	/**
	 * Created against the application context, not the activity.
	 */
	public ImageLoader_new imageLoader;
	Activity activity;
	/**
	 * Start out empty; callers can replace them through the setters.
	 */
	public ArrayList<ProgressBar> alProgressBars;
	public ArrayList<TextView> alDownloadPercents;
	public ArrayList<ImageView> alDownloadButtons;
	DownloadManager downloadManager;
	VideoListEntity videoListEntity;
	Utilities mUtilities;
	/**
	 * The most recent network-error dialog, kept so the next failed tap dismisses it before
	 * showing another.
	 */
	AlertDialog alertDialog;
	/**
	 * Overwritten by every getView call; binding works on the holder passed in, not on this field.
	 */
	ViewHolder viewHolder;
	ItemControlListener controlListener;

	public void setItemControlListener(ItemControlListener listener) {
		controlListener = listener;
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

	public VideoListAdapter(Activity activity,
			ArrayList<VideoCls> cVideoDatas,
			VideoListEntity videoListEntity, DownloadManager downloadManager) {
		this.activity = activity;
		this.cVideoDatas = cVideoDatas;
		this.videoListEntity = videoListEntity;
		this.mUtilities = new Utilities(activity);
		// The inflater is fetched here and again below.
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader_new(this.activity.getApplicationContext());
		this.downloadManager = downloadManager;
		alProgressBars = new ArrayList<ProgressBar>();
		alDownloadPercents = new ArrayList<TextView>();
		alDownloadButtons = new ArrayList<ImageView>();
		inflater = (LayoutInflater) this.activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return cVideoDatas != null ? cVideoDatas.size() : 0;
	}

	public VideoCls getItem(int position) {
		return cVideoDatas.get(position);
	}

	public long getItemId(int position) {
		return cVideoDatas.get(position).getiId();
	}

	public class ViewHolder {
		TextView txtvwTitle;
		TextView txtvwArtist;
		ImageView imgvwThumb;
		ImageView imgvwDwnload;
		FrameLayout frmlayParent;
		ProgressBar progBarVideoDownload;
		TextView txtvwDownloadPercent;
		ImageView listPlayImageView;
	}

	public View getView(final int i, View convertView, ViewGroup parent) {

		// New row: every widget, including thumbnail, frame and play icon, is looked up without
		// any flag check.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					videoListEntity.videoItemLayoutid, parent, false);
			viewHolder.txtvwTitle = (TextView) convertView
					.findViewById(videoListEntity.txtvwTitleid);
			viewHolder.txtvwArtist = (TextView) convertView
					.findViewById(videoListEntity.txtvwArtistid);
			viewHolder.txtvwDownloadPercent = (TextView) convertView
					.findViewById(videoListEntity.txtvwDownloadPercentID);
			viewHolder.imgvwDwnload = (ImageView) convertView
					.findViewById(videoListEntity.imgvwDwnloadid);
			viewHolder.imgvwThumb = (ImageView) convertView
					.findViewById(videoListEntity.imgvwThumbid);
			viewHolder.frmlayParent = (FrameLayout) convertView
					.findViewById(videoListEntity.framelayParentid);
			viewHolder.progBarVideoDownload = (ProgressBar) convertView
					.findViewById(videoListEntity.progBarVideoDownloadID);
			viewHolder.listPlayImageView = (ImageView) convertView
					.findViewById(videoListEntity.res_id_list_play);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Exceptions during binding are printed, and the partly filled row is still returned.
		try {

			SetControlsAsPerSongStatus(viewHolder, i, convertView);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private void SetControlsAsPerSongStatus(final ViewHolder holder, final int i,
			View view) {

		// The video link keys the status lookup, the progressMap entry and the listener call.
		String strDownloadId = cVideoDatas.get(i).getStrVLink();
		Status DownloadStatus = downloadManager.getStatus(strDownloadId);
		
		holder.txtvwTitle.setText(cVideoDatas.get(i).getStrTitle());
		holder.txtvwArtist.setText(cVideoDatas.get(i).getStrArtist());
		// Cleared so a recycled row shows no stale percentage.
		holder.txtvwDownloadPercent.setText("");
		// Loads the thumbnail from its link into this row's image view; the view is reused across
		// rows.
		imageLoader.DisplayImage(cVideoDatas.get(i).getStrTlink(),
				holder.imgvwThumb);
		
		
		// Matches the bar to the frame's current height; before the first layout this is 0, and
		// the value is logged.
		holder.progBarVideoDownload.setMinimumHeight(holder.frmlayParent.getHeight());
		MyLog.d("VideoListAdapter", "" + holder.frmlayParent.getHeight());

		boolean isDownloadComplete = (DownloadStatus == Status.COMPLETE);

		// A finished video shows only the play icon.
		if (isDownloadComplete) {
			holder.listPlayImageView.setVisibility(View.VISIBLE);
			holder.imgvwDwnload.setVisibility(View.INVISIBLE);
			holder.progBarVideoDownload.setVisibility(View.INVISIBLE);
			holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);

		} else {
			holder.listPlayImageView.setVisibility(View.INVISIBLE);

			boolean isDownloadInProgress = (DownloadStatus == Status.IN_PROGRESS);

			// While in progress the download button is hidden; in any other unfinished state only
			// the download button shows.
			if (isDownloadInProgress) {
				holder.progBarVideoDownload.setVisibility(View.VISIBLE);
				holder.txtvwDownloadPercent.setVisibility(View.VISIBLE);
				holder.imgvwDwnload.setVisibility(View.INVISIBLE);
				
			} else {
				holder.progBarVideoDownload.setVisibility(View.INVISIBLE);
				holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
				holder.imgvwDwnload.setVisibility(View.VISIBLE);
				
			}

		}

		// Rebound on every call and captures this position, so a tap acts on the video now in the
		// row.
		holder.imgvwDwnload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Shares the song list's limit and counts the manager's whole download list, not
				// only videos.
				if(downloadManager.getDownloadList().size()<SongListAct.MAX_DOWNLOADS){
					if (mUtilities.isOnline(activity)) {
						holder.imgvwDwnload.setVisibility(View.INVISIBLE);
							controlListener.onItemDownloadClicked(i,
								cVideoDatas.get(i).getStrVLink());
					} else {
						holder.imgvwDwnload.setVisibility(View.VISIBLE);
						// Closes the previous dialog so repeated offline taps leave a single
						// dialog open.
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
						alertDialog = mUtilities.showDialog(
							AppConstants.NetworkErrorMessage, activity);
					}
				}
				else {
					Toast.makeText(activity, "We can not add more than " +SongListAct.MAX_DOWNLOADS + " files for downloading.",
							Toast.LENGTH_LONG).show();
					holder.imgvwDwnload
					.setVisibility(View.VISIBLE);
				}
			}
		});

		// Show the progress of a download that is still running
		if (!isDownloadComplete) {

			// A value from 0 to 99 shows the bar and text, for example 37 gives "37%"; other
			// values hide both. Unlike the song list, a map entry here does not hide the download
			// button.
			boolean downloading = VideoListAct.progressMap
					.containsKey(strDownloadId);
			if (downloading) {
				int nCurrentProgress = VideoListAct.progressMap
						.get(strDownloadId);
				if (0 <= nCurrentProgress && nCurrentProgress < 100){
					holder.progBarVideoDownload.setVisibility(View.VISIBLE);
					holder.progBarVideoDownload.setProgress(nCurrentProgress);
					holder.txtvwDownloadPercent
							.setVisibility(View.VISIBLE);
					holder.txtvwDownloadPercent
							.setText(nCurrentProgress + "%");

				}
				else {
					holder.progBarVideoDownload.setVisibility(View.INVISIBLE);
					holder.txtvwDownloadPercent
							.setVisibility(View.INVISIBLE);
				}
				
			} else {
				holder.progBarVideoDownload
						.setVisibility(View.INVISIBLE);
				holder.txtvwDownloadPercent
						.setVisibility(View.INVISIBLE);
			}

		}

	}

	private void setDownloadingStatusToList(View convertView, int position) {

		final VideoCls videoData = getItem(position);

		String strDownloadId = videoData.getStrVLink();

		Status DownloadStatus = downloadManager.getStatus(strDownloadId);

		boolean isDownloadComplete = (DownloadStatus == Status.COMPLETE);

		if (!isDownloadComplete) {
			boolean downloading = VideoListAct.progressMap
					.containsKey(strDownloadId);
			if (downloading) {
				int nCurrentProgress = VideoListAct.progressMap
						.get(strDownloadId);
			}

		}

	}

}
