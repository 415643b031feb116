package com.symerel.android.common.params;

/**
 * Creates or changes a team or group album.
 */
public class TeamAlbumParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;
	private int tmid;	// team member id
	private int taid;	// album id
	private String title;
	private int level;

	public TeamAlbumParam(String login_token) {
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

	public int getTmid() {
		return tmid;
	}

	public void setTmid(int tmid) {
		this.tmid = tmid;
	}

	public int getTaid() {
		return taid;
	}

	public void setTaid(int taid) {
		this.taid = taid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
