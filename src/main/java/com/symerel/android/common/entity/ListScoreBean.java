package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One hole of a game's score card with the members' scores on it.
 */
public class ListScoreBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int par;
	private List<ScoreBean> scores = new ArrayList<ScoreBean>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPar() {
		return par;
	}

	public void setPar(int par) {
		this.par = par;
	}

	public List<ScoreBean> getScores() {
		return scores;
	}

	public void setScores(List<ScoreBean> scores) {
		this.scores = scores;
	}
}
