package com.symerel.android.common.entity;

/**
 * Reply of an avatar or logo upload: the key of the stored picture.
 */
public class AvatarBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
