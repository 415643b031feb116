package com.symerel.android.common.params;

/**
 * Request of /symerel/feedback: the user's opinion or suggestion (FeedbackActivity).
 */
public class FeedbackParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private String content;

	public FeedbackParam(String login_token, String content) {
		super(login_token);
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
