package com.symerel.dto;

import java.io.Serializable;

/**
 * A member's turn in the team's round of hosting (坐庄).
 */
public class RoundOfZhuangBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String tmid;
	private String name;
	private String desc;
	private String date;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTmid() {
		return tmid;
	}

	public void setTmid(String tmid) {
		this.tmid = tmid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
