package com.symerel.android.common.params;

/**
 * Registers this device's push key with the server (/symerel/server/setkey).
 */
public class BaiduPushParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private String key;	// push user id

	public BaiduPushParam(String login_token, String key) {
		super(login_token);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
