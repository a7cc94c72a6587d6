/*
 * Serves images by URL. loadBitmap shows a cached bitmap at once; otherwise it shows the
 * placeholder while one of five pool threads downloads and scales the image, and the main-thread
 * handler sets it only if the view still waits for that URL. cache and imageViews are used by both
 * the UI thread and the pool, which is why both maps are synchronized.
 */
package com.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the UI thread, scaled and cached. The placeholder shows while an image
 * loads and stays when it cannot be loaded (a failed download or a text that is not a URL).
 */
public enum BitmapManager {
	INSTANCE;

	/**
	 * Keyed by URL alone, so later requests for a URL get the size it was first scaled to; soft
	 * references let the collector free bitmaps, which are then downloaded again.
	 */
	private final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	// The URL each view waits for, so a recycled row does not get an older row's image.
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService pool = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap placeholder;

	public void setPlaceholder(Bitmap bmp) {
		placeholder = bmp;
	}

	/**
	 * Call on the UI thread, since it sets the view directly; width and height must be above 0, or
	 * createScaledBitmap throws on the pool thread and the placeholder stays.
	 */
	public void loadBitmap(final String url, final ImageView imageView, final int width, final int height) {
		imageViews.put(imageView, url);
		SoftReference<Bitmap> ref = cache.get(url);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageBitmap(placeholder);
		pool.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = downloadBitmap(url, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bmp != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap downloadBitmap(String url, int width, int height) {
		// Shared logs a failed download, or a text that is not a URL, and gives null.
		Bitmap bitmap = Shared.getInstance().decodeBitmapFromUrl(url);
		if (bitmap == null) {
			return null;
		}
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		cache.put(url, new SoftReference<Bitmap>(bitmap));
		return bitmap;
	}
}
