package com.symerel.android.common.params;

/**
 * Posts of an activity's space: TeamPostParam plus the activity id.
 */
public class ActivityPostParam extends TeamPostParam {
	private static final long serialVersionUID = 1L;
	private int activity_id;	// 活动id

	public ActivityPostParam(String login_token) {
		super(login_token);
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}
}
