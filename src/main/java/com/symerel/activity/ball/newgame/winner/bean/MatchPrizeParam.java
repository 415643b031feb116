package com.symerel.activity.ball.newgame.winner.bean;

import com.symerel.android.common.params.TokenParam;

/**
 * Prizes of a match (/team/match/prizes). Carried in an Intent.
 */
public class MatchPrizeParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int mid;	// match id
	private int type;

	public MatchPrizeParam(String login_token) {
		super(login_token);
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
