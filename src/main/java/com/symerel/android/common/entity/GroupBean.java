package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The groups of a game and the members not yet in a group.
 */
public class GroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int group_id;
	private List<GroupDetailBean> groups;
	private List<MatchMembersBean> members;

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public List<GroupDetailBean> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupDetailBean> groups) {
		this.groups = groups;
	}

	public List<MatchMembersBean> getMembers() {
		return members;
	}

	public void setMembers(List<MatchMembersBean> members) {
		this.members = members;
	}
}
