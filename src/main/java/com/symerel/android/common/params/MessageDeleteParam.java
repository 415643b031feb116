package com.symerel.android.common.params;

/**
 * Names one notice (mid) to read, delete, sign up for or cancel; remarks go with a sign-up.
 * Carried between screens in an Intent.
 */
public class MessageDeleteParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int mid;	// 通知id
	private String remarks;

	public MessageDeleteParam(String login_token) {
		super(login_token);
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
