/*
 * Has the same shape as AlertDetailBean without the description, but its item is typed as
 * AlertInfoQunBean instead of AlertInfoBean.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlertDetailQunBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 381806770642324235L;
	private int apply_priv; // 0，表示被拒绝,1表示同意
	/**
	 * members and item start as empty objects, so the getters return non-null until a setter is
	 * given null. The setters store the passed reference as is.
	 */
	private List<AlertApplyMemberBean> members = new ArrayList<AlertApplyMemberBean>();
	private AlertInfoQunBean item = new AlertInfoQunBean();
	/**
	 * Defaults to 0 when never set, the same as apply_priv.
	 */
	private int edit_priv;

	public int getApply_priv() {
		return apply_priv;
	}

	public void setApply_priv(int apply_priv) {
		this.apply_priv = apply_priv;
	}

	public List<AlertApplyMemberBean> getMembers() {
		return members;
	}

	public void setMembers(List<AlertApplyMemberBean> members) {
		this.members = members;
	}

	public int getEdit_priv() {
		return edit_priv;
	}

	public void setEdit_priv(int edit_priv) {
		this.edit_priv = edit_priv;
	}

	public AlertInfoQunBean getItem() {
		return item;
	}

	public void setItem(AlertInfoQunBean item) {
		this.item = item;
	}

}
