/*
 * A BaseBean with a list of ActiveMemberJoinBean that is empty by default. The getter hands out
 * the live list, so changes to it show in the bean.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListActiveMembersBean extends BaseBean {
	private static final long serialVersionUID = 381806770642324235L;
	private List<ActiveMemberJoinBean> items = new ArrayList<ActiveMemberJoinBean>();

	public List<ActiveMemberJoinBean> getItems() {
		return items;
	}

	public void setItems(List<ActiveMemberJoinBean> items) {
		this.items = items;
	}
}
