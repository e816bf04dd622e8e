/*
 * Two shared worker threads load images, so callbacks may come out of request order. Cache files
 * are named by the hex of url.hashCode(); with no cache path set, the disk is never used.
 */
package org.firefox.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.firefox.http.HttpsRequest;

/**
 * Stand-in (org.firefox): loads images from URLs off the main thread, keeps each download in a
 * disk cache under the cache path, and hands the bitmap (null on failure) to the callback on the
 * main thread.
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, String url);
	}

	private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
	private static String cachePath;

	public static void setCachePath(String path) {
		cachePath = path;
	}

	public static void loadBitmap(final String url, final ImageCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(bitmap, url);
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		try {
			File cached = cachePath == null ? null : new File(cachePath, Integer.toHexString(url.hashCode()));
			if (cached != null && cached.exists()) {
				return BitmapFactory.decodeFile(cached.getPath());
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			byte[] data = HttpsRequest.readAll(conn.getInputStream());
			if (cached != null) {
				cached.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(cached);
				fos.write(data);
				fos.close();
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			DebugUtils.d("image not loaded: " + url);
			return null;
		}
	}
}
