/*
 * Wraps one UserInfoBean; unlike the album wrapper, item starts null until setItem is called.
 */
package com.symerel.android.common.entity;

public class UserInfoItemsBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	private UserInfoBean item;

	public UserInfoBean getItem() {
		return item;
	}

	public void setItem(UserInfoBean item) {
		this.item = item;
	}
}
