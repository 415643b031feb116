/*
 * Response of the score fetch: the rows that NumberScoreListView draws and an edit flag.
 * NumberScoreActivity reads the status through getStatus, inherited from BaseBean, and uses the
 * rows only when the status is 0.
 */
package com.symerel.activity.ball.report.numberscore;

import com.symerel.android.common.entity.BaseBean;

import java.util.List;

/**
 * 排列成绩结果对象
 *
 */
public class NumberScoreResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 数据项
	 */
	private List<NuberScoreItem> items;
	/**
	 * 当前用户是否有编辑权限
	 */
	private int edit_priv;

	public List<NuberScoreItem> getItems() {
		return items;
	}

	public void setItems(List<NuberScoreItem> items) {
		this.items = items;
	}

	public int getEdit_priv() {
		return edit_priv;
	}

	public void setEdit_priv(int edit_priv) {
		this.edit_priv = edit_priv;
	}

	@Override
	public String toString() {
		return "NumberScoreResult [items=" + items + ", edit_priv="
				+ edit_priv + "]";
	}

}
