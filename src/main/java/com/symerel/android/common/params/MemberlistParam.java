package com.symerel.android.common.params;

/**
 * Members of a team for a score report.
 */
public class MemberlistParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;

	public MemberlistParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
}
