package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * A team member as the member list gives it for entering scores.
 */
public class TeamMemberBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int tmid;
	private String name;
	private float handicap;

	public int getTmid() {
		return tmid;
	}

	public void setTmid(int tmid) {
		this.tmid = tmid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getHandicap() {
		return handicap;
	}

	public void setHandicap(float handicap) {
		this.handicap = handicap;
	}
}
