package com.symerel.android.common.params;

/**
 * Names one group; page and page_size where a list of it is read.
 */
public class QunIdParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private int group_id;

	public QunIdParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
}
