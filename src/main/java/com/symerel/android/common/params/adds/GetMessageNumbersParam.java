/*
 * Request parameters for counting a match's read and unread messages of one type, sent with the
 * inherited login token.
 */
package com.symerel.android.common.params.adds;

import com.symerel.android.common.params.TokenParam;

/**
 * 获取消息未读和已读数参数
 * 
 * 
 */

public class GetMessageNumbersParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	// 赛事id
	private int match_id;
	// 消息类型
	private int Type;

	public GetMessageNumbersParam(String login_token) {
		super(login_token);
	}

	public int getType() {
		return Type;
	}

	/**
	 * The field is named Type with a capital letter, so it differs from the parameter and the
	 * assignment needs no this qualifier.
	 */
	public void setType(int type) {
		Type = type;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

}
