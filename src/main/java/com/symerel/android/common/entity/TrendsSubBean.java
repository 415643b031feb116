package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个球队(群、活动)的新动态
 */
public class TrendsSubBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int itemid; // 球队、群或活动id
	private List<TrendsSubSubBean> data; // 各分类的更新数

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public List<TrendsSubSubBean> getData() {
		return data;
	}

	public void setData(List<TrendsSubSubBean> data) {
		this.data = data;
	}
}
