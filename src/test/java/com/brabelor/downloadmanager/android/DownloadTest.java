/*
 * Drives the song list and its floating download manager under Robolectric, against a local HTTP
 * server that serves the files in stubs/www/songs. The tests check saved bytes, the manager
 * window's tabs, settings, the queue limit, resume with and without Range support, and zip
 * unpacking. Most tests first call start() or startWithCellularOff(), which set the fields songs
 * and list that the row, icon, url and served helpers read. Transfers run off the main thread, so
 * await polls the database before idling the main looper. Static DownloadManager state, such as
 * mDownloadList, mainWindowView, circularProgressBar and the private sInstance, is read and reset
 * directly.
 */
package com.brabelor.downloadmanager.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelor.downloadmanager.android.DownloadManager.Status;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.template.AudioCls;
import com.brabelor.utilities.AppConstants;
import com.solmevex.maiyamaharani.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.AppStart;
import standin.StandInServer;

public class DownloadTest extends AppTestBase {

	/**
	 * Gives the zip test a fresh folder, which JUnit deletes after each test. The folder becomes
	 * the server's root.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The three checkboxes of the Settings tab. A first launch is expected to have all three
	 * checked, and one click on each unchecks it.
	 */
	static final int[] SETTINGS = { R.id.setting_chk_autostart, R.id.setting_chk_overcellular, R.id.setting_chk_background };
	/**
	 * The toast text expected when a fourth download is asked for while three are already queued.
	 */
	static final String LIMIT = "We can not add more than 3 files for downloading.";

	/**
	 * Set by start(). The helpers reach the download manager and the player views through this
	 * screen.
	 */
	SongListAct songs;
	/**
	 * The song ListView of songs. Positions 0 to 3 are mapped to served files by the last segment
	 * of each song's link.
	 */
	ListView list;

