package com.qiniu.io;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.utils.FileUri;
import com.qiniu.utils.QiniuException;
import com.symerel.SymeRelConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the Qiniu SDK (not served by any registry): uploads a file to the app's backend,
 * which keeps it as the cloud storage would. The bytes go as the raw body of
 * POST {server}/qiniu/upload?key=KEY (plus the PutExtra params), with the upload token in the
 * Authorization header; the JSON reply goes to onSuccess, any failure to onFailure. The upload
 * runs on a thread of its own; every callback is posted to the main thread.
 */
public class IO {
	private static final int CHUNK = 64 * 1024;

	public static void putFile(final Context context, final String uptoken, final String key,
			final Uri uri, final PutExtra extra, final JSONObjectRet ret) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				ret.onInit(0);
			}
		});
		new Thread() {
			public void run() {
				try {
					final JSONObject resp = upload(context, uptoken, key, uri, extra, ret, main);
					main.post(new Runnable() {
						@Override
						public void run() {
							ret.onSuccess(resp);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							ret.onFailure(e instanceof QiniuException ? (QiniuException) e
									: new QiniuException(String.valueOf(e.getMessage()), e));
						}
					});
				}
			}
		}.start();
	}

	private static JSONObject upload(Context context, String uptoken, String key, Uri uri,
			PutExtra extra, final JSONObjectRet ret, Handler main) throws Exception {
		File file = FileUri.getFile(context, uri);
		if (file == null || !file.isFile()) {
			throw new QiniuException("no file for " + uri, null);
		}
		StringBuilder query = new StringBuilder();
		if (key != null) {
			query.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
		}
		if (extra != null && extra.params != null) {
			for (Map.Entry<String, String> param : extra.params.entrySet()) {
				query.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		String url = SymeRelConfig.SERVER + "/qiniu/upload"
				+ (query.length() > 0 ? "?" + query.substring(1) : "");

		final long total = file.length();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setFixedLengthStreamingMode(total);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Authorization", "UpToken " + uptoken);
			InputStream in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			byte[] buf = new byte[CHUNK];
			long sent = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				sent += n;
				final long current = sent;
				main.post(new Runnable() {
					@Override
					public void run() {
						ret.onProcess(current, total);
					}
				});
			}
			in.close();
			out.close();

			int code = conn.getResponseCode();
			InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			while (body != null && (n = body.read(buf)) > 0) {
				reply.write(buf, 0, n);
			}
			if (body != null) {
				body.close();
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new QiniuException("HTTP " + code + ": " + reply.toString("UTF-8"), null);
			}
			return new JSONObject(reply.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
