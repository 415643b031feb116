package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 行业: a line of business the user can pick.
 */
public class BusinessBean implements Serializable {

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
