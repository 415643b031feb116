/*
 * A BaseBean holding a list of BlockUserBean that starts empty. getItems returns that same list,
 * so edits to it show in the bean.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListBlockUserBean extends BaseBean{

	
	private static final long serialVersionUID = 1L;
	
	private List<BlockUserBean> items=new ArrayList<BlockUserBean>();

	public List<BlockUserBean> getItems() {
		return items;
	}

	public void setItems(List<BlockUserBean> items) {
		this.items = items;
	}

}
