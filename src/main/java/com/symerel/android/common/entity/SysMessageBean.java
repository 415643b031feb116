package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 一条系统消息
 */
public class SysMessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type; // 消息类型，见 SystemMesListAdapter
	private String nick;
	private String avatar;
	private long date; // 秒

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
