package com.symerel.android.common.entity;

/**
 * 获取用户详细信息,用于获取自己的信息
 */
public class GetUserBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Refers to com.symerel.dto.TeamMemberBean by its full name. It is null until setItem is
	 * called.
	 */
	private com.symerel.dto.TeamMemberBean item;

	public com.symerel.dto.TeamMemberBean getItem() {
		return item;
	}

	public void setItem(com.symerel.dto.TeamMemberBean item) {
		this.item = item;
	}
}
