package com.symerel.android.common.params;

/**
 * Changes the own password.
 */
public class PasswordUpdateParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int user_id;
	private String old_password;
	private String new_password;
	private String rep_password;	// new password again

	public PasswordUpdateParam(String login_token, int user_id, String old_password, String new_password,
			String rep_password) {
		super(login_token);
		this.user_id = user_id;
		this.old_password = old_password;
		this.new_password = new_password;
		this.rep_password = rep_password;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getOld_password() {
		return old_password;
	}

	public String getNew_password() {
		return new_password;
	}

	public String getRep_password() {
		return rep_password;
	}
}
