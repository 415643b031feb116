package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 球场: a course of a club, with its holes (type), par (gross) and length.
 */
public class CourseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int type;
	private String name;
	private String gross;
	private String longness;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGross() {
		return gross;
	}

	public void setGross(String gross) {
		this.gross = gross;
	}

	public String getLongness() {
		return longness;
	}

	public void setLongness(String longness) {
		this.longness = longness;
	}
}
