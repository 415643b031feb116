package com.symerel.android.common.params;

/**
 * Fetches the chat messages waiting for a user (/symerel/IM/get).
 */
public class ChatMessageParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;

	public ChatMessageParam(String login_token, int uid) {
		super(login_token);
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}
}
