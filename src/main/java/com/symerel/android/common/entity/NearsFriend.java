package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 附近的球友
 */
public class NearsFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	private int user_id;
	private String name;
	private String user_avatar;
	private String phone_number;
	private String distance; // 距离，显示用的文字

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

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
