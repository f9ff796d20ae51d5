// Stand-in for the AdMob SDK (com.google.android.gms.ads), not the library itself.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * An ad request. There is no ad service here: every load ends in "no fill".
 */
public final class AdRequest
{
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest()
	{
	}

	/** Posts "no fill" on the main thread to whatever listener the ad holds when it runs. */
	static void answerNoFill(final String adUnitId, final Object ad)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				Log.i("Ads", "no ad service: no fill for " + adUnitId);
				AdListener listener = ad instanceof AdView ? ((AdView) ad).listener
				        : ((InterstitialAd) ad).listener;
				if (listener != null)
				{
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** Builds an AdRequest. */
	public static final class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
