/*
 * Carries a login token, a team id and the paging values page_size and last_cursor. They can be
 * given all at once through the four-argument constructor, or set one by one after the token-only
 * constructor.
 */
package com.symerel.android.common.params;

public class IntegralListParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	/**
	 * Page size is kept as a String, unlike the int page_size of IntegralParam; it stays null when
	 * only the token constructor is used.
	 */
	private String page_size;
	private int last_cursor;

	public IntegralListParam(String login_token, int team_id, String page_size,
			int last_cursor) {
		super(login_token);
		this.team_id = team_id;
		this.page_size = page_size;
		this.last_cursor = last_cursor;
	}

	/**
	 * QunIntegralListParam builds on this constructor.
	 */
	public IntegralListParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public String getPage_size() {
		return page_size;
	}

	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}

	public int getLast_cursor() {
		return last_cursor;
	}

	public void setLast_cursor(int last_cursor) {
		this.last_cursor = last_cursor;
	}

}
