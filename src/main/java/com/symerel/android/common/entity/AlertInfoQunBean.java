package com.symerel.android.common.entity;

/**
 * 群通知: a group notice, with the fields of a team notice.
 */
public class AlertInfoQunBean extends AlertInfoBean {

	private static final long serialVersionUID = 1L;
}
