package com.symerel.android.common.entity;

/**
 * 可获奖的球员；status 1 表示已选中
 */
public class PrizeslItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id; // 用户id
	private String name;
	private String user_avatar;
	private String score; // 成绩，显示用的文字

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
