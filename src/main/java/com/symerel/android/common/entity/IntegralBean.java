package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * One change of the user's integral; phone_number is set when it came from inviting someone.
 */
public class IntegralBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int integral;
	private String description;
	private String phone_number;
	private String create_at;

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
}
