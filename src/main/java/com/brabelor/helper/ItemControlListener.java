package com.brabelor.helper;

public interface ItemControlListener {
	/**
	 * strLink is the link of the item whose download was clicked at iPosition.
	 */
	public void onItemDownloadClicked(int iPosition, String strLink);
}
