/*
 * Carries a login token and one match id as a request parameter object; match_id stays 0 until
 * setMatch_id is called.
 */
package com.symerel.android.common.params;

public class GetMatchHoleParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;

	public GetMatchHoleParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}
}
