package com.symerel.android.common.params;

/**
 * Likes or unlikes a post.
 */
public class LikePostParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int pid;	// post id

	public LikePostParam(String login_token, int uid, int pid) {
		super(login_token);
		this.uid = uid;
		this.pid = pid;
	}

	public int getUid() {
		return uid;
	}

	public int getPid() {
		return pid;
	}
}
