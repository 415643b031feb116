package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a game and its members.
 */
public class GroupDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private List<MatchMembersBean> members;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<MatchMembersBean> getMembers() {
		return members;
	}

	public void setMembers(List<MatchMembersBean> members) {
		this.members = members;
	}
}
