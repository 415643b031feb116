package com.symerel.android.common.params;

/**
 * Deletes a team or group album, or adds photos to one (data).
 */
public class TeamAlbumDeleteParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;
	private int tmid;	// team member id
	private int taid;	// album id
	private String data;	// JSON array of the photos

	public TeamAlbumDeleteParam(String login_token) {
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
