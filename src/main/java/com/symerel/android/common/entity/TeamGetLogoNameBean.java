package com.symerel.android.common.entity;

/**
 * 球队的名称和头像
 */
public class TeamGetLogoNameBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String logo;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
