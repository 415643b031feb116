package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 我的一份成绩
 */
public class TeamReportDetailMyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String course; // 球场
	private String event_date; // 比赛日期，秒
	private String name;
	private int par_number;
	private int birdie_number;
	private int eagle_number;
	private int gross_number;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getEvent_date() {
		return event_date;
	}

	public void setEvent_date(String event_date) {
		this.event_date = event_date;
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

	public int getGross_number() {
		return gross_number;
	}

	public void setGross_number(int gross_number) {
		this.gross_number = gross_number;
	}
}
