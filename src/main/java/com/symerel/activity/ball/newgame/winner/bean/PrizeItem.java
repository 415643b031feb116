package com.symerel.activity.ball.newgame.winner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One prize of a match with its winners. Carried in an Intent.
 */
public class PrizeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String prize_name;
	private String member_name;	// winner names
	private List<NumberPrize> members;	// winners
	private int is_custorm;	// 1 for a prize the organizer added
	private int edit_priv;	// 0 when the viewer may not change it

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public List<NumberPrize> getMembers() {
		return members;
	}

	public void setMembers(List<NumberPrize> members) {
		this.members = members;
	}

	public int getIs_custorm() {
		return is_custorm;
	}

	public void setIs_custorm(int is_custorm) {
		this.is_custorm = is_custorm;
	}

	public int getEdit_priv() {
		return edit_priv;
	}

	public void setEdit_priv(int edit_priv) {
		this.edit_priv = edit_priv;
	}
}
