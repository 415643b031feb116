package com.symerel.activity.ball.newgame;

/**
 * One cell of the score card being changed: the hole, the player and the score.
 * Kept as the tag of the cell's view.
 */
public class ModifyGameBean {
	private int match_id;
	private int hole_id;
	private String hold_name;	// hole name
	private int par;
	private int member_id;
	private String member_name;
	private int score;

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public int getHole_id() {
		return hole_id;
	}

	public void setHole_id(int hole_id) {
		this.hole_id = hole_id;
	}

	public String getHold_name() {
		return hold_name;
	}

	public void setHold_name(String hold_name) {
		this.hold_name = hold_name;
	}

	public int getPar() {
		return par;
	}

	public void setPar(int par) {
		this.par = par;
	}

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
