/*
 * Request parameters for fetching a user's information: user_id names the user to look up and
 * self_id is the requester's own id. Both sit beside the login token and are set through the
 * three-argument constructor or through setters.
 */
package com.symerel.android.common.params;

/**
 * 获取用户信息
 * 
 * 
 */

public class UserInfoParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	// user_id,必填
	private int user_id;
	// 个人id,自己的id
	private int self_id;

	public UserInfoParam(String login_token) {
		super(login_token);
	}

	public UserInfoParam(String login_token, int user_id, int self_id) {
		super(login_token);
		this.user_id = user_id;
		this.self_id = self_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getSelf_id() {
		return self_id;
	}

	public void setSelf_id(int self_id) {
		this.self_id = self_id;
	}

}
