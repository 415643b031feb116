package com.symerel.android.common.params;

/**
 * System messages of a user, by cursor.
 */
public class SysMessageParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private int user_id;

	public SysMessageParam(String login_token, int user_id, int last_cursor, int page_size) {
		super(login_token);
		this.user_id = user_id;
		setLast_cursor(last_cursor);
		setPage_size(page_size);
	}

	public int getUser_id() {
		return user_id;
	}
}
