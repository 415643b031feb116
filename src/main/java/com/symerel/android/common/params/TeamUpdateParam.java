package com.symerel.android.common.params;

/**
 * Changes a team: TeamRegisterParam plus the team id.
 */
public class TeamUpdateParam extends TeamRegisterParam {
	private static final long serialVersionUID = 1L;
	private String tid;

	public TeamUpdateParam(String login_token) {
		super(login_token);
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
