/*
 * Paged request parameters tied to a team: team_id, page_size and last_cursor, with the login
 * token forwarded to TokenParam. Its fields match ActiveGetlistParam, and page_size starts at 0,
 * not 15, unless set.
 */
package com.symerel.android.common.params;

public class AlertParam extends TokenParam {
	private static final long serialVersionUID = 1L;

	private int team_id; // 球队id
	private int page_size; // 页码大小，默认为15
	private int last_cursor; // 最后一条信息的游标，若取最新为0；获取最后一条cursor应该为时间戳XXXXXXXXXXXXX值

	public AlertParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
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
