/*
 * Shares a web link to WeChat from a URL shaped wxfriend:title:url:description, with each part
 * URL-decoded as UTF-8 and passed to the context's WeChat helper.
 */
package com.symerel.android.browser.plugin;

import android.content.Intent;

import com.symerel.android.browser.BrowserContext;
import com.symerel.android.log.Logger;

import java.net.URLDecoder;

/**
 * @describe 分享网页链接到微信
 */
public class WXFriendPlugin implements BrowserPlugin {

	protected String title;
	protected String desc;
	protected String url;
	/**
	 * Passed to the helper as the moment flag; it stays false here and is set by the subclass.
	 */
	protected boolean ismoment;


	@Override
	public String getName() {
		return "wxfriend";
	}

	@Override
	public int getRequestCode() {
		return 0;
	}

	/**
	 * Parts must be URL-encoded so that a colon inside the shared link does not split it; with
	 * fewer than four parts, the out-of-bounds exception is caught and false is returned.
	 */
	protected boolean parseParam(String[] params) {
		try {
			title = URLDecoder.decode(params[1], "UTF-8");
			url = URLDecoder.decode(params[2], "UTF-8");
			desc = URLDecoder.decode(params[3], "UTF-8");
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean start(BrowserContext browserContext, String[] params) {
		Logger.d("main", "======= share WXfriend=======");
		if (!parseParam(params)) {
			return false;
		}
		return browserContext.getWxShared().sharedURLToWX(url, title, desc, ismoment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
