/*
 * Shows a swipeable, zoomable viewer of wallpapers that are already saved on the device. Layout
 * ids and the ad flag come from a static PhotoViewerEntity, which must be set through
 * initvideoView before the activity starts. The launching intent supplies the full wallpaper list
 * and a start index. getDownloadedWallpapers keeps only the items the download manager has a file
 * for, and PhotoViewAdapter reads that filtered list straight from the activity. Analytics
 * tracking starts in onStart and stops in onStop.
 */
package com.brabelor.musiclib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.downloadmanager.android.DownloadActivity;
import com.brabelor.downloadmanager.android.Downloader.DownloadStatus;
import com.brabelor.entity.PhotoViewerEntity;
import com.brabelor.helper.DownloadHelper;
import com.brabelor.helper.TouchImageView;
import com.brabelor.lazylist.ImageLoader_new;
import com.brabelor.template.WallpapersCls;
import com.brabelor.utilities.AppConstants;

import java.util.ArrayList;

public class PhotoViewerAct extends DownloadActivity {

	PhotoViewerEntity mPhotoViewerEntity;
	ViewPager pagerWallpaper;
	public ImageLoader_new imageLoader;
	InterstitialAd interstitial;

	public int position = 0;

	ArrayList<WallpapersCls> alWallpapers;
	ArrayList<WallpapersCls> alDownWalls;

	PhotoViewAdapter photoAdapter;

	public static PhotoViewerEntity photoViewerEntity;

	/**
	 * The entity goes into a static field so that the next instance's onCreate can pick it up;
	 * calling this after launch has no effect on that launch.
	 */
	public static void initvideoView(PhotoViewerEntity mviewerentity) {
		photoViewerEntity = mviewerentity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (photoViewerEntity != null)
			mPhotoViewerEntity = photoViewerEntity;

		if (mPhotoViewerEntity == null)
			mPhotoViewerEntity = photoViewerEntity;

		// Without an entity there are no layout or view ids, so the activity closes instead of
		// inflating anything.
		if (mPhotoViewerEntity != null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(mPhotoViewerEntity.res_layout_photoviewer_screen);

			// The intent must carry extras holding an int "position" and a parcelable list
			// "arrayList".
			position = getIntent().getExtras().getInt("position");
			alWallpapers = getIntent().getExtras().getParcelableArrayList(
					"arrayList");

			// This list is filled by getDownloadedWallpapers, so it must exist before setupViews
			// runs.
			alDownWalls = new ArrayList<>();

			setupViews();
		} else {
			finish();
		}

	}

	public void setupViews() {
		// This must run before the adapter is attached, because getCount reads alDownWalls. For
		// example, with five wallpapers where only items 1 and 3 are downloaded and position is 3,
		// the pager has two pages and opens on page 1.
		getDownloadedWallpapers();
		photoAdapter = new PhotoViewAdapter(PhotoViewerAct.this);
		pagerWallpaper = (ViewPager) findViewById(mPhotoViewerEntity.res_id_viewPager);
		pagerWallpaper.setAdapter(photoAdapter);
		// position indexes the full list; the pager holds only the downloaded wallpapers.
		pagerWallpaper.setCurrentItem(alDownWalls.indexOf(alWallpapers.get(position)));
		if (mPhotoViewerEntity.showAdOnActivityLaunch)
			showFullScreenAd();
	}

	/**
	 * A new interstitial is built on each call and shown from onAdLoaded, so it appears only once
	 * loading finishes; any exception thrown while setting it up is printed and swallowed.
	 */
	public void showFullScreenAd() {
		try {
			interstitial = new InterstitialAd(PhotoViewerAct.this);
			interstitial.setAdUnitId(AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					interstitial.show();

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Download progress and status callbacks are not acted on by this screen.
	 */
	@Override
	public void onItemDownloadProgressChanged(String strURL, int percentsDownloaded) {

	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus downloadStatus, String strURL,
			String strFilePath) {

	}

	/**
	 * getFilePath is called with the remote link before that link is cleared. On a hit, the local
	 * path moves into the thumbnail-link field, the remote link is set to null, and the same
	 * object is added to alDownWalls, so the entries in alWallpapers change too.
	 */
	private void getDownloadedWallpapers() {
		for (WallpapersCls wall : alWallpapers) {
			String downloadPath = getDownloadManager(
					DownloadHelper.strDefaultFolder).getFilePath(
					wall.getStrWLink());
			if (downloadPath != null) {
				wall.setStrTLink(downloadPath);
				wall.setStrWLink(null);
				alDownWalls.add(wall);
			}
		}
	}

	/**
	 * Sends one event hit; onStart passes null for both label and value.
	 */
	public void TrackEvent(String category, String action, String label,
			Long value) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);

		// MapBuilder.createEvent().build() returns a Map of event fields and
		// values
		// that are set and sent with the hit.
		easyTracker.send(MapBuilder.createEvent(category, action, label, value)
				.build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics failures are printed and do not stop the screen from opening.
		try {
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.activityStart(this);
			GoogleAnalytics googleAnalytics = GoogleAnalytics
					.getInstance(PhotoViewerAct.this);
			googleAnalytics.getTracker(AppConstants.Google_Analytics_ID);
			TrackEvent(this.getClass().getName() + " screen",
					"Screen viewed", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// This pairs with activityStart in onStart.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * The adapter holds the activity and reads its list and ids each time. Its constructor also
	 * assigns the activity's imageLoader.
	 */
	static class PhotoViewAdapter extends PagerAdapter {

		final PhotoViewerAct activity;

		public PhotoViewAdapter(PhotoViewerAct activity) {
			this.activity = activity;
			activity.imageLoader = new ImageLoader_new(activity);
		}

		@Override
		public int getCount() {
			return activity.alDownWalls.size();
		}

		/**
		 * Inflates a page, adds it to the pager, tags it with its index, and decodes the local
		 * file at that index into a bitmap with a zoom cap of 4. An OutOfMemoryError is printed,
		 * and the page view is still returned.
		 */
		@Override
		public Object instantiateItem(View collection, int position) {
			View view = null;
			try {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(
						activity.mPhotoViewerEntity.res_layout_photoviewer_item,
						null);

				((ViewPager) collection).addView(view, 0);
				view.setTag(position);
				TouchImageView imgImage = (TouchImageView)activity.findViewById(activity.mPhotoViewerEntity.res_id_touchimgvwphoto);
				imgImage.setImageBitmap(BitmapFactory.decodeFile(activity.alDownWalls.get(position).getStrTLink()));
				imgImage.setMaxZoom(4f);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return view;
		}

		/**
		 * Removes the same view object that instantiateItem returned, which isViewFromObject
		 * matches by identity.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}
	}

}
