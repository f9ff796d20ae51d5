package com.brabelor.downloadmanager.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores the downloads, one row per Url with Downloader's tbl* columns (all values as text,
 * Status "0" in progress and "1" complete), and the three download settings as "true"/"false".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * onUpgrade drops both tables, so raising this loses every stored download and resets the
	 * settings.
	 */
	static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "DownloadManager";

	String _DownloadsTable = "Downloads";
	String _SettingsTable = "Settings";
	String _Key = "Name";
	String _Value = "Value";

	// Column names updateDownloadingStatus accepts; a column name cannot be a SQL parameter.
	static final List<String> COLUMNS = Arrays.asList(Downloader.tblUrl, Downloader.tblFileName, Downloader.tblTotalSize,
			Downloader.tblDownloadedSize, Downloader.tblStatus, Downloader.tblDateTime, Downloader.tblSDCardPath,
			Downloader.tblShowInDownloadList);

	// One connection for every helper, so the download threads and the UI do not lock each other out.
	private static SQLiteDatabase sDatabase;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every value is TEXT, sizes included. Url is the primary key, so a url has at most one
		// row.
		db.execSQL("CREATE TABLE " + _DownloadsTable + "("
				+ Downloader.tblUrl + " TEXT PRIMARY KEY,"
				+ Downloader.tblFileName + " TEXT,"
				+ Downloader.tblTotalSize + " TEXT,"
				+ Downloader.tblDownloadedSize + " TEXT,"
				+ Downloader.tblStatus + " TEXT,"
				+ Downloader.tblDateTime + " TEXT,"
				+ Downloader.tblSDCardPath + " TEXT,"
				+ Downloader.tblShowInDownloadList + " TEXT)");
		db.execSQL("CREATE TABLE " + _SettingsTable + "(" + _Key + " TEXT PRIMARY KEY," + _Value + " TEXT)");
		// Every setting starts on, so a download the user asks for starts at once.
		for (String key : new String[] { "AutoStart", "DownloadCellular", "BackgroundDownload" }) {
			ContentValues values = new ContentValues();
			values.put(_Key, key);
			values.put(_Value, "true");
			db.insert(_SettingsTable, null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is migrated: all rows are discarded and the defaults are recreated.
		db.execSQL("DROP TABLE IF EXISTS " + _DownloadsTable);
		db.execSQL("DROP TABLE IF EXISTS " + _SettingsTable);
		onCreate(db);
	}

	private SQLiteDatabase database() {
		// Locked on the class because sDatabase is static and shared by every helper. A closed
		// connection is replaced rather than reused.
		synchronized (DatabaseHelper.class) {
			if (sDatabase == null || !sDatabase.isOpen()) {
				sDatabase = getWritableDatabase();
			}
			return sDatabase;
		}
	}

	public void createDatabase() {
		database();
	}

	private String getSetting(String key) {
		Cursor cursor = database().query(_SettingsTable, new String[] { _Value }, _Key + "=?", new String[] { key }, null, null, null);
		try {
			// A missing setting reads as "true", the same as the default onCreate stores.
			return cursor.moveToFirst() ? cursor.getString(0) : "true";
		} finally {
			cursor.close();
		}
	}

	public String getAutoStartStatus() {
		return getSetting("AutoStart");
	}

	public String getDownloadCellularStatus() {
		return getSetting("DownloadCellular");
	}

	public String getBackgroundDownloadStatus() {
		return getSetting("BackgroundDownload");
	}

	/**
	 * Sets one of the settings AutoStart, DownloadCellular, BackgroundDownload to "true" or "false".
	 */
	public void updateAutoStartStatus(String key, String value) {
		ContentValues values = new ContentValues();
		values.put(_Value, value);
		// An unknown key matches no row and adds none, so the call silently does nothing.
		database().update(_SettingsTable, values, _Key + "=?", new String[] { key });
	}

	/**
	 * Returns null both for a missing row and for a stored null, and callers cannot tell these
	 * apart.
	 */
	private String getColumn(String column, String url) {
		Cursor cursor = database().query(_DownloadsTable, new String[] { column }, Downloader.tblUrl + "=?", new String[] { url }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * @return "" for an unknown url, else the stored status ("0" in progress, "1" complete)
	 */
	public String getStatus(String url) {
		String status = getColumn(Downloader.tblStatus, url);
		return status == null ? "" : status;
	}

	/**
	 * @return the file path, null for an unknown url
	 */
	public String getSdCardPath(String url) {
		return getColumn(Downloader.tblSDCardPath, url);
	}

	private ArrayList<DownloadInfo> getDownloads(String selection, String[] selectionArgs) {
		ArrayList<DownloadInfo> arlstDownloads = new ArrayList<DownloadInfo>();
		Cursor cursor = database().query(_DownloadsTable, null, selection, selectionArgs, null, null, null);
		try {
			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and an empty list is returned.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.setUrl(cursor.getString(cursor.getColumnIndex(Downloader.tblUrl)));
				info.setFileName(cursor.getString(cursor.getColumnIndex(Downloader.tblFileName)));
				info.setTotalSize(cursor.getString(cursor.getColumnIndex(Downloader.tblTotalSize)));
				info.setDownloadedSize(cursor.getString(cursor.getColumnIndex(Downloader.tblDownloadedSize)));
				info.setStatus(cursor.getString(cursor.getColumnIndex(Downloader.tblStatus)));
				info.setDownloadDateTime(cursor.getString(cursor.getColumnIndex(Downloader.tblDateTime)));
				info.setSDcardPath(cursor.getString(cursor.getColumnIndex(Downloader.tblSDCardPath)));
				info.setShowInDownloadedList(cursor.getString(cursor.getColumnIndex(Downloader.tblShowInDownloadList)));
				arlstDownloads.add(info);
			}
		} finally {
			cursor.close();
		}
		return arlstDownloads;
	}

	/**
	 * @return the stored row, null for an unknown url
	 */
	public DownloadInfo getDownloadInfo(String url) {
		ArrayList<DownloadInfo> arlstDownloads = getDownloads(Downloader.tblUrl + "=?", new String[] { url });
		return arlstDownloads.isEmpty() ? null : arlstDownloads.get(0);
	}

	/**
	 * Inserts the row for url, or overwrites these columns of the existing one.
	 */
	public void insertUpdateSongDownloadInfo(String fileName, String url, String totalSize, String downloadedSize, String status,
			String showInDownloadList, String sdCardPath) {
		ContentValues values = new ContentValues();
		values.put(Downloader.tblUrl, url);
		values.put(Downloader.tblFileName, fileName);
		values.put(Downloader.tblTotalSize, totalSize);
		values.put(Downloader.tblDownloadedSize, downloadedSize);
		values.put(Downloader.tblStatus, status);
		values.put(Downloader.tblShowInDownloadList, showInDownloadList);
		values.put(Downloader.tblSDCardPath, sdCardPath);
		SQLiteDatabase db = database();
		// Update first and insert only when no row matched, so the url primary key never collides.
		// DateTime is not set here, so an existing row keeps its value and a new row has null.
		if (db.update(_DownloadsTable, values, Downloader.tblUrl + "=?", new String[] { url }) == 0) {
			db.insert(_DownloadsTable, null, values);
		}
	}

	/**
	 * Sets one column (one of Downloader's tbl* names) of the row for url.
	 */
	public void updateDownloadingStatus(String column, String value, String url) {
		if (!COLUMNS.contains(column)) {
			throw new IllegalArgumentException("Unknown column: " + column);
		}
		ContentValues values = new ContentValues();
		values.put(column, value);
		// An unknown url updates no row and raises no error.
		database().update(_DownloadsTable, values, Downloader.tblUrl + "=?", new String[] { url });
	}

	public void DeleteDownloadEntry(String url) {
		database().delete(_DownloadsTable, Downloader.tblUrl + "=?", new String[] { url });
	}

	/**
	 * @return the urls of the downloads not complete
	 */
	public String[] getAllDownloadingList() {
		// Identical to getAllUncompleteDownloadingList.
		return getAllUncompleteDownloadingList();
	}

	public String[] getAllUncompleteDownloadingList() {
		ArrayList<String> arlstUrls = new ArrayList<String>();
		// In SQL, NULL <> '1' is not true, so rows whose Status is null are left out as well.
		for (DownloadInfo info : getDownloads(Downloader.tblStatus + "<>?", new String[] { "1" })) {
			arlstUrls.add(info.getUrl());
		}
		return arlstUrls.toArray(new String[arlstUrls.size()]);
	}

	public ArrayList<DownloadInfo> getAllDownloadCompletedList() {
		return getDownloads(Downloader.tblStatus + "=?", new String[] { "1" });
	}

	/**
	 * @return the complete downloads the log still shows (ShowInDownloadList "1")
	 */
	public ArrayList<DownloadInfo> getAllDownloadsToShowInList() {
		// Both columns are compared as the text "1".
		return getDownloads(Downloader.tblStatus + "=? AND " + Downloader.tblShowInDownloadList + "=?", new String[] { "1", "1" });
	}
}
