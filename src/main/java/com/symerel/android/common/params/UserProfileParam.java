/*
 * Request parameters for fetching a user's detailed profile, naming the user by user_id next to
 * the inherited login token.
 */
package com.symerel.android.common.params;

/**
 * 获取用户详细信息
 * 
 * 
 */

public class UserProfileParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	// 需要获取用户id
	private int user_id;

	/**
	 * Delegates with a null login token and leaves user_id at 0.
	 */
	public UserProfileParam() {
		this(null);
	}

	public UserProfileParam(String login_token, int user_id) {
		super(login_token);
		this.user_id = user_id;
	}

	public UserProfileParam(String login_token) {
		super(login_token);
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
