/*
 * Wraps one GolfUserInfoBean. It is created up front, so getItem returns non-null until setItem is
 * given null.
 */
package com.symerel.android.common.entity;

/**
 * 用户信息集合
 */
public class GolfUserInfoItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private GolfUserInfoBean item = new GolfUserInfoBean();

	public GolfUserInfoBean getItem() {
		return item;
	}

	public void setItem(GolfUserInfoBean item) {
		this.item = item;
	}

}