	@Test
	public void rowAndPlayerIconsDownloadAndTheFilePlaysOffline() throws Exception {
		start();
		File file = download(1);
		// The saved file must equal the server's copy byte for byte.
		assertArrayEquals(served(1), Files.readAllBytes(file.toPath()));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ximgvwListPlayPause).getVisibility());
		// Once the song is downloaded, its row hides the download icon and shows the play/pause
		// icon.
		assertEquals(View.INVISIBLE, icon(1).getVisibility());
		// The player's own download button fetches the current song, which is position 0 after
		// start().
		songs.findViewById(R.id.ximgvwDownload).performClick();
		assertArrayEquals(served(0), Files.readAllBytes(await(url(0)).toPath()));
		// ShadowMediaPlayer must know a data source before it can prepare it. Here the source has
		// a 2500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2500, 0));
		goOffline();
		// With the network gone, playing row 1 must take the local file as its data source, not
		// the song's link.
		list.performItemClick(row(1), 1, list.getItemIdAtPosition(1));
		assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(BaseActivity.mediaPlayer).getDataSource());
	}

	@Test
	public void windowTabsShowStatsSettingsAndFolderAndClearLogOnlyAfterYes() throws Exception {
		start();
		download(1);
		open();
		assertTrue(DownloadManager.downloadView.isShowing());
		View w = tab(R.id.xlinlayStats);
		// The finished download no longer counts as current, but it does count in the total.
		assertEquals("0", text(w, R.id.netstats_txt_current));
		assertEquals("1", text(w, R.id.netstats_txt_totaldownload));
		tab(R.id.xlinlaySettings);
		// All three settings start checked.
		for (int id : SETTINGS)
			assertTrue(((CheckBox) w.findViewById(id)).isChecked());
		View file = folderRow();
		assertEquals("jai_maa_two.wav", text(file, R.id.xtxtFileName));
		// Song 1 is 20044 bytes, and 20044 / 1024 ≈ 19.57, which is shown with one decimal as 19.6
		// KB.
		assertEquals("19.6 KB", text(file, R.id.xtxtFileSize));
		// The time depends on the clock, so only its shape is checked: two-digit day, three-letter
		// month, year, then hh:mm:ss.
		assertTrue(text(file, R.id.xtxtDateTime).matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d"));
		// The missing-file mark stays hidden while the file is still on disk. Compare
		// goneFileIsMarkedAndItsSongCanBeDownloadedAgain.
		assertEquals(View.INVISIBLE, file.findViewById(R.id.ximgFileStaus).getVisibility());
		// Answering No keeps the log row. Answering Yes empties the list and hides the clear link.
		answerClearLog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, files().getCount());
		answerClearLog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, files().getCount());
		assertEquals(View.GONE, w.findViewById(R.id.xtxtvwClearAllDownloads).getVisibility());
		// Clearing the log removes only the folder row; the song still counts as COMPLETE.
		assertEquals(Status.COMPLETE, songs.downloadManager.getStatus(url(1)));
		w.findViewById(R.id.xbtn_minimise).performClick();
		assertFalse(DownloadManager.downloadView.isShowing());
	}

	@Test
	public void statusFollowsTheDatabaseAndOnlyHttpUrlsAreTaken() throws Exception {
		start();
		DownloadManager manager = songs.downloadManager;
		assertEquals(Status.INCOMPLETE, manager.getStatus(url(2)));
		// A download row for the link, with no file behind it, is enough to move the status from
		// INCOMPLETE to IN_PROGRESS.
		DownloadManager.mdatabaseHelper.insertUpdateSongDownloadInfo("jai_maa_three.wav", url(2), "20044", "0", "0", "1", "/none");
		assertEquals(Status.IN_PROGRESS, manager.getStatus(url(2)));
		// Progress reported for a link updates that row's percent text and keeps its download icon
		// hidden.
		manager.onDownloadProgressChanged(42, url(2));
		assertEquals("42%", text(row(2), R.id.xtxtvwDownloadPercent));
		assertEquals(View.INVISIBLE, icon(2).getVisibility());
		// An ftp link, a file link and an http link with no file name are each refused twice. The
		// result object reports "Invalid URL", and addToDownloadList throws MalformedURLException.
		for (String bad : new String[] { "ftp://127.0.0.1:18089/songs/jai_maa_two.wav", "file:///sdcard/a.wav", "http://127.0.0.1:18089/" }) {
			assertEquals("Invalid URL", manager.addToDownloadManagerList(bad).getErrorMessage());
			try {
				manager.addToDownloadList(bad);
				fail(bad);
			} catch (MalformedURLException expected) {
			}
		}
		// None of the refused links reaches the queue.
		assertTrue(manager.getDownloadList().isEmpty());
	}

	@Test
	public void goneFileIsMarkedAndItsSongCanBeDownloadedAgain() throws Exception {
		start();
		File file = download(1);
		// Deleting the file behind a finished download sends the status back to INCOMPLETE.
		assertTrue(file.delete());
		assertEquals(Status.INCOMPLETE, songs.downloadManager.getStatus(url(1)));
		open();
		// The Folders tab flags the row whose file has disappeared.
		assertEquals(View.VISIBLE, folderRow().findViewById(R.id.ximgFileStaus).getVisibility());
		// The row icons are only expected to have changed after 1.2 seconds of looper time.
		AppStart.idle(1200);
		assertEquals(View.VISIBLE, icon(1).getVisibility());
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.ximgvwListPlayPause).getVisibility());
		icon(1).performClick();
		// Tapping the icon again fetches the whole 20044-byte file.
		assertEquals(20044, await(url(1)).length());
	}

	@Test
	public void moreThanMaxDownloadsIsRefused() throws Exception {
		// With over-cellular off, queued downloads do not run, so all three stay in the list.
		startWithCellularOff();
		for (int i = 0; i < 3; i++)
			icon(i).performClick();
		assertEquals(3, DownloadManager.mDownloadList.size());
		int toasts = ShadowToast.shownToastCount();
		// Both a fourth row icon and the player's download button are refused. Each shows a toast,
		// so the count grows by two.
		icon(3).performClick();
		songs.findViewById(R.id.ximgvwDownload).performClick();
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
		assertEquals(3, DownloadManager.mDownloadList.size());
	}

	@Test
	public void offlineDownloadGivesNetworkDialogAndManagerShowsNotice() throws Exception {
		start();
		goOffline();
		icon(1).performClick();
		// The tap shows the network error dialog instead of queueing anything.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppConstants.NetworkErrorMessage, shadowOf(dialog).getMessage());
		assertEquals(View.VISIBLE, icon(1).getVisibility());
		dialog.dismiss();
		// Offline, the player's download button also shows a dialog and adds nothing to the list.
		songs.findViewById(R.id.ximgvwDownload).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(DownloadManager.mDownloadList.isEmpty());
		// A connectivity broadcast while offline makes the manager window show its notice after a
		// short idle.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppStart.idle(100);
		assertEquals("Internet connection not available...", text(DownloadManager.mainWindowView, R.id.xtxtDownlodManagerNotification));
	}

	@Test
	public void settingsPersistAcrossAppStartAndHoldBackADownload() throws Exception {
		start();
		open();
		View w = tab(R.id.xlinlaySettings);
		for (int id : SETTINGS)
			w.findViewById(id).performClick();
		// Clearing the private static sInstance makes the next start() build a new
		// DownloadManager. The checkbox states seen afterwards therefore come from that fresh
		// manager.
		Field instance = DownloadManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		start();
		// start() built a new window, so the Settings tab is selected again on mainWindowView.
		w = tab(R.id.xlinlaySettings);
		for (int id : SETTINGS)
			assertFalse(((CheckBox) w.findViewById(id)).isChecked());
		// With every setting off, a tapped song is queued PAUSED and no file is created for it.
		icon(1).performClick();
		AppStart.idle(500);
		Downloader queued = DownloadManager.mDownloadList.get(0);
		assertEquals(Downloader.DownloadStatus.PAUSED, queued.getStatus());
		assertFalse(new File(queued.FilePath).exists());
		// The floating indicator is visible, and its first child shows the queue size of 1.
		assertEquals(View.VISIBLE, DownloadManager.circularProgressBar.getVisibility());
		assertEquals("1", ((TextView) DownloadManager.circularProgressBar.getRlLayout().getChildAt(0)).getText().toString());
	}

	@Test
	public void homeRowResumeContinuesThePartialFileWithRange() throws Exception {
		startWithCellularOff();
		icon(1).performClick();
		Downloader paused = DownloadManager.mDownloadList.get(0);
		// The Home tab's scroll view holds one row per queued download, in queue order.
		ViewGroup home = (ViewGroup) tab(R.id.xlinlayHome).findViewById(R.id.xlinlayScrollView);
		assertSame(paused.getView(), home.getChildAt(0));
		assertEquals("PAUSED", text(paused.getView(), R.id.download_txt_status));
		// 10000 zero bytes are written where the paused download saves. Resuming must therefore
		// ask only for the rest of the file.
		File file = new File(paused.FilePath);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[10000]);
		out.close();
		// On a paused row, the pause button resumes the download.
		paused.getView().findViewById(R.id.download_btn_pause).performClick();
		byte[] got = Files.readAllBytes(await(url(1)).toPath()), served = served(1);
		assertEquals(served.length, got.length);
		// The first 10000 bytes are still zeros, so the partial file was kept. Bytes 10000 to
		// 20043 match the server, so only the tail was fetched.
		assertArrayEquals(new byte[10000], Arrays.copyOf(got, 10000));
		assertArrayEquals(Arrays.copyOfRange(served, 10000, served.length), Arrays.copyOfRange(got, 10000, got.length));
		// A finished download leaves the Home tab, and its song row shows the play icon.
		assertEquals(0, home.getChildCount());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ximgvwListPlayPause).getVisibility());
	}

	@Test
	public void aServerThatIgnoresRangeReplacesThePartialFile() throws Exception {
		startWithCellularOff();
		icon(1).performClick();
		Downloader paused = DownloadManager.mDownloadList.get(0);
		File file = new File(paused.FilePath);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[10000]);
		out.close();
		// For this path the server returns the whole file even when a range is asked for. The
		// partial file must then be replaced, not appended to.
		server.ignoreRange("/songs/jai_maa_two.wav");
		paused.getView().findViewById(R.id.download_btn_pause).performClick();
		assertArrayEquals(served(1), Files.readAllBytes(await(url(1)).toPath()));
	}

	@Test
	public void showingTheUnfinishedDownloadsAgainKeepsOneRowEach() throws Exception {
		startWithCellularOff();
		DownloadManager.mdatabaseHelper.insertUpdateSongDownloadInfo("jai_maa_two.wav", url(1), "20044", "0", "0", "1", "/none");
		ViewGroup home = (ViewGroup) tab(R.id.xlinlayHome).findViewById(R.id.xlinlayScrollView);
		// Showing the unfinished downloads twice must not add a second queue entry, or a second
		// row, for the same link.
		songs.downloadManager.showUncompleteDownloadStatus();
		songs.downloadManager.showUncompleteDownloadStatus();
		assertEquals(1, DownloadManager.mDownloadList.size());
		assertEquals(1, home.getChildCount());
		assertSame(DownloadManager.mDownloadList.get(0).getView(), home.getChildAt(0));
	}

	@Test
	public void aDownloadedZipIsUnpackedIntoItsFolderWithItsSubfolders() throws Exception {
		start();
		// The server is restarted with a temporary root so that it serves the new zip. The URL
		// below assumes port 18089, the port the song links use.
		server.stop();
		File root = tmp.newFolder();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")));
		// A directory entry followed by a file inside it. Unpacking must create the subfolder.
		zip.putNextEntry(new ZipEntry("lyrics/"));
		zip.putNextEntry(new ZipEntry("lyrics/jai_maa.txt"));
		zip.write("Jai Maa".getBytes("UTF-8"));
		zip.close();
		server = StandInServer.start(StandInServer.DEFAULT_PORT, root);
		String url = "http://127.0.0.1:18089/pack.zip";
		songs.downloadManager.addToDownloadList(url);
		File lyrics = new File(await(url).getParentFile(), "lyrics/jai_maa.txt");
		// Unpacking may end after the status turns complete, so the file is polled up to 50 times
		// at 50 ms intervals, 2.5 seconds in all.
		for (int i = 0; i < 50 && !lyrics.isFile(); i++)
			Thread.sleep(50);
		assertEquals("Jai Maa", new String(Files.readAllBytes(lyrics.toPath()), "UTF-8"));
	}

	/** A screen whose layout is a single view, not a view group. */
	public static class SingleViewScreen extends DownloadActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// simple_list_item_1 is a single TextView with id text1. It is the one-view layout
			// this case covers.
			setContentView(android.R.layout.simple_list_item_1);
		}

		/**
		 * The status and progress callbacks do nothing here; only the layout matters.
		 */
		public void onDownloadStatusChanged(Downloader.DownloadStatus status, String file, String message) {
		}

		public void onItemDownloadProgressChanged(String url, int percent) {
		}
	}

	@Test
	public void aLayoutOfOneViewGetsTheFloatingIndicatorAndTakesTouches() {
		SingleViewScreen screen = Robolectric.buildActivity(SingleViewScreen.class).setup().get();
		// The draggable parent is present, and the original single view is still found inside the
		// screen.
		assertNotNull(screen.findViewById(R.id.DragableParentView));
		assertNotNull(screen.findViewById(android.R.id.text1));
		// A touch at (1, 1) must go through dispatch without throwing.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void aDownloadLeftUnfinishedResumesAfterARestartInTheAppsFolder() throws Exception {
		start();
		// The partial file sits in the app's own folder, .MaiyaMaharani, under external storage.
		File part = new File(Environment.getExternalStorageDirectory(), ".MaiyaMaharani/jai_maa_two.wav");
		FileOutputStream out = new FileOutputStream(part);
		out.write(new byte[10000]);
		out.close();
		// The row records the partial file's full path, with 10000 beside the 20044 total.
		DownloadManager.mdatabaseHelper.insertUpdateSongDownloadInfo("jai_maa_two.wav", url(1), "20044", "10000", "0", "1", part.getPath());
		// A new process: no download manager yet and the folder at its start value.
		Field instance = DownloadManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		DownloadActivity.DEFAULT_FOLDER = ".DownloadManager";
		start();
		// The resumed download completes at the stored path in .MaiyaMaharani, even though
		// DEFAULT_FOLDER now names another folder.
		assertEquals(part.getPath(), await(url(1)).getPath());
		byte[] got = Files.readAllBytes(part.toPath()), served = served(1);
		assertArrayEquals(new byte[10000], Arrays.copyOf(got, 10000));
		assertArrayEquals(Arrays.copyOfRange(served, 10000, served.length), Arrays.copyOfRange(got, 10000, got.length));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ximgvwListPlayPause).getVisibility());
	}

	@Test
	public void aDownloadToAGivenFolderAndNameResumesItsPartialFile() throws Exception {
		start();
		File folder = new File(Environment.getExternalStorageDirectory(), "Bhajans");
		// The partial file is named after the target name plus "..abc". A download to this folder
		// and name is expected to finish that file in place.
		File part = new File(folder, "jai_maa_two.wav..abc");
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(part);
		out.write(new byte[10000]);
		out.close();
		songs.downloadManager.addToDownloadList(url(1), "jai_maa_two.wav", folder.getPath());
		assertEquals(part.getPath(), await(url(1)).getPath());
		byte[] got = Files.readAllBytes(part.toPath()), served = served(1);
		// The finished file has the served length, and its tail matches the server.
		assertEquals(served.length, got.length);
		assertArrayEquals(Arrays.copyOfRange(served, 10000, served.length), Arrays.copyOfRange(got, 10000, got.length));
	}

	@Test
	public void statsSpeedFollowsEverySample() throws Exception {
		start();
		// A 3-second response delay keeps the download in the list while its byte count is set by
		// hand.
		server.delay("/songs/jai_maa_two.wav", 3000);
		icon(1).performClick();
		View w = tab(R.id.xlinlayStats);
		Downloader downloading = DownloadManager.mDownloadList.get(0);
		Thread.sleep(200);
		// Two samples, 2048 then 6144 bytes, are each followed by more than a second of looper
		// time. The speed shown is the last difference, 6144 − 2048 = 4096 bytes, in
		// showFileSize's format.
		for (int bytes : new int[] { 2048, 6144 }) {
			downloading.DownloadedFileSize = bytes;
			downloading.calculateSpeed();
			AppStart.idle(1100);
		}
		assertEquals(DownloadManager.showFileSize(4096), text(w, R.id.netstats_txt_currentspeed));
	}

	@Test
	public void cancelFreesTheSongAndOneTapOnResumeAllResumes() throws Exception {
		startWithCellularOff();
		icon(1).performClick();
		icon(2).performClick();
		ViewGroup home = (ViewGroup) tab(R.id.xlinlayHome).findViewById(R.id.xlinlayScrollView);
		// Closes the second queued row, which belongs to song 2.
		DownloadManager.mDownloadList.get(1).getView().findViewById(R.id.download_btn_close).performClick();
		AppStart.idle(100);
		assertEquals(1, home.getChildCount());
		assertEquals(1, DownloadManager.mDownloadList.size());
		// The cancelled song can be queued again, with the queue toast.
		icon(2).performClick();
		assertEquals("File added to download queue.", ShadowToast.getTextOfLatestToast());
		ImageView all = (ImageView) DownloadManager.mainWindowView.findViewById(R.id.xbtnPauseResume);
		AppStart.idle(100);
		// While downloads are held back by the over-cellular setting, the all-downloads button
		// shows the resume icon.
		assertEquals(R.drawable.resume_icon, shadowOf(all.getDrawable()).getCreatedFromResId());
		// Turning over-cellular back on, then tapping that button once, runs both queued songs to
		// completion.
		tab(R.id.xlinlaySettings).findViewById(R.id.setting_chk_overcellular).performClick();
		all.performClick();
		assertTrue(await(url(1)).exists());
		assertTrue(await(url(2)).exists());
	}

	/** Launches the app and pauses the first song, so its end does not start the next one meanwhile. */
	private void start() throws Exception {
		// stat is static and so outlives each test; it is zeroed before every launch.
		DownloadManager.stat = 0;
		songs = AppStart.launch();
		list = (ListView) songs.findViewById(R.id.lstvwSongs);
		songs.findViewById(R.id.ximgvwPlayPause).performClick();
	}

	/** The device is on mobile data: downloads wait while "over cellular" is off. */
	private void startWithCellularOff() throws Exception {
		start();
		open();
		// A single click unchecks the box, because it starts checked.
		tab(R.id.xlinlaySettings).findViewById(R.id.setting_chk_overcellular).performClick();
	}

	private void open() {
		// Clicking the floating circular indicator opens the manager window.
		DownloadManager.circularProgressBar.getRlLayout().performClick();
	}

	private View tab(int id) {
		// Every tab's content lives inside the one window view, so callers search that view.
		DownloadManager.mainWindowView.findViewById(id).performClick();
		return DownloadManager.mainWindowView;
	}

	private ListView files() {
		return (ListView) DownloadManager.mainWindowView.findViewById(R.id.xlistFiles);
	}

	private View folderRow() {
		tab(R.id.xlinlayFolders);
		// The adapter builds row 0 directly, whatever the ListView has laid out.
		return files().getAdapter().getView(0, null, files());
	}

	private void answerClearLog(int button) throws InterruptedException {
		DownloadManager.mainWindowView.findViewById(R.id.xtxtvwClearAllDownloads).performClick();
		// Answers the clear-log dialog with the given button, then lets the looper apply the
		// result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppStart.idle(50);
	}

	private View row(int position) throws InterruptedException {
		// Scrolls so the row gets a view. Children are indexed from the first visible position, so
		// with position 3 and first visible 1, child 2 is returned.
		list.setSelection(position);
		AppStart.idle(50);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private View icon(int position) throws InterruptedException {
		return row(position).findViewById(R.id.ximgvwListItemDownload);
	}

	private String url(int position) {
		return ((AudioCls) list.getItemAtPosition(position)).getStrSLink();
	}

	private byte[] served(int position) throws Exception {
		String url = url(position);
		// The link's last path segment names the file under stubs/www/songs: a link ending in
		// /songs/jai_maa_two.wav reads stubs/www/songs/jai_maa_two.wav.
		return Files.readAllBytes(new File("stubs/www/songs", url.substring(url.lastIndexOf('/') + 1)).toPath());
	}

	private File download(int position) throws Exception {
		icon(position).performClick();
		return await(url(position));
	}

	/** Waits, as a fast network would, for the transfer to end before the screen catches up. */
	private File await(String url) throws Exception {
		// Polls the database status up to 100 times, every 50 ms, about 5 seconds, until it reads
		// "1". A timeout fails with the link in the message.
		for (int i = 0; i < 100 && !"1".equals(DownloadManager.mdatabaseHelper.getStatus(url)); i++)
			Thread.sleep(50);
		assertEquals("download of " + url, "1", DownloadManager.mdatabaseHelper.getStatus(url));
		// Gives the main looper time to handle the completion before the file path is asked for.
		Thread.sleep(100);
		AppStart.idle(300);
		return new File(songs.downloadManager.getFilePath(url));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
