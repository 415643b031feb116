package com.symerel.android.share;

import android.content.Context;
import android.util.Log;

import com.symerel.SymeRelConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * <p>分享网页链接到微信（好友或朋友圈）</p>
 * The WeChat side of this class is a stand-in: WeChat is another program and its SDK is served by
 * no registry here. WeChat counts as installed and able to post to moments; what would be handed
 * to it (title, link, description, target friend/moments) is posted to the backend stand-in at
 * {server}/wx/share, where it is recorded for tests and the start to see.
 */
public class WXShared {
	private static final String TAG = "WXShared";
	/** 在微信开放平台登记的应用标识 */
	public static final String APP_ID = "symerel";

	private Context context;
	private boolean registered;

	public WXShared(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** 将应用注册到微信 */
	public void regToWx() {
		registered = true;
	}

	/** 微信是否已安装 */
	public boolean checkWXInstall() {
		return true;
	}

	/** 微信是否支持分享到朋友圈 */
	public boolean checkWXSupportMoment() {
		return true;
	}

	/**
	 * 分享网页链接
	 * @param ismoment true 分享到朋友圈，false 分享给好友
	 * @return 是否已交给微信
	 */
	public boolean sharedURLToWX(final String url, final String title, final String description,
			final boolean ismoment) {
		if (!registered || url == null) {
			return false;
		}
		new Thread() {
			public void run() {
				try {
					send("app_id=" + encode(APP_ID) + "&url=" + encode(url) + "&title=" + encode(title)
							+ "&description=" + encode(description) + "&scene="
							+ (ismoment ? "moments" : "friend"));
				} catch (Exception e) {
					Log.e(TAG, "share failed", e);
				}
			}
		}.start();
		return true;
	}

	private static String encode(String value) throws Exception {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	/** The stand-in's hand-over to WeChat: the share is posted to the backend stand-in. */
	private static void send(String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(SymeRelConfig.SERVER + "/wx/share")
				.openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			while (in.read() >= 0) {
			}
			in.close();
		} finally {
			conn.disconnect();
		}
	}
}
