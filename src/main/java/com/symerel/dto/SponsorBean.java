package com.symerel.dto;

import java.io.Serializable;

/**
 * A sponsorship a team received.
 */
public class SponsorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String team_id;
	private String team_admin_id;
	private String team_admin_name;
	private String title;
	private String worth;
	private String description;
	private String event_date;
	private String create_at;
	private String update_at;
	private String monthYear;
	private String day;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public void setTeam_admin_id(String team_admin_id) {
		this.team_admin_id = team_admin_id;
	}

	public void setTeam_admin_name(String team_admin_name) {
		this.team_admin_name = team_admin_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWorth() {
		return worth;
	}

	public void setWorth(String worth) {
		this.worth = worth;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEvent_date() {
		return event_date;
	}

	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
