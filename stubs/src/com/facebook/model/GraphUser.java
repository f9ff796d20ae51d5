// Stand-in for the Facebook Android SDK 3 (com.facebook), not the SDK itself.
package com.facebook.model;

import org.json.JSONObject;

/**
 * A user profile as JSON.
 */
public class GraphUser
{
	/**
	 * This is a class over JSON here; in the SDK GraphUser is an interface.
	 */
	private final JSONObject json;

	public GraphUser(JSONObject json)
	{
		this.json = json;
	}

	public JSONObject getInnerJSONObject()
	{
		return json;
	}

	@Override
	public String toString()
	{
		return json.toString();
	}
}
