/*
 * Describes one country with an id, a full title, a short title and a phone area code, all held as
 * strings.
 */
package com.symerel.android.common.entity;

/**
 * 国家
 * 
 */
public class CountryBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String mini_title;
	private String area_code;

	public CountryBean() {
	}

	/**
	 * Sets every field at once; the no-arg constructor leaves all four null. Because id and
	 * area_code are strings, a numeric comparison needs parsing first.
	 */
	public CountryBean(String id, String title, String mini_title, String area_code) {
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
