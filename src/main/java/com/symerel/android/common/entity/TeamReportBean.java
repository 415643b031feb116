package com.symerel.android.common.entity;

/**
 * 球队战报: a team's score report; match_id is 0 when no game is linked.
 */
public class TeamReportBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private int team_id;
	private int match_id;
	private String title;
	private String course;
	private String event_date; // 秒
	private int people_number;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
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

	public int getPeople_number() {
		return people_number;
	}

	public void setPeople_number(int people_number) {
		this.people_number = people_number;
	}
}
