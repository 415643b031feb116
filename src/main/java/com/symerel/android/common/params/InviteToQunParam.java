package com.symerel.android.common.params;

/**
 * Invites a phone number into a group (/group/member/add2).
 */
public class InviteToQunParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int group_id;
	private String area_code;
	private String phone_number;

	public InviteToQunParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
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
