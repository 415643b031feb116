package com.symerel.android.common.params;

/**
 * New team activity (/team/active/add).
 */
public class AddActiveParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private String play_course;	// 球场名
	private String course_id;	// 球场id
	private int play_number;	// 人数
	private long event_time;	// 活动时间, 秒
	private String description;
	private int level;	// 0私有1公开

	public AddActiveParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public String getPlay_course() {
		return play_course;
	}

	public void setPlay_course(String play_course) {
		this.play_course = play_course;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public int getPlay_number() {
		return play_number;
	}

	public void setPlay_number(int play_number) {
		this.play_number = play_number;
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
