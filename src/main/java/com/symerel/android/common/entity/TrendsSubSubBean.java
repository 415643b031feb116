/*
 * Pairs a category code with its count of message updates; it implements Serializable directly
 * instead of extending BaseBean, and both values default to 0.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class TrendsSubSubBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int subtype;	// 分类
	private int update;		// 消息更新数

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}
}
