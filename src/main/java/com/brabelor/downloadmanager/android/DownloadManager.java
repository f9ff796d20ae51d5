/*
 * Keeps one shared download manager for the app: a list of Downloader objects, the tabbed window
 * that shows them (home, settings, stats, folder) and a draggable circular progress indicator. New
 * URLs pass through verifyUrl and the stored status in DatabaseHelper before a row view and
 * Downloader are created, and network type and stored settings decide whether each starts, resumes
 * or waits. Downloaders report back through the DownloadStatusListener callbacks, which remove
 * finished rows, recompute total progress and speed, and forward events to an optional
 * StatusListener. Most state is static and shared by the static and instance methods, so
 * getInstance must build the views before the static methods touch them. A second getInstance call
 * expects setMainProgressView to have supplied the indicator already.
 */
package com.brabelor.downloadmanager.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.circularprogressbar.ProgressIndicator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles every tab and button click in onClick and receives each Downloader's callbacks. The
 * single instance is kept in sInstance.
 */
@SuppressWarnings("deprecation")
public class DownloadManager implements OnClickListener, DownloadStatusListener
{
	/**
	 * Host callback for status and per-item progress. When null, events are handled here and not
	 * forwarded.
	 */
	DownloadManager.StatusListener statusListener;

	/**
	 * Private so that instances come only through getInstance. The views are built before any
	 * download rows are restored, because createDownloadingView writes into linlayScrollView and
	 * the stats text views. Any exception is printed and leaves a partly built instance.
	 */
	private DownloadManager(Context context)
	{
		try
		{
			// Held statically so that static methods such as resumeAllDownload can show toasts.
			DownloadManager.context = context;

			handler = new Handler();
			mNumConnPerDownload = DEFAULT_NUM_CONN_PER_DOWNLOAD;
			mDownloadList = new ArrayList<Downloader>();
			mHashMap = new HashMap<String, String>();

			arrCompletedDownloads = new ArrayList<DownloadInfo>();

			mdatabaseHelper = new DatabaseHelper(DownloadManager.context);
			
			// The database is created before any setting or list is read from it.
			mdatabaseHelper.createDatabase();
			// A setting is on only when it is stored as "true", in any case. An empty or other
			// value leaves it off.
			if (mdatabaseHelper.getAutoStartStatus().equalsIgnoreCase("true"))
				bAutoStart = true;
			else
				bAutoStart = false;

			if (mdatabaseHelper.getDownloadCellularStatus().equalsIgnoreCase("true"))
				bDownloadCellular = true;
			else
				bDownloadCellular = false;

			if (mdatabaseHelper.getBackgroundDownloadStatus().equalsIgnoreCase("true"))
				bBackgroudDownload = true;
			else
				bBackgroudDownload = false;


			// The map is used as a set of URLs already in the downloading list. Adding the same
			// URL again is refused while it is present.
			for (String Url : mdatabaseHelper.getAllDownloadingList())
			{
				mHashMap.put(Url, Url);
			}
			// Starts from the number of distinct downloading URLs. Each row added later through
			// addToDownloadList(View) increments it again.
			TotalDownloadsNumber = mHashMap.size();
			// createFolderView, run from setupViews below, empties this list and replaces both it
			// and arrAdapter with the list from getAllDownloadsToShowInList.
			arrCompletedDownloads = mdatabaseHelper.getAllDownloadCompletedList(); // Completed

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			arrAdapter = new DownloadCompleteListAdapter(context, arrCompletedDownloads);
			
			setupViews();

	   		// Opens on the home tab, which holds the download rows.
	   		setMenuDetails(1);

			reciNetworkMonitor = new NetworkMonitor();
			sdCardMoniter = new SDCardMoniter();

			registerReceivers();

			// Fills the DMConstants screen sizes before any popup is shown.
			getScreenDimenstion();

			mDownloadList.clear();
			// Rebuilds a row for every unfinished entry. It passes start=false and
			// addtoMapList=false, because those URLs were already seeded into mHashMap above.
			// While networkType is still -1, each restored row shows only its retry view.
			UnCompletedDownloadItemlist = mdatabaseHelper.getAllUncompleteDownloadingList();
			int iCount = 0;

			for (String value : UnCompletedDownloadItemlist)
			{
				createDownloadingView(value, false, false);
				iCount++;
			}
			if (iCount != 0)
				updateProgressMainDownloadProgress();

			// On the first construction the indicator may not exist yet, because only
			// setMainProgressView creates it. The text is the count of unfinished entries.
			if (circularProgressBar != null)
			{
				circularProgressBar.setText(UnCompletedDownloadItemlist.length + "");
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates the instance lazily on the first call. Later calls only swap in the new context and
	 * refresh the indicator count. Exceptions are printed and the current sInstance, possibly
	 * null, is returned.
	 */
	public static DownloadManager getInstance(Context context)
	{
		try
		{
			if (sInstance == null)
			{
				sInstance = new DownloadManager(context);
			} else
			{
				DownloadManager.context = context;
				circularProgressBar.setText(UnCompletedDownloadItemlist.length + "");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return sInstance;
	}

	/**
	 * Stores the full screen size and a reduced size: 55% of the height and 78% of the width. For
	 * a 1080x1920 display, 1920 - 864 gives 1056 and 1080 - 237.6 gives 842 after the int cast.
	 */
	void getScreenDimenstion()
	{
		try
		{
			Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			DMConstants.iDeviceHeight = mDisplay.getHeight();
			DMConstants.iModifiedDeviceHeight = (int) (mDisplay.getHeight() - mDisplay.getHeight() * 0.45);

			DMConstants.iDeviceWidth = mDisplay.getWidth();
			DMConstants.iModifiedDeviceWidth = (int) (mDisplay.getWidth() - mDisplay.getWidth() * 0.22);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Register the network monitor and SD card monitor receivers
	public void registerReceivers()
	{

		// New receiver objects are made on every call, and these are the ones unregisterReceivers
		// later removes.
		reciNetworkMonitor = new NetworkMonitor();
		sdCardMoniter = new SDCardMoniter();
		receiverContext = context;

		// The network monitor is woken on every connectivity change broadcast.
		context.registerReceiver(reciNetworkMonitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// The SD card monitor receives all four media state actions through one filter.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		context.registerReceiver(sdCardMoniter, intentFilter);
	}

	// Unregister the network monitor and SD card monitor receivers
	public void unregisterReceivers()
	{
		try
		{

			// If the first unregister throws, the second is skipped. The exception is printed and
			// not rethrown.
			receiverContext.unregisterReceiver(reciNetworkMonitor);
			receiverContext.unregisterReceiver(sdCardMoniter);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Pauses every downloader unless the background-download setting is on. When the setting is
	 * on, nothing changes.
	 */
	public void handlAllBackgroundDownload()
	{
		if (!bBackgroudDownload)
			pauseAllDownload();
	}

	public Downloader getDownload(int index)
	{
		return mDownloadList.get(index);
	}

	/**
	 * Removes only the list entry. The row view in linlayScrollView and the URL in mHashMap stay.
	 */
	public void removeDownload(int index)
	{
		mDownloadList.remove(index);
	}

	// Get the list of current downloaders
	public ArrayList<Downloader> getDownloadList()
	{
		// Returns the live list, so changes made by the caller affect the manager.
		return mDownloadList;
	}

	// Add a new download with a file name and target path
	public void addToDownloadList(String url, String filename, String path) throws MalformedURLException
	{
		// Anything verifyUrl rejects, such as a non-HTTP scheme or an empty path, is thrown as
		// MalformedURLException.
		if (verifyUrl(url) == null)
		{
			throw new MalformedURLException();
		}

		// A status of "0" or "" means not yet done, and "1" means done. Any other value adds
		// nothing and gives no message. This overload does not check the parallel-download limit.
		String status = mdatabaseHelper.getStatus(url);

		if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase(""))
		{
			if (!mHashMap.containsKey(url))
				createDownloadingView(url, filename, path, true, true);
			else
				Toast.makeText(context, "File Already in List.", Toast.LENGTH_SHORT).show();
		} else if (status.equalsIgnoreCase("1"))
		{
			// A done URL is downloaded again only when its stored file no longer exists on disk.
			String filePath = mdatabaseHelper.getSdCardPath(url);
			File targetFile = new File(filePath);
			if (targetFile.exists())
			{
				Toast.makeText(context, "already downloaded", Toast.LENGTH_SHORT).show();
			} else
			{
				if (!mHashMap.containsKey(url))
					createDownloadingView(url, filename, path, true, true);
				else
					Toast.makeText(context, "File Already in List.", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void addToDownloadList(String url) throws MalformedURLException
	{
		if (verifyUrl(url) == null)
		{
			throw new MalformedURLException();
		}

		// Caps the list at mNumConnPerDownload, which is 3 by default. With 3 downloaders present,
		// a fourth URL only shows the limit toast.
		if (mDownloadList.size() < mNumConnPerDownload)
		{

			String status = mdatabaseHelper.getStatus(url);
			String filePath;
			if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase(""))
			{
				// Check file is exist or not?
				if (!mHashMap.containsKey(url))
				{
					createDownloadingView(url, true, true);
					Toast.makeText(context, "File added to download queue.", Toast.LENGTH_SHORT).show();
				} else
				{
					Toast.makeText(context, "File Already in List.", Toast.LENGTH_SHORT).show();
				}
			} else if (status.equalsIgnoreCase("1"))
			{
				// Check file is exist or not?
				filePath = mdatabaseHelper.getSdCardPath(url);
				File targetFile = new File(filePath);

				if (targetFile.exists())
				{
					Toast.makeText(context, "File already downloaded.", Toast.LENGTH_SHORT).show();
				} else
				{
					// A done URL whose file is gone is re-added with start=false. It then runs
					// only if the network rules below trigger resumeAllDownload, and no toast is
					// shown on this path.
					createDownloadingView(url, false, true);
				}
			}
		} else
		{
			Toast.makeText(context, "We can not add more than " + mNumConnPerDownload + " file for downloading.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Makes the same decisions as addToDownloadList(String) but reports them in the returned
	 * object instead of toasts. With a status other than "0", "" or "1", it returns
	 * addedToDownload false and a null message.
	 */
	public DownloadManagerStatus addToDownloadManagerList(String url)
	{
		DownloadManagerStatus downloadManagerStatus = new DownloadManagerStatus();
		if (verifyUrl(url) == null)
		{
			downloadManagerStatus.setAddedToDownload(false);
			downloadManagerStatus.setErrorMessage("Invalid URL");
			return downloadManagerStatus;
		}

		if (mDownloadList.size() < mNumConnPerDownload)
		{

			String status = mdatabaseHelper.getStatus(url);
			String filePath;
			if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase(""))
			{
				// Check file is exist or not?
				if (!mHashMap.containsKey(url))
				{
					// createDownloadingView returns true on every path it can complete, so this
					// branch sets the success fields.
					if(createDownloadingView(url, true, true))
					{
						downloadManagerStatus.setAddedToDownload(true);
						downloadManagerStatus.setErrorMessage("File successfully added to download list.");
					}
				} else
				{
					downloadManagerStatus.setAddedToDownload(false);
					downloadManagerStatus.setErrorMessage("File already in download list. please wait");
				}
			} else if (status.equalsIgnoreCase("1"))
			{
				// Check file is exist or not?
				filePath = mdatabaseHelper.getSdCardPath(url);
				File targetFile = new File(filePath);

				if (targetFile.exists())
				{
					downloadManagerStatus.setAddedToDownload(false);
					downloadManagerStatus.setErrorMessage("File already downloaded.");
				} else
				{
					if(createDownloadingView(url, false, true))
					{
						downloadManagerStatus.setAddedToDownload(true);
						downloadManagerStatus.setErrorMessage("File successfully added to download list.");
					}
				}
			}
		} else
		{
			downloadManagerStatus.setAddedToDownload(false);
			downloadManagerStatus.setErrorMessage("We can not add more than " + mNumConnPerDownload + " file for downloading.");
		}
		
		return downloadManagerStatus;
	}

	// Create a new downloading view
	boolean createDownloadingView(String urlString, boolean start, boolean addtoMapList)
	{
		Downloader downloader = new Downloader(context, urlString);
		addToDownloadList(downloader.getView());
		mDownloadList.add(downloader);
		if (addtoMapList)
		{
			mHashMap.put(urlString, urlString);
		}

		// The listener is set before any start, so callbacks raised while starting reach this
		// manager.
		downloader.setDownloadStatusListener(this);

		if (start)
		{
			// On Wi-Fi the download starts only if auto-start is on. On mobile it starts only if
			// cellular downloads are allowed. With no network it shows the retry view.
			if (networkType == ConnectivityManager.TYPE_WIFI)
			{
				if (mdatabaseHelper.getAutoStartStatus().equalsIgnoreCase("true"))
				{
					downloader.startDownload("firstTime");
				} else
					downloader.showRefreshView();

			} else if (networkType == ConnectivityManager.TYPE_MOBILE)
			{
				if (mdatabaseHelper.getDownloadCellularStatus().equalsIgnoreCase("true"))
				{
					downloader.startDownload("firstTime");
				} else
					downloader.showRefreshView();

			} else
			{
				downloader.showRefreshView();
			}

		} else
		{
			// This downloader is not started directly. When the network rules allow,
			// resumeAllDownload resumes every downloader that is not downloading, including this
			// one.
			if (networkType == ConnectivityManager.TYPE_WIFI)
			{
				if (mdatabaseHelper.getAutoStartStatus().equalsIgnoreCase("true"))
				{
					resumeAllDownload();
				}

			} else if (networkType == ConnectivityManager.TYPE_MOBILE)
			{
				if (mdatabaseHelper.getDownloadCellularStatus().equalsIgnoreCase("true"))
				{
					resumeAllDownload();
				}

			} else
			{
				downloader.showRefreshView();
			}
		}

		// The UI updates are posted to the handler, so they run on the thread that built the
		// manager even if this method is called elsewhere.
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				txtCurrentDownloads.setText(mDownloadList.size() + "");
				txtTotalDownloads.setText(TotalDownloadsNumber + "");
				rellayPickerLayout.setVisibility(View.VISIBLE);
			}
		});

		updatePauseAllResumeAllStatus();
		// Shows the indicator for a download that waits too, so its window can be opened.
		updateProgressMainDownloadProgress();
		return true;
	}

	/**
	 * Scans for any DOWNLOADING downloader and then any PAUSED one. Only when none is downloading
	 * and at least one is paused does the button switch to resume. For example, [PAUSED, COMPLETE]
	 * shows resume, while [DOWNLOADING, PAUSED] leaves the button as it is.
	 */
	void updatePauseAllResumeAllStatus()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				int iCountremaining = 0;
				int iCountpause = 0;
				for (Downloader downloader : mDownloadList)
				{
					if (downloader.getStatus() == Downloader.DownloadStatus.DOWNLOADING)
					{
						iCountremaining = 1;
						break;
					}
				}
				for (Downloader downloader : mDownloadList)
				{
					if (downloader.getStatus() == Downloader.DownloadStatus.PAUSED)
					{
						iCountpause = 1;
						break;
					}
				}
				if (iCountremaining == 0)
				{
					if (iCountpause == 1)
					{
						btnPauseResume.setImageResource(R.drawable.resume_icon);
						btnPauseResume.setVisibility(View.VISIBLE);
						// The next tap on the button resumes, as the icon says.
						stat = 1;
					}
				}
			}
		});
	}

	// Create a new downloading view
	void createDownloadingView(String urlString, String filename, String path, boolean start, boolean addtoMapList)
	{
		// Same flow as the URL-only variant, with the target path and file name passed to the
		// Downloader. Here Wi-Fi starts the download whatever the auto-start setting is, and with
		// no network no retry view is shown.
		Downloader downloader = new Downloader(context, urlString, path, filename);

		addToDownloadList(downloader.getView());
		mDownloadList.add(downloader);

		if (addtoMapList)
		{
			mHashMap.put(urlString, urlString);
		}

		downloader.setDownloadStatusListener(this);

		if (start)
		{
			if (networkType == ConnectivityManager.TYPE_WIFI)
			{
				downloader.startDownload("firstTime");
			} else if (networkType == ConnectivityManager.TYPE_MOBILE)
			{
				if (mdatabaseHelper.getDownloadCellularStatus().equalsIgnoreCase("true"))
				{
					downloader.startDownload("firstTime");
				}
			}
		} else
		{
			if (networkType == ConnectivityManager.TYPE_WIFI)
			{
				if (mdatabaseHelper.getAutoStartStatus().equalsIgnoreCase("true"))
				{
					resumeAllDownload();
				}
			} else if (networkType == ConnectivityManager.TYPE_MOBILE)
			{
				if (mdatabaseHelper.getDownloadCellularStatus().equalsIgnoreCase("true"))
				{
					resumeAllDownload();
				}
			}
		}

		// Unlike the URL-only variant, these updates run directly on the calling thread.
		txtCurrentDownloads.setText(mDownloadList.size() + "");
		txtTotalDownloads.setText(TotalDownloadsNumber + "");

		rellayPickerLayout.setVisibility(View.VISIBLE);

	}

	// Create a new downloading view
	void createDownloadingView(String urlString)
	{
		// Adds a placeholder row through addEmptyDownloadView. It is neither recorded in mHashMap
		// nor started.
		Downloader downloader = new Downloader(context, urlString);
		addToDownloadList(downloader.getView());
		downloader.addEmptyDownloadView();
		mDownloadList.add(downloader);

		downloader.setDownloadStatusListener(this);
		txtCurrentDownloads.setText(mDownloadList.size() + "");
		txtTotalDownloads.setText(TotalDownloadsNumber + "");

	}

	// On completion of downloading task, remove downloader from downloading list
	public void removeFromDownloadList(Downloader downloader)
	{
		// Acts only for a URL still in mHashMap. Otherwise the downloader stays in both the list
		// and the layout.
		if (mHashMap.containsKey(downloader.getUrl()))
		{
			int removeIndex;

			// The index is taken before the list removal because it is the row's position in the
			// layout. The view removal itself is posted, and -1 skips it.
			if (mDownloadList.contains(downloader))
				removeIndex = mDownloadList.indexOf(downloader);
			else
				removeIndex = -1;

			removeFromDownloadList(removeIndex);
			mDownloadList.remove(downloader);
			mHashMap.remove(downloader.getUrl());

			txtCurrentDownloads.setText(mDownloadList.size() + "");
			txtTotalDownloads.setText(TotalDownloadsNumber + "");

		}
	}

	@Override
	public void onDownloadingStarted(Downloader downloader)
	{

	}

	@Override
	public void onDownloadingFileSizeChanged(Downloader downloader)
	{
		updateProgressMainDownloadProgress();
	}

	/**
	 * Cancelled and completed downloads are both removed, total progress is recomputed, and the
	 * host is told the URL and file path. Paused, downloading and error states only refresh the
	 * pause/resume button.
	 */
	@Override
	public void onDownloadingStatusChanged(Downloader.DownloadStatus status, Downloader downloader)
	{
		if (status == Downloader.DownloadStatus.CANCELLED)
		{
			removeFromDownloadList(downloader);
			updateProgressMainDownloadProgress();
			if (statusListener != null)
			{
				statusListener.onStatusChanged(status, downloader.getUrl(), downloader.getdownlodFilepath());
			}
		} else if (status == Downloader.DownloadStatus.COMPLETE)
		{
			removeFromDownloadList(downloader);
			updateProgressMainDownloadProgress();
			if (statusListener != null)
			{
				statusListener.onStatusChanged(status, downloader.getUrl(), downloader.getdownlodFilepath());
			}
		}

		if (status == Downloader.DownloadStatus.PAUSED || status == Downloader.DownloadStatus.DOWNLOADING || status == Downloader.DownloadStatus.ERROR)
		{
			updatePauseAllResumeAllStatus();
		}

	}

	/**
	 * The limit enforced by the one-argument add methods on mDownloadList.size().
	 */
	private final static int DEFAULT_NUM_CONN_PER_DOWNLOAD = 3;

	private static DownloadManager sInstance = null;

	// Maximum number of parallel downloads
	private int mNumConnPerDownload;

	// List of downloaders that are in either queue or parallel downloading
	static ArrayList<Downloader> mDownloadList;

	/**
	 * Keys and values are the same URL. Only the presence of a key matters.
	 */
	static HashMap<String, String> mHashMap;

	/**
	 * Static because the static resumeAllDownload changes its icon.
	 */
	static ImageView btnPauseResume;
	boolean bBackgroudDownload;
	static DatabaseHelper mdatabaseHelper;

	DownloadCompleteListAdapter arrAdapter;

	/**
	 * The number of downloaders in the list, set by updateProgressMainDownloadProgress and shown
	 * as the indicator text.
	 */
	public int ilenghtToDownload = 0;
	public int ilenghtDownloaded = 0;

	public int iTotalDownloadCount = 0;
	public int iDownloadedCount = 0;

	ImageView btnMinimise;
	Button btnClearAllDownloads;

	TextView txtCurrentDownloads;
	TextView txtTotalDownloads;
	TextView txtSpeed;
	TextView txtMaximumSpeed;
	TextView txtvwClearAll;

	LinearLayout linlayHomeTab;
	LinearLayout linlaySettingTab;
	LinearLayout linlayStatsTab;
	LinearLayout linlayFolderTab;

	LinearLayout linlayDetails;
	LinearLayout linlayClearAll;

	CheckBox chkAutostart;
	CheckBox chkCellular;
	CheckBox chkBackgroundDownload;

	ImageView imgHome;
	ImageView imgSettings;
	ImageView imgStats;
	ImageView imgFolders;

	View vwHome;
	View vwSettings;
	View vwStats;
	View vwFolder;

	static View mainWindowView;
	static LayoutInflater inflater;
	LinearLayout linlayScrollView;
	ListView DownloadFiles;
	static RelativeLayout rellayPickerLayout;

	static boolean bAutoStart;
	static boolean bDownloadCellular;

	static boolean netWorkAvailable = false;
	// 1 = Wi-Fi, 0 = mobile, -1 = no network
	static int networkType = -1;
	static Context context;
	boolean isTriggred = false;
	/**
	 * The tab index passed to each new DownloadView.
	 */
	static int iSelectedIndex = 1;
	static DownloadView downloadView;
	static ProgressIndicator circularProgressBar;
	static int TotalDownloadsNumber = 0;
	static int DownloadCount;

	/**
	 * 0 means downloads are running, so the button pauses next and the speed timer measures speed.
	 * 1 means the button resumes next and the speed display shows zero.
	 */
	static int stat = 0;
	static boolean isDownloadAlreadyInProgress = false;

	static boolean isDialogVisible = false;

	/**
	 * Drag and animation flags shared by the indicator's touch, click, long-click and animation
	 * listeners.
	 */
	static boolean isPickershowing = false;
	static int _xDelta;
	static int _yDelta;
	static boolean isMoved = false;
	static boolean isLongPressed = false;

	static boolean Animationenabled = true;

	/**
	 * Byte totals summed over all downloaders by updateProgressMainDownloadProgress.
	 */
	static long TotalSizeToDownoload = 0;
	static long CurrentDownloadedSize = 0;

	NetworkMonitor reciNetworkMonitor;
	SDCardMoniter sdCardMoniter;
	// The context the receivers were registered on; getInstance may swap context meanwhile.
	Context receiverContext;

	Handler handler;

	static TextView txtDownlodManagerNotification;

	static Animation zoomInAnimation;
	static Animation zoomOutAnimation;
	
	/**
	 * The URLs from the last restore. Their count is shown on the indicator.
	 */
	static String[] UnCompletedDownloadItemlist;

	static ArrayList<DownloadInfo> arrCompletedDownloads;
	/**
	 * Clears isTriggred first, so onDownloadSpeedChanged can queue the next update. It then
	 * refreshes the speed text according to stat.
	 */
	Runnable sendUpdatesToUI = new Runnable()
	{
		public void run()
		{
			isTriggred = false;
			if (stat == 0)
				updateSpeed();
			else
				showAverageSpeed(0);

		}
	};

	/**
	 * Runnables posted to this handler run directly and bypass handleMessage. This method runs
	 * only for messages sent to the handler.
	 */
	Handler SpeedHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				if (stat == 0)
					updateSpeed();
				else
					showAverageSpeed(0);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * The highest speed seen so far. No shown code resets it, so it only grows.
	 */
	static double maxSpeed = 0;

	/**
	 * Records the new network type, then resumes downloads only when auto-start is on and
	 * netWorkAvailable is set. Wi-Fi always resumes, and any other connected type resumes only
	 * with cellular downloads allowed. Exceptions, such as the notification view not existing yet,
	 * are printed.
	 */
	public static void changeNetworkType(int NetworkType)
	{
		try
		{
			networkType = NetworkType;

			if (bAutoStart)
			{
				if (netWorkAvailable)
				{
					if (networkType == ConnectivityManager.TYPE_WIFI)
					{
						resumeAllDownload();
						txtDownlodManagerNotification.setVisibility(View.GONE);
					} else if (bDownloadCellular)
					{
						resumeAllDownload();
					}
				}
			}

			// Shows the offline banner only for type -1, and hides it for every other type.
			if (networkType == -1)
			{
				txtDownlodManagerNotification.setVisibility(View.VISIBLE);
				txtDownlodManagerNotification.setText("Internet connection not available...");
			} else
			{
				txtDownlodManagerNotification.setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// Pause all current downloads
	public void pauseAllDownload()
	{
		// An empty or null list leaves stat and the icon unchanged.
		if (mDownloadList != null && !mDownloadList.isEmpty())
		{
			for (Downloader downloader : mDownloadList)
			{
				downloader.pause();
				stat = 1;
			}
			btnPauseResume.setImageResource(R.drawable.resume_icon);
		}
	}

	// Resume All download
	public static void resumeAllDownload()
	{
		// On Wi-Fi every downloader that is not downloading is resumed. On mobile the cellular
		// setting is read from the database on every call, and downloaders resume only when it is
		// "true". Any other network type resumes nothing.
		if (mDownloadList != null && !mDownloadList.isEmpty())
		{
			if (networkType == ConnectivityManager.TYPE_WIFI)
			{
				for (Downloader downloader : mDownloadList)
				{
					if (downloader.getStatus() != Downloader.DownloadStatus.DOWNLOADING)
						downloader.resume("resume");
				}
				stat = 0;
				btnPauseResume.setImageResource(R.drawable.pause_icon);
				btnPauseResume.setVisibility(View.VISIBLE);
			} else if (networkType == ConnectivityManager.TYPE_MOBILE)
			{
				String download_cellulaar = mdatabaseHelper.getDownloadCellularStatus();

				for (Downloader downloader : mDownloadList)
				{
					if (download_cellulaar.equalsIgnoreCase("true"))
					{
						if (downloader.getStatus() != Downloader.DownloadStatus.DOWNLOADING)
							downloader.resume("resume");
						stat = 0;
					}
				}
				btnPauseResume.setImageResource(R.drawable.pause_icon);
				btnPauseResume.setVisibility(View.VISIBLE);
			}

			if (networkType == -1)
			{
				Toast.makeText(context, "unable to resume download, Internet connection not available.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	// To show the download pop up view
	public static void showDownloadWindow(View view)
	{
		// A new DownloadView is built on each call, anchored at the given view, with the tabbed
		// window as content. The picker is hidden while it shows.
		if (downloadView != null)
			downloadView = null;
		downloadView = new DownloadView(view, mainWindowView, iSelectedIndex);

		downloadView.showLikePopDownMenu();
		rellayPickerLayout.setVisibility(View.GONE);
	}

	public void dismissDialog()
	{
		if (downloadView != null)
		{
			// Records whether the popup was showing before it is dismissed.
			isDialogVisible = downloadView.isShowing();
			downloadView.dismiss();
		}
	}

	// To show the download pop up view
	public void showDialog()
	{
		if (downloadView != null)
			downloadView = null;
		// Same as showDownloadWindow, but anchored to the circular indicator.
		downloadView = new DownloadView(circularProgressBar, mainWindowView, iSelectedIndex);
		downloadView.showLikePopDownMenu();
		rellayPickerLayout.setVisibility(View.GONE);
	}

	void createHomeView()
	{
		vwHome = inflater.inflate(R.layout.home_details, null);

		// Every tab view reassigns btnMinimise. Each tab's minimise button shares the id
		// xbtn_minimise, and onClick matches that id, so the button works on every tab.
		btnMinimise = (ImageView) vwHome.findViewById(R.id.xbtn_minimise);
		linlayScrollView = (LinearLayout) vwHome.findViewById(R.id.xlinlayScrollView);
		btnPauseResume = (ImageView) vwHome.findViewById(R.id.xbtnPauseResume);
		txtDownlodManagerNotification = (TextView) vwHome.findViewById(R.id.xtxtDownlodManagerNotification);

		btnPauseResume.setVisibility(View.GONE);

		btnPauseResume.setOnClickListener(this);

		btnMinimise.setOnClickListener(this);

	}

	void createSettingsView()
	{
		vwSettings = inflater.inflate(R.layout.settings_details, null);

		btnMinimise = (ImageView) vwSettings.findViewById(R.id.xbtn_minimise);

		chkAutostart = (CheckBox) vwSettings.findViewById(R.id.setting_chk_autostart);
		chkCellular = (CheckBox) vwSettings.findViewById(R.id.setting_chk_overcellular);
		chkBackgroundDownload = (CheckBox) vwSettings.findViewById(R.id.setting_chk_background);

		// The boxes are set before their listeners are attached, so this initial state writes
		// nothing to the database.
		if (bAutoStart)
		{
			chkAutostart.setChecked(true);
		} else
		{
			chkAutostart.setChecked(false);
		}

		if (bDownloadCellular)
		{
			chkCellular.setChecked(true);
		} else
		{
			chkCellular.setChecked(false);
		}

		if (bBackgroudDownload)
		{
			chkBackgroundDownload.setChecked(true);
		} else
		{
			chkBackgroundDownload.setChecked(false);
		}

		// Each box updates its static flag and persists "true" or "false" under its own key,
		// AutoStart, DownloadCellular or BackgroundDownload.
		chkAutostart.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (isChecked)
				{
					bAutoStart = true;
					mdatabaseHelper.updateAutoStartStatus("AutoStart", "true");
				} else
				{
					bAutoStart = false;
					mdatabaseHelper.updateAutoStartStatus("AutoStart", "false");
				}

			}
		});

		chkCellular.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					bDownloadCellular = true;
					mdatabaseHelper.updateAutoStartStatus("DownloadCellular", "true");
				} else
				{
					bDownloadCellular = false;
					mdatabaseHelper.updateAutoStartStatus("DownloadCellular", "false");
				}

			}
		});

		chkBackgroundDownload.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					bBackgroudDownload = true;
					mdatabaseHelper.updateAutoStartStatus("BackgroundDownload", "true");
				} else
				{
					bBackgroudDownload = false;
					mdatabaseHelper.updateAutoStartStatus("BackgroundDownload", "false");
				}

			}
		});

		btnMinimise.setOnClickListener(this);
	}

	/**
	 * Keeps the text views that the add, remove and speed methods update.
	 */
	void createStatsView()
	{
		vwStats = inflater.inflate(R.layout.stats_details, null);

		btnMinimise = (ImageView) vwStats.findViewById(R.id.xbtn_minimise);
		txtCurrentDownloads = (TextView) vwStats.findViewById(R.id.netstats_txt_current);
		txtTotalDownloads = (TextView) vwStats.findViewById(R.id.netstats_txt_totaldownload);
		txtSpeed = (TextView) vwStats.findViewById(R.id.netstats_txt_currentspeed);
		txtMaximumSpeed = (TextView) vwStats.findViewById(R.id.netstats_txt_speedvalue);

		btnMinimise.setOnClickListener(this);
	}

	/**
	 * Rebuilt every time the folder tab opens, so the list reloads from
	 * getAllDownloadsToShowInList. Clear-all is hidden when nothing is listed.
	 */
	void createFolderView()
	{
		vwFolder = inflater.inflate(R.layout.folder_details, null);

		btnMinimise = (ImageView) vwFolder.findViewById(R.id.xbtn_minimise);

		txtvwClearAll = (TextView) vwFolder.findViewById(R.id.xtxtvwClearAllDownloads);
		txtvwClearAll.setOnClickListener(this);
		DownloadFiles = (ListView) vwFolder.findViewById(R.id.xlistFiles);

		if (arrCompletedDownloads != null)
		{
			arrCompletedDownloads.clear();
		}
		arrCompletedDownloads = mdatabaseHelper.getAllDownloadsToShowInList(); // Completed
																				// Downloads
		arrAdapter = new DownloadCompleteListAdapter(context, arrCompletedDownloads);
		DownloadFiles.setAdapter(arrAdapter);
		arrAdapter.notifyDataSetChanged();

		if (arrCompletedDownloads.isEmpty())
		{
			txtvwClearAll.setVisibility(View.GONE);
		} else
		{
			txtvwClearAll.setVisibility(View.VISIBLE);
		}

		btnMinimise.setOnClickListener(this);
	}

	/**
	 * Only the four tab buttons are wired here. The detail area linlayDetails is filled by
	 * setMenuDetails.
	 */
	void createMainWindow()
	{
		mainWindowView = inflater.inflate(R.layout.tab_window, null);

		linlayDetails = (LinearLayout) mainWindowView.findViewById(R.id.xlinlayDetails);

		linlayHomeTab = (LinearLayout) mainWindowView.findViewById(R.id.xlinlayHome);
		linlaySettingTab = (LinearLayout) mainWindowView.findViewById(R.id.xlinlaySettings);
		linlayStatsTab = (LinearLayout) mainWindowView.findViewById(R.id.xlinlayStats);
		linlayFolderTab = (LinearLayout) mainWindowView.findViewById(R.id.xlinlayFolders);

		imgHome = (ImageView) mainWindowView.findViewById(R.id.ximgvwHome);
		imgSettings = (ImageView) mainWindowView.findViewById(R.id.ximgvwSettings);
		imgStats = (ImageView) mainWindowView.findViewById(R.id.ximgvwStats);
		imgFolders = (ImageView) mainWindowView.findViewById(R.id.ximgvwFolder);

		linlayHomeTab.setOnClickListener(this);
		linlaySettingTab.setOnClickListener(this);
		linlayStatsTab.setOnClickListener(this);
		linlayFolderTab.setOnClickListener(this);

	}

	void setupViews()
	{
		// The main window must exist first, because setMenuDetails places the tab views inside it.
		createMainWindow();

		createHomeView();
		createSettingsView();
		createStatsView();
		createFolderView();
	}

	@Override
	public void onClick(View v)
	{

		if (v == linlayHomeTab)
		{
			setMenuDetails(1);
		}

		else if (v == linlaySettingTab)
		{
			setMenuDetails(2);
		}

		else if (v == linlayStatsTab)
		{
			setMenuDetails(3);
		}

		else if (v == linlayFolderTab)
		{
			setMenuDetails(4);
		}

		else if (v == btnPauseResume)
		{
			// stat 0 pauses everything and stat 1 resumes everything. Each path flips stat for the
			// next tap.
			if (stat == 0)
			{
				pauseAllDownload();
			} else
			{
				resumeAllDownload();
			}
		}

		else if (v == linlayClearAll)
		{
			if (arrCompletedDownloads != null)
			{
				for (DownloadInfo downlodmanagerInfo : arrCompletedDownloads)
				{
					mdatabaseHelper.updateDownloadingStatus("ShowInDownloadList", "0", downlodmanagerInfo.Url);
				}

				if (arrCompletedDownloads != null)
				{
					arrCompletedDownloads.clear();
				}
				arrCompletedDownloads = mdatabaseHelper.getAllDownloadsToShowInList(); // Completed
																						// Downloads

				arrAdapter = new DownloadCompleteListAdapter(context, arrCompletedDownloads);
				DownloadFiles.setAdapter(arrAdapter);
				arrAdapter.notifyDataSetChanged();
			}
		}

		else if (v == txtvwClearAll)
		{

			// Clearing happens only after the user confirms with Yes.
			showClearDownloadLogConfirmationDialog();

		}
		// Checked for every clicked view, separately from the chain above, so any tab's minimise
		// button returns to the main view.
		if (v.getId() == R.id.xbtn_minimise)
		{
			showMainView();
		}
	}

	/**
	 * 1 is home, 2 settings, 3 stats and 4 folder. Any other value changes nothing. Only the
	 * folder view is rebuilt. The others reuse the views made in setupViews.
	 */
	void setMenuDetails(int index)
	{
		switch (index)
		{
		case 1:

			imgHome.setImageResource(R.drawable.home_blue_hover);
			imgSettings.setImageResource(R.drawable.settings);
			imgStats.setImageResource(R.drawable.stats);
			imgFolders.setImageResource(R.drawable.folder);
			linlayDetails.removeAllViews();
			linlayDetails.addView(vwHome);

			break;

		case 2:

			imgHome.setImageResource(R.drawable.home);
			imgSettings.setImageResource(R.drawable.setting_blue_hover);
			imgStats.setImageResource(R.drawable.stats);
			imgFolders.setImageResource(R.drawable.folder);
			linlayDetails.removeAllViews();
			linlayDetails.addView(vwSettings);
			break;

		case 3:

			imgHome.setImageResource(R.drawable.home);
			imgSettings.setImageResource(R.drawable.settings);
			imgStats.setImageResource(R.drawable.stats_blue_hover);
			imgFolders.setImageResource(R.drawable.folder);
			linlayDetails.removeAllViews();
			linlayDetails.addView(vwStats);
			break;

		case 4:

			imgHome.setImageResource(R.drawable.home);
			imgSettings.setImageResource(R.drawable.settings);
			imgStats.setImageResource(R.drawable.stats);
			imgFolders.setImageResource(R.drawable.folder_blue_hover);
			linlayDetails.removeAllViews();
			createFolderView();
			linlayDetails.addView(vwFolder);
			break;

		default:
			break;
		}
	}

	// Add a new download item
	void addToDownloadList(View newDownloader)
	{
		// The insert index is the current list size, so this must run before the downloader joins
		// mDownloadList. When the layout does not exist yet, nothing is added and the total is not
		// counted.
		if (linlayScrollView != null)
		{
			linlayScrollView.addView(newDownloader, mDownloadList.size());
			++TotalDownloadsNumber;
		}

	}

	// Remove a downloader line after download has been completed
	void removeFromDownloadList(final int index)
	{
		// Posted, so the removal runs on the handler's thread. A negative index means the
		// downloader was not in the list and nothing is removed.
		handler.post(new Runnable()
		{
			public void run()
			{
				if (linlayScrollView != null && index >= 0)
				{
					linlayScrollView.removeViewAt(index);
				}
			}
		});

	}

	// Sample Speed for upadting in UI
	void showAverageSpeed(double averageSpeed)
	{
		// Unlike calculateSpeed, the text has no "/s" suffix.
		txtSpeed.setText(showFileSize((long) averageSpeed));
	}

	// Sample Speed for upadting in UI
	void showMaximumSpeed()
	{
		txtMaximumSpeed.setText(showFileSize((long) maxSpeed));
	}

	@Override
	public void onDownloadSpeedChanged()
	{
		// Only one delayed speed update is queued at a time. sendUpdatesToUI clears the flag when it
		// runs, so the next speed change queues the next update.
		if (!isTriggred)
		{
			SpeedHandler.postDelayed(sendUpdatesToUI, 1000);
			isTriggred = true;
		}

	}

	@Override
	public void onDownloadProgressChanged(int iProgress, String urlString)
	{
		// Locks on the URL string object itself while forwarding the percent to the host.
		synchronized (urlString)
		{
			if (statusListener != null)
			{
				statusListener.onItemDownloadProgressChanged(urlString, iProgress);
			}
		}

	}

	// Update the download speed in the UI each seconds
	private void updateSpeed()
	{

		double averageSpeed = 0.0;
		for (Downloader downloader : mDownloadList)
		{

			averageSpeed += downloader.getDownloadSpeed();
			if (downloader.getDownloadSpeed() > maxSpeed)
			{
				maxSpeed = downloader.getDownloadSpeed();
			}
		}
		if (averageSpeed != 0 && !mDownloadList.isEmpty())
		{
			averageSpeed = averageSpeed / mDownloadList.size();
			showAverageSpeed(averageSpeed);
			showMaximumSpeed();
		} else
		{
			showAverageSpeed(0);
		}
	}

	public int getTotalNoOfDownloads()
	{
		return iTotalDownloadCount;
	}

	public int getDownloadedCount()
	{
		return iDownloadedCount;
	}

	/**
	 * The host calls this with its own layout to supply the indicator and picker. The indicator
	 * starts invisible until showProgress runs. A tap toggles the picker unless the indicator was
	 * dragged.
	 */
	static public void setMainProgressView(View newView)
	{
		circularProgressBar = (ProgressIndicator) newView.findViewById(R.id.CircularProgressBarView);

		circularProgressBar.setVisibility(View.INVISIBLE);
		rellayPickerLayout = (RelativeLayout) newView.findViewById(R.id.xrellayDMLayout);

		circularProgressBar.setCircleColor(Color.DKGRAY);
		circularProgressBar.setBarColor("#4CB848");
		circularProgressBar.setRimColor("#C9C9C9");
		circularProgressBar.setCircleRadius(3);
		circularProgressBar.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isMoved && sInstance != null)
					sInstance.handleProgressBarView();
			}
		});

