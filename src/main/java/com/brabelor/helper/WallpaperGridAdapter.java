/*
 * Adapts a list of WallpapersCls to grid cells built from the layout and view ids in a
 * WallpaperEntity, each with a thumbnail, a download button and a progress wheel. getView reuses
 * cells through a ViewHolder and records each bound cell's wheel and button in two parallel lists
 * indexed by position, which the getters hand out so progress can be pushed into the matching
 * cell. Button and wheel visibility follow the DownloadManager status of the wallpaper's full-size
 * link, and the wheel value comes from WallPaperAct.progressMap. A tap on the button checks the
 * download limit and the connection before passing position and link to the ItemControlListener.
 */
package com.brabelor.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.downloadmanager.android.DownloadManager.Status;
import com.brabelor.entity.WallpaperEntity;
import com.brabelor.lazylist.ImageLoader_new;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.musiclib.WallPaperAct;
import com.brabelor.progressbar.ProgressWheel;
import com.brabelor.template.WallpapersCls;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.Utilities;

import java.util.ArrayList;

/**
 * Binds wallpapers to grid cells that show a thumbnail, a download button and a download
 * progress wheel, all taken from a WallpaperEntity.
 */
public class WallpaperGridAdapter extends BaseAdapter {

	/**
	 * Wallpapers in grid order; getView, getItem and getItemId index it directly by position.
	 */
	ArrayList<WallpapersCls> alWallpapers;
	LayoutInflater inflater;
	ImageLoader_new imageLoader;
	Activity activity;
	/**
	 * Indexed by position and filled as cells are bound, for WallPaperAct to update. A position
	 * with no cell on screen holds a detached stand-in view, so those updates land harmlessly.
	 */
	ArrayList<ProgressWheel> alProgressWheels;
	/**
	 * Parallel to alProgressWheels: entry i is the download button of the cell bound to position
	 * i, or a detached ImageView when no cell shows it.
	 */
	ArrayList<ImageView> alDownloadButtons;
	DownloadManager downloadManager;
	WallpaperEntity wallpaperEntity;
	Utilities mUtilities;
	/**
	 * The last network error dialog, kept so that a new failed tap can dismiss it before showing
	 * another.
	 */
	AlertDialog alertDialog;
	/**
	 * Must be set before any download button is tapped.
	 */
	ItemControlListener controlListener;

	public WallpaperGridAdapter(Activity activity,
			ArrayList<WallpapersCls> alWallpapers,
			WallpaperEntity wallpaperEntity, DownloadManager downloadManager) {
		this.activity = activity;
		this.alWallpapers = alWallpapers;
		this.wallpaperEntity = wallpaperEntity;
		this.downloadManager = downloadManager;
		mUtilities = new Utilities(activity);
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Each adapter has its own loader, but the memory cache and thread pool are static in
		// ImageLoader_new, so all loaders share them.
		imageLoader = new ImageLoader_new(activity.getApplicationContext());
		alProgressWheels = new ArrayList<ProgressWheel>();
		alDownloadButtons = new ArrayList<ImageView>();
	}

	public void setItemControlListener(ItemControlListener listener) {
		controlListener = listener;
	}

	public ArrayList<ProgressWheel> getAlProgressWheels() {
		return alProgressWheels;
	}

	public ArrayList<ImageView> getAlDownloadButtons() {
		return alDownloadButtons;
	}

	/**
	 * A null list is shown as an empty grid.
	 */
	public int getCount() {
		return alWallpapers != null ? alWallpapers.size() : 0;
	}

	public WallpapersCls getItem(int position) {
		return alWallpapers.get(position);
	}

	public long getItemId(int position) {
		// The id comes from the wallpaper itself, so it stays with the item rather than with its
		// position.
		return alWallpapers.get(position).getiId();
	}

