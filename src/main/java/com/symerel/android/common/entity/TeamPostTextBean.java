package com.symerel.android.common.entity;

/**
 * 发贴文的返回
 */
public class TeamPostTextBean extends BaseBean {

	private static final long serialVersionUID = 1L;
}
