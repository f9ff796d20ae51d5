/*
 * Plays one video in a VideoView, reading the URL, a local flag, the position and the video list
 * from the launching intent, and taking layout ids from a static VideoViewEntity that
 * initvideoView must set first. A remote URL plays only when the device is online; otherwise a
 * finishing dialog is shown. setupViews only assigns the path and sets isPlaying, and the actual
 * start happens in onResume, which runs after onCreate. The playback position is kept between
 * pause and resume in the static stopPosition and isPlaying: onPause saves them, onResume seeks
 * and then starts or stays paused, and back or completion reset them so the next video starts from
 * the beginning. A progress dialog covers the screen until the player is prepared, the play setup
 * fails, or the activity is destroyed.
 */
package com.brabelor.musiclib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.downloadmanager.android.DownloadActivity;
import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.downloadmanager.android.DownloadManager.Status;
import com.brabelor.downloadmanager.android.Downloader.DownloadStatus;
import com.brabelor.entity.VideoViewEntity;
import com.brabelor.helper.DownloadHelper;
import com.brabelor.template.VideoCls;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;
import com.brabelor.utilities.Utilities;

import java.io.File;
import java.util.ArrayList;

public class VideoViewAct extends DownloadActivity {

	MediaController mediaController;
	String strURL;
	String strLocalURL;
	VideoView videoView;
	Context cntxtVideovw;
	// Declare an instance of interstitial Ad
	InterstitialAd interstitial;
	Utilities mUtilities;
	VideoViewEntity mVideoViewEntity;
	DownloadManager downloadManager;
	/**
	 * Saved offset in milliseconds. It is static, so a recreated instance of this activity resumes
	 * from the saved point.
	 */
	static int stopPosition=0;
	/**
	 * Set only by onBackPressed. onPause reads it so that leaving with back does not save a resume
	 * position.
	 */
	boolean backPressed=false;
	private ProgressDialog pgdialog;
	public static VideoViewEntity videoViewEntity;
	public boolean bConfigChanged=false;
	/**
	 * Static flag read by onResume to decide whether to start playback or stay paused at
	 * stopPosition.
	 */
	public static boolean isPlaying = false;
	int position;
	ArrayList<VideoCls> alVideo;
	
