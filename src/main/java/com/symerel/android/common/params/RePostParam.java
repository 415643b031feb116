package com.symerel.android.common.params;

/**
 * Reposts a post to a team (tid) or to the own space.
 */
public class RePostParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int pid;	// post id
	private int tid;

	public RePostParam(String login_token) {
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

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
}
