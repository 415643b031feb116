/*
 * Request parameters for the score fetch: the login token goes to TokenParam, and
 * NumberScoreActivity sets the match id before calling TeamApi.
 */
package com.symerel.activity.ball.report.numberscore;

import com.symerel.android.common.params.TokenParam;

public class NumberScoreParam extends TokenParam
{
	private static final long serialVersionUID = 1L;

	public NumberScoreParam(String login_token)
	{
		super(login_token);
	}

	private int match_id;

	public int getMatch_id()
	{
		return match_id;
	}

	public void setMatch_id(int match_id)
	{
		this.match_id = match_id;
	}	
}
