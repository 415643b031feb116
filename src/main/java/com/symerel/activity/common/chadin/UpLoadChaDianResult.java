package com.symerel.activity.common.chadin;

import com.symerel.android.common.entity.BaseBean;

/**
 * Reply to new handicap values: when they were last changed.
 */
public class UpLoadChaDianResult extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String last_time;

	public String getLast_time() {
		return last_time;
	}
}
