/*
 * Holds one player's line of a match score report: identifiers, name, gross and net totals, par,
 * birdie and eagle counts, two rankings and three prize labels. The object is Serializable and is
 * filled through its setters. NumberScoreListView reads the name and seven numeric fields through
 * the getters to build one table row.
 */
package com.symerel.activity.ball.report.numberscore;

import java.io.Serializable;

public class NuberScoreItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;

	
	private int member_id;

	
	private String member_name;

	
	/**
	 * Shown in the table's second column; a value of 0 prints as an empty cell rather than "0", so
	 * a zero total and an unset one look the same.
	 */
	private int gross_number;

	
	/**
	 * The only non-integer score; string concatenation prints 71.5f as "71.5" and 72f as "72.0",
	 * while exactly 0 prints as a blank cell.
	 */
	private float net_number;

	
	private int birdie_number;

	
	private int eagle_number;

	
	private int par_number;

	
	/**
	 * The list view shows this ranking in the fourth column and net_ranking in the fifth; a
	 * ranking of 0 also prints blank.
	 */
	private int gross_ranking;

	
	private int net_ranking;

	

	/**
	 * These three prize strings, like id and member_id, are carried and listed by toString, but no
	 * table cell in the list view shows them.
	 */
	private String net_prize;

	
	private String farthest_prize;

	
	private String nearest_prize;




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

	public int getGross_ranking() {
		return gross_ranking;
	}

	public void setGross_ranking(int gross_ranking) {
		this.gross_ranking = gross_ranking;
	}

	public int getNet_ranking() {
		return net_ranking;
	}

	public void setNet_ranking(int net_ranking) {
		this.net_ranking = net_ranking;
	}

	public String getNet_prize() {
		return net_prize;
	}

	public void setNet_prize(String net_prize) {
		this.net_prize = net_prize;
	}

	public String getFarthest_prize() {
		return farthest_prize;
	}

	public void setFarthest_prize(String farthest_prize) {
		this.farthest_prize = farthest_prize;
	}

	public String getNearest_prize() {
		return nearest_prize;
	}

	public void setNearest_prize(String nearest_prize) {
		this.nearest_prize = nearest_prize;
	}

	@Override
	public String toString() {
		return "NuberScoreItem [id=" + id + ", member_id=" + member_id
				+ ", member_name=" + member_name + ", gross_number="
				+ gross_number + ", net_number=" + net_number
				+ ", birdie_number=" + birdie_number + ", eagle_number="
				+ eagle_number + ", par_number=" + par_number
				+ ", gross_ranking=" + gross_ranking + ", net_ranking="
				+ net_ranking + ", net_prize=" + net_prize
				+ ", farthest_prize=" + farthest_prize + ", nearest_prize="
				+ nearest_prize + "]";
	}

}
