package com.symerel.android.common.params;

/**
 * Sets the prize winners of a score report: GetPrizesParam plus the winners.
 */
public class UpdatePrizesParam extends GetPrizesParam {
	private static final long serialVersionUID = 1L;
	private String user_id;	// winner ids

	public UpdatePrizesParam(String login_token) {
		super(login_token);
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
