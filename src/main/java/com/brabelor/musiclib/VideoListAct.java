/*
 * Shows a list of videos passed in the launching intent, using layout and view ids from a static
 * VideoListEntity that initVideoListAct must set before the activity starts; without it the screen
 * finishes at once. Tapping a row opens VideoViewAct with either the path of a completed local
 * download or the remote link, which needs a network connection. The adapter sends download-button
 * taps back through ItemControlListener to onItemDownloadClicked, which checks the in-app purchase
 * when one is required and then queues the URL on the download manager. Progress callbacks store
 * the latest percentage per URL in progressMap and re-bind only the matching visible row, while
 * status changes refresh the whole list.
 */
package com.brabelor.musiclib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.brabelor.downloadmanager.android.DownloadManager.Status;
import com.brabelor.downloadmanager.android.Downloader.DownloadStatus;
import com.brabelor.entity.VideoListEntity;
import com.brabelor.helper.ItemControlListener;
import com.brabelor.helper.VideoListAdapter;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Class Name     : VideoListAct.java
 * Package        : com.brabelor.musiclib
 * Description    : Lists videos and lets the user play or download them
 * 
 *
 */

public class VideoListAct extends BaseActivity implements ItemControlListener {

	Activity videoActivity;
    VideoListAdapter videoListAdapter;
    ListView lstvwVideos;
    ArrayList<TextView> alDownloadPercents;
    /**
     * Latest download percentage keyed by video URL. It is public and static, so code with no
     * reference to this activity can read it, and each setupViews call replaces it with an empty
     * map.
     */
    public static  HashMap<String,Integer> progressMap;
    /**
     * Row views collected by the adapter and indexed by list position; startItemDownloading uses
     * them to hide a row's download controls.
     */
    public ArrayList<ImageView> alDownloadButtons;
    ArrayList<ProgressBar> alProgressBars;
    
    VideoListEntity mVideoListEntity;
    String strLocalVideoURL=null;
    String strVideoURL=null;
    Context cntxtVideo;
    
    /**
     * Must be set through initVideoListAct before launch; if it is still null when onCreate runs,
     * the activity finishes without showing anything.
     */
    public static VideoListEntity videoListEntity;
    
    public static void initVideoListAct(VideoListEntity entity) {
        videoListEntity = entity;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		childActivity = VideoListAct.class;
		if(videoListEntity != null){
	        mVideoListEntity = videoListEntity;
	    }
	    if(mVideoListEntity == null){
	        mVideoListEntity = videoListEntity;
	    }
	    if(mVideoListEntity != null){
	        // The layout comes from the entity, so the same activity can show whatever layout the
	        // configured entity names.
	        setContentView(mVideoListEntity.videolistLayoutid);
	        videoActivity=VideoListAct.this;
	        cntxtVideo = VideoListAct.this;
	        setupViews();
	    }
	    else
	    {
	        this.finish();
	    }
	}
	
