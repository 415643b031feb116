package com.symerel.android.common.entity;

/**
 * 可邀请入群的好友；status 1 表示已邀请
 */
public class QunMemberFriendsBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String user_avatar;
	private String area_code; // 国家区号
	private String cell_phone_number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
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
}
