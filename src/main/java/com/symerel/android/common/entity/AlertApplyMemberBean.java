package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * A member who signed up under a notice, with what they wrote (desc).
 */
public class AlertApplyMemberBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String desc;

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
}
