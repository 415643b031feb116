/*
 * Extends TeamPostTextParam with the activity_id a post belongs to; the login token goes straight
 * through to the parent constructor.
 */
package com.symerel.android.common.params;

/**
 * 活动交流Param
 */

public class ActivityPostTextParam extends TeamPostTextParam {

	private static final long serialVersionUID = 1L;

	private int activity_id; // 	活动id

	public ActivityPostTextParam(String login_token) {
		super(login_token);
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}
	
}
