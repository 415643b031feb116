/*
 * Summarises one match for a detail view: its id, name, course, level, number of entrants, an int
 * event time and a status code, each with a plain accessor.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 比赛信息 （比赛详情）
 */
public class GameDetailItemBean implements Serializable  {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as an int with no unit given here; the accessors pass it through unchanged.
	 */
	private int event_time;
	private int id;
	private String  match_name;
	private String  playing_course;
	private int   level;
	private int   join_number;
	//比赛状态:1未开始 2进行中 3已结束  4,已完成
	private int status;    

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMatch_name() {
		return match_name;
	}

	public void setMatch_name(String match_name) {
		this.match_name = match_name;
	}

	public int getEvent_time() {
		return event_time;
	}

	public void setEvent_time(int event_time) {
		this.event_time = event_time;
	}

	public String getPlaying_course() {
		return playing_course;
	}

	public void setPlaying_course(String playing_course) {
		this.playing_course = playing_course;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getJoin_number() {
		return join_number;
	}

	public void setJoin_number(int join_number) {
		this.join_number = join_number;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
}
