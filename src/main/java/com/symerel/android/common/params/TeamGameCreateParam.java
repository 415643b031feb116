package com.symerel.android.common.params;

/**
 * New team match (/team/match/add).
 */
public class TeamGameCreateParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private String name;
	private String playing_course;	// 球场名
	private String course_id;	// 球场id
	private long event_time;	// 比赛时间, 秒
	private String description;
	private int level;	// 0私有1公开

	public TeamGameCreateParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlaying_course() {
		return playing_course;
	}

	public void setPlaying_course(String playing_course) {
		this.playing_course = playing_course;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public long getEvent_time() {
		return event_time;
	}

	public void setEvent_time(long event_time) {
		this.event_time = event_time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
