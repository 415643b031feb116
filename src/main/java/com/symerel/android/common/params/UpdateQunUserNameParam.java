package com.symerel.android.common.params;

/**
 * Request of /group/member/updateuser (name) and /group/member/updatehandicap (handicap): a
 * member (user_id) of a group (group_id).
 */
public class UpdateQunUserNameParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int group_id;
	private int user_id;
	private String name;
	private String handicap;

	public UpdateQunUserNameParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHandicap() {
		return handicap;
	}

	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}
}
