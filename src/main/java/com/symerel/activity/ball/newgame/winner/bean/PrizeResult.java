package com.symerel.activity.ball.newgame.winner.bean;

import java.util.List;

/**
 * One kind of prize of a match with its prizes.
 */
public class PrizeResult {
	private int type;
	private String kind_name;
	private List<PrizeItem> details;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKind_name() {
		return kind_name;
	}

	public void setKind_name(String kind_name) {
		this.kind_name = kind_name;
	}

	public List<PrizeItem> getDetails() {
		return details;
	}

	public void setDetails(List<PrizeItem> details) {
		this.details = details;
	}
}
