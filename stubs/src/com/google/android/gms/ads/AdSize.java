// Stand-in for the AdMob SDK (com.google.android.gms.ads), not the library itself.
package com.google.android.gms.ads;

/**
 * Size of a banner ad.
 */
public final class AdSize
{
	public static final AdSize BANNER = new AdSize();

	private AdSize()
	{
	}
}
