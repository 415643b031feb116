package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 贴文里的一张图片
 */
public class PhotoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
