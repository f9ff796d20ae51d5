/*
 * Dismisses its DropDownWindow's popup when a touch lands outside it.
 */
package com.brabelor.downloadmanager.android;

import android.view.MotionEvent;
import android.view.View;

class DropDownWindowTouchListener implements View.OnTouchListener{

	final DropDownWindow dropDownWindow;
	

    DropDownWindowTouchListener(DropDownWindow dropDownWindow) {
        this.dropDownWindow = dropDownWindow;
    }
    

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean bCancelled = false;

		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			// Dismisses the PopupWindow directly, so the dismiss listener runs but isDialogVisible
			// is left unchanged.
			dropDownWindow.window.dismiss();
			bCancelled = true;
		}
		// True consumes only the outside touch. All other events return false so the popup handles
		// them normally.
		return bCancelled;
	}
}
