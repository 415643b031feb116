package com.symerel.android.common.params;

/**
 * Request of /team/index/hotteam: one page of hot teams.
 */
public class HotTeamPageParam extends PageParam {
	private static final long serialVersionUID = 1L;

	public HotTeamPageParam(String login_token) {
		super(login_token);
	}
}
