package com.brabelor.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.brabelor.utilities.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies XML into a hidden folder on external storage; strDirectory is static, so the folder it
 * names is shared by every instance.
 */
public class DownloadHelper {

	Context context;
	public static String strDirectory = "/.MusicLibrary/";
	public static String strDefaultFolder = "MusicLibrary";

	public DownloadHelper(Context context) {
		this.context = context;
	}

	/**
	 * set download directory for xml header files
	 * 
	 * @param folderName
	 */
	public void setDirectory(String folderName) {
		// The leading dot hides the folder. For "Songs" this gives "/.Songs/" and ".Songs".
		strDirectory = "/." + folderName + "/";
		strDefaultFolder = "." + folderName;
	}

	/**
	 * This method is for copying xml header files that are on asset folder in
	 * the externalstorage
	 
	 */
	public boolean copyXmlFromAssets() {
		AssetManager assetManager = context.getAssets();
		// create InputStream and OUtputstream to store the file in external
		// storage
		InputStream inputreader = null;
		OutputStream outputwriter = null;
		try {
			inputreader = assetManager.open("header.xml");
			File folder = new File(Environment.getExternalStorageDirectory()
					+ strDirectory);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Any existing copy is deleted first, so the asset always replaces it.
			File outFile = new File(folder + "/header.xml");
			if (outFile.exists()) {
				outFile.delete();
			}
			outputwriter = new FileOutputStream(outFile);
			copyFile(inputreader, outputwriter);
			outputwriter.flush();
			return true;
		} catch (IOException e) {
			Log.e("tag", "Failed to copy asset file: " + "header.xml", e);
			return false;
		} finally {
			// Both streams are closed here, whether or not the copy succeeded.
			try {
				if (inputreader != null) inputreader.close();
				if (outputwriter != null) outputwriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method is to copy the xml files that are on the server
	 
	 * @param fileName
	 * @param is
	 */
	public boolean CopyXmlFileFromServer(String fileName, InputStream is) {
		String strPath = fileName.substring(fileName.lastIndexOf("/") + 1,
				fileName.lastIndexOf("."));
		MyLog.w("writing file", fileName + ":" + strPath);
		
		OutputStream outputwriter = null;
		try {
			File folder = new File(Environment.getExternalStorageDirectory()
					+ strDirectory);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File outFile = new File(folder + "/" + strPath);
			
			MyLog.d("DOWNOAD HELPER", "to " + outFile.getPath());
			
			if (outFile.exists()) {
				outFile.delete();
			}
			outputwriter = new FileOutputStream(outFile);
			copyFile(is, outputwriter);
			outputwriter.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both streams are closed here, whether or not the copy succeeded; this closes the
			// caller's stream too.
			try {
				if (is != null) is.close();
				if (outputwriter != null) outputwriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * comman method for copying xml file in exernal storage
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1 KB chunks until read returns -1 at the end of the stream.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Method to check whether the xml file exists or not
	 
	 * @param filepath
	 * @return true if the file exists
	 */
	public boolean FileExists(String filepath) {
		try {
			// This must derive the name the same way as CopyXmlFileFromServer, or saved files will
			// not be found; a bad name is caught and gives false.
			String strPath = filepath.substring(
					filepath.lastIndexOf("/") + 1, filepath.lastIndexOf("."));
			File folder = new File(Environment.getExternalStorageDirectory()
					+ strDirectory);
			// It creates the folder as a side effect, even though it is only checking for a file.
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File outFile = new File(folder + "/" + strPath);
			if (outFile.exists()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
