package com.symerel.android.common.params;

/**
 * Changes a notice (/team/message/modify, /group/message/update).
 */
public class AlertUpdateParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int mid;	// 通知id
	private String title;
	private String content;
	private int apply;	// 1 when members may sign up

	public AlertUpdateParam(String login_token) {
		super(login_token);
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getApply() {
		return apply;
	}

	public void setApply(int apply) {
		this.apply = apply;
	}
}
