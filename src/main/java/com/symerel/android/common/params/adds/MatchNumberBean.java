package com.symerel.android.common.params.adds;

/**
 * A player of a match as /team/match/member_info gives it (the item of MatchNumberInfoResult).
 */
public class MatchNumberBean {
	private String name;	// 真实姓名
	private String avatar;
	private String phone_number;
	private String handicap;	// 差点
	private String desc;	// 备注
	private int check_in;	// 0已签到，1未签到
	private int check_prive;	// 1 when the viewer may change check_in

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getHandicap() {
		return handicap;
	}

	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCheck_in() {
		return check_in;
	}

	public void setCheck_in(int check_in) {
		this.check_in = check_in;
	}

	public int getCheck_prive() {
		return check_prive;
	}

	public void setCheck_prive(int check_prive) {
		this.check_prive = check_prive;
	}
}
