/*
 * Personal share request that adds nothing to the inherited team share parameters.
 */
package com.symerel.android.common.params;

/**
 * 个人分享
 * 
 * 
 */

public class UserPostParam extends TeamPostParam {

	private static final long serialVersionUID = 1L;
	
	public UserPostParam(String login_token) {
		super(login_token);
	}

}
