/*
 * Pairs a login token with a user id; uid stays 0 when setUid is never called.
 */
package com.symerel.android.common.params;

public class GetblocklistParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	private int uid;
	
	public GetblocklistParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
