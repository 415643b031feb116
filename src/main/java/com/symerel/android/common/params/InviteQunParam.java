package com.symerel.android.common.params;

/**
 * Invites a phone number into a group under a name: InviteToQunParam plus the name.
 */
public class InviteQunParam extends InviteToQunParam {
	private static final long serialVersionUID = 1L;
	private String name;

	public InviteQunParam(String login_token) {
		super(login_token);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
