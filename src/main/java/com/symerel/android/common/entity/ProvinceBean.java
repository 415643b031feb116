package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 省: a province of a country.
 */
public class ProvinceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private int country_id;
	private int area_code;

	public ProvinceBean() {
	}

	public ProvinceBean(String title, int country_id, int area_code, int id) {
		this.title = title;
		this.country_id = country_id;
		this.area_code = area_code;
		this.id = id;
	}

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

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}
}
