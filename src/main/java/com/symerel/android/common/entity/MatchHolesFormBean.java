/*
 * Pairs two nines of a course as one serializable form entry, holding an out side and an in side
 * with an id, a name and a par each, plus an int type. Setters store whatever they are given, so a
 * par can be any int, including 0 on a fresh object.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class MatchHolesFormBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int out_id;
	private String out_name;
	private int out_par;
	private int in_id;
	private String in_name;
	private int in_par;
	private int type;
	
	public int getOut_id() {
		return out_id;
	}
	public void setOut_id(int out_id) {
		this.out_id = out_id;
	}
	public String getOut_name() {
		return out_name;
	}
	public void setOut_name(String out_name) {
		this.out_name = out_name;
	}
	public String getIn_name() {
		return in_name;
	}
	public void setIn_name(String in_name) {
		this.in_name = in_name;
	}
	public int getOut_par() {
		return out_par;
	}
	public void setOut_par(int out_par) {
		this.out_par = out_par;
	}
	public int getIn_id() {
		return in_id;
	}
	public void setIn_id(int in_id) {
		this.in_id = in_id;
	}
	public int getIn_par() {
		return in_par;
	}
	public void setIn_par(int in_par) {
		this.in_par = in_par;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
