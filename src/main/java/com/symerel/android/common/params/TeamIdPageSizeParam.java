package com.symerel.android.common.params;

/**
 * Matches of a team, paged.
 */
public class TeamIdPageSizeParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private int team_id;

	public TeamIdPageSizeParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}
}
