/*
 * Request parameters for changing one player's score on one hole within a match group, built on
 * the token-carrying parent. Every id and the score are plain ints, so any field left unset reads
 * as 0.
 */
package com.symerel.android.common.params;

/**
 * 改变我在赛事组别中的成绩
 */

public class UpdateMyGroupScoreParam extends TokenParam {

	private static final long serialVersionUID = 1L;
	// 赛事id
	private int match_id;
	// 组别id
	private int group_id;
	// 球员id
	private int member_id;
	// 球洞id
	private int hole_id;
	// 成绩
	private int score;

	/**
	 * Argument order is match, group, member, hole, then score; all are ints, so a swapped pair
	 * still compiles.
	 */
	public UpdateMyGroupScoreParam(String login_token, int match_id,
			int group_id, int member_id, int hole_id, int score) {
		super(login_token);
		this.match_id = match_id;
		this.group_id = group_id;
		this.member_id = member_id;
		this.hole_id = hole_id;
		this.score = score;
	}
	/**
	 * Token-only form leaves every field at 0 until its setter runs.
	 */
	public UpdateMyGroupScoreParam(String login_token) {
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

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public int getHole_id() {
		return hole_id;
	}

	public void setHole_id(int hole_id) {
		this.hole_id = hole_id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
