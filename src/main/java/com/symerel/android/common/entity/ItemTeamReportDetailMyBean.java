/*
 * Wraps one TeamReportDetailMyBean. The item starts null, so callers must check it before use.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class ItemTeamReportDetailMyBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public TeamReportDetailMyBean getItem() {
		return item;
	}

	public void setItem(TeamReportDetailMyBean item) {
		this.item = item;
	}

	private TeamReportDetailMyBean item;
}
