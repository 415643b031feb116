/*
 * Request parameters for adding a guest to a match: the match id, name, area code and phone number
 * as Strings, a float handicap and a description. The login token is held by TokenParam.
 */
package com.symerel.android.common.params;

public class AddGuestParam extends TokenParam {
	private static final long serialVersionUID = 1L;

	private int match_id;
	private String name;
	/**
	 * The area code and phone number are Strings, so leading zeros and a leading + survive
	 * unchanged.
	 */
	private String area_code;
	private String cell_phone_number;
	/**
	 * handicap is a float, so a value like 12.4 is kept only to float precision. The report beans
	 * hold handicaps as doubles.
	 */
	private float handicap;
	private String desc;
	
	public AddGuestParam(String login_token) {
		super(login_token);
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getCell_phone_number() {
		return cell_phone_number;
	}

	public void setCell_phone_number(String cell_phone_number) {
		this.cell_phone_number = cell_phone_number;
	}

	public float getHandicap() {
		return handicap;
	}

	public void setHandicap(float handicap) {
		this.handicap = handicap;
	}

	/**
	 * Lists each field declared here, phone number included, but not the login token or any base
	 * field, since super.toString is not called. A null field prints as null.
	 */
	@Override
	public String toString() {
		return "AddGuestParam [match_id=" + match_id + ", name=" + name
				+ ", area_code=" + area_code + ", cell_phone_number="
				+ cell_phone_number + ", handicap=" + handicap + ", desc="
				+ desc + "]";
	}
	
	
}
