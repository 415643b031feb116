package com.symerel.android.common.params;

/**
 * Changes a group (/group/index/update): CreateQunParam plus the group id.
 */
public class UpdateQunParam extends CreateQunParam {
	private static final long serialVersionUID = 1L;
	private int group_id;

	public UpdateQunParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
}
