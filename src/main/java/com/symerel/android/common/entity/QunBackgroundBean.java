package com.symerel.android.common.entity;

/**
 * 群头像或背景图上传的返回：图片地址
 */
public class QunBackgroundBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
