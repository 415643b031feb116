package com.symerel.android.common.params;

/**
 * One score report of a team or group.
 */
public class TeamReportDetailParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int report_id;
	private int user_id;
	private int team_id;
	private int group_id;

	public TeamReportDetailParam(String login_token) {
		super(login_token);
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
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
