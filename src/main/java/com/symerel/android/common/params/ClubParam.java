package com.symerel.android.common.params;

/**
 * Clubs of a city.
 */
public class ClubParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int country_id;
	private int province_id;
	private int city_id;

	public ClubParam(String login_token, int country_id, int province_id, int city_id) {
		super(login_token);
		this.country_id = country_id;
		this.province_id = province_id;
		this.city_id = city_id;
	}

	public int getCountry_id() {
		return country_id;
	}

	public int getProvince_id() {
		return province_id;
	}

	public int getCity_id() {
		return city_id;
	}
}
