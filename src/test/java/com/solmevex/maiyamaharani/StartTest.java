/*
 * Tests the launch path. Online, the catalog comes from the server; offline, it comes from the
 * bundled copy or a copy cached by an earlier run. The catalog is fetched again only when the
 * served version file reports a higher version. Other tests cover the first song starting to play,
 * the launcher shortcut sent once, the header's home menu, and an empty catalog ending in a dialog
 * that closes the app. Helpers read list titles, open the header popup and serve a temporary copy
 * of stubs/www with a chosen version.
 */
package com.solmevex.maiyamaharani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabelor.musiclib.AboutUsAct;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.simpleinappbillingv3.ui.base.AppPreferenceManager;
import com.brabelor.template.AudioCls;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppStart;
import standin.StandInServer;

public class StartTest extends AppTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the AudioCls title of each row through the list adapter, in list order.
	 */
	static List<String> titles(SongListAct songList) {
		ListView list = (ListView) songList.findViewById(R.id.lstvwSongs);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			titles.add(((AudioCls) list.getItemAtPosition(i)).getStrTitle());
		return titles;
	}

	@Test
	public void launchOpensTheServersCatalogPlaysTheFirstSongAndSendsTheShortcutOnce() throws Exception {
		SongListAct songList = AppStart.launch();

		assertEquals("[Jai Maa Server One (online), Jai Maa Server Two (online), Jai Maa Server Three (online),"
				+ " Jai Maa Server Four (online)]", titles(songList).toString());
		// Launch starts playing the first row.
		assertTrue(BaseActivity.mediaPlayer.isPlaying());
		assertEquals("Jai Maa Server One (online)", BaseActivity.strTitle);
		// A second launch must not send the shortcut again; the preference flag records that it
		// was created.
		AppStart.launch();
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()))
				shortcuts.add(sent);
		assertEquals(1, shortcuts.size());
		// The default of true makes a missing extra fail, so the extra must be present and false.
		assertFalse(shortcuts.get(0).getBooleanExtra("duplicate", true));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("AppPreferenceManager", 0)
				.getBoolean(AppPreferenceManager.strShortCutCreated, false));
	}

	@Test
	public void theHeaderOpensTheHomeMenuWithASlowCatalogsAppsAndEachEntryDoesItsJob() throws Exception {
		// The catalog reply is held back 1.5 s, and the menu must still list all five entries.
		server.delay("/maiya_songs.xml", 1500);
		SongListAct songList = AppStart.launch();
		ListView menu = openMenu(songList);
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < menu.getCount(); i++)
			entries.add((String) menu.getItemAtPosition(i));
		assertEquals("[Songs, Aarti Collection (online), Bhajan Radio (online), Share App, About Us]", entries.toString());

		// Position 1, Aarti Collection, starts a view intent for its web page.
		menu.performItemClick(null, 1, 1);
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.com/apps/aarti-collection", link.getDataString());
		// The menu is opened again before each click: position 3, Share App, starts a chooser, and
		// position 4 opens About Us.
		openMenu(songList).performItemClick(null, 3, 3);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
		openMenu(songList).performItemClick(null, 4, 4);
		assertEquals(AboutUsAct.class.getName(), nextStarted().getComponent().getClassName());
		// A screen whose header has no text opens the same menu.
		((TextView) songList.findViewById(R.id.xtxtvwHeaderTitle)).setText("");
		assertEquals(5, openMenu(songList).getCount());
	}

	static ListView openMenu(SongListAct songList) {
		songList.findViewById(R.id.xtxtvwHeaderTitle).performClick();
		// The popup most recently shown anywhere in the app.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(R.id.xlstvwDropdown);
	}

	static Intent nextStarted() {
		// Pops the queue, so each call consumes one started intent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void offlineTheBundledCatalogElseTheCopyAnEarlierRunCached() throws Exception {
		// Offline on the first run, with nothing cached, so the three bundled songs show.
		goOffline();
		assertEquals("[Jai Maa Bundled One (offline), Jai Maa Bundled Two (offline), Jai Maa Bundled Three (offline)]",
				titles(AppStart.launch()).toString());
	}

	@Test
	public void offlineAfterAnOnlineRunTheCachedServerCatalog() throws Exception {
		AppStart.launch();
		// The player from the first launch is dropped, so the relaunch starts with none, as after
		// freshInstall.
		BaseActivity.mediaPlayer = null;
		goOffline();
		// The four server titles cached by the online run are shown.
		assertEquals(4, titles(AppStart.launch()).size());
	}

	@Test
	public void theCatalogIsFetchedAgainOnlyWhenTheServersVersionIsHigher() throws Exception {
		File root = servedCopy("2.0");
		AppStart.launch();
		// The served catalog changes but the version stays 2.0, so the next launch must still show
		// the four cached titles.
		write(new File(root, "maiya_songs.xml"), "<C><Content id=\"9\" title=\"Changed\" album=\"a\" artist=\"b\" composer=\"c\""
				+ " songlink=\"http://127.0.0.1:18089/songs/jai_maa_one.wav\" thumblink=\"t\" duration=\"1\"/></C>");
		BaseActivity.mediaPlayer = null;
		assertEquals(4, titles(AppStart.launch()).size());
		// 3.0 is higher than the cached 2.0, so the next launch fetches the single Changed entry.
		write(new File(root, "maiya_version.xml"), "<V><Content version=\"3.0\"/></V>");
		assertEquals("[Changed]", titles(AppStart.launch()).toString());
		write(new File(root, "maiya_version.xml"), "<V><Content version=\"2.5\"/></V>");
		assertEquals("a lower version keeps the cached catalog", "[Changed]", titles(AppStart.launch()).toString());
	}

	@Test
	public void aVersionFileThatCannotBeReadKeepsTheCachedCatalog() throws Exception {
		File root = servedCopy("2.0");
		AppStart.launch();
		BaseActivity.mediaPlayer = null;
		// With the version file gone its request fails, and the four cached titles stay.
		assertTrue(new File(root, "maiya_version.xml").delete());
		assertEquals(4, titles(AppStart.launch()).size());
	}

	/** Serves a copy of stubs/www whose version file says version. */
	File servedCopy(String version) throws Exception {
		// Stops the server first, so it can be started again on the same port from a temporary
		// folder.
		server.stop();
		File root = tmp.newFolder();
		java.nio.file.Files.copy(new File("stubs/www/maiya_songs.xml").toPath(), new File(root, "maiya_songs.xml").toPath());
		write(new File(root, "maiya_version.xml"), "<V><Content version=\"" + version + "\"/></V>");
		server = StandInServer.start(StandInServer.DEFAULT_PORT, root);
		return root;
	}

	@Test
	public void emptyCatalogShowsDataNotAvailableAndClosesTheApp() throws Exception {
		// Version 3.0 forces a fetch, and the catalog it fetches has no Content entries.
		write(new File(servedCopy("3.0"), "maiya_songs.xml"), "<Catalog></Catalog>");

		// Only SplashAct is built, since launch would fail waiting for a song list that never
		// opens.
		ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
		// Polls up to 100 rounds of 100 ms for the dialog.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
			AppStart.idle(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Data not available.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted before checking that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.get().isFinishing());
	}

	static void write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}
}
