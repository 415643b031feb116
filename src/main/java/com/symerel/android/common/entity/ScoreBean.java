package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 一洞里一个球员的杆数
 */
public class ScoreBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int member_id;
	private int score; // 0 表示未录入

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
