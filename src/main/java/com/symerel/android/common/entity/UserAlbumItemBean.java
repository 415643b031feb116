/*
 * Wraps one user album; item starts as an empty UserAlbumBean, so getItem returns non-null unless
 * setItem(null) is called.
 */
package com.symerel.android.common.entity;

public class UserAlbumItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	private UserAlbumBean item = new UserAlbumBean();	// 单个用户相册信息

	public UserAlbumBean getItem() {
		return item;
	}

	public void setItem(UserAlbumBean item) {
		this.item = item;
	}
	
}
