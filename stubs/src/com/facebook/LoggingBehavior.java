// Stand-in for the Facebook Android SDK 3 (com.facebook), not the SDK itself.
package com.facebook;

/**
 * What the SDK may log.
 */
public enum LoggingBehavior
{
	/**
	 * Only REQUESTS exists here; the SDK enum has more logging behaviors.
	 */
	REQUESTS
}
