/*
 * Request parameters for a paged list tied to a group rather than a team: group_id, page_size and
 * last_cursor, with the login token held by TokenParam. As written, page_size starts at 0 rather
 * than 15, and last_cursor starts at 0, the value its comment ties to the newest entries.
 */
package com.symerel.android.common.params;

public class ActiveGetlistQunParam extends TokenParam {
	private static final long serialVersionUID = 1L;

	private int page_size; // 页码大小，默认为15
	private int last_cursor; // 最后一条信息的游标，若取最新为0；获取最后一条cursor应该为时间戳XXXXXXXXXXXXX值

	private int group_id; // 群组id

	public ActiveGetlistQunParam(String login_token) {
		super(login_token);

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
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	

}
