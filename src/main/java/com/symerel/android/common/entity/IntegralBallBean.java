package com.symerel.android.common.entity;

/**
 * Reply with a group's integral.
 */
public class IntegralBallBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int integral;

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
