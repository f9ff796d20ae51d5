/*
 * A DropDownWindow whose view is set as content while the base constructor runs its onCreate hook.
 */
package com.brabelor.downloadmanager.android;

import android.view.View;

public class DownloadView extends DropDownWindow {

	public DownloadView(View anchor, View view,  int iHeight) {
		super(anchor,iHeight,view);
	}
	
	@Override
	protected void onCreate(int iheight,View v) {

		super.onCreate(iheight, v);
		// Runs during the superclass constructor, before any subclass code after super().
		setContentView(v);
		
	}

	@Override
	public boolean isShowing() {

		return super.isShowing();	}
}
