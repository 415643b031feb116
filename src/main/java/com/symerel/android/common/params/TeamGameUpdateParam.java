/*
 * Adds a match id to everything TeamGameCreateParam carries; match_id is 0 until setMatch_id runs.
 */
package com.symerel.android.common.params;

public class TeamGameUpdateParam extends TeamGameCreateParam {
	private static final long serialVersionUID = 1L;
	private int match_id;

	public TeamGameUpdateParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}
}
