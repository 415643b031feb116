/*
 * Wraps a login token and a team id; team_id is 0 until setTeam_id assigns it.
 */
package com.symerel.android.common.params;

public class IMmemberlistParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	
	public IMmemberlistParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}
}
