/*
 * Wraps a login token and a group id; group_id is 0 until setGroup_id assigns it.
 */
package com.symerel.android.common.params;

public class MatchQunParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int group_id;

	public MatchQunParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
}
