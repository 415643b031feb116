package com.symerel.activity.ball.newgame.score;

import com.symerel.android.common.params.TokenParam;

/**
 * Saves the scores of a group of a match (/team/match/report_group_update).
 */
public class UpdateGroupScoreParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private int group_id;
	private String data;	// JSON of the scores

	public UpdateGroupScoreParam(String login_token) {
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
