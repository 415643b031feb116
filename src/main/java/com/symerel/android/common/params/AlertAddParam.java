package com.symerel.android.common.params;

/**
 * New team notice (/team/message/post).
 */
public class AlertAddParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int tid;	// 球队id
	private String title;
	private String content;
	private int apply;	// 1 when members may sign up

	public AlertAddParam(String login_token) {
		super(login_token);
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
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
