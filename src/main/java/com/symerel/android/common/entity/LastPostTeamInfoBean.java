/*
 * A TeamInfoBean plus the team's latest post as a SpaceBean. The post stays null until
 * setLast_post is called.
 */
package com.symerel.android.common.entity;

/**
 * 包含最有Feed的球队
 */
public class LastPostTeamInfoBean extends TeamInfoBean {

	private static final long serialVersionUID = 1L;
	private SpaceBean last_post;

	public SpaceBean getLast_post() {
		return last_post;
	}

	public void setLast_post(SpaceBean last_post) {
		this.last_post = last_post;
	}

}
