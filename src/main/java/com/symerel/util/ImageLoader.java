package com.symerel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Shows pictures in ImageViews, from a URL or a local file path. Downloading, decoding and the
 * memory and disk caches are handed on to Universal Image Loader, which is set up here on first
 * use. Every picture is kept in both caches.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private com.nostra13.universalimageloader.core.ImageLoader loader;

	public ImageLoader(Context context) {
		loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options().build()).build());
		}
	}

	/**
	 * One loader shared by the callers that don't keep their own.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * No placeholder: the view is cleared while the picture loads, and stays empty if it fails.
	 */
	public void DisplayPicImage(String url, ImageView imageView) {
		loader.displayImage(toUri(url), imageView, options().resetViewBeforeLoading(true).build());
	}

	/**
	 * The view keeps what it shows while the picture loads; defaultRes is shown for an empty URL
	 * or a failed load.
	 */
	public void DisplayDefaultImage(String url, ImageView imageView, int defaultRes) {
		loader.displayImage(toUri(url), imageView, options().showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).build());
	}

	/**
	 * customRes is shown while the picture loads, and stays for an empty URL or a failed load.
	 */
	public void DisplayCustomImage(String url, ImageView imageView, int customRes) {
		loader.displayImage(toUri(url), imageView, options().showImageOnLoading(customRes)
				.showImageForEmptyUri(customRes).showImageOnFail(customRes).build());
	}

	/**
	 * As DisplayCustomImage; the picture stays in the disk cache, where getShareImagePath finds
	 * it for sharing.
	 */
	public void displayShareImage(String url, ImageView imageView, int defaultRes) {
		DisplayCustomImage(url, imageView, defaultRes);
	}

	/**
	 * The local file of a picture: the path itself for a local one, else its disk cache file;
	 * null when it has not been loaded yet.
	 */
	public String getShareImagePath(String url) {
		if (url.startsWith("/")) {
			return url;
		}
		File file = DiskCacheUtils.findInCache(toUri(url), loader.getDiskCache());
		return file == null ? null : file.getAbsolutePath();
	}

	/**
	 * True when the picture is in the memory or disk cache, so it can be had without
	 * downloading.
	 */
	public boolean isExist(String url, ImageView imageView) {
		String uri = toUri(url);
		return !MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache())
				.isEmpty() || DiskCacheUtils.findInCache(uri, loader.getDiskCache()) != null;
	}

	/**
	 * The picture for imageView, from memory if it is there, else loaded on this thread (from
	 * the disk cache when isExist said so), sized to the view once it has been laid out. Null
	 * if it can't be loaded.
	 */
	public Bitmap getBitmapByUrl(String url, ImageView imageView) {
		String uri = toUri(url);
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(uri,
				loader.getMemoryCache());
		if (!cached.isEmpty()) {
			return cached.get(0);
		}
		ImageSize size = null;
		if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
			size = new ImageSize(imageView.getWidth(), imageView.getHeight());
		}
		return loader.loadImageSync(uri, size, options().build());
	}

	private static DisplayImageOptions.Builder options() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}

	/**
	 * A local path becomes a file:// URI; URLs are kept as they are.
	 */
	private static String toUri(String url) {
		if (url != null && url.startsWith("/")) {
			return ImageDownloader.Scheme.FILE.wrap(url);
		}
		return url;
	}
}
