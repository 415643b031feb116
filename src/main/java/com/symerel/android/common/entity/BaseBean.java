package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * Common part of every API reply: status is 0 on success, errmsg tells what went wrong otherwise.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String errmsg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
