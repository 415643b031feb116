package com.symerel.android.common.entity;

/**
 * 比赛报名、取消报名、邀请嘉宾的返回：报名人数
 */
public class MatchApplyBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int number; // 报名队员数
	private int guest_number; // 报名嘉宾数

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getGuest_number() {
		return guest_number;
	}

	public void setGuest_number(int guest_number) {
		this.guest_number = guest_number;
	}
}
