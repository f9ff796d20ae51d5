/*
 * Holds one download record as plain strings: name, URL, sizes, status, a flag for the downloaded
 * list, date and time, and storage path. It also checks whether the file at that path is still on
 * disk.
 */
package com.brabelor.downloadmanager.android;

import java.io.File;

public class DownloadInfo {

	public String FileName;
	public String Url;
	/**
	 * Sizes are stored as text. The list adapter parses DownloadedSize with Integer.parseInt.
	 */
	public String TotalSize;
	public String DownloadedSize;
	public String Status;    
	public String ShowInDownloadedList;
	public String DownloadDateTime;
	/**
	 * Path on storage that isFileExist tests.
	 */
	public String SDcardPath;

	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getTotalSize() {
		return TotalSize;
	}
	public void setTotalSize(String totalSize) {
		TotalSize = totalSize;
	}
	public String getDownloadedSize() {
		return DownloadedSize;
	}
	public void setDownloadedSize(String downloadedSize) {
		DownloadedSize = downloadedSize;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getShowInDownloadedList() {
		return ShowInDownloadedList;
	}
	public void setShowInDownloadedList(String showInDownloadedList) {
		ShowInDownloadedList = showInDownloadedList;
	}
	public String getDownloadDateTime() {
		return DownloadDateTime;
	}
	public String getSDcardPath() {
		return SDcardPath;
	}
	/*Returns whether the downloaded file still exists. If it was deleted by the user it returns false.*/
	public boolean isFileExist() {
		// new File(null) throws NullPointerException, so SDcardPath must be set before this is
		// called. A path that no longer exists returns false.
		return new File(SDcardPath).exists();
	}
	public void setDownloadDateTime(String downloadDateTime) {
		DownloadDateTime = downloadDateTime;
	}
	public void setSDcardPath(String sDcardPath) {
		SDcardPath = sDcardPath;
	}
}
