package com.symerel.dto;

/**
 * A system message about the user's integral.
 */
public class SystemMesBean {

	private String id;
	private String type;
	private String uid;
	private String nick;
	private String avatar;
	private String integral;
	private String description;
	private String date;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
