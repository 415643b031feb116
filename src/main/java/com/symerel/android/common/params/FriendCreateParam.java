/*
 * Adds an area code, a country id and a phone number to the user id and login token held by
 * UserParam.
 */
package com.symerel.android.common.params;

public class FriendCreateParam extends UserParam {
	private static final long serialVersionUID = 1L;

	/**
	 * area_code is an int, so a code held as text must be parsed first, and any leading zeros are
	 * lost.
	 */
	private int area_code; // 地区代码 
	private int country_id; // 国家id
	private String phone_number; // 手机号	

	public FriendCreateParam(int user_id, String login_token) {
		super(user_id, login_token);
		this.setUser_id(user_id);
	}

	public int getArea_code() {
		return area_code;
	}

	public void setArea_code(int area_code) {
		this.area_code = area_code;
	}

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}	
}
