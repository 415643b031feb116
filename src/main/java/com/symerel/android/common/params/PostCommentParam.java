package com.symerel.android.common.params;

/**
 * Comments on a post, in text or voice.
 */
public class PostCommentParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int pid;	// post id
	private int rid;	// id of the comment answered, 0 for none
	private String comment;
	private String audio;	// voice file key

	public PostCommentParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
}
