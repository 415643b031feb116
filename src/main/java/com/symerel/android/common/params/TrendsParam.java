package com.symerel.android.common.params;

/**
 * Asks for the news since the times in data.
 */
public class TrendsParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private String data;

	public TrendsParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
