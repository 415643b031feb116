/*
 * Callback that takes a web view and a URL to act on.
 */
package com.symerel.android.browser;

import android.webkit.WebView;

public interface IBrowserIntercept {
	void onIntercept(WebView view, String url);
}
