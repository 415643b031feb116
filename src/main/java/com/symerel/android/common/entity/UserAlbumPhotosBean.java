package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 用户相册里的一张照片
 */
public class UserAlbumPhotosBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int album_id;
	private String url;
	private long add_time; // 上传时间，秒

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(int album_id) {
		this.album_id = album_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
}
