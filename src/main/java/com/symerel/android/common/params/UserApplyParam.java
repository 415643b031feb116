package com.symerel.android.common.params;

/**
 * Names one match (match_id); desc goes with a sign-up.
 */
public class UserApplyParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private String desc;

	public UserApplyParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
