package com.symerel.android.common.params;

/**
 * Own score reports in a team or group, paged.
 */
public class ReportMyListParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private int user_id;
	private int team_id;
	private int group_id;

	public ReportMyListParam(String login_token) {
		super(login_token);
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
}
