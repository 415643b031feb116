package com.qiniu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Qiniu SDK (not served by any registry): the local file behind a Uri. A file
 * Uri (or a bare path) is its path; a content Uri is the file the media store names for it, or
 * else a copy of its content in the cache folder. Null when none can be had.
 */
public class FileUri {
	public static File getFile(Context context, Uri uri) {
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			return uri.getPath() == null ? null : new File(uri.getPath());
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				File file = new File(cursor.getString(0));
				if (file.exists()) {
					return file;
				}
			}
		} catch (Exception e) {
			// no DATA column for this provider: fall back to copying the content
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		try {
			InputStream in = resolver.openInputStream(uri);
			if (in == null) {
				return null;
			}
			File copy = new File(context.getCacheDir(), "upload_" + uri.getLastPathSegment());
			OutputStream out = new FileOutputStream(copy);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return copy;
		} catch (Exception e) {
			return null;
		}
	}
}
