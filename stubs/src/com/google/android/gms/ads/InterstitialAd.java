// Stand-in for the AdMob SDK (com.google.android.gms.ads), not the library itself.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad that never loads: loadAd reports "no fill".
 */
public final class InterstitialAd
{
	private String adUnitId;
	AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		AdRequest.answerNoFill(adUnitId, this);
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
		Log.i("Ads", "show: no interstitial loaded for " + adUnitId);
	}
}
