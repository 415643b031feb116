package com.symerel.android.common.entity;

/**
 * 推送消息；也存在 PushSharePreference 里
 */
public class PushMessageBean {

	private String title;
	private String content;
	private int badge; // 桌面角标数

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

	public int getBadge() {
		return badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}
}
