/*
 * A list of AlertInfoBean entries with add_priv and del_priv flags, both 0 until set. items starts
 * empty, and setItems keeps the caller's list. ListAlertQunBean has the same shape for
 * AlertInfoQunBean.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListAlertBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int add_priv;
	private int del_priv;
	private List<AlertInfoBean> items = new ArrayList<AlertInfoBean>();

	public List<AlertInfoBean> getItems() {
		return items;
	}

	public void setItems(List<AlertInfoBean> items) {
		this.items = items;
	}

	public int getAdd_priv() {
		return add_priv;
	}

	public void setAdd_priv(int add_priv) {
		this.add_priv = add_priv;
	}

	public int getDel_priv() {
		return del_priv;
	}

	public void setDel_priv(int del_priv) {
		this.del_priv = del_priv;
	}
}
