package com.symerel.activity.ball.newgame.winner.bean;

import java.io.Serializable;

/**
 * A winner of a prize.
 */
public class NumberPrize implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;	// member id

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
