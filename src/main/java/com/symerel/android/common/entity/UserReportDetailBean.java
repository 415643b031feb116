/*
 * Holds one named scoring row: its par value, total and putt strokes, and three int flags for par,
 * Birdie and Eagle. Fields are plain values behind getters and setters, and toString lists every
 * field for logging.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class UserReportDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String name; // 名称
	private int par_number; // Par杆数
	private int gross_number; // 总杆
	private int push_number; // 推杆数
	/**
	 * The is_ flags are ints, not booleans, and this class places no limit on their values; each
	 * defaults to 0 when unset.
	 */
	private int is_par; // 是否Par
	private int is_birdie; // 是否Birdie
	/**
	 * Spelled is_eager, matching eager_number in UserReportBean, so getIs_eager and setIs_eager
	 * must be used by that name.
	 */
	private int is_eager; // 是否Eagle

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

	public int getPar_number() {
		return par_number;
	}

	public void setPar_number(int par_number) {
		this.par_number = par_number;
	}

	public int getGross_number() {
		return gross_number;
	}

	public void setGross_number(int gross_number) {
		this.gross_number = gross_number;
	}

	public int getPush_number() {
		return push_number;
	}

	public void setPush_number(int push_number) {
		this.push_number = push_number;
	}

	public int getIs_par() {
		return is_par;
	}

	public void setIs_par(int is_par) {
		this.is_par = is_par;
	}

	public int getIs_birdie() {
		return is_birdie;
	}

	public void setIs_birdie(int is_birdie) {
		this.is_birdie = is_birdie;
	}

	public int getIs_eager() {
		return is_eager;
	}

	public void setIs_eager(int is_eager) {
		this.is_eager = is_eager;
	}

	/**
	 * Builds the text by concatenation in declaration order, and a null name prints as the word
	 * null instead of throwing. For example, id 3 with name unset gives "UserReportDetailBean
	 * [id=3, name=null, par_number=0, ...".
	 */
	@Override
	public String toString() {
		return "UserReportDetailBean [id=" + id + ", name=" + name
				+ ", par_number=" + par_number + ", gross_number="
				+ gross_number + ", push_number=" + push_number + ", is_par="
				+ is_par + ", is_birdie=" + is_birdie + ", is_eager="
				+ is_eager + "]";
	}
	
	
}
