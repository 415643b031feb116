/*
 * Carries the login token plus an active_id, 0 until set, for requesting the matches a user has
 * taken part in.
 */
package com.symerel.android.common.params;

/**
 * 获取用户参加过的赛事
 * 
 * 
 */

public class UserEnterParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	private int active_id;

	public UserEnterParam(String login_token) {
		super(login_token);
	}

	public int getActive_id() {
		return active_id;
	}

	public void setActive_id(int active_id) {
		this.active_id = active_id;
	}

}
