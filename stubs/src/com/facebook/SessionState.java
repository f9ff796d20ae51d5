// Stand-in for the Facebook Android SDK 3 (com.facebook), not the SDK itself.
package com.facebook;

/**
 * States of a Session.
 */
public enum SessionState
{
	/**
	 * The SDK also has CREATED_TOKEN_LOADED and OPENED_TOKEN_UPDATED; they do not exist here.
	 */
	CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened()
	{
		return this == OPENED;
	}

	public boolean isClosed()
	{
		return this == CLOSED || this == CLOSED_LOGIN_FAILED;
	}
}
