package com.symerel.activity.ball.newgame.winner.bean;

import com.symerel.android.common.params.TokenParam;

/**
 * Sets the winners (member_ids) and the name of a prize of a match. numbernames and edit are
 * kept for the screen when it is saved as JSON between screens.
 */
public class PrizeNumberParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int mid;	// match id
	private int type;
	private int prize_id;
	private String name;	// prize name
	private String member_ids;	// comma separated
	private String numbernames;	// winner names, comma separated
	private boolean edit;

	public PrizeNumberParam(String login_token) {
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMember_ids() {
		return member_ids;
	}

	public void setMember_ids(String member_ids) {
		this.member_ids = member_ids;
	}

	public String getNumbernames() {
		return numbernames;
	}

	public void setNumbernames(String numbernames) {
		this.numbernames = numbernames;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}
}
