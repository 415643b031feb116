package com.symerel.dto;

import java.io.Serializable;

/**
 * One hosting record of a member in the round of hosting.
 */
public class RoundOfZhuangDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String desc;
	private String date;
	private String edate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setEdate(String edate) {
		this.edate = edate;
	}
}
