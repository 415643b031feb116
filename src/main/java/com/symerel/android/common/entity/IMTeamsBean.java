/*
 * A BaseBean holding a list of LastPostTeamInfoBean that is empty by default. setItems keeps the
 * given list itself.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含最后一条Feed球队
 */
public class IMTeamsBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private List<LastPostTeamInfoBean> items = new ArrayList<LastPostTeamInfoBean>();

	public List<LastPostTeamInfoBean> getItems() {
		return items;
	}

	public void setItems(List<LastPostTeamInfoBean> items) {
		this.items = items;
	}

}
