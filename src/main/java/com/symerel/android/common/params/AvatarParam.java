package com.symerel.android.common.params;

/**
 * Own avatar upload: the local file and the user; UserApi.avatar sends them as multipart.
 */
public class AvatarParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private String file;	// local path of the picture
	private int user_id;

	public AvatarParam(String login_token, String file, int user_id) {
		super(login_token);
		this.file = file;
		this.user_id = user_id;
	}

	public String getFile() {
		return file;
	}

	public int getUser_id() {
		return user_id;
	}
}
