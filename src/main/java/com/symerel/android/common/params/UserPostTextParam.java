/*
 * Text-only personal share request that adds nothing to the inherited team text share parameters.
 */
package com.symerel.android.common.params;

/**
 * 个人分享（纯文字）
 * 
 * 
 */

public class UserPostTextParam extends TeamPostTextParam {

	private static final long serialVersionUID = 1L;
	
	public UserPostTextParam(String login_token) {
		super(login_token);
	}

}
