/*
 * Drop-down popup that lists the titles of home items, using layout and view ids taken from
 * BaseActivity.baseEntity. The constructor inflates the content, copies each item's title into
 * alPopup, attaches a PopupAdapter to the list, and then sizes the window. setOnItemClickListener
 * relies on the list view found in setupViews. iWidth is static, so every popup instance shares
 * it.
 */
package com.brabelor.musiclib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelor.template.HomeItemCls;
import com.brabelor.utilities.MyLog;

import java.util.ArrayList;

public class PopupWindow extends android.widget.PopupWindow {

	View popupView;
	ArrayList<HomeItemCls> alHomeItems;
	ArrayList<String> alPopup = new ArrayList<String>();
	/**
	 * Because the field is shared, a width set by one popup stays for the next, until the
	 * constructor resets it to half the screen width.
	 */
	public static int iWidth = 100;
	Context ctx;
	ListView lstvwPopup;

	Activity activity;
	Typeface typeface;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	
	@SuppressWarnings("deprecation")
	public PopupWindow(Context ctx, TextView txtvw, ArrayList<HomeItemCls> alHomeItems,Typeface typeface) {
		super(ctx);
		this.ctx = ctx;
		this.alHomeItems = alHomeItems;
		this.typeface=typeface;

		LayoutInflater inflater = LayoutInflater.from(ctx);
		// baseEntity must already be set, because every layout and view id here is read from it.
		popupView = inflater.inflate(BaseActivity.baseEntity.customPopupId, null);
		setContentView(popupView);

		// Titles are copied before setupViews so that the adapter starts with the full list.
		for (HomeItemCls item : alHomeItems)
			alPopup.add(item.getStrTitleText());

		setupViews();

		// The text is saved here and set back below, and then the width is read again.
		CharSequence s = txtvw.getText();
		txtvw.getPaddingRight();
		txtvw.getPaddingLeft();
		int w = txtvw.getWidth();
		int len = txtvw.getText().length();
		// e.g. width 200 with 7 chars gives factor 29 and len 203; empty text gives factor 1.
		int factor = (len == 0 ? 0 : w / len) + 1;
		len = factor * len;

		// iWidth only grows in this step; it never shrinks here.
		if (len > iWidth)
			iWidth = len;

		txtvw.setText(s);
		w = txtvw.getWidth();

		if (w > iWidth) {
			iWidth = txtvw.getWidth();
			MyLog.d("PopupWindow", "iWidth = " + iWidth + "; len="
					+ txtvw.getText().length() + ";  factor=" + factor);

		}

		setHeight(LayoutParams.WRAP_CONTENT);
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();

		// The popup always takes half of the screen width
		iWidth = (int) (metrics.widthPixels * 0.50f);
		setWidth(iWidth);
		// A non-null background, together with outside-touchable and focusable, lets a tap outside
		// the popup close it.
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());

	}

	public void setupViews() {

		lstvwPopup = (ListView) popupView.findViewById(BaseActivity.baseEntity.lstvwpopupId);

		lstvwPopup.setAdapter(new PopupAdapter(this, ctx, alPopup));
	}

	/**
	 * A null listener is ignored, so any earlier listener stays in place.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemListener) {
		if (itemListener != null)
			lstvwPopup.setOnItemClickListener(itemListener);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	/**
	 * Adapter over the title strings; on each getView it reads the typeface from the owning popup.
	 */
	public static class PopupAdapter extends BaseAdapter {

		Context adptrContxt;
		ArrayList<String> alAdap;
		final PopupWindow popupWindow;

		public PopupAdapter(PopupWindow popupWindow, Context ctx, ArrayList alAdapter) {
			this.popupWindow = popupWindow;
			adptrContxt = ctx;
			alAdap = alAdapter;
		}

		@Override
		public int getCount() {
			return alAdap.size();
		}

		@Override
		public Object getItem(int position) {
			return alAdap.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// A new row is inflated and caches its TextView in the view tag; a recycled row reuses
			// that cached holder.
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder(PopupAdapter.this);
				LayoutInflater inflater = LayoutInflater.from(adptrContxt);

				view = inflater.inflate(BaseActivity.baseEntity.popupItemId, null);

				holder.txtvwPopup = (TextView) view.findViewById(BaseActivity.baseEntity.txtvwpopupID);
				view.setTag(holder);
				
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.txtvwPopup.setText(alAdap.get(position));
			// A null typeface keeps the font set by the row layout.
			if(popupWindow.typeface != null){
				holder.txtvwPopup.setTypeface(popupWindow.typeface);
			}
			return view;

		}

		static class ViewHolder {
			final PopupAdapter adapter;
			TextView txtvwPopup;

			ViewHolder(PopupAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}

}
