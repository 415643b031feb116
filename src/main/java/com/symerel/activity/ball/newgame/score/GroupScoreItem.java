/*
 * Holds one member's scores in a group: the counts shown in the five fields of a row, plus the
 * member's id and name. The object is Serializable, and the activity sends a list of these through
 * Gson, so the JSON keys match these snake_case field names. The activity edits the score fields
 * in place through the setters before saving.
 */
package com.symerel.activity.ball.newgame.score;

import java.io.Serializable;

public class GroupScoreItem implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int id;
	private int member_id;
	private String member_name;
	private int gross_number;
	/**
	 * The only float score, so net alone keeps a fraction when setValue stores an edit; the other
	 * scores are cut to whole numbers.
	 */
	private float net_number;
	private int birdie_number;
	private int eagle_number;
	private int par_number;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public int getGross_number() {
		return gross_number;
	}
	public void setGross_number(int gross_number) {
		this.gross_number = gross_number;
	}
	public float getNet_number() {
		return net_number;
	}
	public void setNet_number(float net_number) {
		this.net_number = net_number;
	}
	public int getBirdie_number() {
		return birdie_number;
	}
	public void setBirdie_number(int birdie_number) {
		this.birdie_number = birdie_number;
	}
	public int getEagle_number() {
		return eagle_number;
	}
	public void setEagle_number(int eagle_number) {
		this.eagle_number = eagle_number;
	}
	public int getPar_number() {
		return par_number;
	}
	public void setPar_number(int par_number) {
		this.par_number = par_number;
	}
	/**
	 * Lists every field for logging.
	 */
	@Override
	public String toString() {
		return "GroupScoreItem [id=" + id + ", member_id=" + member_id
				+ ", member_name=" + member_name + ", gross_number="
				+ gross_number + ", net_number=" + net_number
				+ ", birdie_number=" + birdie_number + ", eagle_number="
				+ eagle_number + ", par_number=" + par_number + "]";
	}
	
}
