package com.symerel.android.common.params;

/**
 * Adds photos to a personal album or removes them (/symerel/album/adds, removes).
 */
public class AlbumAddsParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int album_id;	// 相册id
	private String data;	// JSON array of the photos to add
	private String photo_ids;	// ids to remove, comma separated

	public AlbumAddsParam(String login_token) {
		super(login_token);
	}

	public int getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(int album_id) {
		this.album_id = album_id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getPhoto_ids() {
		return photo_ids;
	}

	public void setPhoto_ids(String photo_ids) {
		this.photo_ids = photo_ids;
	}
}
