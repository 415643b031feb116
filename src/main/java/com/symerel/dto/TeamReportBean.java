package com.symerel.dto;

/**
 * A team score report as MyTeamProvider lists it, with the month and day labels for the list.
 */
public class TeamReportBean {

	private String id;
	private String team_id;
	private String team_admin_id;
	private String status;
	private String title;
	private String course;
	private String event_time;
	private String people_number;
	private String create_at;
	private String update_at;
	private String monthYear;
	private String day;

	public void setId(String id) {
		this.id = id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public void setTeam_admin_id(String team_admin_id) {
		this.team_admin_id = team_admin_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getEvent_time() {
		return event_time;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	public void setPeople_number(String people_number) {
		this.people_number = people_number;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
