/*
 * A list of ActiveDetailBean entries with an add_priv flag. items starts empty, and setItems
 * stores the given list rather than a copy.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListActiveGetlistBean extends BaseBean {
	private static final long serialVersionUID = 381806770642324235L;
	private int add_priv;
	private List<ActiveDetailBean> items = new ArrayList<ActiveDetailBean>();

	public List<ActiveDetailBean> getItems() {
		return items;
	}

	public void setItems(List<ActiveDetailBean> items) {
		this.items = items;
	}

	public int getAdd_priv() {
		return add_priv;
	}

	public void setAdd_priv(int add_priv) {
		this.add_priv = add_priv;
	}
}
