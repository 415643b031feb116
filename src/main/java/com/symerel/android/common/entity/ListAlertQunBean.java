/*
 * The counterpart of ListAlertBean for AlertInfoQunBean entries. Its add_priv and del_priv flags
 * stay 0 until set, and its items list starts empty and is replaced by reference in setItems.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListAlertQunBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int add_priv;
	private int del_priv;
	private List<AlertInfoQunBean> items = new ArrayList<AlertInfoQunBean>();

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

	public List<AlertInfoQunBean> getItems() {
		return items;
	}

	public void setItems(List<AlertInfoQunBean> items) {
		this.items = items;
	}
}
