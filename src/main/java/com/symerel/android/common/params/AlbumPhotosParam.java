/*
 * Adds an album_id to the paging fields of PageParam, with the login token forwarded to it, to
 * identify which album's photos are requested.
 */
package com.symerel.android.common.params;

public class AlbumPhotosParam extends PageParam {

	private static final long serialVersionUID = 1L;
	private int album_id; // 相册id
	
	public AlbumPhotosParam(String login_token) {
		super(login_token);
	}

	public int getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(int album_id) {
		this.album_id = album_id;
	}
	

}
