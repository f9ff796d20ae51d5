package com.brabelor.helper;

public interface ItemControlListener {
	/**
	 * sType tells which download action was clicked at iPosition.
	 */
	public void onItemDownloadClicked(int iPosition, String sType);
}
