package com.symerel.dto;

/**
 * One change of the user's integral (points) with the balance after it.
 */
public class IntegralLog {

	private String id;
	private String user_id;
	private String integral;
	private String after_integral;
	private String description;
	private String create_at;

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setAfter_integral(String after_integral) {
		this.after_integral = after_integral;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
}
