package com.solmevex.maiyamaharani;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.utilities.MyLog;
import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial SplashAct requested once it has loaded, if the app is still in front.
 */
class InterstitialAdListener extends AdListener {

	final SplashAct act;

	InterstitialAdListener(SplashAct act) {
		this.act = act;
	}

	@Override
	public void onAdLoaded() {
		// Loading is asynchronous and the app may have left the foreground meanwhile, so the flag
		// is checked again.
		if (BaseActivity.showAdd)
			act.interstitialAd.show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// A failed load is only logged and nothing here retries it.
		MyLog.d("SplashAct", "interstitial not loaded, error " + errorCode);
	}
}
