package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 球队或群相册里的一张照片
 */
public class TeamPhotoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int user_id; // 上传者
	private String url;
	private long create; // 上传时间，秒

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getCreate() {
		return create;
	}

	public void setCreate(long create) {
		this.create = create;
	}
}
