// Stand-in for the Facebook Android SDK 3 (com.facebook), not the SDK itself.
package com.facebook;

/**
 * The answer to a Request; carries nothing here.
 */
public class Response
{
}
