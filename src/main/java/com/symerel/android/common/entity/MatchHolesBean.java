package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 比赛的一个洞：洞号和标准杆
 */
public class MatchHolesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id; // 洞号
	private int par; // 标准杆

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPar() {
		return par;
	}

	public void setPar(int par) {
		this.par = par;
	}
}
