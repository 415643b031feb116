package com.symerel.activity.ball.newgame.score;

import com.symerel.android.common.params.TokenParam;

/**
 * One group of a match whose scores are read or entered; title names the screen.
 * Carried in an Intent.
 */
public class ScoreGroupParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private int group_id;
	private String title;

	public ScoreGroupParam(String login_token) {
		super(login_token);
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
