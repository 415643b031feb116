package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 球队或群的相册
 */
public class TeamAlbumBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int tid; // 球队或群id
	private String title;
	private int number; // 照片数
	private int level; // 0 仅本队(群)，其余公开
	private String curl = ""; // 封面图，空串表示没有

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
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

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}
}
