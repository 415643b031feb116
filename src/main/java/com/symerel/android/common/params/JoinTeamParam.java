package com.symerel.android.common.params;

/**
 * Applies to join a team, checks or lists the applications.
 */
public class JoinTeamParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private String name;	// 真实姓名
	private double handicap;	// 差点
	private String reason;

	public JoinTeamParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getHandicap() {
		return handicap;
	}

	public void setHandicap(double handicap) {
		this.handicap = handicap;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
