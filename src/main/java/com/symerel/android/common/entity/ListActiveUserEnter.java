/*
 * A BaseBean with a members list of ActiveMemberJoinBean. The list starts empty, and setMembers
 * replaces it by reference.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ListActiveUserEnter extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	public List<ActiveMemberJoinBean> getMembers() {
		return members;
	}

	public void setMembers(List<ActiveMemberJoinBean> members) {
		this.members = members;
	}

	private List<ActiveMemberJoinBean> members=new ArrayList<ActiveMemberJoinBean>();
}
