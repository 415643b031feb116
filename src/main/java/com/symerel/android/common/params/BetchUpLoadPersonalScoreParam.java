/*
 * Carries the login token and one data String for a batch upload; this class passes the text
 * through unchanged and never parses it.
 */
package com.symerel.android.common.params;

public class BetchUpLoadPersonalScoreParam extends TokenParam {
	private static final long serialVersionUID = 1L;

	private String data;

	public BetchUpLoadPersonalScoreParam(String login_token) {
		super(login_token);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	
}
