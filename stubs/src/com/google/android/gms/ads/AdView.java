// Stand-in for the AdMob SDK (com.google.android.gms.ads), not the library itself.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty banner view: loadAd reports "no fill".
 */
public class AdView extends FrameLayout
{
	private String adUnitId;
	AdListener listener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	/**
	 * The size is ignored here; the SDK throws on loadAd when no size was set.
	 */
	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		AdRequest.answerNoFill(adUnitId, this);
	}
}
