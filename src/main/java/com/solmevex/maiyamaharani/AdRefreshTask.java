package com.solmevex.maiyamaharani;

import android.os.Handler;
import android.os.Looper;

import com.brabelor.musiclib.BaseActivity;

import java.util.TimerTask;

/**
 * Timer tick of the ad timer: asks for an interstitial on the main thread while a screen of the
 * app is in the foreground.
 */
class AdRefreshTask extends TimerTask {

	final SplashAct act;

	AdRefreshTask(SplashAct act) {
		this.act = act;
	}

	@Override
	public void run() {
		// A TimerTask runs on the Timer's own thread, so the ad request is moved to the main
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The flag is read when the post runs on the main thread, not at the timer tick.
				if (BaseActivity.showAdd)
					SplashAct.showInterstitialFromTask(act);
			}
		});
	}
}
