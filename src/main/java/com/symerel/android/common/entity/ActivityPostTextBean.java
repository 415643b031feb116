/*
 * Adds nothing to TeamPostTextBean except its own serialVersionUID.
 */
package com.symerel.android.common.entity;

/**
 * Post实体
 */
public class ActivityPostTextBean extends TeamPostTextBean {
	
	private static final long serialVersionUID = 1L;
	
}
