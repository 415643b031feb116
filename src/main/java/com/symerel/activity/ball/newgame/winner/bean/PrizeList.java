package com.symerel.activity.ball.newgame.winner.bean;

import java.util.List;

/**
 * The item of MatchPrizeResult: the prize kinds of a match; add_priv 1 lets the viewer add prizes.
 */
public class PrizeList {
	private int add_priv;
	private List<PrizeResult> prizes;

	public int getAdd_priv() {
		return add_priv;
	}

	public void setAdd_priv(int add_priv) {
		this.add_priv = add_priv;
	}

	public List<PrizeResult> getPrizes() {
		return prizes;
	}

	public void setPrizes(List<PrizeResult> prizes) {
		this.prizes = prizes;
	}
}
