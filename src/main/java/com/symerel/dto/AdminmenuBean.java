package com.symerel.dto;

/**
 * One admin right a team leader can grant (id and title from the admin menu list).
 */
public class AdminmenuBean {

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
