package com.solmevex.maiyamaharani;

import com.brabelor.pushnotification.android.UserRegistration;
import com.brabelor.utilities.MyLog;

/**
 * Sends the push token to the registration server on a worker thread.
 */
class UserRegistrationRunnable implements Runnable {

	final SplashAct act;

	UserRegistrationRunnable(SplashAct act) {
		this.act = act;
	}

	@Override
	public void run() {
		// This is a network call, so it stays off the main thread. A failed send is only logged.
		boolean bSent = act.serverUtilities.SendDataToServer(UserRegistration.regId);
		MyLog.d("SplashAct", "push token sent = " + bSent);
	}
}
