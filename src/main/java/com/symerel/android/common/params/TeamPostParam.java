package com.symerel.android.common.params;

/**
 * Posts of a team's space (or of a user's, by user_id), by cursor.
 */
public class TeamPostParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private int user_id;

	public TeamPostParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
