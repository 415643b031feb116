/*
 * Adds a group id to everything TeamPostTextParam carries; group_id is 0 until setGroup_id runs.
 */
package com.symerel.android.common.params;

public class QunPostTextParam extends TeamPostTextParam {
	private static final long serialVersionUID = 1L;
	private int group_id;

	public QunPostTextParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

}
