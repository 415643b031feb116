/*
 * A BaseBean wrapping a list of BusinessBean that starts empty. setItems stores the given list
 * rather than a copy.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListBusinessBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	private List<BusinessBean> items=new ArrayList<BusinessBean>();

	public List<BusinessBean> getItems() {
		return items;
	}

	public void setItems(List<BusinessBean> items) {
		this.items = items;
	}
}
