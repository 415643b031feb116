package com.symerel.android.common.params;

/**
 * Group background: the key of the uploaded picture, or a local file for GroupApi's multipart upload.
 */
public class QunBackgroundParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int group_id;
	private String file;

	public QunBackgroundParam(String login_token) {
		super(login_token);
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
