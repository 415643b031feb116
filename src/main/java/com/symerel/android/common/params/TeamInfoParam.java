package com.symerel.android.common.params;

/**
 * Logo and name of a team.
 */
public class TeamInfoParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;

	public TeamInfoParam(String login_token, int team_id) {
		super(login_token);
		this.team_id = team_id;
	}

	public int getTeam_id() {
		return team_id;
	}
}
