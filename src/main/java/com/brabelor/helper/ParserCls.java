/*
 * Loads an audio list and a "more apps" list from an XML feed, using a remote copy, a cached copy
 * on external storage or a bundled asset. parseData is the entry point. Offline, it parses the
 * cached file, copying the asset there first if the file is missing. Online, it calls
 * parseVersion, which compares a remote version number with the one kept in default
 * SharedPreferences under "VERSION" and downloads the feed when the remote one is newer. Every
 * parse reads Content elements whose attribute count picks the type and appends the results to the
 * two lists. The methods share strXMLURL, fileLocal, bIsDownloaded, versionNo and versionSaved.
 */
package com.brabelor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Xml;

import com.solmevex.maiyamaharani.R;
import com.brabelor.template.AudioCls;
import com.brabelor.template.MoreAppsCls;
import com.brabelor.utilities.MyLog;
import com.brabelor.utilities.Utilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParserCls implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled only by appending, from Content elements that have exactly 8 attributes. Nothing here
	 * clears it, so calling parseData twice adds the entries twice.
	 */
	ArrayList<AudioCls> alAudio = new ArrayList<AudioCls>();
	/**
	 * Filled only by appending, from Content elements that have exactly 3 attributes.
	 */
	ArrayList<MoreAppsCls> alMoreApps = new ArrayList<MoreAppsCls>();
	/**
	 * Feed URL set at the start of parseData; copyNewFileFromServer downloads from it, so
	 * parseData must set it before parseVersion runs.
	 */
	String strXMLURL;
	/**
	 * Set by parseVersion through copyNewFileFromServer; parseData then reads it to choose between
	 * the downloaded file and the asset fallback.
	 */
	boolean bIsDownloaded = false;

	/**
	 * Remote version read by parseVersion. It stays 0.0 until a fetch succeeds and keeps its last
	 * value when a later fetch fails.
	 */
	float versionNo = 0.0f;
	/**
	 * Version read from preferences by parseVersion, default 1.0. copyFileFromAssets writes it
	 * back, so an asset copy made before any parseVersion call stores 0.0.
	 */
	float versionSaved = 0.0f;

	/**
	 * Set to true only when parseVersion parses the cached file; nothing shown resets it.
	 */
	public boolean bIsLocal = false;
	Context cntxtParserCls = null;
	private File fileLocal;
	Utilities mUtilities;

	private DownloadHelper downloadHelper;

	String XML_NAME_IN_ASSETS;
	/**
	 * Stays 0.0 if the string resource does not parse as a float, because the constructor only
	 * logs that error.
	 */
	float XML_VERSION_IN_ASSETS;

	public ParserCls(Context mcontext) {
		this.cntxtParserCls = mcontext;

		mUtilities = new Utilities(cntxtParserCls);

		downloadHelper = new DownloadHelper(cntxtParserCls);
		// The folder name is read later through the static DownloadHelper.strDirectory to build
		// every cache path.
		downloadHelper.setDirectory(cntxtParserCls
				.getString(R.string.folder_name));

		XML_NAME_IN_ASSETS = cntxtParserCls
				.getString(R.string.xml_name_in_assets);
		try {
			XML_VERSION_IN_ASSETS = Float.parseFloat(cntxtParserCls
					.getString(R.string.xml_version_in_assets));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<MoreAppsCls> getAlMoreApps() {
		return alMoreApps;
	}

	public void setAlMoreApps(ArrayList<MoreAppsCls> alMoreApps) {
		this.alMoreApps = alMoreApps;
	}

	public Float getVersion() {
		return versionNo;
	}

	public void setVersion(float versionNo) {
		this.versionNo = versionNo;
	}

	public ArrayList<AudioCls> getAlAudio() {
		return alAudio;
	}

	public void setAlAudio(ArrayList<AudioCls> alAudio) {
		this.alAudio = alAudio;
	}

	/**
	 * Returns false only when the online parse throws. Offline parsing and asset fallbacks return
	 * true even if the lists stay empty.
	 */
	public boolean parseData(String strXMLName, String strVersion) {
		strXMLURL = strXMLName;
		if (!mUtilities.isOnline(cntxtParserCls)) {
			MyLog.d("CONNECTION STATUS", "DEVICE IS DISCONNECTED.....................");
			// Cache path is external storage, then the folder, then the asset name with ".xml"
			// removed; for example "songs.xml" becomes ".../folder/songs".
			fileLocal = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ DownloadHelper.strDirectory
					+ "/"
					+ XML_NAME_IN_ASSETS.replace(".xml", ""));
			if (fileLocal.exists()) {
				parseFromLocalFile(fileLocal);
			} else {
				// The copy result is ignored. If it fails, parseFromLocalFile only logs that the
				// file is missing.
				copyFileFromAssets(XML_NAME_IN_ASSETS);
				parseFromLocalFile(fileLocal);
			}
		} else {
			MyLog.d("CONNECTION STATUS", "DEVICE IS CONNECTED.....................");
			// parseVersion returns false when the saved version is at least the remote one and a
			// cached file exists. It has then already parsed that file into the lists, so parsing
			// stops here.
			if (!parseVersion(strXMLName, strVersion)) {
				MyLog.d("NOT NEW VERSION", "DONT PARSE AGAIN");
				return true;
			} else {
				MyLog.d("PARSER CLS", "=================== DATA PARSING IS STARTED ===============");
			}
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = Xml.newPullParser();
				URL url = new URL(strXMLName);
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(false);
				parser = factory.newPullParser();
				parser.setFeature(
						XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

				URLConnection connection;
				connection = url.openConnection();
				System.setProperty("http.keepAlive", "false");
				try {
					connection.connect();
					InputStream input = connection.getInputStream();
					String s = convertStreamToString(input);
					input.close();
					// The whole response is held as a string and re-wrapped, so the network stream
					// can be closed before parsing starts.
					input = getStreamFromString(s);
					parser.setInput(input, "UTF-8");

				} catch (Exception e) {
					// If connect or read fails, the parser has no input. If the asset copy below
					// also fails, the first parser call throws and the method returns false.
					bIsDownloaded = false;
					MyLog.d("ParserCls", "CONNECTION ERROR");
				}

				if (bIsDownloaded) {
					MyLog.d("FILE DOWNLOAD", "is success TRUE");
					// Uses the fileLocal path that parseVersion built, not the asset-style path
					// built in the offline branch.
					parseFromLocalFile(fileLocal);
					return true;
				} else {
					MyLog.d("FILE DOWNLOAD", "is failure FALSE");
					// When the remote download failed, the bundled asset replaces the cache file
					// and is parsed. The network parser below runs only if this copy also fails.
					if (copyFileFromAssets(XML_NAME_IN_ASSETS)) {
						fileLocal = new File(
								Environment.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/"
										+ DownloadHelper.strDirectory
										+ "/"
										+ XML_NAME_IN_ASSETS.replace(
												".xml", ""));
						parseFromLocalFile(fileLocal);
						return true;
					}
				}

				int i = parser.getEventType();
				while (i != XmlPullParser.END_DOCUMENT) {
					int j = 0;

					String name = parser.getName();

					switch (i) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equalsIgnoreCase("HaseeToPhaseeData")) {
						}
						if (parser.getName().equalsIgnoreCase("Audio")) {
						}
						if (parser.getName().equalsIgnoreCase("Content")) {
							String strType = null;
							AudioCls audioCls = new AudioCls();
							MoreAppsCls moreAppsCls = new MoreAppsCls();
							int iAttribute = parser.getAttributeCount();
							// Attributes are read by position, not name: id, title, album, artist,
							// composer, SLink, Tlink, duration. A non-numeric id throws, the outer
							// catch returns false, and entries already added stay in the list.
							if (iAttribute == 8) {
								strType = "Audio";
								audioCls.setiId(Integer.parseInt(parser
										.getAttributeValue(j)));
								j++;
								audioCls.setStrTitle(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrAlbum(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrArtist(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrComposer(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrSLink(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrTlink(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrDura(parser
										.getAttributeValue(j));

								alAudio.add(audioCls);
							}
							// More-apps order is id, name, link. Any other attribute count adds
							// nothing, and strType stays null in the log.
							if (iAttribute == 3) {
								strType = "Moreapps";
								moreAppsCls.setiId(Integer.parseInt(parser
										.getAttributeValue(j)));
								j++;
								moreAppsCls.setStrAppName(parser
										.getAttributeValue(j));
								j++;
								moreAppsCls.setStrAppLink(parser
										.getAttributeValue(j));

								alMoreApps.add(moreAppsCls);
							}
							MyLog.d("ParserCls", strType + " = "
									+ parser.getAttributeValue(1));
						}
						break;
					case XmlPullParser.TEXT:
						String value = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
					}

					i = parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			MyLog.d("ParserCls", "alAudio = " + alAudio.size());
			MyLog.d("ParserCls", "alMoreApps = " + alMoreApps.size());
		}
		return true;
	}
	
	/**
	 * Copies the asset to the cache path, creating the folder first. On success it also saves
	 * versionSaved as "VERSION", which marks the cache as that version.
	 */
	private boolean copyFileFromAssets(String assetPath) {
	    MyLog.d("ParserCls", "started copying file from assets");

		AssetManager am = cntxtParserCls.getAssets();
		String destPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + DownloadHelper.strDirectory + "/" + assetPath.replace(".xml", "");
		boolean success;
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + DownloadHelper.strDirectory + "/");
		if( !dir.exists() ) {
			dir.mkdirs();
		}
		File dest = new File(destPath);
		try (InputStream in = am.open(assetPath);
				OutputStream out = new FileOutputStream(dest)) {
			// Both streams are closed when the copy ends, whether or not it failed.
			copyFile(in, out);
			out.flush();

			MyLog.d("ParserCls", "success copying file from assets");
			success = true;
		} catch (IOException e) {
			MyLog.d("ParserCls", "failure copying file from assets");
			e.printStackTrace();
			success = false;
		}
		
		if(success){
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cntxtParserCls);
			SharedPreferences.Editor edit = pref.edit();
			edit.putFloat("VERSION", versionSaved);
			edit.commit();
		}
		return success;
	}
	
	/**
	 * Creates a "Notes" folder under external storage, but writes to the path given in file, which
	 * need not be inside it. Any existing content at that path is replaced by an empty file.
	 */
	public void generateNoteOnSD(String file) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					"Notes");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(file);
			FileWriter writer = new FileWriter(gpxfile);
			writer.append("");
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies in blocks of up to 1024 bytes and writes only the count actually read. It stops at
	 * end of stream (-1), and neither stream is closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Returns true when the caller should go on parsing the feed. It returns false only after it
	 * has parsed an existing cached file because the saved version was not older than the remote
	 * one.
	 */
	public boolean parseVersion(String fileName, String strVersion) {
		MyLog.d("PARSER CLS", "=================== VERSION PARSING IS STARTED ===============");
		if (!mUtilities.isOnline(cntxtParserCls)) {
			MyLog.d("CONNECTION STATUS", "DEVICE IS DISCONNECTED.....................");
		} else {
			MyLog.d("CONNECTION STATUS", "DEVICE IS CONNECTED.....................");
			try {
				XmlPullParserFactory factory = null;
				XmlPullParser parser = Xml.newPullParser();
				URL url = new URL(strVersion);
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(false);
				parser = factory.newPullParser();
				parser.setFeature(
						XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

				URLConnection connection = url.openConnection();
				System.setProperty("http.keepAlive", "false");

				connection.connect();

				InputStream input = connection.getInputStream();
				String s = convertStreamToString(input);
				input.close();
				input = getStreamFromString(s);
				parser.setInput(input, "UTF-8");

				// The raw version document is handed to DownloadHelper under the version URL,
				// separate from the feed download.
				downloadHelper.CopyXmlFileFromServer(strVersion, getStreamFromString(s));

				int i = parser.getEventType();
				while (i != XmlPullParser.END_DOCUMENT) {
					switch (i) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equalsIgnoreCase("Content")) {
							// A Content element with exactly one attribute carries the version. If
							// several appear, the last one wins.
							if (parser.getAttributeCount() == 1) {
								String strVersionNo = parser
										.getAttributeValue(0);
								setVersion(Float.parseFloat(strVersionNo));
								MyLog.d("XML VERSION", "set version="
										+ versionNo + "; parsed version="
										+ strVersionNo);
							}
						}
						break;
					case XmlPullParser.TEXT:
						String value = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
					}
					i = parser.next();
				}
			} catch (Exception e) {
				// A failed version fetch goes on as offline does: versionNo keeps its value.
				e.printStackTrace();
			}
		}
		MyLog.d("XML VERSION", " versionNo=" + versionNo);

		SharedPreferences shareprefer = PreferenceManager
				.getDefaultSharedPreferences(cntxtParserCls);
		// The default of 1.0 means a first run downloads only when the remote version is above
		// 1.0.
		versionSaved = shareprefer.getFloat("VERSION", 1.0f);

		// Takes the name between the last "/" and the last "."; for example ".../data/songs.xml"
		// gives "songs". fileName needs a "." after its last "/", otherwise substring throws.
		String fileXML = fileName.substring(fileName.lastIndexOf("/") + 1,
				fileName.lastIndexOf("."));
		// The parts are joined with no "/" added between them.
		fileLocal = new File(Environment.getExternalStorageDirectory()
				+ DownloadHelper.strDirectory + fileXML);
		MyLog.d("PARSER CLS", "fileLocal = " + fileLocal);

		// Example: saved 1.0 and remote 1.2 start a download. If it succeeds, 1.2 is saved and
		// true is returned. If it fails, nothing is saved and the method falls through to return
		// true with bIsDownloaded false.
		if (versionSaved < versionNo) {
			bIsDownloaded = copyNewFileFromServer();
			if (bIsDownloaded) {
				MyLog.d("PARSER CLS", "versionSaved < versionNo"); 
				SharedPreferences.Editor edit = shareprefer.edit();
				edit.putFloat("VERSION", versionNo);
				edit.commit();
				return true;
			}
		} else if (fileLocal.exists()) {
			// The remote version is not newer: the cached file is parsed and false is returned.
			MyLog.d("PARSER CLS", "versionSaved >= versionNo"); 
			MyLog.d("PARSER CLS", "file.exists()"); 
			bIsLocal = true;
			MyLog.d("PARSER CLS", "fileLocal = " + fileLocal); 
			parseFromLocalFile(fileLocal);
			return false;
		}
		MyLog.d("PARSER CLS", "VERSION NO=" + versionNo);
		MyLog.d("PARSER CLS", "VERSION SAVED=" + versionSaved);
		// Reached when the download failed or no cached file exists. parseData then decides based
		// on bIsDownloaded.
		return true;
	}

	/**
	 * Returns the bIsDownloaded field, which an exception sets to false.
	 */
	private boolean copyNewFileFromServer() {
		InputStream in;
		try {
			// If strXMLURL is still null because parseData was not called first, this throws, the
			// catch runs, and false is returned.
			URL url = new URL(strXMLURL);
			URLConnection connection = url.openConnection();
			System.setProperty("http.keepAlive", "false");

			connection.connect();
			in = connection.getInputStream();
			String s = convertStreamToString(in);
			in.close();
			in = getStreamFromString(s);
			// DownloadHelper writes the file, and its result becomes the download flag.
			bIsDownloaded = downloadHelper.CopyXmlFileFromServer(strXMLURL, in);
		} catch (Exception e1) {
			e1.printStackTrace();
			bIsDownloaded = false;
		}
		return bIsDownloaded;

	}

	/**
	 * Parses the file into the lists with the same positional rules as parseData. A missing file
	 * is only logged. Any exception stops the parse quietly and keeps the entries already
	 * appended.
	 */
	private void parseFromLocalFile(File fileLocalXML) {
		MyLog.d("parseFromLocalFile", "=================== LOCAL DATA PARSING IS STARTED ===============");

		try {
			FileInputStream isFile;
			if (fileLocalXML.exists()) {
				isFile = new FileInputStream(fileLocalXML.getPath());
				XmlPullParser parser = Xml.newPullParser();
				XmlPullParserFactory factory;
				factory = XmlPullParserFactory.newInstance();
				parser = factory.newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

				// The file is read into memory and closed before parsing, so no file handle stays
				// open during the parse.
				String s = convertStreamToString(isFile);
				isFile.close();
				InputStream input = getStreamFromString(s);
				parser.setInput(input, "UTF-8");
				int i = parser.getEventType();
				while (i != XmlPullParser.END_DOCUMENT) {
					int j = 0;
					String name = parser.getName();
					switch (i) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equalsIgnoreCase("Audio")) {
						}
						if (parser.getName().equalsIgnoreCase("Content")) {

							String strType = null;
							AudioCls audioCls = new AudioCls();
							MoreAppsCls moreAppsCls = new MoreAppsCls();
							int iAttribute = parser.getAttributeCount();
							if (iAttribute == 8) {
								strType = "Audio";
								audioCls.setiId(Integer.parseInt(parser
										.getAttributeValue(j)));
								j++;
								audioCls.setStrTitle(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrAlbum(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrArtist(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrComposer(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrSLink(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrTlink(parser
										.getAttributeValue(j));
								j++;
								audioCls.setStrDura(parser.getAttributeValue(j));
								alAudio.add(audioCls);
							}
							if (iAttribute == 3) {
								strType = "Moreapps";
								moreAppsCls.setiId(Integer.parseInt(parser
										.getAttributeValue(j)));
								j++;
								moreAppsCls.setStrAppName(parser
										.getAttributeValue(j));
								j++;
								moreAppsCls.setStrAppLink(parser
										.getAttributeValue(j));
								alMoreApps.add(moreAppsCls);
							}

							MyLog.d("parseFromLocalFile", strType + " = "
									+ parser.getAttributeValue(1));
						}
						break;
					case XmlPullParser.TEXT:
						String tag = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
					}
					i = parser.next();
				}
			} else {
				MyLog.d("ParserCls", "File is not available");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyLog.d("parseFromLocalFile", "alAudio = " + alAudio.size());
		MyLog.d("parseFromLocalFile", "alMoreApps = " + alMoreApps.size());
	}

	/**
	 * The \A delimiter matches only at the start of input, so the one token is the whole stream.
	 * An empty stream gives "". The caller must close the stream.
	 */
	static String convertStreamToString(java.io.InputStream is) {
		java.util.Scanner s = new java.util.Scanner(is, "UTF-8")
				.useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the catch is not expected to run and
	 * the returned stream is not null for a non-null string.
	 */
	InputStream getStreamFromString(String string) {
		InputStream is = null;

		try {
			is = new ByteArrayInputStream(string.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return is;
	}

	/**
	 * True only when both lists are empty; one entry in either list makes it false.
	 */
	public boolean isDataEmpty() {
		if (alAudio.size() == 0 && alMoreApps.size() == 0) {
			return true;
		}

		return false;
	}
}
