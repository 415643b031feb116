package com.symerel.dto;

/**
 * A city of a province as UserProvider lists it.
 */
public class CityBean extends ProvinceBean {

	private String country;
	private String povince_id;

	public CityBean() {
	}

	public CityBean(String id, String country, String povince_id, String title, String area_code) {
		super(id, title, area_code);
		this.country = country;
		this.povince_id = povince_id;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPovince_id(String povince_id) {
		this.povince_id = povince_id;
	}
}
