package com.symerel.android.common.params;

/**
 * Request of /team/index/my: the teams of the user whose token it carries.
 */
public class MyTeamParam extends TokenParam {
	private static final long serialVersionUID = 1L;

	public MyTeamParam(String login_token) {
		super(login_token);
	}
}
