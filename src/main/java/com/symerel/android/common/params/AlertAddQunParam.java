package com.symerel.android.common.params;

/**
 * New group notice (/group/message/add).
 */
public class AlertAddQunParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int group_id;
	private String title;
	private String content;
	private int apply;	// 1 when members may sign up

	public AlertAddQunParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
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
