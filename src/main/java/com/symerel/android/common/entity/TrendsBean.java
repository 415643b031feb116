package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一类新动态，type 见 TrendsDao
 */
public class TrendsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int update; // 消息更新数
	private List<TrendsSubBean> data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	public List<TrendsSubBean> getData() {
		return data;
	}

	public void setData(List<TrendsSubBean> data) {
		this.data = data;
	}
}