	class ViewHolder {
		ImageView imgvwThumb;
		ProgressWheel progressWheel;
		ImageView imgvwDwnload;
		/**
		 * The position this cell was last bound to; -1 until its first bind, so the hand-over
		 * check in getView skips new cells.
		 */
		int position = -1;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A cell is inflated only when the grid offers none to recycle; the ViewHolder saved as
		// the tag spares the findViewById lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					wallpaperEntity.wallpaperItemLayoutID, parent, false);
			holder.imgvwThumb = (ImageView) convertView
					.findViewById(wallpaperEntity.imgvwitemID);
			holder.progressWheel = (ProgressWheel) convertView
					.findViewById(wallpaperEntity.progBarWallpaperDownloadID);
			holder.imgvwDwnload = (ImageView) convertView
					.findViewById(wallpaperEntity.imgvwDwnlditemId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled cell leaves its old position to a stand-in.
		if (holder.position >= 0 && holder.position != position
				&& alProgressWheels.get(holder.position) == holder.progressWheel) {
			// The old entries are replaced only while they still point at this cell's wheel; if
			// another cell has already claimed that position, its entry must stay. Example: a cell
			// moving from position 3 to 15 leaves fresh detached views at 3.
			alProgressWheels.set(holder.position, new ProgressWheel(activity));
			alDownloadButtons.set(holder.position, new ImageView(activity));
		}
		// Grows both lists together up to position, so the set calls below stay in range; binding
		// position 5 into lists of size 2 adds entries 2 to 5.
		while (alProgressWheels.size() <= position) {
			alProgressWheels.add(new ProgressWheel(activity));
			alDownloadButtons.add(new ImageView(activity));
		}
		alProgressWheels.set(position, holder.progressWheel);
		alDownloadButtons.set(position, holder.imgvwDwnload);
		holder.position = position;

		final WallpapersCls wallpaper = alWallpapers.get(position);
		imageLoader.DisplayImage(wallpaper.getStrTLink(), holder.imgvwThumb);

		// Status is keyed by the full-size link (getStrWLink), the same key progressMap and the
		// listener use, while the thumbnail uses getStrTLink.
		Status downloadStatus = downloadManager.getStatus(wallpaper.getStrWLink());
		boolean isDownloadInProgress = (downloadStatus == Status.IN_PROGRESS);
		Integer progress = WallPaperAct.progressMap.get(wallpaper.getStrWLink());
		// Progress not yet recorded shows as 0; setting it on every bind keeps a recycled cell
		// from showing another wallpaper's progress.
		holder.progressWheel.setProgress(progress != null ? progress : 0);
		holder.progressWheel.setVisibility(isDownloadInProgress ? View.VISIBLE
				: View.INVISIBLE);
		// The button shows only when the wallpaper is neither downloading nor complete.
		holder.imgvwDwnload.setVisibility(isDownloadInProgress
				|| downloadStatus == Status.COMPLETE ? View.INVISIBLE
				: View.VISIBLE);

		holder.imgvwDwnload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The limit on downloads is shared with the song list.
				if (downloadManager.getDownloadList().size() < SongListAct.MAX_DOWNLOADS) {
					// Hiding the button before calling the listener keeps it from being tapped
					// again for this wallpaper; position and wallpaper are the ones captured at
					// this bind.
					if (mUtilities.isOnline(activity)) {
						holder.imgvwDwnload.setVisibility(View.INVISIBLE);
						controlListener.onItemDownloadClicked(position,
								wallpaper.getStrWLink());
					} else {
						holder.imgvwDwnload.setVisibility(View.VISIBLE);
						// Only one error dialog stays open: the previous one is dismissed before
						// the next is shown.
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
						alertDialog = mUtilities.showDialog(
								AppConstants.NetworkErrorMessage, activity);
					}
				} else {
					// At the limit nothing is queued and the button stays visible for a later try.
					Toast.makeText(activity, "We can not add more than "
							+ SongListAct.MAX_DOWNLOADS + " files for downloading.",
							Toast.LENGTH_LONG).show();
					holder.imgvwDwnload.setVisibility(View.VISIBLE);
				}
			}
		});
		return convertView;
	}
}
