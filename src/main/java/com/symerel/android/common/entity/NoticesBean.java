/*
 * Extends BaseBean with a list of NoticesItemsBean items. The list starts empty, so getItems
 * returns null only after setItems(null).
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class NoticesBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<NoticesItemsBean> items = new ArrayList<NoticesItemsBean>();

	public List<NoticesItemsBean> getItems() {
		return items;
	}

	public void setItems(List<NoticesItemsBean> items) {
		this.items = items;
	}
	
}
