package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * One change of a group's integral.
 */
public class IntegralBallItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int integral;
	private String content;
	private long add_time; // 秒

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
}
