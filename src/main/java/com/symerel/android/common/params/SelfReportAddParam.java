/*
 * Holds a login token with a course id, course name text, an event time and a report id for one
 * request.
 */
package com.symerel.android.common.params;

public class SelfReportAddParam extends TokenParam {
	private static final long serialVersionUID = 1L;

	/**
	 * course_id is a String while report_id is an int, so callers pass the course id as text.
	 */
	private String course_id;// String 球场id
	private String playing_course;// String 穿和球场名称
	/**
	 * Kept as a long, so values beyond the int range fit; it is 0 until setEvent_time runs.
	 */
	private long event_time;// Long 时间
	private int report_id;// Int 数据id

	public SelfReportAddParam(String login_token) {
		super(login_token);
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getPlaying_course() {
		return playing_course;
	}

	public void setPlaying_course(String playing_course) {
		this.playing_course = playing_course;
	}

	public long getEvent_time() {
		return event_time;
	}

	public void setEvent_time(long event_time) {
		this.event_time = event_time;
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

}
