package com.symerel.android.common.params;

/**
 * Deletes a post.
 */
public class DelPostParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int pid;	// post id
	private int team_id;

	public DelPostParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}
}
