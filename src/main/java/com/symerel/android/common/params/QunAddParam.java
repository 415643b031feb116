package com.symerel.android.common.params;

/**
 * Applies to join a group.
 */
public class QunAddParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int group_id;
	private String reason;

	public QunAddParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
