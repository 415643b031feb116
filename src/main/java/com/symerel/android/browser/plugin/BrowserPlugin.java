/*
 * Contract for a URL-triggered browser action: its name matches the first colon-separated piece of
 * the URL, and its request code selects which activity results it receives.
 */
package com.symerel.android.browser.plugin;

import android.content.Intent;

import com.symerel.android.browser.BrowserContext;

public interface BrowserPlugin {
	
	String getName();
	
	int getRequestCode();

	boolean start(BrowserContext browserContext, String[] args);

	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	
	
}
