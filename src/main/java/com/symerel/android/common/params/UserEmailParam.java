package com.symerel.android.common.params;

/**
 * Sets the own e-mail address.
 */
public class UserEmailParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int user_id;
	private String email;

	public UserEmailParam() {
		super(null);
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
