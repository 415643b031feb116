package com.symerel.android.common.params;

/**
 * Paging of a list: by page number (page, page_size) or by cursor (last_cursor, the id of the
 * last item already shown, 0 for the first page). page_size is sent only once set, so a list read
 * without it gets the server's default size rather than 0 items.
 */
public class PageParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int page;			// 页码
	private Integer page_size;	// 每页条数
	private int last_cursor;	// 上一页最后一条的id

	public PageParam(String login_token) {
		super(login_token);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public Integer getPage_size() {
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
