/*
 * Response wrapper holding a single MatchNumberBean item of match statistics; item stays null
 * until the setter is called.
 */
package com.symerel.android.common.params.adds;

import com.symerel.android.common.entity.BaseBean;

/**
 * 赛事数据信息
 * 
 * 
 */

public class MatchNumberInfoResult extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	private MatchNumberBean item;

	public MatchNumberBean getItem() {
		return item;
	}

	public void setItem(MatchNumberBean item) {
		this.item = item;
	}
}
