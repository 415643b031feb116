package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 活动: one activity of a team or group, as the activity list and detail replies give it.
 */
public class ActiveDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int user_id;
	private String user_name;
	private String user_avatar;
	private String cell_phone_number;
	private String play_course;
	private long event_time; // 秒
	private int play_number;
	private int join_number;
	private int join_status; // 0: the user has not joined
	private int level;
	private int status;
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getCell_phone_number() {
		return cell_phone_number;
	}

	public void setCell_phone_number(String cell_phone_number) {
		this.cell_phone_number = cell_phone_number;
	}

	public String getPlay_course() {
		return play_course;
	}

	public void setPlay_course(String play_course) {
		this.play_course = play_course;
	}

	public long getEvent_time() {
		return event_time;
	}

	public void setEvent_time(long event_time) {
		this.event_time = event_time;
	}

	public int getPlay_number() {
		return play_number;
	}

	public void setPlay_number(int play_number) {
		this.play_number = play_number;
	}

	public int getJoin_number() {
		return join_number;
	}

	public void setJoin_number(int join_number) {
		this.join_number = join_number;
	}

	public int getJoin_status() {
		return join_status;
	}

	public void setJoin_status(int join_status) {
		this.join_status = join_status;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
