package com.symerel.android.common.params;

/**
 * Request of /team/member/invite: one person, by name and phone number, invited into a team.
 */
public class CreateMemberSingleParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private String name;
	private String area_code;
	private String phone_number;

	public CreateMemberSingleParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
}
