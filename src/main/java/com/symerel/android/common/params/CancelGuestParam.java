package com.symerel.android.common.params;

/**
 * Removes a guest from a match.
 */
public class CancelGuestParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private int member_id;

	public CancelGuestParam(String login_token) {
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
