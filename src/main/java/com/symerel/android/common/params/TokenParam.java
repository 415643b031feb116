package com.symerel.android.common.params;

/**
 * Base of the params a logged-in user sends: BaseParam plus the login token.
 */
public class TokenParam extends BaseParam {
	private static final long serialVersionUID = 1L;
	private String login_token;	// 登录令牌

	public TokenParam(String login_token) {
		this.login_token = login_token;
	}

	public String getLogin_token() {
		return login_token;
	}

	public void setLogin_token(String login_token) {
		this.login_token = login_token;
	}
}
