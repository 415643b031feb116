/*
 * Exposed to page JavaScript under the name returned by getName; toChat opens the chat screen for
 * the given user id and returns false only when no context was supplied.
 */
package com.symerel.android.browser;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.symerel.activity.im.user.UserChatActivity;

public class JsChat {
	private Context mContext;
	public JsChat(Context context){
		this.mContext = context;
	}
	
	public String getName() {
		return "jschat";
	}

	@JavascriptInterface
	public boolean toChat(int userId) {
		if(mContext != null){
			Intent intent = new Intent(mContext, UserChatActivity.class);
			intent.putExtra("CHAT_ID", userId);
			mContext.startActivity(intent);
			return true;
		}
		
		return false;
	}
}
