/*
 * Sends the login token plus one data String. Building the JSON array text is left to the caller,
 * since nothing here encodes or validates it.
 */
package com.symerel.android.common.params;

public class BetchUpdateMyGroupScoreParam extends TokenParam {
	
	
	private static final long serialVersionUID = 1L;
	
	private String data;	//	传递json数组
	
	public BetchUpdateMyGroupScoreParam(String login_token) {
		super(login_token);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	

}
