/*
 * A BaseBean wrapping a list of BooksBean that starts empty. setItems stores the given list
 * itself.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListBookBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	private List<BooksBean> items=new ArrayList<BooksBean>();
	public List<BooksBean> getItems() {
		return items;
	}
	public void setItems(List<BooksBean> items) {
		this.items = items;
	}

}
