package com.symerel.dto;

import java.io.Serializable;

/**
 * A checked invitation: its id and code, and the phone number it was sent to. Registration sends them back.
 */
public class RegisterBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String invite_code;
	private String area_code;
	private String phone_number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
}
