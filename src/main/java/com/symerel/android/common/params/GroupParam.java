/*
 * Holds a login token with a match id and a group id. Both ids can be filled at once through the
 * three-argument constructor, or set afterwards through the setters.
 */
package com.symerel.android.common.params;

public class GroupParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private int group_id;

	/**
	 * Both ids stay 0 until their setters run.
	 */
	public GroupParam(String login_token) {
		super(login_token);
	}

	public GroupParam(String login_token, int match_id, int group_id) {
		super(login_token);
		this.match_id = match_id;
		this.group_id = group_id;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

}
