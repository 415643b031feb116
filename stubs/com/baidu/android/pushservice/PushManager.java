package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.symerel.SymeRelConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Stand-in for the Baidu push service (not served by any registry). startWork binds this device
 * at the app's backend ({server}/push/bind) and hands the result to the app's push receiver as
 * onBind; after a successful bind it fetches the messages queued for the channel
 * ({server}/push/fetch) every 5 seconds, as a push service delivers them when they come, and
 * delivers each as onMessage; a new startWork replaces the earlier one. Results reach the receiver as
 * broadcasts (FrontiaPushMessageReceiver.ACTION_RECEIVE / ACTION_MESSAGE) sent from the main
 * thread to this package; the network calls run on a thread of their own.
 */
public class PushManager {
	private static final String TAG = "PushManager";
	private static final String PREFS = "baidu_push";
	private static Thread work;

	public static void startWork(Context context, int bindType, final String apiKey) {
		final Context appContext = context.getApplicationContext();
		final Handler main = new Handler(Looper.getMainLooper());
		// The ids stay the same for this install, as a push channel does.
		SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		Random random = new Random();
		if (!prefs.contains("channel_id")) {
			prefs.edit().putString("channel_id", String.valueOf(random.nextLong() & Long.MAX_VALUE))
					.putString("user_id", String.valueOf(random.nextLong() & Long.MAX_VALUE)).commit();
		}
		final String channelId = prefs.getString("channel_id", null);
		final String userId = prefs.getString("user_id", null);
		final String requestId = Long.toHexString(random.nextLong());
		if (work != null) {
			work.interrupt();
		}
		work = new Thread() {
			public void run() {
				int errorCode;
				try {
					JSONObject bind = post("/push/bind", "api_key=" + encode(apiKey)
							+ "&push_channel_id=" + encode(channelId) + "&push_user_id=" + encode(userId));
					errorCode = bind.optInt("status", -1);
				} catch (Exception e) {
					Log.e(TAG, "bind failed", e);
					errorCode = -1;
				}
				final Intent bound = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
				bound.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD,
						FrontiaPushMessageReceiver.METHOD_BIND);
				bound.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
				bound.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, apiKey);
				bound.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
				bound.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
				bound.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, requestId);
				deliver(appContext, main, bound);
				if (errorCode != 0) {
					return;
				}
				while (!isInterrupted()) {
					try {
						JSONObject fetched = post("/push/fetch", "channel_id=" + encode(channelId));
						JSONArray items = fetched.optJSONArray("items");
						for (int i = 0; items != null && i < items.length(); i++) {
							JSONObject item = items.getJSONObject(i);
							Intent message = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE);
							message.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE,
									item.optString("message", null));
							message.putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT,
									item.optString("custom_content", null));
							deliver(appContext, main, message);
						}
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						Log.e(TAG, "fetch failed", e);
						return;
					}
				}
			}
		};
		work.setDaemon(true);
		work.start();
	}

	private static void deliver(final Context context, Handler main, final Intent intent) {
		intent.setPackage(context.getPackageName());
		main.post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}

	private static String encode(String value) throws Exception {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	/** POSTs a url-encoded form to the backend and returns its JSON reply. */
	private static JSONObject post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(SymeRelConfig.SERVER + path)
				.openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " from " + path);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
