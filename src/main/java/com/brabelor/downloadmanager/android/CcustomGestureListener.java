/*
 * Handles double taps that DownloadActivity.dispatchTouchEvent feeds to its GestureDetector. Each
 * double tap clears the shared long-press flag and, if the activity already holds a
 * DownloadManager, asks it to handle its progress bar view.
 */
package com.brabelor.downloadmanager.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CcustomGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final DownloadActivity activity;

    CcustomGestureListener(DownloadActivity activity) {
        this.activity = activity;
    }
    

	@Override
    public boolean onDoubleTap(MotionEvent e) {

		DownloadManager.isLongPressed=false;
    	if(activity.downloadManager!=null)
    	{
    		activity.downloadManager.handleProgressBarView();
    	}
        // Returning true marks the double tap as consumed, so dispatchTouchEvent does not pass
        // that event on to the views.
        return true;
    }
}
