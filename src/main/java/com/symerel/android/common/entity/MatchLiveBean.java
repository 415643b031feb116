package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 比赛直播排行中的一行
 */
public class MatchLiveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ranking; // 名次
	private int user_id; // 0 表示非注册球员(嘉宾)
	private String name;
	private int gross_number; // 相对标准杆的杆数
	private int hole_number; // 已打洞数

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGross_number() {
		return gross_number;
	}

	public void setGross_number(int gross_number) {
		this.gross_number = gross_number;
	}

	public int getHole_number() {
		return hole_number;
	}

	public void setHole_number(int hole_number) {
		this.hole_number = hole_number;
	}
}
