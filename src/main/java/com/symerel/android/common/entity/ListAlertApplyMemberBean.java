/*
 * A serializable BaseBean carrying only a list of AlertApplyMemberBean applicants, the same list
 * type that AlertDetailBean and AlertDetailQunBean hold. The list starts empty.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListAlertApplyMemberBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 381806770642324235L;
	private List<AlertApplyMemberBean> members = new ArrayList<AlertApplyMemberBean>();

	public List<AlertApplyMemberBean> getMembers() {
		return members;
	}

	public void setMembers(List<AlertApplyMemberBean> members) {
		this.members = members;
	}
}