		// Picker visibility is captured once here. Later it is flipped by handleProgressBarView.
		if (rellayPickerLayout.getVisibility() == View.VISIBLE)
			isPickershowing = true;
		else
			isPickershowing = false;

		circularProgressBar.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{

				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
					// Records the offset between the finger and the view's margins. With the
					// finger at raw X 500 and leftMargin 420, _xDelta is 80, so moving to 560 sets
					// leftMargin to 480.
					_xDelta = X - lParams.leftMargin;
					_yDelta = Y - lParams.topMargin;

					// Below Gingerbread the zoom animations are turned off for good, and ACTION_UP
					// only reshows the picker.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
					{
						Animationenabled = false;
						circularProgressBar.getRlLayout().clearAnimation();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (Animationenabled)
					{
						if (isPickershowing)
							startZoomInAnimation();
						else
							startZoomOutAnimation();
					} else
					{
						if (isPickershowing)
							rellayPickerLayout.setVisibility(View.VISIBLE);
					}

					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_MOVE:
					isMoved = true;
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
					layoutParams.leftMargin = X - _xDelta;
					layoutParams.topMargin = Y - _yDelta;
					layoutParams.rightMargin = -250;
					layoutParams.bottomMargin = -250;
					view.setLayoutParams(layoutParams);
					break;
				}

				// Once a long press or animation has set isLongPressed, the event is consumed, so
				// the view's own click and long-click handling no longer runs.
				return isLongPressed;
			}

		});

		circularProgressBar.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				isLongPressed = true;
				isMoved = true;
				if (Animationenabled)
					startZoomInAnimation();
				return false;
			}
		});

		createZoomIn();
		createZoomOut();
	}
	
	protected static void createZoomIn()
	{
		
		// Scales from 1.0 to 1.3 over 1000 ms around the point (50, 50) in pixels. When it ends,
		// the picker becomes visible.
		zoomInAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, 50, 50);
		zoomInAnimation.setDuration(1000);
		zoomInAnimation.setAnimationListener(new AnimationListener()
		{	
			@Override
			public void onAnimationStart(Animation animation)
			{
				isMoved = true;
				isLongPressed = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				isMoved = true;
				isLongPressed = true;
				rellayPickerLayout.setVisibility(View.VISIBLE);
				
			}
		});

	}
	
	static void startZoomInAnimation()
	{
		rellayPickerLayout.startAnimation(zoomInAnimation);
	}
	
	static void startZoomOutAnimation()
	{
		rellayPickerLayout.startAnimation(zoomOutAnimation);
	}

	protected static void createZoomOut()
	{
		
		// ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY)
		zoomOutAnimation = new ScaleAnimation(1.3f, 0.5f, 1.3f, 0.5f, 50, 50);
		zoomOutAnimation.setDuration(700); // animation duration in
											// milliseconds.
		zoomOutAnimation.setAnimationListener(new AnimationListener()
		{	
			@Override
			public void onAnimationStart(Animation animation)
			{
				isMoved = true;
				isLongPressed = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Ending the zoom-out clears both drag flags, so the next tap toggles the picker
				// again.
				isMoved = false;
				isLongPressed = false;
				rellayPickerLayout.setVisibility(View.GONE);
				circularProgressBar.getRlLayout().clearAnimation();
				if (!isPickershowing)
				{
					rellayPickerLayout.setVisibility(View.GONE);
					circularProgressBar.getRlLayout().clearAnimation();
				}
			}
		});
	}

	/**
	 * Flips isPickershowing and sets the picker's visibility to match.
	 */
	public void handleProgressBarView()
	{
		if (isPickershowing)
		{
			isPickershowing = false;
			rellayPickerLayout.setVisibility(View.GONE);
		} else
		{
			isPickershowing = true;
			rellayPickerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The percentage last computed by updateProgressMainDownloadProgress. It is kept when a pass
	 * cannot compute a new one.
	 */
	long currentProgress = 0;

	synchronized void showProgress()
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				if (currentProgress != 1)
				{
					// Values above 100 are clamped to 100, and the circle turns white.
					if (currentProgress > 100)
					{
						circularProgressBar.setCircleColor(Color.WHITE);
						circularProgressBar.setProgress(100);
					} else
					{
						circularProgressBar.setProgress((int) currentProgress);
					}
					circularProgressBar.setText(ilenghtToDownload + "");
				}
				circularProgressBar.setVisibility(View.VISIBLE);
			}

		});

	}

	void resetProgress()
	{

		// Zeroes the stored totals at once, while the view changes are posted.
		currentProgress = 0;
		TotalSizeToDownoload = 0;
		CurrentDownloadedSize = 0;
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				circularProgressBar.setProgress(0);
				circularProgressBar.setVisibility(View.INVISIBLE);
			}
		});

	}

	public void showUncompleteDownloadStatus()
	{
		// The rows shown so far go with their downloaders, so views and list stay in step.
		if (linlayScrollView != null)
			linlayScrollView.removeViews(0, mDownloadList.size());
		mDownloadList.clear();
		UnCompletedDownloadItemlist = mdatabaseHelper.getAllUncompleteDownloadingList();
		for (String value : UnCompletedDownloadItemlist)
		{
			// Restores each entry as the constructor does, with start=false, and leaves mHashMap
			// unchanged.
			createDownloadingView(value, false, false);
		}

		circularProgressBar.setText(UnCompletedDownloadItemlist.length + "");
		showProgress();
	}

	@SuppressLint("DefaultLocale")
	private URL verifyUrl(String url)
	{
		// Only allow HTTP and HTTPS URLs.
		URL verifiedUrl = null;
		if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
		{
			return verifiedUrl;
		}

		// Verify format of URL.
		try
		{
			verifiedUrl = new URL(url);
		} catch (Exception e)
		{
			return null;
		}
		// Make sure URL specifies a file.
		if (verifiedUrl.getFile().length() < 2)
		{
			return null;
		}

		return verifiedUrl;
	}

	public static void updateAllList()
	{
	}


	synchronized void updateProgressMainDownloadProgress()
	{
		try
		{

			// Recomputes from zero on every call, so removed downloaders drop out of the totals.
			TotalSizeToDownoload = 0;
			CurrentDownloadedSize = 0;
			for (int i = 0; i < mDownloadList.size(); i++)
			{
				TotalSizeToDownoload = TotalSizeToDownoload + mDownloadList.get(i).getTotalFileSize();
				CurrentDownloadedSize = CurrentDownloadedSize + mDownloadList.get(i).getDownloadedSize();
			}

			// The float casts avoid integer division. For example, 2 MB downloaded of 8 MB gives
			// 25. When either total is 0, the previous percentage is kept.
			if (CurrentDownloadedSize != 0 && TotalSizeToDownoload != 0)
			{
				currentProgress = (int) ((float) CurrentDownloadedSize / (float) (TotalSizeToDownoload) * 100);
			}

			// An empty list hides and resets the indicator. Otherwise the indicator is shown with
			// the percentage and the count.
			ilenghtToDownload = mDownloadList.size();
			if (mDownloadList.size() > 0)
			{
				showProgress();
			} else
				resetProgress();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static String showFileSize(long _size)
	{
		String hrSize = null;

		if (_size <= 0)
		{
			hrSize = "0 KB";
		} else
		{
			final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
			// digitGroups is the whole number of 1024 steps in the size. For example, 1536 gives
			// log10(1536)/log10(1024) ≈ 1.06, so 1 and "1.5 KB". 500 gives 0, so "500 B".
			int digitGroups = (int) (Math.log10(_size) / Math.log10(1024));

			hrSize = new DecimalFormat("#,##0.#").format(_size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
		}

		return hrSize;
	}

	
	/**
	 * Same scaling as showFileSize but with no unit. For example, 1536 gives "1.5".
	 */
	public static String showFileSizeExt(long _size)
	{
		String hrSize = null;

		if (_size <= 0)
		{
			hrSize = "0";
		} else
		{
			int digitGroups = (int) (Math.log10(_size) / Math.log10(1024));

			hrSize = new DecimalFormat("#,##0.#").format(_size / Math.pow(1024, digitGroups));
		}

		return hrSize;
	}

	/**
	 * Maps the stored status: "" to INCOMPLETE, "0" to IN_PROGRESS, and "1" to COMPLETE only while
	 * the saved file exists, otherwise INCOMPLETE. Any other value is INCOMPLETE. The helper is
	 * recreated if it is missing.
	 */
	public Status getStatus(String Url)
	{
		if (mdatabaseHelper == null)
			mdatabaseHelper = new DatabaseHelper(context);
		String status = mdatabaseHelper.getStatus(Url);

		Status _status;

		if (status.equalsIgnoreCase(""))
			_status = Status.INCOMPLETE;
		else if (status.equalsIgnoreCase("0"))
			_status = Status.IN_PROGRESS;
		else if (status.equalsIgnoreCase("1"))
		{
			String filePath = mdatabaseHelper.getSdCardPath(Url);
			File targetFile = new File(filePath);
			if(targetFile.exists())
				_status = Status.COMPLETE;
			else
				_status = Status.INCOMPLETE;
		}
		else
			_status = Status.INCOMPLETE;

		return _status;
	}

	public static void showMainView()
	{
		// Closes any popup and shows the picker again.
		if (downloadView != null)
			downloadView.dismiss();
		rellayPickerLayout.setVisibility(View.VISIBLE);
	}

	public void setStatusListener(StatusListener statusListener)
	{

		this.statusListener = statusListener;
	}

	/**
	 * The host implements this to learn when a download is cancelled or completed, and to receive
	 * per-URL progress percentages.
	 */
	public interface StatusListener
	{
		public void onStatusChanged(Downloader.DownloadStatus downloadStatus, String url, String filePath);

		public void onItemDownloadProgressChanged(String url, int percent);
	}

	public enum Status
	{
		INCOMPLETE, IN_PROGRESS, COMPLETE
	}

	// Result of adding a URL to the download manager list
	public class DownloadManagerStatus
	{
		boolean addedToDownload;
		String errorMessage;

		public boolean isAddedToDownload()
		{
			return addedToDownload;
		}

		public void setAddedToDownload(boolean addedToDownload)
		{
			this.addedToDownload = addedToDownload;
		}

		public String getErrorMessage()
		{
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage)
		{
			this.errorMessage = errorMessage;
		}
	}

	@SuppressLint("NewApi")
	void showClearDownloadLogConfirmationDialog()
	{
		// Yes clears the log, and No only closes the dialog.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case DialogInterface.BUTTON_POSITIVE:

					clearDownloadLog();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setMessage("Clear download log?.").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();


	}

	/**
	 * Hides every listed entry by setting its ShowInDownloadList value to "0", then reloads the
	 * list and a new adapter. An empty list only shows a toast.
	 */
	void clearDownloadLog()
	{
		if (arrCompletedDownloads != null)
		{
			if (!arrCompletedDownloads.isEmpty())
			{

				for (DownloadInfo downlodmanagerInfo : arrCompletedDownloads)
				{
					mdatabaseHelper.updateDownloadingStatus("ShowInDownloadList", "0", downlodmanagerInfo.Url);
				}

				if (arrCompletedDownloads != null)
				{
					arrCompletedDownloads.clear();
				}
				arrCompletedDownloads = mdatabaseHelper.getAllDownloadsToShowInList();
				arrAdapter = new DownloadCompleteListAdapter(context, arrCompletedDownloads);
				DownloadFiles.setAdapter(arrAdapter);
				arrAdapter.notifyDataSetChanged();

				if (arrCompletedDownloads.isEmpty())
				{
					txtvwClearAll.setVisibility(View.GONE);
				} else
				{
					txtvwClearAll.setVisibility(View.VISIBLE);
				}
			} else
			{
				Toast.makeText(context, "No data to clear.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Shows the summed speed of all downloaders, not the mean, and raises maxSpeed to that sum.
	 * When downloaders exist it queues one sendUpdatesToUI after 1000 ms. An empty list shows zero
	 * and clears isTriggred.
	 */
	void calculateSpeed()
	{
		try
		{

			if (mDownloadList != null)
			{
				if (!mDownloadList.isEmpty())
				{
					double averageSpeed = 0.0;
					for (int i = 0; i < mDownloadList.size(); i++)
					{
						averageSpeed += (mDownloadList.get(i).getDownloadSpeed());
					}

					if (averageSpeed > maxSpeed)
						maxSpeed = averageSpeed;

					txtSpeed.setText(showFileSize((long) averageSpeed) + "/s");
					txtMaximumSpeed.setText(showFileSize((long) maxSpeed) + "/s");

					SpeedHandler.postDelayed(sendUpdatesToUI, 1000);
				} else
				{
					txtSpeed.setText(showFileSize(0) + "/s");
					txtMaximumSpeed.setText(showFileSize((long) maxSpeed) + "/s");
					isTriggred = false;
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Sets the progress indicator background color using colorRes value.
	 * 
	 * @param colorRes
	 *            the background color
	 */
	public void setIndicatorBackgroundColor(int colorRes)
	{
		// Does nothing until setMainProgressView has supplied the indicator. The value goes to the
		// indicator's circle colour.
		if (circularProgressBar != null)
		{
			circularProgressBar.setCircleColor(colorRes);
		}
	}

	/**
	 * Sets the progress indicator background color using colorString value.
	 * 
	 * @param colorString
	 *            the background color
	 */
	public void setIndicatorBackgroundColor(String colorString)
	{
		if (circularProgressBar != null)
		{
			circularProgressBar.setCircleColor(colorString);
		}
	}

	/**
	 * Sets the progress indicator progress color using colorRes value.
	 * 
	 * @param colorRes
	 *            the progress color
	 */
	public void setIndicatorProgressColor(int colorRes)
	{
		if (circularProgressBar != null)
		{
			// The progress colour is applied as the indicator's rim colour. setMainProgressView
			// sets the rim to #C9C9C9 by default.
			circularProgressBar.setRimColor(colorRes);
		}
	}

	/**
	 * Sets the progress indicator progress color using colorString value.
	 * 
	 * @param colorString
	 *            the progress color
	 */
	public void setIndicatorProgressColor(String colorString)
	{
		if (circularProgressBar != null)
		{
			circularProgressBar.setRimColor(colorString);
		}
	}

	/**
	 * Sets the progress indicator default status color using colorRes value.
	 * 
	 * @param colorRes
	 *            the default color
	 */
	public void setIndicatorDefaultColor(int colorRes)
	{
		if (circularProgressBar != null)
		{
			// The default colour is applied as the bar colour. setMainProgressView sets the bar to
			// #4CB848 by default.
			circularProgressBar.setBarColor(colorRes);
		}
	}

	/**
	 * Sets the progress indicator default status color using colorString value.
	 * 
	 * @param colorString
	 *            the default color
	 */
	public void setIndicatorDefaultColor(String colorString)
	{
		if (circularProgressBar != null)
		{
			circularProgressBar.setBarColor(colorString);
		}
	}
	
	/**
	 * Get the file path of any downloaded file
	 * 
	 * @param url the file url
	 * @return the file path
	 */
	
	public String getFilePath(String url)
	{
		// Recreates the helper if it is missing, then returns the stored path for the URL.
		if (mdatabaseHelper == null)
			mdatabaseHelper = new DatabaseHelper(context);
		return mdatabaseHelper.getSdCardPath(url);
	}
	
	public static void setPositionOnScreen(int xPos, int yPos)
	{
		// The picker's layout params are cast to AbsoluteLayout params, so its parent must be an
		// AbsoluteLayout. x and y are pixel offsets within that parent.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) rellayPickerLayout.getLayoutParams();
		layoutParams.x = xPos;
		layoutParams.y = yPos;
		rellayPickerLayout.setLayoutParams(layoutParams);
	}
}
