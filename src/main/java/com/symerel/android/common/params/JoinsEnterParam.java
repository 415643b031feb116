/*
 * Holds a login token, an int match id and joins_id, which is a String rather than an int.
 * joins_id stays null until it is set.
 */
package com.symerel.android.common.params;

public class JoinsEnterParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private String joins_id;

	public JoinsEnterParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public String getJoins_id() {
		return joins_id;
	}

	public void setJoins_id(String joins_id) {
		this.joins_id = joins_id;
	}
}
