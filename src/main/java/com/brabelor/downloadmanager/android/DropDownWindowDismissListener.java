/*
 * On any dismissal of its DropDownWindow, asks DownloadManager to show the main view again.
 */
package com.brabelor.downloadmanager.android;

import android.widget.PopupWindow;

class DropDownWindowDismissListener implements PopupWindow.OnDismissListener{

	final DropDownWindow dropDownWindow;
    
	DropDownWindowDismissListener(DropDownWindow dropDownWindow) {
        this.dropDownWindow = dropDownWindow;
    }
   
	@Override
    public void onDismiss() {
       DownloadManager.showMainView();
    }
}
