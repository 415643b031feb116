/*
 * Request parameters for moving one or more members into another group of a match, sent along with
 * the login token held by the parent class. Build with only the token and fill the fields through
 * setters, or pass all three values at once through the full constructor.
 */
package com.symerel.android.common.params;

/**
 * 更换flight
 * 
 * 
 */

public class UpdateGroupParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	// id，赛事id
	private int match_id;
	// 我要移动到的组别id
	private int group_id;
	// 需要移动的人的id（可能有多个人将会用英文逗号间隔）
	private String member_id;

	public UpdateGroupParam(String login_token) {
		super(login_token);
	}

	public UpdateGroupParam(String login_token, int match_id, int group_id,
			String member_id) {
		super(login_token);
		this.match_id = match_id;
		this.group_id = group_id;
		this.member_id = member_id;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

}
