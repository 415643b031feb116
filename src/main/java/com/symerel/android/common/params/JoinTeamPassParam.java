/*
 * Wraps a login token and a join id; join_id is 0 until setJoin_id assigns it.
 */
package com.symerel.android.common.params;

public class JoinTeamPassParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int join_id;

	public JoinTeamPassParam(String login_token) {
		super(login_token);
	}

	public int getJoin_id() {
		return join_id;
	}

	public void setJoin_id(int join_id) {
		this.join_id = join_id;
	}
}
