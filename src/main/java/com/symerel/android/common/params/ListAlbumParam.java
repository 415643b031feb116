package com.symerel.android.common.params;

/**
 * Albums of a team or group, or the photos of one album (aid), by cursor.
 */
public class ListAlbumParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;	// team or group id
	private int aid;	// album id
	private int size;	// page size
	private int cursor;	// id of the last item shown

	public ListAlbumParam(String login_token) {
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

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}
}
