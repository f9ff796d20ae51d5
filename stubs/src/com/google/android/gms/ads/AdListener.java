// Stand-in for the AdMob SDK (com.google.android.gms.ads), not the library itself.
package com.google.android.gms.ads;

/**
 * Receives ad events; every method does nothing by default.
 */
public abstract class AdListener
{
	/**
	 * The SDK also has onAdLeftApplication; it is absent here.
	 */
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}
}
