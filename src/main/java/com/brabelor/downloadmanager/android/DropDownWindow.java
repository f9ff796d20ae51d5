/*
 * Wraps a PopupWindow anchored to a view. Content must be supplied through setContentView before
 * any show method runs, because preShow throws when no view is set. preShow sizes the popup from
 * the DMConstants modified dimensions and makes it touchable, focusable and dismissible by an
 * outside touch. The show methods then place it as a drop-down, near the anchor, or in an animated
 * quadrant. Every dismiss triggers DownloadManager.showMainView through the dismiss listener.
 * dismiss() and showLikePopDownMenu() also update the static DownloadManager.isDialogVisible.
 */
package com.brabelor.downloadmanager.android;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DropDownWindow {

	protected final View anchor;
	final PopupWindow window;
	private View root;
	private final WindowManager windowManager;
	int iSearchListNumber;
	String[] strHints;
	List<String> listData;
	ArrayList<List<String>> SearchList;
	String strTitle;
	public int iHeight;

	public DropDownWindow(View anchor, int iheight, View view) {

		this.anchor = anchor;
		window = new PopupWindow(this.anchor.getContext());
		// The field starts at 200. The iheight argument reaches only onCreate.
		iHeight = 200;

		window.setTouchInterceptor(new DropDownWindowTouchListener(this));

		window.setOnDismissListener(new DropDownWindowDismissListener(this));

		windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
		// Called last, so subclasses overriding onCreate can use the window and listeners.
		// Subclass field initialisers have not run yet at this point.
		onCreate(iheight, view);
	}

	protected void onCreate(int iheight, View v) {}

	protected void onShow() {}

	private void preShow() {

		// Size and flags are applied only while hidden, so a popup that is already open keeps its
		// current settings.
		if(window.isShowing()==false)
		{
			if(root == null) {
				throw new IllegalStateException("setContentView was not called with a view to display.");
			}

			window.setWidth(DMConstants.iModifiedDeviceWidth);
			window.setHeight(DMConstants.iModifiedDeviceHeight);
			window.setTouchable(true);
			window.setFocusable(true);
			window.setOutsideTouchable(true);

			window.setContentView(root);
		}
	}


	public void setContentView(View root) {
		this.root = root;
		// Keeps root for preShow and for measuring in showLikeQuickAction.
		window.setContentView(root);
	}


	public void setContentView(int layoutResID) {
		LayoutInflater inflator = (LayoutInflater)anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(inflator.inflate(layoutResID, null));

	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {

		window.setOnDismissListener(listener);

	}

	public void showLikePopDownMenu() {

		preShow();
		setAnimationToWindow();
		// Only this overload marks the dialog visible; the offset overload leaves the flag as it
		// is.
		DownloadManager.isDialogVisible=true;		
	}

	public void showLikePopDownMenu(int xOffset, int yOffset) {

		preShow();
		window.showAsDropDown(anchor, xOffset, yOffset);
	}

	public void showLikeQuickAction() {
		showLikeQuickAction(0, 0);
	}

	public void showLikeQuickAction(int xOffset, int yOffset) {

		preShow();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		Rect anchorRect =
				new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
						+ anchor.getHeight());

		root.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		int rootWidth = root.getMeasuredWidth();
		int rootHeight = root.getMeasuredHeight();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int xPos = (screenWidth - rootWidth) / 2 + xOffset;

		int yPos = anchorRect.top - rootHeight + yOffset;

		if (rootHeight > anchorRect.top)
		{
			yPos = anchorRect.bottom + yOffset;
		}

		// Acts as a toggle. A call while the popup is open dismisses it directly, which runs the
		// dismiss listener but does not clear isDialogVisible the way dismiss() does.
		synchronized (this) {
			if(window.isShowing()==false)
			{
				// Placed at the anchor's left edge, just below its bottom.
				window.showAtLocation(this.anchor, Gravity.NO_GRAVITY , location[0], location[1] + anchor.getHeight());	            		
			}
			else
			{
				window.dismiss();
			}
		}
	}

	public void dismiss() {
		window.dismiss();
		DownloadManager.isDialogVisible=false;
	}

	/**
	 * Chooses the side to open on. The popup opens rightward if the anchor's left edge plus the
	 * popup width stays under the device width, and otherwise shifts left by the popup width. It
	 * opens downward if the anchor's top plus the popup height stays under the device height, and
	 * otherwise shifts up by the popup height. For example, with the anchor at x=900, a popup
	 * width of 400 and a device width of 1080, 1300 is not below 1080, so x becomes 500.
	 */
	void setAnimationToWindow()
	{
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int nLeft = location[0];
		int nTop = location[1];
		int nWidthWithButton = nLeft + DMConstants.iModifiedDeviceWidth;
		int nHeightWithBotton = nTop + DMConstants.iModifiedDeviceHeight;
		if(nWidthWithButton < DMConstants.iDeviceWidth)
		{
			if(nHeightWithBotton < DMConstants.iDeviceHeight)
			{
				window.setAnimationStyle(R.style.Animations_TDLR);
				window.showAtLocation(this.anchor, Gravity.NO_GRAVITY , location[0], location[1] + anchor.getHeight());	
			}
			else
			{
				window.setAnimationStyle(R.style.Animations_DTLR);
				window.showAtLocation(this.anchor, Gravity.NO_GRAVITY , location[0], location[1] - DMConstants.iModifiedDeviceHeight);	
			}		
		}
		else
		{
			if(nHeightWithBotton < DMConstants.iDeviceHeight)
			{
				window.setAnimationStyle(R.style.Animations_TDRL);
				window.showAtLocation(this.anchor, Gravity.NO_GRAVITY , location[0] - DMConstants.iModifiedDeviceWidth, location[1] + anchor.getHeight());	
			}
			else
			{
				window.setAnimationStyle(R.style.Animations_DTRL);
				window.showAtLocation(this.anchor, Gravity.NO_GRAVITY , location[0] - DMConstants.iModifiedDeviceWidth, location[1] - DMConstants.iModifiedDeviceHeight);	
			}
		}
	}
	public boolean isShowing() {

		return window.isShowing();
	}
}
