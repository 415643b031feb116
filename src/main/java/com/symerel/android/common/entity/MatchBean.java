/*
 * Carries one match as a plain serializable value object: its name, course and club details,
 * contact number, event time, head counts, and integer codes for the viewer's role, the match
 * state and the match level. It holds no logic of its own, so no setter checks its input. Every
 * int and long field starts at 0 and every String at null until set, which matters because several
 * codes give 0 no meaning.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class MatchBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private int id;
	private String match_name;
	private int course_id;
	private int sub_course_id;
	/**
	 * An object built without this value reads 0, which the documented codes treat as a registrant
	 * rather than the manager.
	 */
	private int is_manager;//是不是经理，1表示盟主，0表示报名人
	private String playing_course;
	private String course_address;
	private String contact_tel;
	/**
	 * 0 is not one of the documented states, so a bean whose status was never set matches none of
	 * them.
	 */
	private int status;//1：报名中，2：比赛中，3：已结束，4：比赛删除
	private String description;//比赛描述
	private String course_name;//球场名称
	private long event_time;//比赛时间
	private String club_name;//球会名称
	/**
	 * Stays 0 until registration succeeds and a value is stored.
	 */
	private int member_id;//报名成功后，member id
	/**
	 * 0 here means the group is not known yet, the documented case before a registration has
	 * succeeded.
	 */
	private int group_id;//只有报名成功后，才存在该值
	/**
	 * members and guests are kept as separate counts; nothing here adds them together.
	 */
	private int members;//比赛人数
	private int guests;//客人数量
	/**
	 * As with status, an unset level of 0 matches neither documented kind.
	 */
	private int level;//比赛级别 1：积分赛，2：友谊赛
	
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
	public int getCourse_id() {
		return course_id;
	}
	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}
	public int getSub_course_id() {
		return sub_course_id;
	}
	public void setSub_course_id(int sub_course_id) {
		this.sub_course_id = sub_course_id;
	}
	public int getIs_manager() {
		return is_manager;
	}
	public void setIs_manager(int is_manager) {
		this.is_manager = is_manager;
	}
	public String getPlaying_course() {
		return playing_course;
	}
	public void setPlaying_course(String playing_course) {
		this.playing_course = playing_course;
	}
	public String getCourse_address() {
		return course_address;
	}
	public void setCourse_address(String course_address) {
		this.course_address = course_address;
	}
	public String getContact_tel() {
		return contact_tel;
	}
	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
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
	public long getEvent_time() {
		return event_time;
	}
	public void setEvent_time(long event_time) {
		this.event_time = event_time;
	}
	public int getMember_id() {
		return member_id;
	}
	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public int getMembers() {
		return members;
	}
	public void setMembers(int members) {
		this.members = members;
	}
	public int getGuests() {
		return guests;
	}
	public void setGuests(int guests) {
		this.guests = guests;
	}
	public String getClub_name() {
		return club_name;
	}
	public void setClub_name(String club_name) {
		this.club_name = club_name;
	}
	public String getCourse_name() {
		return course_name;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
}
