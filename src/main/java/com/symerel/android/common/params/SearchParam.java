/*
 * Adds search keywords on top of PageParam, whose constructor receives the login token; keywords
 * is null until set.
 */
package com.symerel.android.common.params;

public class SearchParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private String keywords;// String 搜索的关键词

	public SearchParam(String login_token) {
		super(login_token);
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

}
