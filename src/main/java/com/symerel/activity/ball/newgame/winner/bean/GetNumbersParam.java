package com.symerel.activity.ball.newgame.winner.bean;

import com.symerel.android.common.params.TokenParam;

/**
 * Players that may win one prize of a match (/team/match/prizeusers); title names the screen.
 * Carried in an Intent.
 */
public class GetNumbersParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int mid;	// match id
	private int type;
	private int prize_id;
	private int is_custorm;	// 1 for a prize the organizer added
	private String title;

	public GetNumbersParam(String login_token) {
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

	public int getPrize_id() {
		return prize_id;
	}

	public void setPrize_id(int prize_id) {
		this.prize_id = prize_id;
	}

	public int getIs_custorm() {
		return is_custorm;
	}

	public void setIs_custorm(int is_custorm) {
		this.is_custorm = is_custorm;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
