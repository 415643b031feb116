/*
 * Shares a link the same way as the friend plugin, but is triggered by "wxmoment:" URLs and sets
 * the moment flag before delegating.
 */
package com.symerel.android.browser.plugin;

import android.content.Intent;

import com.symerel.android.browser.BrowserContext;

public class WXMomentPlugin extends WXFriendPlugin {

	@Override
	public String getName() {
		return "wxmoment";
	}

	@Override
	public int getRequestCode() {
		return 0;
	}

	@Override
	public boolean start(BrowserContext browserContext, String[] params) {
		// Each call sets the flag before the inherited parse-and-share path runs.
		ismoment = true;
		return super.start(browserContext, params);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
