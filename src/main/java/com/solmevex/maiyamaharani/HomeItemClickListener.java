package com.solmevex.maiyamaharani;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.brabelor.template.HomeItemCls;

/**
 * Click on an entry of the home menu popup: a more-app opens its link, the entry with no activity
 * is Share App, any other entry opens its screen.
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final SplashAct act;

	HomeItemClickListener(SplashAct act) {
		this.act = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must index the list getHomeItems returns, the one the popup shows.
		HomeItemCls item = (HomeItemCls) SplashAct.getHomeItems(act).get(position);
		// The popup lives in the screen that opened it, so that screen starts the next one.
		Context context = parent.getContext();
		// The more-apps flag wins: such an entry opens its link even if it also names an activity.
		if (item.more_apps_required) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.moreAppsLink)));
		} else if (item.getItemActivity() == null) {
			act.shareApp();
		} else {
			Intent intent = new Intent(context, item.getItemActivity());
			// Returns to a screen already open instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}
	}
}
