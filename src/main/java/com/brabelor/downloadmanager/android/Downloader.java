/*
 * Runs one HTTP download for a row of views and mirrors its progress into a database row found by
 * the URL. The constructors choose the folder and file, inflate the row and show it as loading.
 * startDownload or resume starts run() on a new thread, which asks the server for the size,
 * compares it with the bytes already on disk and fetches the rest with a Range request. The worker
 * writes DownloadedFileSize and Status, and threadHandler repaints the row on the UI thread once a
 * second while Status is DOWNLOADING. pause, cancel and error change Status, which the read loop
 * checks before each chunk.
 */
package com.brabelor.downloadmanager.android;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Downloader implements View.OnClickListener, Runnable
{
  ProgressBar mProgressBar;
  TextView txtTitle, txtCompletedSize, txtStatus, txtPercentage, txtTotalSize;
  ImageView btnPauseReume, btnCancel;
  private String DownloadingMessage;
  String Url, FolderName;
  public String FilePath, FileName;
  LayoutInflater layoutInflater;
  private View DownloadView;
  /**
   * Bytes still expected. The read loop recomputes it before each read as TotalFileSize minus
   * DownloadedFileSize and resets it to 0 before the loop starts.
   */
  private int RemainingFileSize;
  /**
   * True only after the four-argument constructor. The bytes then go to FileName followed by "."
   * and strDummyExtn, and the row's path column names that file.
   */
  public boolean bUsedesiredFilePath = false;
  public String strDummyExtn = ".abc";
  /**
   * Written by the worker thread and by UI-thread calls such as pause and cancel. volatile lets
   * the read loop see a change made on the other thread before its next chunk.
   */
  volatile DownloadStatus Status;
  DownloadStatusListener downloadStatusListener;
  FrameLayout frmParentLayout;
  /**
   * Largest number of bytes asked for in one read of the loop.
   */
  private final int MAX_BUFFER_SIZE = 1024;
  /**
   * Byte counts at the previous and the current speed sample; calculateSpeed takes their
   * difference.
   */
  int previousAmount = 0, currentAmount = 0;;
  /**
   * Bytes gained between two samples. The handler samples about once a second, so this is roughly
   * bytes per second; pause and error reset it to 0.
   */
  double downloadSpeed = 0;
  int id;
  public static final String TAG = Downloader.class.getName();
  Context context;
  DatabaseHelper mdatabaseHelper;
  boolean UrlIsPresent;
  /**
   * Bytes on disk or received so far; it is also the Range offset for the next request.
   */
  public int DownloadedFileSize;
  /**
   * -1 while the server's length is unknown.
   */
  public int TotalFileSize;
  double currentSpeed;
  /**
   * Set by calculateSpeed and cleared by download(), so the worker takes its own first sample only
   * when none was taken since the download was started.
   */
  boolean bIsVisited = false;
  
  /**
   * Column names passed to updateDownloadingStatus, which finds the row by Url.
   */
  public static String tblUrl = "Url";
  public static String tblFileName = "FileName";
  public static String tblTotalSize = "TotalSize";
  public static String tblDownloadedSize = "DownloadedSize";
  public static String tblStatus = "Status";
  public static String tblDateTime = "DateTime";
  public static String tblSDCardPath = "SDCardPath";
  public static String tblShowInDownloadList = "ShowInDownloadList";
  
  /**
   * Uses FolderName exactly as given, without the external storage prefix that the one-argument
   * constructor adds, and marks the download to write to the file with the extra extension.
   */
  public Downloader(Context context, String Url, String FolderName, String FileName)
  {
    this.Url = Url;
    this.context = context;
    this.FolderName = FolderName;
    this.FileName = FileName;
    // FilePath holds the plain name even though this mode writes to the name with strDummyExtn
    // added.
    FilePath = FolderName + File.separator + FileName;
    mdatabaseHelper = new DatabaseHelper(this.context);
    // setupview needs FileName already set, because it puts the name in the title.
    setupview();
    bUsedesiredFilePath = true;
  }
  
  public Downloader(Context context, String url)
  {
    Url = url;
    this.context = context;
    // Seeds the folder so that getFileNameFromUrl puts it under external storage.
    FolderName = DownloadActivity.DEFAULT_FOLDER;
    // Must run before setupview, which shows FileName in the title.
    getFileNameFromUrl(Url);
    mdatabaseHelper = new DatabaseHelper(this.context);
    setupview();
    bUsedesiredFilePath = false;
  }
  
  /**
   * Inflates the row with no parent, so the caller attaches getView() itself. Sizes are reset so
   * the progress reads 0 until the server's length is known.
   */
  private void setupview()
  {
    layoutInflater = LayoutInflater.from(context);
    DownloadView = layoutInflater.inflate(R.layout.download_view, null);
    mProgressBar = (ProgressBar) DownloadView.findViewById(R.id.download_progressBar);
    txtTitle = (TextView) DownloadView.findViewById(R.id.download_txt_title);
    txtStatus = (TextView) DownloadView.findViewById(R.id.download_txt_status);
    txtPercentage = (TextView) DownloadView.findViewById(R.id.download_txt_Percentage);
    txtCompletedSize = (TextView) DownloadView.findViewById(R.id.download_txt_CompletedSize);
    btnPauseReume = (ImageView) DownloadView.findViewById(R.id.download_btn_pause);
    btnCancel = (ImageView) DownloadView.findViewById(R.id.download_btn_close);
    btnPauseReume.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    setanimationToTitle();
    // -1 marks the size as unknown; getProgress returns 0 for it and the handler shows it as 0.
    TotalFileSize = -1;
    DownloadedFileSize = 0;
    RemainingFileSize = 0;
    txtTitle.setText(FileName + "");
    showLoadingView();
  }
  
  /**
   * Hides the progress parts and both buttons until showPreapredView or showRefreshView shows them
   * again.
   */
  void showLoadingView()
  {
    txtStatus.setText("Loading...");
    mProgressBar.setVisibility(View.INVISIBLE);
    txtPercentage.setVisibility(View.INVISIBLE);
    txtCompletedSize.setVisibility(View.INVISIBLE);
    btnPauseReume.setVisibility(View.INVISIBLE);
    btnCancel.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Shows the row as paused with both buttons, so a tap resumes it. Like pause it tells the
   * listener, but it clears no handler callbacks and writes nothing to the database.
   */
  void showRefreshView()
  {
    Status = DownloadStatus.PAUSED;
    txtStatus.setText(getStatus() + "");
    mProgressBar.setVisibility(View.VISIBLE);
    txtPercentage.setVisibility(View.VISIBLE);
    txtCompletedSize.setVisibility(View.VISIBLE);
    btnPauseReume.setVisibility(View.VISIBLE);
    btnCancel.setVisibility(View.VISIBLE);
    if (downloadStatusListener != null)
    {
      downloadStatusListener.onDownloadingStatusChanged(DownloadStatus.PAUSED, this);
    }
    
  }
  
  /**
   * Reached through threadHandler once the server's answer has a body; the status text shows
   * whatever Status holds at that moment.
   */
  void showPreapredView()
  {
    txtStatus.setText(getStatus() + "");
    mProgressBar.setVisibility(View.VISIBLE);
    txtPercentage.setVisibility(View.VISIBLE);
    txtCompletedSize.setVisibility(View.VISIBLE);
    btnPauseReume.setVisibility(View.VISIBLE);
    btnCancel.setVisibility(View.VISIBLE);
    btnPauseReume.setImageResource(R.drawable.pause_icon);
  }
  
  void setId(int id)
  {
    this.id = id;
  }
  
  public int getId()
  {
    return id;
  }
  
  public String getFileName()
  {
    return FileName;
  }
  
  public View getView()
  {
    return DownloadView;
  }
  
  /**
   * Plays a slide-in from the bottom on the status text over 1500 ms.
   */
  void setanimationToTitle()
  {
    Animation transition = AnimationFactory.inFromBottom();
    transition.setDuration(1500);
    txtStatus.setVisibility(View.GONE);
    txtStatus.setAnimation(transition);
    txtStatus.setVisibility(View.VISIBLE);
  }
  
  private void getFileNameFromUrl(String Url)
  {
    FileName = Url.substring(Url.lastIndexOf('/') + 1, Url.length());
    FileName = FileName.replace("%20", " ");
    
    if (FolderName == null)
    {
      FolderName = Environment.getExternalStorageDirectory() + File.separator + DownloadActivity.DEFAULT_FOLDER;
    }
    else
    {
      FolderName = Environment.getExternalStorageDirectory() + File.separator + FolderName;
    }
    
    FilePath = FolderName + File.separator + FileName;
  }
  
  public String getUrl()
  {
    return Url;
  }
  
  /**
   * Whole kilobytes by integer division: 1536 bytes gives 1, and the unknown size -1 gives 0.
   */
  public int getTotalFileSizeInKB()
  {
    return TotalFileSize / (1024);
  }
  
  public int getTotalFileSize()
  {
    return TotalFileSize;
  }
  
  /**
   * Same integer division as getTotalFileSizeInKB, applied to the bytes received.
   */
  public int DownloadedFileSizeInKB()
  {
    return DownloadedFileSize / (1024);
  }
  
  public int getDownloadedSize()
  {
    return DownloadedFileSize;
  }
  
  /**
   * Percentage as a float: 512 of 2048 bytes gives 25.0. It is 0 when either count is 0 or the
   * size is still -1.
   */
  public float getProgress()
  {
    return TotalFileSize > 0 && DownloadedFileSize > 0 ? ((float) DownloadedFileSize / TotalFileSize) * 100 : 0;
  }
  
  public DownloadStatus getStatus()
  {
    return Status;
  }
  
  /**
   * Clearing every queued callback first keeps a pending progress tick from repainting after the
   * paused look. The worker sees PAUSED before its next read and stops, and its bytes stay in the
   * file for a later Range request. This also runs on the worker thread from its catch block, so
   * the view changes are posted.
   */
  public void pause()
  {
    downloadSpeed = 0;
    Status = DownloadStatus.PAUSED;
    threadHandler.removeCallbacksAndMessages(null);
    threadHandler.post(new Runnable()
    {
      public void run()
      {
        txtStatus.setText(getStatus() + "");
        btnPauseReume.setVisibility(View.VISIBLE);
        btnPauseReume.setImageResource(R.drawable.resume_icon);
        btnCancel.setVisibility(View.VISIBLE);
      }
    });
    // Saves the byte count reached so far in the row.
    mdatabaseHelper.updateDownloadingStatus(tblDownloadedSize, DownloadedFileSize + "", Url);
    if (downloadStatusListener != null)
    {
      downloadStatusListener.onDownloadingStatusChanged(DownloadStatus.PAUSED, this);
    }
    
  }
  
  /**
   * Only sets the state and the pause icon and starts no thread; resume starts one. Clearing
   * bIsVisited lets the worker take a first speed sample.
   */
  public void download()
  {
    bIsVisited = false;
    Status = DownloadStatus.DOWNLOADING;
    threadHandler.removeCallbacksAndMessages(null);
    threadHandler.post(new Runnable()
    {
      public void run()
      {
        txtStatus.setText(getStatus() + "");
        btnPauseReume.setImageResource(R.drawable.pause_icon);
      }
    });
  }
  
  /**
   * Starts a new worker and drops any queued sendUpdatesToUI, so only the tick chain the worker
   * starts after connecting runs. ResumeMode is not read. Both branches pass FilePath to the
   * database helper.
   */
  public void resume(String ResumeMode)
  {
    download();
    new Thread(Downloader.this).start();
    threadHandler.removeCallbacks(sendUpdatesToUI);
    if (bUsedesiredFilePath == true)
    {
      mdatabaseHelper.insertUpdateSongDownloadInfo(FileName, Url, "0", "0", "0", "1", FilePath);
    }
    else
    {
      mdatabaseHelper.insertUpdateSongDownloadInfo(FileName, Url, "0", "0", "0", "1", FilePath);
    }
  }
  
  /**
   * Sets CANCELLED so the worker stops at its next check; the partial file stays on disk. A
   * failure in deleting the row is caught so the listener still hears of it. The icon is set
   * directly, so this has to run on the UI thread.
   */
  public void cancel()
  {
    threadHandler.removeCallbacksAndMessages(null);
    Status = DownloadStatus.CANCELLED;
    btnPauseReume.setImageResource(R.drawable.resume_icon);
    try
    {
      mdatabaseHelper.DeleteDownloadEntry(Url);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (downloadStatusListener != null)
    {
      downloadStatusListener.onDownloadingStatusChanged(DownloadStatus.CANCELLED, this);
    }
  }
  
  /**
   * Also called from the worker and from getFileSizeFromURL, so the view changes are posted. The
   * row gets status "0" and the current byte count.
   */
  public void error()
  {
    downloadSpeed = 0;
    threadHandler.removeCallbacksAndMessages(null);
    Status = DownloadStatus.ERROR;
    threadHandler.post(new Runnable()
    {
      public void run()
      {
        txtStatus.setText(getStatus() + "");
        btnPauseReume.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnPauseReume.setImageResource(R.drawable.resume_icon);
      }
    });
    mdatabaseHelper.updateDownloadingStatus(tblStatus, "0", Url);
    mdatabaseHelper.updateDownloadingStatus(tblDownloadedSize, DownloadedFileSize + "", Url);
    if (downloadStatusListener != null)
    {
      downloadStatusListener.onDownloadingStatusChanged(DownloadStatus.ERROR, this);
    }
  }
  
  /**
   * The row is only inserted into the database when StartMode is "firstTime". Other callers rely
   * on an existing row.
   */
  public void startDownload(String StartMode)
  {
    // The worker starts before the row is written; dropping a queued sendUpdatesToUI leaves only
    // the tick chain the worker starts.
    new Thread(Downloader.this).start();
    threadHandler.removeCallbacks(sendUpdatesToUI);
    
    if (StartMode.equalsIgnoreCase("firstTime"))
    {
      if (bUsedesiredFilePath == true)
      {
        // The stored path is the same name with the extension that the worker writes to.
        mdatabaseHelper.insertUpdateSongDownloadInfo(FileName, Url, "0", "0", "0", "1", FolderName + File.separator + FileName + "." + strDummyExtn);
      }
      else
      {
        mdatabaseHelper.insertUpdateSongDownloadInfo(FileName, Url, "0", "0", "0", "1", FilePath);
      }
    }
  }
  
  /**
   * Fills the row from its saved database entry and marks it DOWNLOADING without starting a
   * worker. If a size does not parse, the fields set before that point keep their new values and
   * Status is not changed.
   */
  public void addEmptyDownloadView()
  {
    try
    {
      DownloadInfo mdownload = mdatabaseHelper.getDownloadInfo(Url);
      txtTitle.setText(mdownload.getFileName());
      txtStatus.setText(mdownload.getStatus());
      DownloadedFileSize = Integer.parseInt(mdownload.getDownloadedSize());
      TotalFileSize = Integer.parseInt(mdownload.getTotalSize());
      mProgressBar.setProgress((int) getProgress());
      txtPercentage.setText((int) getProgress() + "%");
      Status = DownloadStatus.DOWNLOADING;
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    
  }
  
  /**
   * Built with no Looper, so it belongs to the thread that creates this Downloader, which has to
   * be the UI thread since the constructors inflate views too. Each repaint queues the next tick
   * one second later, so the chain stops by itself once Status is no longer DOWNLOADING.
   */
  Handler threadHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      if (Status == DownloadStatus.DOWNLOADING)
      {
        txtStatus.setText(getStatus() + "");
        mProgressBar.setProgress((int) getProgress());
        int progress = (int) getProgress();
        txtPercentage.setText(progress + "%");
        // An unknown total of -1 is shown as 0.
        txtCompletedSize.setText(DownloadManager.showFileSize(getDownloadedSize()) + " / " + DownloadManager.showFileSize(getTotalFileSize() == -1 ? 0 : getTotalFileSize()));
        // Each tick takes a speed sample, which sets the one-second spacing of downloadSpeed.
        calculateSpeed();
        downloadStatusListener.onDownloadProgressChanged(progress, getUrl());
        threadHandler.postDelayed(sendUpdatesToUI, 1000);
      }
    }
  };
  
  // triggers a UI refresh through threadHandler
  Runnable sendUpdatesToUI = new Runnable()
  {
    public void run()
    {
      threadHandler.sendEmptyMessage(0);
    }
  };
  
  /**
   * Runs on the worker thread. It decides between "already complete", "error" and "transfer", and
   * in the last case appends from the byte offset found on disk.
   */
  void downloadFileFromInternet(URL url)
  {
    try
    {
      BufferedInputStream in = null;
      FileOutputStream out = null;
      InputStream stream = null;
      Status = DownloadStatus.DOWNLOADING;
      // Set to -1 so the size query below runs on every start.
      TotalFileSize = -1;
      
      // Bytes already on disk become the resume offset: a 40960-byte partial file makes the
      // request start at byte 40960.
      if (bUsedesiredFilePath == true)
      {
        DownloadedFileSize = getFileSize(FolderName, FileName + "." + strDummyExtn);
      }
      else
      {
        DownloadedFileSize = getFileSize(FolderName, FileName);
        // Only the plain path seeds previousAmount, so its first speed sample measures from the
        // bytes already on disk.
        previousAmount = DownloadedFileSize;
      }
      
      if (TotalFileSize == -1)
      {
        // The size comes from a separate request starting at byte 0, so it is the length of the
        // whole file. A negative result ends the run here; if that request failed,
        // getFileSizeFromURL has already called error().
        TotalFileSize = getFileSizeFromURL(url, 0);
        
        if (TotalFileSize < 0) return;
      }
      
      // A file at least as long as the reported size, such as 2048 bytes on disk for a reported
      // 2048, counts as finished with no transfer. Here the listener is called directly on the
      // worker thread.
      if ((DownloadedFileSize >= TotalFileSize) && TotalFileSize > 0)
      {
        Status = DownloadStatus.COMPLETE;
        if (bUsedesiredFilePath == true)
        {
          mdatabaseHelper.updateDownloadingStatus(tblSDCardPath, FolderName + File.separator + FileName + "." + strDummyExtn, Url);
        }
        else
          mdatabaseHelper.updateDownloadingStatus(tblSDCardPath, FilePath, Url);
        
        mdatabaseHelper.updateDownloadingStatus(tblStatus, "1", Url);
        mdatabaseHelper.updateDownloadingStatus(tblDateTime, getCurrentTimeToString(), Url);
        mdatabaseHelper.updateDownloadingStatus(tblDownloadedSize, TotalFileSize + "", Url);
        if (downloadStatusListener != null)
        {
          downloadStatusListener.onDownloadingStatusChanged(DownloadStatus.COMPLETE, this);
        }
        threadHandler.post(new Runnable()
        {
          public void run()
          {
            
            btnPauseReume.setImageResource(R.drawable.resume_icon);
            txtStatus.setText(getStatus() + "");
          }
        });
      }
      else
      {
        try
        {
          Log.d("Tag", "T" + TotalFileSize + "," + "D:" + DownloadedFileSize);
          HttpURLConnection conn = (HttpURLConnection) url.openConnection();
          // Asks only for the bytes from DownloadedFileSize onward; with 0 this is the whole file.
          conn.setRequestProperty("Range", "bytes=" + DownloadedFileSize + "-");
          conn.connect();
          // Any status outside 200 to 299 is treated as an error, for example 416 when the offset
          // lies past the end.
          if (conn.getResponseCode() / 100 != 2)
          {
            conn.disconnect();
            error();
          }
          else
          {
            // Drops any queued tick and posts one now, so the handler repaints at once and then
            // each second.
            threadHandler.removeCallbacks(sendUpdatesToUI);
            threadHandler.post(sendUpdatesToUI);
            // A body length below 1, including -1 for an unknown length, is treated as an error
            // and not read.
            if (conn.getContentLength() < 1)
            {
              conn.disconnect();
              error();
            }
            else
            {
              stream = conn.getInputStream();
              threadHandler.post(new Runnable()
              {
                public void run()
                {
                  showPreapredView();
                }
              });
              // If no sample was taken since download(), takes one here on the worker thread.
              if (bIsVisited == false) calculateSpeed();
              in = new BufferedInputStream(stream);
              // Only a 206 answer holds the missing tail. A server that ignores Range sends the
              // whole file with 200, which then replaces the partial data from byte 0.
              boolean bAppend = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
              if (!bAppend)
              {
                // previousAmount is reset with the count; otherwise a sample after restarting from
                // 0 could read, say, 1024 minus 40960.
                DownloadedFileSize = previousAmount = 0;
              }
              if (bUsedesiredFilePath == true)
              {
                out = new FileOutputStream(FolderName + File.separator + FileName + "." + strDummyExtn, bAppend);
              }
              else
              {
                out = new FileOutputStream(FolderName + File.separator + FileName, bAppend);
              }
              
              if (downloadStatusListener != null)
              {
                downloadStatusListener.onDownloadingStatusChanged(DownloadStatus.DOWNLOADING, this);
              }
              // Each pass reads Status again, so pause, cancel or error from the UI thread stop
              // the transfer before the next read. The loop also ends at end of stream or when the
              // count reaches TotalFileSize.
              RemainingFileSize = 0;
              while (true)
              {
                if (Status == DownloadStatus.DOWNLOADING)
                {
                  
                  // With a total of 5000 and 4096 done, 904 remain, so the last read asks for at
                  // most 904 bytes and never goes past the reported size.
                  RemainingFileSize = TotalFileSize - DownloadedFileSize;
                  if (RemainingFileSize <= 0)
                  {
                    break;
                  }
                  if (RemainingFileSize >= MAX_BUFFER_SIZE)
                  {
                    byte bt[] = new byte[MAX_BUFFER_SIZE];
                    // A read may return fewer bytes than the buffer holds, so only byteadded is
                    // written and counted.
                    int byteadded = stream.read(bt);
                    if (byteadded != -1)
                    {
                      out.write(bt, 0, byteadded);
                      DownloadedFileSize = DownloadedFileSize + byteadded;
                      // The listener hears of each chunk on the UI thread.
                      threadHandler.post(new Runnable()
                      {
                        public void run()
                        {
                          downloadStatusListener.onDownloadingFileSizeChanged(Downloader.this);
                        }
                      });
                    }
                    else
                    {
                      break;
                    }
                  }
                  else
                  {
                    byte bt[] = new byte[RemainingFileSize];
                    int byteadded = stream.read(bt);
                    if (byteadded != -1)
                    {
                      out.write(bt, 0, byteadded);
                      DownloadedFileSize = DownloadedFileSize + byteadded;
                      threadHandler.post(new Runnable()
                      {
                        public void run()
                        {
                          downloadStatusListener.onDownloadingFileSizeChanged(Downloader.this);
                        }
                      });
                    }
                    else
                    {
                      break;
                    }
                  }
                  
                }
                else
                {
                  break;
                }
                
              }
              // Status is still DOWNLOADING only when the loop ended by itself and not through
              // pause, cancel or error; only then is the download marked complete.
              if (Status == DownloadStatus.DOWNLOADING)
              {
                Status = DownloadStatus.COMPLETE;
                if (bUsedesiredFilePath == true)
                {
                  mdatabaseHelper.updateDownloadingStatus(tblSDCardPath, FolderName + File.separator + FileName + "." + strDummyExtn, Url);
                }
                else
                {
                  mdatabaseHelper.updateDownloadingStatus(tblSDCardPath, FilePath, Url);
                }
                mdatabaseHelper.updateDownloadingStatus(tblStatus, "1", Url);
                mdatabaseHelper.updateDownloadingStatus(tblDateTime, getCurrentTimeToString(), Url);
                mdatabaseHelper.updateDownloadingStatus(tblTotalSize, TotalFileSize + "", Url);
                mdatabaseHelper.updateDownloadingStatus(tblDownloadedSize, DownloadedFileSize + "", Url);
                // Told after the database says complete, so the screens read the final state.
                threadHandler.post(new Runnable()
                {
                  public void run()
                  {
                    if (downloadStatusListener != null)
                    {
                      downloadStatusListener.onDownloadingStatusChanged(DownloadStatus.COMPLETE, Downloader.this);
                    }
                  }
                });
                threadHandler.post(new Runnable()
                {
                  public void run()
                  {
                    btnPauseReume.setImageResource(R.drawable.resume_icon);
                    txtStatus.setText(getStatus() + "");
                  }
                });
                // The zip check reads the URL, and the unpack uses the name the bytes were written
                // to, in the same folder.
                if (isZipFile(Url))
                {
                  unpackZip(FolderName, bUsedesiredFilePath ? FileName + "." + strDummyExtn : FileName);
                }
              }
            }
          }
        }
        catch (Exception e)
        {
          // A failure while connecting or reading pauses the download, keeping the bytes on disk
          // so a resume asks for a Range from the file's length.
          pause();
          Log.d(TAG, "" + e.toString());
        }
        finally
        {
          // Each stream that was opened is closed, even when the output never was.
          try
          {
            if (out != null)
            {
              out.flush();
              out.close();
            }
            if (in != null) in.close();
            if (stream != null) stream.close();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      
    }
    catch (Exception e)
    {
      // Any exception outside the inner try, such as one from the database updates of the finished
      // branch, ends in error().
      error();
    }
  }
  
  /**
   * Looks at the text after the last '.' in lower case and accepts anything that starts with
   * "zip", so "a.ZIP" and "a.zip?x=1" both pass. A URL with no dot tests the whole URL text.
   */
  private boolean isZipFile(String Url)
  {
    boolean isZip = false;
    String strExtension = Url.substring(Url.lastIndexOf('.') + 1, Url.length()).toLowerCase();
    if (strExtension.startsWith("zip"))
    {
      isZip = true;
    }
    return isZip;
  }
  
  /**
   * Makes the folder, one level only, if it is missing, and gives 0 for a missing file. The long
   * length is cast to int, so the size holds only for files under 2 GiB.
   */
  int getFileSize(String FolderName, String FileName)
  {
    int size = 0;
    File folderpath = new File(FolderName);
    if (!folderpath.exists())
      folderpath.mkdir();
    File file = new File(folderpath + "/" + FileName);
    if (file.exists())
    {
      Log.d(TAG, "File Size:" + file.length());
      size = (int) file.length();
      Log.d(TAG, "File Size1:" + size);
    }
    return size;
  }
  
  /**
   * downloadSize is the Range start; with 0 the content length is the whole body. The result is -1
   * when the server sends no length, or on an exception, after error() has run.
   */
  int getFileSizeFromURL(URL url, int downloadSize)
  {
    int size = -1;
    HttpURLConnection conn = null;
    
    try
    {
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestProperty("Range", "bytes=" + downloadSize + "-");
      conn.connect();
      size = conn.getContentLength();
      conn.disconnect();
    }
    catch (Exception e)
    {
      error();
    }
    
    return size;
  }
  
  /**
   * Unpacks every entry into path and keeps the zip. An entry whose resolved path leaves the zip's
   * folder, such as "../x", stops the whole unpack with false and keeps what was written so far.
   * It returns true once all entries are written.
   */
  private boolean unpackZip(String path, String zipname)
  {
    InputStream is;
    ZipInputStream zis = null;
    try
    {
      String filename;
      File zipFile = new File(path, zipname);
      File baseDir = zipFile.getCanonicalFile().getParentFile();
      // The trailing separator keeps a folder such as "/sd/dir2" from passing the prefix test for
      // "/sd/dir".
      String basePath = baseDir != null ? baseDir.getPath() : "";
      if (!basePath.endsWith(File.separator))
      {
        basePath = basePath + File.separator;
      }
      is = new FileInputStream(zipFile);
      zis = new ZipInputStream(new BufferedInputStream(is));
      ZipEntry ze;
      while ((ze = zis.getNextEntry()) != null)
      {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        filename = ze.getName();
        // The canonical form resolves ".." and links before the prefix test.
        File target = new File(path, filename).getCanonicalFile();
        if (!target.getPath().startsWith(basePath))
        {
          zis.close();
          throw new IOException("Zip entry is outside of the target folder: " + filename);
        }
        // A folder entry only makes its folder; a file's folders are made before it is written.
        if (ze.isDirectory())
        {
          target.mkdirs();
          continue;
        }
        target.getParentFile().mkdirs();
        try (FileOutputStream fout = new FileOutputStream(target))
        {
          // baos is reset after each chunk, so it only ever holds the chunk just read.
          while ((count = zis.read(buffer)) != -1)
          {
            baos.write(buffer, 0, count);
            byte[] bytes = baos.toByteArray();
            fout.write(bytes);
            baos.reset();
          }
        }
        zis.closeEntry();
      }
      zis.close();
    }
    catch (IOException e)
    {
      if (e != null) e.printStackTrace();
      try
      {
        // Closes the stream on failure before returning false.
        if (zis != null) zis.close();
      }
      catch (IOException ignored)
      {
      }
      return false;
    }
    
    return true;
  }
  
  /**
   * Must be set before startDownload or resume, since the handler, the read loop and
   * calculateSpeed call it without a null check.
   */
  void setDownloadStatusListener(DownloadStatusListener downloadStatusListener)
  {
    this.downloadStatusListener = downloadStatusListener;
  }
  
  /**
   * Runs from the handler about once a second and once from the worker. A count of 40960 and then
   * 143360 gives a speed of 102400. A count of 0 keeps the previous speed but still moves the
   * baseline.
   */
  protected void calculateSpeed()
  {
    bIsVisited = true;
    currentAmount = DownloadedFileSize;
    synchronized (this)
    {
      if (currentAmount > 0)
      {
        downloadSpeed = currentAmount - previousAmount;
      }
      previousAmount = currentAmount;
      downloadStatusListener.onDownloadSpeedChanged();
    }
  }
  
  public double getDownloadSpeed()
  {
    return downloadSpeed;
  }
  
  /**
   * PAUSED or ERROR resumes; any other state, including COMPLETE and CANCELLED, pauses.
   */
  @Override
  public void onClick(View v)
  {
    if (v == btnPauseReume)
    {
      if (Status == DownloadStatus.PAUSED || Status == DownloadStatus.ERROR)
      {
        resume("resume");
      }
      else
      {
        pause();
      }
    }
    else if (v == btnCancel)
    {
      cancel();
    }
  }
  
  /**
   * A malformed URL is only printed; Status and the row stay as they were.
   */
  @Override
  public void run()
  {
    try
    {
      URL url = new URL(Url);
      downloadFileFromInternet(url);
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
  }
  
  // current local date and time as text
  public static String getCurrentTimeToString()
  {
    // Day, short month name, year and 24-hour time, in the default locale; the result is null if
    // formatting throws.
    final String DATE_FORMAT = "dd MMM yyyy HH:mm:ss";
    String dateString = null;
    try
    {
      Timestamp currentTimestamp = new Timestamp(System.currentTimeMillis());
      SimpleDateFormat sdfmt = new SimpleDateFormat(DATE_FORMAT);
      dateString = sdfmt.format(currentTimestamp);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return dateString;
  }
  
  public int getRemainingFileSize()
  {
    return RemainingFileSize;
  }
  
  /**
   * For the four-argument constructor this is the plain name, not the file with the extra
   * extension that holds the bytes.
   */
  public String getdownlodFilepath()
  {
    return FilePath;
  }
  
  public enum DownloadStatus
  {
    DOWNLOADING, PAUSED, COMPLETE, CANCELLED, ERROR, LOADING;
  }
  
  /**
   * Rejects a fling whose vertical travel exceeds 250 px and otherwise shows a toast; the
   * horizontal checks run first. From x=400 to x=200 at a velocity of -900 gives a travel of 200,
   * which is over 120, and a speed of 900, which is over 200, so "Left Swipe" is shown. Exceptions
   * are swallowed and true is returned.
   */
  class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
  {
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY)
    {
      try
      {
        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) return false;
        
        // right to left swipe
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
        {
          
          Toast.makeText(context, "Left Swipe", Toast.LENGTH_SHORT)
              .show();
          
        }
        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
        {
          
          Toast.makeText(context, "Right Swipe", Toast.LENGTH_SHORT)
              .show();
          
        }
        else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
            && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)
        {
          
          Toast.makeText(context, "up Swipe", Toast.LENGTH_SHORT)
              .show();
          
        }
        else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
            && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)
        {
          
          Toast.makeText(context, "down Swipe", Toast.LENGTH_SHORT)
              .show();
          
        }
        
      }
      catch (Exception e)
      {}
      return true;
    }
  }
  
}
