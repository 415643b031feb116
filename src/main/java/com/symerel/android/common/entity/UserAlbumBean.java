package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 用户相册
 */
public class UserAlbumBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private int number; // 照片数
	private int level; // 可见范围，1 公开
	private String cover_photo = ""; // 封面图，空串表示没有

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getCover_photo() {
		return cover_photo;
	}

	public void setCover_photo(String cover_photo) {
		this.cover_photo = cover_photo;
	}
}
