/*
 * Holds a login token, a match id and a group id for one request.
 */
package com.symerel.android.common.params;

public class GroupScoreParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private int group_id;

	public GroupScoreParam(String login_token) {
		super(login_token);
	}

	/**
	 * Sets only match_id; group_id keeps its default 0 unless setGroup_id is called afterwards.
	 */
	public GroupScoreParam(String login_token, int match_id) {
		super(login_token);
		this.match_id = match_id;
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
