package com.symerel.dto;

import java.io.Serializable;

/**
 * A member of a team; showName and sortLetters are set by the A-Z member list.
 */
public class TeamMemberBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String team_id;
	private String user_id;
	private String name;
	private String user_nick;
	private String user_avatar;
	private String gender;
	private String email;
	private String area_code;
	private String area_code_name;
	private String country_id;
	private String phone_number;
	private String phone_private;
	private String handicap;
	private String duty;
	private String place;
	private String status;
	private String enqueue_time;
	private String dequeue_time;
	private String friend_id;
	private String is_manager;
	private String letter;
	private String showName;
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_nick() {
		return user_nick;
	}

	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getArea_code_name() {
		return area_code_name;
	}

	public void setArea_code_name(String area_code_name) {
		this.area_code_name = area_code_name;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getPhone_private() {
		return phone_private;
	}

	public void setPhone_private(String phone_private) {
		this.phone_private = phone_private;
	}

	public String getHandicap() {
		return handicap;
	}

	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEnqueue_time() {
		return enqueue_time;
	}

	public void setEnqueue_time(String enqueue_time) {
		this.enqueue_time = enqueue_time;
	}

	public void setDequeue_time(String dequeue_time) {
		this.dequeue_time = dequeue_time;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	public String getIs_manager() {
		return is_manager;
	}

	public void setIs_manager(String is_manager) {
		this.is_manager = is_manager;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
