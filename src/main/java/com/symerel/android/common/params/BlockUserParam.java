package com.symerel.android.common.params;

/**
 * Blocks or unblocks a user.
 */
public class BlockUserParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;	// own id
	private int bid;	// id of the user blocked

	public BlockUserParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}
}
