package com.symerel.dto;

/**
 * A team admin as MyTeamProvider reads it: the member, the user and the menu ids (authority) granted.
 */
public class AdminBean {

	private String id;
	private String teamMemberId;
	private String userId;
	private String name;
	private String[] authority;

	public void setId(String id) {
		this.id = id;
	}

	public String getTeamMemberId() {
		return teamMemberId;
	}

	public void setTeamMemberId(String teamMemberId) {
		this.teamMemberId = teamMemberId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getAuthority() {
		return authority;
	}

	public void setAuthority(String[] authority) {
		this.authority = authority;
	}
}
