package com.symerel.android.common.entity;

/**
 * 空间背景、球队头像的读取和上传的返回
 */
public class SpaceBackgroundBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String background; // 读取时返回的背景图
	private String url; // 上传后的图片地址

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
