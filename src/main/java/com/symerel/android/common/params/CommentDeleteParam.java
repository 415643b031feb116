package com.symerel.android.common.params;

/**
 * Deletes a comment of a post.
 */
public class CommentDeleteParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int id;	// 评论id
	private int pid;	// post id

	public CommentDeleteParam(String login_token) {
		super(login_token);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
