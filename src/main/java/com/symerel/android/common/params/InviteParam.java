package com.symerel.android.common.params;

/**
 * Request of /symerel/invitation/create: a phone number invited to register.
 */
public class InviteParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private String area_code;
	private String phone_number;

	public InviteParam(String login_token) {
		super(login_token);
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
