package com.symerel.android.common.params;

/**
 * Public activities and games, paged: by region, by position or by keywords.
 */
public class GetlistPageParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private int country_id;
	private int province_id;
	private int city_id;
	private String longitude;
	private String latitude;
	private String keywords;

	public GetlistPageParam(String login_token) {
		super(login_token);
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

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
