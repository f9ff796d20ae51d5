// Stand-in for the Facebook Android SDK 3 (com.facebook), not the SDK itself.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

/**
 * The "me" request: answers on the main thread with the profile a test set through
 * setMeProfile, when the session is open; otherwise with no user.
 */
public class Request
{
	private static volatile JSONObject meProfile;

	/** Test hook: the profile the "me" request answers with (null for none). */
	public static void setMeProfile(JSONObject profile)
	{
		meProfile = profile;
	}

	public static void executeMeRequestAsync(final Session session,
	        final GraphUserCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				JSONObject profile = meProfile;
				GraphUser user = profile != null && session != null && session.isOpened()
				        ? new GraphUser(profile) : null;
				callback.onCompleted(user, new Response());
			}
		});
	}

	/** Receives the answer of a "me" request. */
	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}
}
