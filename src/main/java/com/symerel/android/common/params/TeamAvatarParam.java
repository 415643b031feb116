package com.symerel.android.common.params;

/**
 * Team logo upload: the local file, the team and the user; TeamApi.avatar sends them as multipart.
 */
public class TeamAvatarParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int tid;
	private int user_id;
	private String file;	// local path of the picture

	public TeamAvatarParam() {
		super(null);
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
