package com.symerel.dto;

/**
 * A province of a country as UserProvider lists it; an empty id marks the "any" row.
 */
public class ProvinceBean {

	private String id;
	private String title;
	private String area_code;

	public ProvinceBean() {
	}

	public ProvinceBean(String id, String title, String area_code) {
		this.id = id;
		this.title = title;
		this.area_code = area_code;
	}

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

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
}
