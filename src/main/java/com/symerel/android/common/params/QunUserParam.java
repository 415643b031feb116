package com.symerel.android.common.params;

/**
 * Names one user, in a group where group_id is set.
 */
public class QunUserParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int user_id;
	private int group_id;

	public QunUserParam(String login_token) {
		super(login_token);
	}

	public QunUserParam(String login_token, int user_id, int group_id) {
		super(login_token);
		this.user_id = user_id;
		this.group_id = group_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
}
