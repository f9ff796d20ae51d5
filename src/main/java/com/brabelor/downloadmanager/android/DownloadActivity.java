/*
 * Base activity that wraps every layout a subclass sets inside a common frame with a draggable
 * progress view. It registers itself with the DownloadManager from getInstance as the status
 * listener and passes each status change on to the abstract onDownloadStatusChanged. The lifecycle
 * hooks keep the manager in step: receivers are registered on resume, and background downloads are
 * handed over on pause and on destroy. Whether the download dialog was visible is saved and
 * restored when the activity is recreated or its configuration changes.
 */
package com.brabelor.downloadmanager.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Extend your main activity or other activity with this class.
 * Implement the onDownloadStatusChanged method in your extended activity
 * to receive download status changes.
 */

public abstract class DownloadActivity extends Activity implements DownloadManager.StatusListener{

	DownloadManager downloadManager;
	GestureDetector mDetector;
	/**
	 * Static, so it is shared by every activity; getDownloadManager replaces it.
	 */
	public static String DEFAULT_FOLDER=".DownloadManager";
	/**
	 * Dialog visibility read back from saved state in onCreate and checked once the wrapped layout
	 * is built.
	 */
	boolean bDialogStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if(savedInstanceState!=null)
		{
			bDialogStatus = savedInstanceState.getBoolean("dialog");    	
		}

	}

	public void setContentView(int nView)
	{
		super.setContentView(nView);
		// updateContentView calls the setContentView(View) overload, which this class does not
		// override, so the call does not loop. The manager is fetched only after this, so on a
		// first call the dialog restore inside updateContentView runs only if some earlier call
		// has already set downloadManager.
		updateContentView(nView);
		downloadManager = DownloadManager.getInstance(this);
		downloadManager.setStatusListener(this);


	}

	/*To show on floating icon of download manager on all screens*/
	private void updateContentView(int nView) {

		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			// The page is inflated without a parent and then added into MainLayoutParentView of
			// the wrapping frame.
			View parentContentView = inflater.inflate(nView, null);
			ViewGroup dynamic_view = (ViewGroup) inflater.inflate(R.layout.dynamic_layout_design, null);
			ViewGroup layout = (LinearLayout)dynamic_view.findViewById(R.id.MainLayoutParentView);
			layout.addView(parentContentView);
			ViewGroup layoutBtn = (ViewGroup) dynamic_view.findViewById(R.id.DragableParentView);
			setContentView(dynamic_view);
			mDetector = new GestureDetector(this, new CcustomGestureListener(this));
			// The draggable container is handed to DownloadManager as a static view, so the
			// activity that most recently set a layout owns it.
			DownloadManager.setMainProgressView(layoutBtn);
			if(bDialogStatus==true && downloadManager!=null)
			{
				downloadManager.showDialog();
			}

		} catch (Exception e) {
			// Failures are only printed. If wrapping fails before the frame is installed, the
			// plain layout set by super.setContentView stays on screen.
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if(downloadManager!=null)
		{
			downloadManager.handlAllBackgroundDownload();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(downloadManager!=null)
		{
			// Background downloads are handed over before the receivers are unregistered.
			downloadManager.handlAllBackgroundDownload();
		}
		if(downloadManager!=null)
		{
			downloadManager.unregisterReceivers();			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched here when missing, so receivers can be registered even if setContentView was
		// never called.
		if(downloadManager == null){
			downloadManager = DownloadManager.getInstance(this);
		}
		downloadManager.registerReceivers();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees each event first. A consumed double tap never reaches the
		// views. mDetector exists only after setContentView(int) has run.
		return mDetector.onTouchEvent(ev)? true : super.dispatchTouchEvent(ev);
	}

	public DownloadManager getDownloadManager(String DownloadPath) {
		// Replaces the static folder for all activities, not just this one.
		DEFAULT_FOLDER = DownloadPath;
		return downloadManager;
	}

	public void onStatusChanged(Downloader.DownloadStatus status, String url , String filePath)
	{
		onDownloadStatusChanged(status, url, filePath); 
	}

	public Object onRetainNonConfigurationInstance() {

		return super.onRetainNonConfigurationInstance();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the static DownloadManager flag under "dialog", which onCreate and
		// onRestoreInstanceState read back.
		outState.putBoolean("dialog", DownloadManager.isDialogVisible);		
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{

		}

		else if(newConfig.orientation== Configuration.ORIENTATION_PORTRAIT){

		}

		if(downloadManager!=null && DownloadManager.isDialogVisible==true)
		{
			// A visible dialog is closed, the screen size is measured again and the dialog is
			// reopened, so it is laid out for the new orientation.
			downloadManager.dismissDialog();
			downloadManager.getScreenDimenstion();
			downloadManager.showDialog();
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The dialog is reopened only if a manager already exists by this point.
		if(savedInstanceState.getBoolean("dialog")==true && downloadManager!=null)
		{
			downloadManager.showDialog();
		}

	}

	/*Location of icon on device screen*/
	public void setPositionOnScreen(int nTop, int nLeft)
	{
		DownloadManager.setPositionOnScreen(nTop, nLeft);
	}

	/*Adds the given URL to the Download Manager list*/
	public DownloadManager.DownloadManagerStatus addToDownloadManager(String strUrl) {

		if(downloadManager==null)
		{
			downloadManager = DownloadManager.getInstance(this);
		}
		return downloadManager.addToDownloadManagerList(strUrl);		
	}

	public abstract void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String filePath);
}