	private void setupViews(){
        // declaring ListView id
		lstvwVideos=(ListView)findViewById(mVideoListEntity.lstvwVideoid);
		progressMap = new HashMap<String, Integer>();
		
		//getting VideoEntity array list  from parent activity 
		if(getIntent().hasExtra("com.brabelor.musiclib.VIDEO_LIST")){
		// An empty list shows a finishing dialog and closes the screen. A missing extra is only
		// logged, and alVideo keeps whatever value it already held.
		int size = getIntent().getParcelableArrayListExtra("com.brabelor.musiclib.VIDEO_LIST").size();
		if(size!=0){
		alVideo=getIntent().getParcelableArrayListExtra("com.brabelor.musiclib.VIDEO_LIST");
		}
		else{
		mUtilities.showFinishingDialog(AppConstants.DataNotAvailable, this);
		finish();
		}
		MyLog.d("Debug","=============== "+size+" ITEMS ARE FOUND IN ARRAY LIST ===========");
		}
		else MyLog.d("Debug","========== error: array not found =========================");
		
		//creating VideoListAdapter
		videoListAdapter=new VideoListAdapter(videoActivity,alVideo,mVideoListEntity,downloadManager);
		videoListAdapter.setItemControlListener(this);
		txtvwHeaderTitle.setText(mVideoListEntity.headerText);
		lstvwVideos.setAdapter(videoListAdapter);
		lstvwVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(alVideo!=null){
				// strVideoURL is kept in a field because checkLocalVideoFile reads it, so it must
				// be set before that call.
				strVideoURL =alVideo.get(position).getStrVLink();
				Intent intent = new Intent(videoActivity, VideoViewAct.class);
				
                	// A finished local download is preferred. The network is checked only when
                	// streaming; if the device is offline, a dialog is shown and no player is
                	// started.
                	if (checkLocalVideoFile()) { // if local file is found, play local file
                		intent.putExtra("videoUrl", strLocalVideoURL);
    					intent.putExtra("isLocal", true);
    					
    				} else {
    					if(!mUtilities.isOnline(cntxtVideo)){
    					mUtilities.showDialog(AppConstants.NetworkErrorMessage, VideoListAct.this);
    					return;
    					}
    					intent.putExtra("videoUrl", strVideoURL);
    					intent.putExtra("isLocal", false);
    				}
                	// The position and the full list are passed so the player can look up the
                	// title of the tapped video.
                	intent.putExtra("position", position);
                	intent.putParcelableArrayListExtra("com.brabelor.musiclib.VIDEO_LIST", alVideo);
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				startActivity(intent);
				}
			TrackEvent(getClass().getName() + " screen", "Videos List Item Clicked", null, null);	
			}
		});
		 // The per-row view lists are taken from the adapter once, after it is created, and are
		 // indexed by the same positions as alVideo.
		 alProgressBars = videoListAdapter.getAlProgressBars();
	      alDownloadPercents = videoListAdapter.getAlDownloadPercents();
	      alDownloadButtons = videoListAdapter.getAlDownloadButtons();
	      if(mVideoListEntity.showAdOnActivityLaunch)
	          showFullScreenAd();
    }

    /* (non-Javadoc)
     * @see com.brabelor.helper.ItemControlListener#onItemDownloadClicked(int, java.lang.String)
     */
    
    @Override
    public void onItemDownloadClicked(int position, String strURL) {
    	TrackEvent(getClass().getName() + " screen", "Item Download Button Clicked", null, null);	
        MyLog.e("info", position + "=" + strURL);
        //checking whether user purchased item or not
        if(mBaseEntity.IN_APP_REQUIRED){
         if(inapp.is_inApp_done(mBaseEntity.IN_APP_PRODUCT_ID)){
            startItemDownloading(position,strURL); // starts download if item is purchased
         }
         else{
             inapp.askForPurchase(mBaseEntity.IN_APP_PRODUCT_ID);
         }}else startItemDownloading(position,strURL);// starts free download 
    }
    /**
     * 
     * @param position
     * @param strURL
     * This method is used for start downloading for selected item
     */
    
    private void startItemDownloading(int position,String strURL){
        // Free space is checked before the status, and its result is used only when the item is
        // not already complete.
        boolean spaceAvailabilityFlag=mUtilities.isFreeSpaceAvailableOnSDCard();
        try{
        	// A download is queued only when it is not complete and free space exists. A full card
        	// is told as such; only an already downloaded item reaches the else branch.
        	if(downloadManager.getStatus(strURL)!=Status.COMPLETE && spaceAvailabilityFlag){
        		downloadManager.addToDownloadList(strURL);}
            else if(downloadManager.getStatus(strURL)!=Status.COMPLETE){
            	Toast.makeText(cntxtBaseAct, "Not enough free space to download.", Toast.LENGTH_SHORT).show();}
            else{
                	Toast.makeText(cntxtBaseAct, "Video Already Downloaded..", Toast.LENGTH_SHORT).show();// displays toast if item is already downloaded
                	// The controls are hidden only if that position still holds this URL. For
                	// example, position 3 is skipped unless alVideo.get(3) links to strURL.
                	if(strURL.equalsIgnoreCase(alVideo.get(position).getStrVLink())){
                     alProgressBars.get(position).setVisibility(View.INVISIBLE);
                     alDownloadPercents.get(position).setVisibility(View.INVISIBLE);
                     alDownloadButtons.get(position).setVisibility(View.INVISIBLE);
                     
                }
            }
            
        }
        catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    /* (non-Javadoc)
     * @see com.brabelor.musiclib.BaseActivity#onItemDownloadProgressChanged(java.lang.String, int)
     */
    @Override
	public void onItemDownloadProgressChanged(String strURL, int percentsDownloaded) {
		super.onItemDownloadProgressChanged(strURL, percentsDownloaded);
		
		synchronized (strURL) {
		// Records the newest percentage before the visible row is redrawn.
		progressMap.put(strURL, percentsDownloaded);
		
		//calculate the visible area, go and update only visible item
         int first = lstvwVideos.getFirstVisiblePosition();

         // Only on-screen rows are scanned. For example, with rows 5 to 9 visible and a match at
         // 7, child index 7 - 5 = 2 is re-bound through getView, without refreshing the whole
         // list.
         for (int position = first; position <= lstvwVideos.getLastVisiblePosition(); position++) {
             if (strURL.equalsIgnoreCase(alVideo.get(position).getStrVLink())) {

                 View currentView = lstvwVideos.getChildAt(position - lstvwVideos.getFirstVisiblePosition());
                 lstvwVideos.getAdapter().getView(position, currentView, lstvwVideos);
                 // Stops at the first row whose link matches, so at most one row is redrawn for
                 // each progress update.
                 break;

             }

         }
		}
	}
    
    /* (non-Javadoc)
     * @see com.brabelor.musiclib.BaseActivity#onDownloadStatusChanged(com.brabelor.downloadmanager.android.Downloader.DownloadStatus, java.lang.String, java.lang.String)
     */
    @Override
	public void onDownloadStatusChanged(DownloadStatus downloadStatus, String strURL, String strFilePath) {
		super.onDownloadStatusChanged(downloadStatus, strURL, strFilePath);
		
		try{
			MyLog.d("VideoListActivity","status= "+downloadStatus.toString()+"; Url = "+strURL+"; filepath= "+strFilePath);
			// Any status change re-binds every row, so completed or failed downloads update their
			// row state.
			videoListAdapter.notifyDataSetChanged();
        }
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
    /**
     * Checking the local file for strVideoURL, is it present or not
     * If the download is complete and the file exists, strLocalVideoURL holds its path
     * 
     * @return the boolean value
     * @method checkLocalVideoFile()
     */
    final boolean checkLocalVideoFile() 
    {
        // As a side effect this sets strLocalVideoURL, which the click handler passes as the path
        // to play. It returns true only when the status is COMPLETE and the file still exists, so
        // a deleted download falls back to streaming.
        strLocalVideoURL =downloadManager.getFilePath(strVideoURL);
        if (downloadManager.getStatus(strVideoURL) == Status.COMPLETE) 
        {
            strLocalVideoURL = downloadManager.getFilePath(strVideoURL);
            if (new File(strLocalVideoURL).exists()) {
            	MyLog.d("VideoListActivity", "playing local video file = " + strLocalVideoURL);
                return true;
            }
        }
        else if(strLocalVideoURL != null)
        {
        	MyLog.d("VideoListActivity", "no local video file = " + strLocalVideoURL);
        }
        else
        {
        	MyLog.d("VideoListActivity", "no download file = " + strVideoURL);
        }
        return false;
    }
    @Override
    protected void onStart() {
    	super.onStart();
    	try {
    	// Starts analytics for this screen and logs a view event. Any exception is printed so that
    	// analytics cannot stop the screen from starting.
    	EasyTracker.getInstance(this).activityStart(this);
        GoogleAnalytics.getInstance(this).getTracker(AppConstants.Google_Analytics_ID); 
        TrackEvent(getClass().getName() + " screen", "Screen viewed", null, null);	

    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the analytics tracking
        EasyTracker.getInstance(this).activityStop(this);
    }
}
