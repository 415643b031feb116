/*
 * Opens the chat screen for the numeric id after "talk:" in an intercepted URL.
 */
package com.symerel.android.browser.plugin;

import android.content.Intent;

import com.symerel.activity.im.user.UserChatActivity;
import com.symerel.android.browser.BrowserContext;

public class TalkPlugin implements BrowserPlugin {

	@Override
	public String getName() {
		return "talk";
	}

	@Override
	public int getRequestCode() {
		return 1001;
	}

	/**
	 * A missing or non-numeric id stops before any launch: "talk:abc" does nothing, while
	 * "talk:42" opens chat 42 with CHAT_ID set. Every path returns false.
	 */
	@Override
	public boolean start(BrowserContext browserContext, String[] args) {
		if (args.length < 2) {
			return false;
		}
		int chatId;
		try {
			chatId = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			return false;
		}
		Intent intent = new Intent(browserContext.getContext(), UserChatActivity.class);
		intent.putExtra("CHAT_ID", chatId);
		browserContext.getContext().startActivity(intent);
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
