package com.solmevex.maiyamaharani;

/**
 * Builds the home menu items once the catalog is loaded.
 */
class HomeItemsRunnable implements Runnable {

	final SplashAct act;

	HomeItemsRunnable(SplashAct act) {
		this.act = act;
	}

	@Override
	public void run() {
		// This runs on the main looper ahead of the song-list step, so the menu exists before the
		// list opens.
		SplashAct.loadHomeItemsFromTask(act);
	}
}
