package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * A like of a post: who liked it.
 */
public class LikeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int l_uid;
	private String l_uname;

	public int getL_uid() {
		return l_uid;
	}

	public void setL_uid(int l_uid) {
		this.l_uid = l_uid;
	}

	public String getL_uname() {
		return l_uname;
	}

	public void setL_uname(String l_uname) {
		this.l_uname = l_uname;
	}
}
