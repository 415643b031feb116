package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 兴趣: an interest the user can pick.
 */
public class InterestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
