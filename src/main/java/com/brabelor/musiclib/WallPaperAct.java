/*
 * Shows a grid of wallpapers received in the launching intent. Each one can be downloaded through
 * the inherited download manager, and a downloaded one opens in PhotoViewerAct. A static
 * WallpaperEntity, set through initWallpaperAct before launch, supplies the layout, grid id,
 * header text and ad flag; without it the activity finishes. The grid adapter creates one progress
 * wheel and one download button per item, and every handler finds an item's views by its index in
 * alWallpaper. Download callbacks are matched to items by comparing links case-insensitively, and
 * analytics tracking starts in onStart and stops in onStop.
 */
package com.brabelor.musiclib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.downloadmanager.android.Downloader.DownloadStatus;
import com.brabelor.entity.WallpaperEntity;
import com.brabelor.helper.DownloadHelper;
import com.brabelor.helper.ItemControlListener;
import com.brabelor.helper.WallpaperGridAdapter;
import com.brabelor.progressbar.ProgressWheel;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WallPaperAct extends BaseActivity implements ItemControlListener
{

	WallpaperEntity mWallpaperEntity;
	private GridView grdvwPhotos;
	public ArrayList<ProgressWheel> alProgressWheels;
	public ArrayList<ImageView> alDownloadButtons;
	/**
	 * Static, so it is shared by every instance; setupViews replaces it with an empty map each
	 * time it runs.
	 */
	public static HashMap<String, Integer> progressMap;

	/**
	 * Hands the entity from the caller to onCreate; it stays set after this activity ends, so a
	 * later launch without a new call reuses the last entity.
	 */
	public static WallpaperEntity wallpaperEntity;

	/**
	 * Must be called before the activity starts, because onCreate finishes immediately when no
	 * entity is set.
	 */
	public static void initWallpaperAct(WallpaperEntity wallpaperEntity)
	{
		WallPaperAct.wallpaperEntity = wallpaperEntity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		childActivity = WallPaperAct.class;
		cntxt = this;

		// This manager for the default folder serves status lookups, local file paths and download
		// queueing for the whole screen.
		downloadManager = getDownloadManager(DownloadHelper.strDefaultFolder);

		if (WallPaperAct.wallpaperEntity != null)
		{
			mWallpaperEntity = WallPaperAct.wallpaperEntity;
		}
		if (mWallpaperEntity == null)
		{
			mWallpaperEntity = WallPaperAct.wallpaperEntity;
		}
		if (mWallpaperEntity != null)
		{

			// The layout comes from the entity, and setupViews then looks up the grid by the
			// entity's gridvwId, so both ids must belong to the same layout.
			setContentView(mWallpaperEntity.wallpaperLayoutid);

			// Kept as the context for the adapter and for the Intent built inside the click
			// listener, where "this" refers to the listener instead of the activity.
			wallpaperAct = this;

			setupViews();
		}
		else
		{
			finish();
		}
	}

	WallpaperGridAdapter wallpaperGridAdapter;
	Context cntxt;
	Activity wallpaperAct;

	public void setupViews()
	{

		grdvwPhotos = (GridView) findViewById(mWallpaperEntity.gridvwId);

		progressMap = new HashMap<String, Integer>();
		// read the wallpaper list from the intent
		if (getIntent().hasExtra("com.brabelor.musiclib.WALLPAPER_LIST"))
		{
			// The list is read once only to count it; when it is empty a finishing dialog is shown
			// and alWallpaper is not replaced, otherwise the list is read again and stored in the
			// inherited alWallpaper.
			int numOfItems = getIntent().getParcelableArrayListExtra(
			        "com.brabelor.musiclib.WALLPAPER_LIST").size();
			if (numOfItems == 0)
			{
				mUtilities.showFinishingDialog(AppConstants.DataNotAvailable,
				        this);
				finish();
			}
			else
				alWallpaper = getIntent().getParcelableArrayListExtra(
				        "com.brabelor.musiclib.WALLPAPER_LIST");
			MyLog.d("Debug", "=============== " + numOfItems
			        + " ITEMS ARE FOUND IN ARRAY LIST ===========");
		}
		else
		{
			MyLog.d("Debug",
			        "========== error: array not found =========================");
			finish();
		}

		// The adapter gets the list, the entity and the same download manager, and it reports
		// per-item download taps back to onItemDownloadClicked.
		wallpaperGridAdapter = new WallpaperGridAdapter(wallpaperAct,
		        alWallpaper, mWallpaperEntity, downloadManager);
		wallpaperGridAdapter.setItemControlListener(this);
		grdvwPhotos.setAdapter(wallpaperGridAdapter);

		grdvwPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> adapter, View view,
			        int position, long id)
			{
				// The item's link is its key in the download manager; a null path means the
				// manager has no file for it, and a path whose file no longer exists gets the same
				// toast.
				String currentFileUrl = alWallpaper.get(position)
				        .getStrWLink();
				String strLocalPath = downloadManager
				        .getFilePath(currentFileUrl);
				if (strLocalPath != null)
				{
					if (new File(strLocalPath).exists())
					{
						TrackEvent(getClass().getName() + " screen",
						        "Wallpaper Grid Item Clicked", null, null);
						Intent newIntent = new Intent(wallpaperAct,
						        PhotoViewerAct.class);
						// The position and the whole list go to the viewer so it can start at the
						// tapped wallpaper.
						newIntent.putExtra("position", position);
						newIntent.putParcelableArrayListExtra("arrayList",
						        alWallpaper);
						startActivity(newIntent);
					}
					else
						Toast.makeText(cntxt, "Wallpaper is not downloaded",
						        Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(cntxt, "Wallpaper is not downloaded",
					        Toast.LENGTH_SHORT).show();
			}
		});

		txtvwHeaderTitle.setText(mWallpaperEntity.headerText);
		try
		{
			// Index i of the button list is taken to be item i of alWallpaper; any exception here,
			// such as an index past the end, is printed and the rest of setup still runs.
			alProgressWheels = wallpaperGridAdapter
			        .getAlProgressWheels();
			alDownloadButtons = wallpaperGridAdapter
			        .getAlDownloadButtons();
			for (int i = 0; i < alDownloadButtons.size(); i++)
			{
				// Any status other than COMPLETE makes the button at that index invisible, and
				// COMPLETE makes it visible.
				if (downloadManager.getStatus(alWallpaper.get(i).getStrWLink()) != DownloadManager.Status.COMPLETE)
					alDownloadButtons.get(i).setVisibility(View.INVISIBLE);
				else
					alDownloadButtons.get(i).setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (mWallpaperEntity.showAdOnActivityLaunch)
		{
			showFullScreenAd();
		}
	}

	/**
	 * control Click events from child of grid view
	 */
	@Override
	public void onItemDownloadClicked(int position, String link)
	{
		// When the inherited entity requires an in-app purchase, the download starts only after
		// inapp reports the product as bought; otherwise a purchase is requested and nothing is
		// queued, so the user must tap again after buying.
		TrackEvent(getClass().getName() + " screen",
		        "Item Download Button Clicked", null, null);
		if (mBaseEntity.IN_APP_REQUIRED)
			if (inapp.is_inApp_done(mBaseEntity.IN_APP_PRODUCT_ID))
				startItemDownloading(position, link);
			else
			{
				inapp.askForPurchase(mBaseEntity.IN_APP_PRODUCT_ID);
			}
		else
		{
			startItemDownloading(position, link);
		}
	}

	/*
	 * call download manager for item downloading
	 */
	private void startItemDownloading(int position, String link)
	{
		// Free space is checked once, before the status lookups; the status is queried again in
		// the else-if branch.
		boolean bSpaceAvailable = mUtilities.isFreeSpaceAvailableOnSDCard();
		
		try
		{
			
			// There are three cases. If the file is not complete and space is free, the link is
			// queued. If it is not complete and there is no space, only a toast is shown. If it is
			// already complete, a toast is shown and both views are hidden; for example, tapping
			// item 2 whose file is complete hides wheel 2 and button 2.
			if (downloadManager.getStatus(link) != DownloadManager.Status.COMPLETE
			        && bSpaceAvailable)
			{
				downloadManager.addToDownloadList(link);
			}
			else if (downloadManager.getStatus(link) != DownloadManager.Status.COMPLETE)
			{
				Toast.makeText(cntxt, "Not enough free space to download.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(cntxt, "Wallpaper Already Downloaded..",
				        Toast.LENGTH_SHORT).show();
				// The views are hidden only when the link still matches the item at this position,
				// so a stale position cannot hide another item's views.
				if (link.equalsIgnoreCase(alWallpaper.get(position).getStrWLink()))
				{
					alProgressWheels.get(position).setVisibility(
					        View.INVISIBLE);
					alDownloadButtons.get(position).setVisibility(
					        View.INVISIBLE);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * update progressbar for displaying download progress total Item in
	 * alWallpaper is equal to number of progress wheels
	 */
	@Override
	public void onItemDownloadProgressChanged(String link, int progress)
	{
		// Super is called first so the inherited progress handling runs before the grid is
		// updated.
		super.onItemDownloadProgressChanged(link, progress);
		try
		{
			if (alWallpaper != null)
				for (int i = 0; i < alWallpaper.size(); i++)
				{
					// Only the first item with a matching link is updated, then the method
					// returns.
					if (link.equalsIgnoreCase(alWallpaper.get(i).getStrWLink()))
					{
						alProgressWheels.get(i).setProgress(progress);
						alProgressWheels.get(i).setVisibility(View.VISIBLE);
						// The wheel stays shown only for progress 1 to 99, and the button only at
						// exactly 0. Progress 50 shows the wheel at 50 and hides the button; 100
						// hides both; 0 hides the wheel and shows the button again.
						if (progress >= 100 || progress <= 0)
						{
							alProgressWheels.get(i).setVisibility(View.INVISIBLE);
						}
						if (progress == 0)
							alDownloadButtons.get(i).setVisibility(View.VISIBLE);
						else
							alDownloadButtons.get(i).setVisibility(View.INVISIBLE);
						return;
					}
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus status, String link,
	        String filePath)
	{
		super.onDownloadStatusChanged(status, link, filePath);
		try
		{
			// A null status throws here and is caught below, so no views change.
			MyLog.d("WallpaperActivity", "status= " + status.toString()
			        + "; Url = " + link + "; filepath= " + filePath);

			if (status == DownloadStatus.COMPLETE)
			{
				// Completion hides the wheel and the button of the first matching item and shows
				// one toast.
				for (int i = 0; i < alWallpaper.size(); i++)
				{
					if (link.equalsIgnoreCase(alWallpaper.get(i).getStrWLink()))
					{
						alProgressWheels.get(i).setVisibility(View.INVISIBLE);
						alDownloadButtons.get(i).setVisibility(View.INVISIBLE);
						Toast.makeText(cntxt, "Wallpaper Download Completed!",
						        Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
			if (status == DownloadStatus.ERROR
			        || status == DownloadStatus.CANCELLED)
			{
				for (int i = 0; i < alWallpaper.size(); i++)
				{
					if (link.equalsIgnoreCase(alWallpaper.get(i).getStrWLink()))
					{
						// Cancelled links are also recorded in the inherited alCancelledDownloads.
						// Both cancel and error show the network error text and restore the
						// download button so the item can be retried.
						if (status == DownloadStatus.CANCELLED)
							alCancelledDownloads.add(link);
						Toast.makeText(cntxtBaseAct,
						        AppConstants.NetworkErrorMessage,
						        Toast.LENGTH_SHORT).show();
						alDownloadButtons.get(i).setVisibility(View.VISIBLE);
						alProgressWheels.get(i).setVisibility(View.INVISIBLE);
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		try
		{
			// activityStart here is paired with activityStop in onStop for the same activity.
			EasyTracker.getInstance(this).activityStart(this);
			// initialize analytics
			GoogleAnalytics.getInstance(this).getTracker(
			        AppConstants.Google_Analytics_ID);
			// Each start logs a "Screen viewed" event, so returning to this screen logs it again.
			TrackEvent(getClass().getName() + " screen", "Screen viewed", null,
			        null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
