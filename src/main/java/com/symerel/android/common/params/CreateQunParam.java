package com.symerel.android.common.params;

/**
 * New group (/group/index/add).
 */
public class CreateQunParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private String title;
	private String intro;
	private String description;
	private int country_id;
	private int province_id;
	private int city_id;

	public CreateQunParam(String login_token) {
		super(login_token);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
}
