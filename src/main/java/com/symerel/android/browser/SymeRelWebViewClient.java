package com.symerel.android.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads web addresses in the browser itself; any other address (talk:12, user:12, wxfriend:...)
 * is a call of the page to the app and goes to the browser's intercept, which hands it to the
 * plugin of that name.
 */
public class SymeRelWebViewClient extends WebViewClient {
	private IBrowserIntercept browserIntercept;

	public void setBrowserIntercept(IBrowserIntercept browserIntercept) {
		this.browserIntercept = browserIntercept;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		if (browserIntercept != null) {
			browserIntercept.onIntercept(view, url);
		}
		return true;
	}
}
