/*
 * Holds a login token, a group id and the paging pair last_cursor and page_size. All three ints
 * start at 0 and are filled only through setters.
 */
package com.symerel.android.common.params;

public class QunReportParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int last_cursor;
	private int page_size;
	private int group_id;

	public QunReportParam(String login_token) {
		super(login_token);
	}

	public int getLast_cursor() {
		return last_cursor;
	}

	public void setLast_cursor(int last_cursor) {
		this.last_cursor = last_cursor;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

}
