package com.symerel.android.common.params;

/**
 * Names one user.
 */
public class UserParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int user_id;

	public UserParam(int user_id, String login_token) {
		super(login_token);
		this.user_id = user_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
