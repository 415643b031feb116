package com.symerel.android.common.entity;

/**
 * 分享到微信的内容
 */
public class SharedToThirdBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String url;
	private String title;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
