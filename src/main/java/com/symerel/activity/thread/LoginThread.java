/*
 * Runs a login request off the UI thread and reports to the caller's Handler by message code: 0
 * carrying the returned UserBean, 1 when the provider returns null, and 2 when the call throws.
 */
package com.symerel.activity.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.symerel.dto.UserBean;
import com.symerel.http.provider.UserProvider;
import com.symerel.util.MSharePreference;

public class LoginThread extends Thread {

	private Context context;

	private Handler mHandler;

	private String username;

	private String password;

	private String area_code;

	public LoginThread(Context context, String area_code, String username,
			String password, Handler handler) {
		this.context = context;
		this.area_code = area_code;
		this.username = username;
		this.password = password;
		this.mHandler = handler;
	}

	@Override
	public void run() {
		Message message = mHandler.obtainMessage();
		UserProvider provider = UserProvider.getInstance();
		try {
			UserBean ub = provider.login(area_code, username, password);
			if (ub != null) {
				message.what = 0;
				message.obj = ub;
				// The id and token are stored before the message is sent, so a handler reacting to
				// code 0 can already read them from preferences.
				MSharePreference.setUserID(context, ub.getId());
				MSharePreference.setUserToken(context, ub.getLogin_token());
				mHandler.sendMessage(message);
			} else {
				mHandler.sendMessage(mHandler.obtainMessage(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendMessage(mHandler.obtainMessage(2));
		}
	}
}
