package com.brabelor.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.brabelor.utilities.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their urls on background threads, keeps them in a memory cache and in files
 * under the cache folder, and sets each on its ImageView unless the view has since been given
 * another url.
 */
public class ImageLoader_new {

	/** Shared by all loaders: one memory budget and one thread pool for the whole app. */
	static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/** The url each view wants now; recycled list rows change it. */
	Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	static ExecutorService executorService = Executors.newFixedThreadPool(5);
	Handler handler = new Handler(Looper.getMainLooper());
	File cacheDir;

	public ImageLoader_new(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		// A null url clears the view and starts no load.
		Bitmap bitmap = url != null ? memoryCache.get(url) : null;
		imageView.setImageBitmap(bitmap);
		if (bitmap != null || url == null)
			return;
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// Skipped when the view was given another url before the task ran.
				if (!url.equals(imageViews.get(imageView)))
					return;
				final Bitmap loaded = getBitmap(url);
				if (loaded == null)
					return;
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread because the view may have been rebound
						// while the image loaded.
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	/**
	 * From the file cache, downloaded into it first when missing; null when that fails.
	 */
	private Bitmap getBitmap(String url) {
		// The file is named by the url's hashCode.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				// Written under a temporary name so a broken download never passes for a cached
				// image.
				File tmp = new File(file.getPath() + ".tmp");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// 30 seconds each to connect and to read.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				try (InputStream is = conn.getInputStream();
						OutputStream os = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = is.read(buffer)) != -1)
						os.write(buffer, 0, count);
				}
				tmp.renameTo(file);
			}
			try (InputStream is = new FileInputStream(file)) {
				// decodeStream yields null for data it cannot decode; that null is returned and
				// nothing is cached in memory.
				return BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			// Any failure leaves the view empty and returns null.
			MyLog.e("ImageLoader_new", "cannot load " + url + ": " + e);
			return null;
		}
	}
}
