/*
 * Paged request for one user's statuses: the queried user_id, page_size and last_cursor, with the
 * login token forwarded to TokenParam. All three start at 0 until set, and this class does no
 * range checks.
 */
package com.symerel.android.common.params;

public class FriendStatusesParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int user_id; // 被查询用户id
	private int last_cursor; // cursor是时间戳*13
	private int page_size; // 页面尺寸
	

	public FriendStatusesParam(String login_token) {
		super(login_token);
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getLast_cursor() {
		return last_cursor;
	}

	public void setLast_cursor(int last_cursor) {
		this.last_cursor = last_cursor;
	}

}
