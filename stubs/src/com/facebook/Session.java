// Stand-in for the Facebook Android SDK 3 (com.facebook), not the SDK itself.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A sign-in session. Sign-in is not rebuilt: opening moves the session straight to OPENED; each
 * state change is reported to the callbacks on the main thread.
 */
public class Session
{
	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public Session(Context context)
	{
	}

	public static Session getActiveSession()
	{
		return activeSession;
	}

	public static void setActiveSession(Session session)
	{
		activeSession = session;
	}

	/** Nothing is saved, so restoring gives a fresh session carrying the callback. */
	public static Session restoreSession(Context context, Object tokenCachingStrategy,
	        StatusCallback callback, Bundle bundle)
	{
		Session session = new Session(context);
		session.addCallback(callback);
		return session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
	        StatusCallback callback)
	{
		// allowLoginUI is ignored and the session always opens. The SDK returns null when login UI
		// is not allowed and no token is cached.
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public final SessionState getState()
	{
		return state;
	}

	public final boolean isOpened()
	{
		return state.isOpened();
	}

	public final boolean isClosed()
	{
		return state.isClosed();
	}

	public final void openForRead(OpenRequest openRequest)
	{
		addCallback(openRequest.callback);
		changeState(SessionState.OPENED);
	}

	public final void closeAndClearTokenInformation()
	{
		changeState(SessionState.CLOSED);
	}

	/** No login screen is ever started, so there is no result to take. */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
	        Intent data)
	{
		return false;
	}

	public final void addCallback(StatusCallback callback)
	{
		synchronized (callbacks)
		{
			if (callback != null && !callbacks.contains(callback))
			{
				callbacks.add(callback);
			}
		}
	}

	public final void removeCallback(StatusCallback callback)
	{
		synchronized (callbacks)
		{
			callbacks.remove(callback);
		}
	}

	private void changeState(final SessionState newState)
	{
		state = newState;
		final List<StatusCallback> toCall;
		synchronized (callbacks)
		{
			toCall = new ArrayList<StatusCallback>(callbacks);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				for (StatusCallback callback : toCall)
				{
					callback.call(Session.this, newState, null);
				}
			}
		});
	}

	/** Told about every state change. */
	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	/** What to open a session with. */
	public static final class OpenRequest
	{
		StatusCallback callback;

		public OpenRequest(Activity activity)
		{
		}

		public final OpenRequest setPermissions(List<String> permissions)
		{
			return this;
		}

		public final OpenRequest setCallback(StatusCallback statusCallback)
		{
			callback = statusCallback;
			return this;
		}
	}
}
