package com.symerel.android.common.params;

/**
 * Sets the space background of a user or, with tid, of a team to an uploaded picture.
 */
public class SpaceBackgroundParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;
	private String file;	// key of the uploaded picture

	public SpaceBackgroundParam(String login_token) {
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

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
