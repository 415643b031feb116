package com.symerel.android.common.params;

/**
 * Posts of a group's space: TeamPostParam plus the group id.
 */
public class QunPostParam extends TeamPostParam {
	private static final long serialVersionUID = 1L;
	private int group_id;

	public QunPostParam(String login_token, int group_id) {
		super(login_token);
		this.group_id = group_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
}
