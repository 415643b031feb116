package com.symerel.android.common.params.adds;

import com.symerel.android.common.params.TokenParam;

/**
 * One player of a match (/team/match/member_info).
 */
public class MatchInfoParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private int member_id;	// 选手id

	public MatchInfoParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}
}
