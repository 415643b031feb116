/*
 * Opens the user profile screen for the numeric id after "user:" in an intercepted URL.
 */
package com.symerel.android.browser.plugin;

import android.content.Intent;

import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.android.browser.BrowserContext;

public class UserProfilePlugin implements BrowserPlugin {

	@Override
	public String getName() {
		return "user";
	}

	@Override
	public int getRequestCode() {
		return 1002;
	}

	/**
	 * A missing or non-numeric id stops before any launch: "user:x" does nothing, while "user:7"
	 * opens the profile with USER_ID 7. Every path returns false.
	 */
	@Override
	public boolean start(BrowserContext browserContext, String[] args) {
		if (args.length < 2) {
			return false;
		}
		int userId;
		try {
			userId = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			return false;
		}
		Intent intent = new Intent(browserContext.getContext(), GolfUserInfoActivity.class);
		intent.putExtra(GolfUserInfoActivity.USER_ID, userId);
		browserContext.getContext().startActivity(intent);
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
