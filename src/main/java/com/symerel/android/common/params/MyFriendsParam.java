/*
 * Adds a user id on top of PageParam, whose constructor receives the login token; user_id is 0
 * until set.
 */
package com.symerel.android.common.params;

public class MyFriendsParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private int user_id;

	public MyFriendsParam(String login_token) {
		super(login_token);
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
