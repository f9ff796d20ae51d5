package com.solmevex.maiyamaharani;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brabelor.helper.ParserCls;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.utilities.AppConstants;

/**
 * Loads the song catalog on the loader thread, then opens the song list with it on the main thread
 * and closes the splash; with no data the splash shows the finishing dialog instead.
 */
class XmlLoaderRunnable implements Runnable {

	final SplashAct act;

	XmlLoaderRunnable(SplashAct act) {
		this.act = act;
	}

	@Override
	public void run() {
		final ParserCls parser = SplashAct.getParser(act);
		// This download and parse blocks, which is why it runs on the loader thread and not the
		// main one.
		parser.parseData(act.xmlUrl, act.versionXmlUrl);

		Handler mainHandler = new Handler(Looper.getMainLooper());
		// The home menu is built from the parsed catalog before the song list can open.
		mainHandler.post(new HomeItemsRunnable(act));
		// This is posted after HomeItemsRunnable on the same looper, so it runs after the home
		// menu is built.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A splash that was closed meanwhile (back pressed) opens nothing.
				if (act.isFinishing())
					return;
				// With an empty catalog the splash stays and shows the dialog instead of opening
				// an empty list.
				if (parser.isDataEmpty()) {
					SplashAct.getUtilities(act).showFinishingDialog(AppConstants.DataNotAvailable, act);
				} else {
					Intent songList = new Intent(act, SongListAct.class);
					songList.putParcelableArrayListExtra(SongListAct.SONG_LIST, parser.getAlAudio());
					act.startActivity(songList);
					// Finishing the splash keeps back on the song list from returning to it.
					act.finish();
				}
			}
		});
	}
}
