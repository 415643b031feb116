package com.symerel.android.common.params;

/**
 * One member of a team.
 */
public class GetUserParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private int user_id;

	public GetUserParam(String login_token) {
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
