package com.symerel.android.common.params;

/**
 * Reads the space background of a user or, with tid, of a team.
 */
public class GetspaceBackgroundParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;

	public GetspaceBackgroundParam(int uid, String login_token) {
		super(login_token);
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
}
