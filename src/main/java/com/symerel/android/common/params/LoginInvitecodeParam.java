/*
 * Extends BaseParam rather than TokenParam and declares no constructor taking a login token. It
 * holds an area code, a phone number and admin_code, all Strings that stay null until set.
 */
package com.symerel.android.common.params;

public class LoginInvitecodeParam extends BaseParam {
	
	private static final long serialVersionUID = 1L;
	private String area_code;// String 手机国际区号
	private String cell_phone_number;// String 手机号
	private String admin_code;// String 邀请码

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

	public String getAdmin_code() {
		return admin_code;
	}

	public void setAdmin_code(String admin_code) {
		this.admin_code = admin_code;
	}
}
