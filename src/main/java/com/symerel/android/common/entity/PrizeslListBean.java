package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖项及可获奖的球员列表
 */
public class PrizeslListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name; // 奖项名称
	private List<PrizeslItemBean> items = new ArrayList<PrizeslItemBean>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PrizeslItemBean> getItems() {
		return items;
	}

	public void setItems(List<PrizeslItemBean> items) {
		this.items = items;
	}
}
