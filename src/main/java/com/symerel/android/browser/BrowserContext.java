/*
 * Holds the activity, web view and WeChat sharing helper that a browser plugin needs, and forwards
 * result-expecting activity launches to that activity.
 */
package com.symerel.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.symerel.android.share.WXShared;

public class BrowserContext {
	private Activity mContext;
	private WebView webView;
	
	public Context getContext(){
		return mContext;
	}

	public void setContext(Activity mContext) {
		this.mContext = mContext;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public WXShared getWxShared() {
		return wxShared;
	}

	public void setWxShared(WXShared wxShared) {
		this.wxShared = wxShared;
	}
	
	/**
	 * The dispatcher sets this field, like the other two, before each plugin call.
	 */
	private WXShared wxShared;
	
	
	public void startActivityForResult(Intent intent, int request_code) {
		startActivityForResult(intent, request_code, null);
	}

	/**
	 * setContext must have been called first; the two-argument form passes null options.
	 */
	public void startActivityForResult(Intent intent, int request_code, Bundle options) {
		mContext.startActivityForResult(intent, request_code, options);
	}
}
