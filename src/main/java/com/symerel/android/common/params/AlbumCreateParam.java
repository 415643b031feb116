package com.symerel.android.common.params;

/**
 * Creates, updates or deletes a personal album.
 */
public class AlbumCreateParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int album_id;	// 相册id
	private String title;
	private int level;

	public AlbumCreateParam(String login_token) {
		super(login_token);
	}

	public int getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(int album_id) {
		this.album_id = album_id;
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