	public static void initvideoView(VideoViewEntity entity) {
		videoViewEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUtilities = new Utilities(this);
		downloadManager = getDownloadManager(DownloadHelper.strDefaultFolder);
       
	    if(videoViewEntity != null){
	        mVideoViewEntity = videoViewEntity;
	    }
	    if(mVideoViewEntity == null){
	        mVideoViewEntity = videoViewEntity;
	    }
	    if(mVideoViewEntity != null){
	        setContentView(mVideoViewEntity.videoviewLayoutid);
	        cntxtVideovw = VideoViewAct.this;
	        // The dialog is shown before the network check, so an offline start shows it together
	        // with the finishing dialog.
	        showProgressDialog(cntxtVideovw);
	        Bundle extras = getIntent().getExtras();
	        // The launching intent must carry extras, because getExtras is dereferenced directly
	        // here.
	        strURL = extras.getString("videoUrl");
	        
	        // Local files skip the network check, so downloaded videos play offline.
	        boolean isLocal = extras.getBoolean("isLocal");
	        position=extras.getInt("position");
	        MyLog.d("VideoViewActivity","video file url == "  +strURL);
	        alVideo=extras.getParcelableArrayList("com.brabelor.musiclib.VIDEO_LIST");
	        if(isLocal)
	        {
	        	setupViews();
	        }
	        else
	        {
		        if(mUtilities.isOnline(cntxtVideovw)){
		            setupViews();
		            }
		            else{
		            mUtilities.showFinishingDialog(AppConstants.NetworkErrorMessage, this);
		            }
	        }
	    }
	    else
	    {
	        this.finish();
	    }
	}
	public void setupViews() {
		
		videoView = (VideoView) findViewById(mVideoViewEntity.videovwID);
		mediaController = new MediaController(cntxtVideovw);
		videoView.setMediaController(mediaController);
		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
			
				mediaPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
					  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
						  // The player that reported the size sets the display; no new player is made.
						  mp.setDisplay(videoView.getHolder());  /*setDisplay is forcing to get the width and height only on portrate view in SDK > Android 2.0*/
					  }
					});
				// The dialog stays up until the player is prepared, which covers the time spent
				// buffering a remote stream.
				hideProgressDialog();
			}
		});
		
		videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				
				// Reset so that the next time this screen is opened, playback starts at zero
				// instead of at a stale offset.
				stopPosition=0;
				isPlaying = false;
				finish();
				
			}
		});
		
		// Returning true marks the error as handled, so VideoView shows no dialog of its own and
		// does not call the completion listener.
		videoView.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(cntxtVideovw);
				
				builder.setTitle(AppConstants.notification);
				builder.setMessage(AppConstants.videoNotSupported);

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
							dialog.dismiss();
							
							finish();
					}
				};
				builder.setPositiveButton(AppConstants.alertButton, listener);

				AlertDialog alertDialog = builder.create();
				// Not cancelable, so the only way out is the button, which closes the player.
				alertDialog.setCancelable(false);
				alertDialog.show();
				return true;
			}
		});
		
	        // This only sets the path; onResume, which runs next, does the seek and start when
	        // isPlaying is true.
	        playVideoFile();
	        
	        try{
		    	// Shows the title by list position. A missing list or an out-of-range position
		    	// simply skips the toast.
		    	Toast.makeText(cntxtVideovw, alVideo.get(position).getStrTitle(), Toast.LENGTH_SHORT).show();
		    	}
		    	catch(Exception e){
		    		// title toast is optional
		    	}
		if(mVideoViewEntity.showAdOnActivityLaunch)
	        showFullScreenAd();
	}
	private void playVideoFile() {
		
		try{
			videoView.setVideoPath(strURL);
			// After a configuration change handled by this activity, isPlaying is cleared, so the
			// next onResume leaves the video paused at stopPosition.
			if(!bConfigChanged){
			isPlaying = true;
			}
			else{
			 isPlaying = false;
			}
			
			
		}
		
		catch(Exception e){
			// If setting the path fails, the dialog is removed and playback is stopped so the
			// screen is not left waiting.
			hideProgressDialog();
			if(videoView != null){
				videoView.stopPlayback();
			}
			
		}
	
	}
	
	@Override
    public void onConfigurationChanged(Configuration config) {
      super.onConfigurationChanged(config);
      
      bConfigChanged=true;
    }
	
	@Override
	protected void onResume() {
		 super.onResume();
		 MyLog.d("VideoViewAct", "onResume called " +isPlaying);
		// Pauses the shared audio player from BaseActivity so music and video do not play at the
		// same time.
		if (BaseActivity.mediaPlayer != null && BaseActivity.mediaPlayer.isPlaying())
		{
			BaseActivity.mediaPlayer.pause();
		}
		if (videoView != null) {
			if(isPlaying){
				// For example, a video paused at 42000 ms is sought back to 42000 and started
				// again.
				videoView.seekTo(stopPosition);
				videoView.start();
				isPlaying = true;
				MyLog.d("VideoViewAct", "onResume isPlaying true called");
			}else{
				videoView.seekTo(stopPosition);
                videoView.pause();
                isPlaying = false;
                MyLog.d("VideoViewAct", "onResume isPlaying false called");
			}
		}
		MyLog.d("VideoViewAct", "stopPosition = " +stopPosition);
	}

	@Override
	protected void onPause()
	{
		MyLog.d("VideoViewAct", "onPause called " +isPlaying);
	    super.onPause();
		if (videoView != null) {
		    if(videoView.isPlaying())
		    {
		        // A normal pause, such as going to the home screen, keeps the offset. Leaving with
		        // back discards it.
		        if(!backPressed){
		        isPlaying = true;
		        stopPosition=videoView.getCurrentPosition();
		        }
		        else{
		            stopPosition=0;
		            isPlaying = false;
		        }
	            MyLog.d("VideoViewAct", "isPlaying() true called");
		    }
		    else{
		        isPlaying = false;
		        stopPosition=0;
		        MyLog.d("VideoViewAct", "isPlaying() false called");
		    }
		    // Paused in every branch, so the video never keeps playing while the activity is
		    // paused.
		    videoView.pause();
		    
		}
		MyLog.d("VideoViewAct", "stopPosition = " +stopPosition);
	}
	final boolean checkLocalVideoFile(String strURL) 
    {
        // Same check as in VideoListAct but for the given URL; as a side effect strLocalURL holds
        // the download path when one is known.
        strLocalURL = getDownloadManager(DownloadHelper.strDefaultFolder).getFilePath(strURL);
        if (getDownloadManager(DownloadHelper.strDefaultFolder).getStatus(strURL) == Status.COMPLETE) 
        {
            strLocalURL = getDownloadManager(DownloadHelper.strDefaultFolder).getFilePath(strURL);
            if (new File(strLocalURL).exists()) {
            	
            	MyLog.d("VideoViewActivity", "playing local video file = " + strLocalURL);
                return true;
            }
        }
        else if(strLocalURL != null)
        {
        	MyLog.d("VideoViewActivity", "no local video file = " + strLocalURL);
        }
        else
        {
        	MyLog.d("VideoViewActivity", "no download file = " + strURL);
        }
        return false;
    }
	
	/**
	 * Intentionally empty; this screen shows no download progress.
	 */
	@Override
	public void onItemDownloadProgressChanged(String strURL, int percentsDownloaded) {
			
	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus downloadStatus,
			String strURL, String strFilePath) {
		
		}
	/**
	 * Sends a custom analytics event; the label and value may be null, as every caller here passes
	 * them.
	 */
	public void TrackEvent(String category,String action,String label,Long value)
    {   
        //Tracking the Custom Events for GAnalytics
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder.createEvent(category,action,label,value).build());
    }
	
    @Override
    protected void onStart() {
    	super.onStart();
    	try {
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
    
    @Override
    public void onDestroy() {
    	// Completion, an error and back all finish the screen; an open progress dialog goes with it.
    	hideProgressDialog();
    	super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    	// Resets the shared playback state before closing, so the next launch starts from zero.
    	stopPosition=0;
        isPlaying = false;
    	backPressed=true;
    	super.onBackPressed();
    	finish();
    }
    
	public void showProgressDialog(Context context){
		
		try{
			// Dismisses any earlier dialog first, so repeated calls never stack two dialogs.
			if (pgdialog != null && pgdialog.isShowing())
				pgdialog.dismiss();
	
			pgdialog = ProgressDialog.show(context, "", "Please wait...", true);
			// The back key can cancel the dialog, but a touch outside it cannot.
			pgdialog.setCancelable(true);
			pgdialog.setCanceledOnTouchOutside(false);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public void hideProgressDialog(){
		try{
			// If the dialog was never created, the resulting exception is caught and printed.
			if (pgdialog.isShowing())
				pgdialog.dismiss();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	 public void showFullScreenAd() {
	        try{
	            
	            // A new interstitial is built on each call and shown as soon as it loads, so it
	            // can appear over the video. A failed load only reaches the default handler.
	            interstitial = new InterstitialAd(this);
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

	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	    }

}
