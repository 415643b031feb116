package com.symerel.android.common.params;

/**
 * Asks whether a team member's card needs updating.
 */
public class MemberNeedUpdateParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private int id;	// team member id

	public MemberNeedUpdateParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
