/*
 * Row of a country table read and written through ORMLite, holding a country's id, title, short
 * title and area code.
 */
package com.symerel.dto;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class CountryBean implements Serializable {

	/**
	 * Marks id as the table's primary key, so two beans with the same id map to the same row.
	 */
	@DatabaseField(id = true)
	private String id;

	@DatabaseField
	private String title;
	@DatabaseField
	private String mini_title;
	@DatabaseField
	private String area_code;

	
	/**
	 * ORMLite needs a no-argument constructor to create objects when it reads rows.
	 */
	public CountryBean(){}
	
	public CountryBean(String id, String title, String mini_title, String area_code) {
		super();
		this.id = id;
		this.title = title;
		this.mini_title = mini_title;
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

	public String getMini_title() {
		return mini_title;
	}

	public void setMini_title(String mini_title) {
		this.mini_title = mini_title;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}


}
