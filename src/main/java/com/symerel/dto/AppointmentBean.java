package com.symerel.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A ball appointment (约球) as AppointmentProvider reads it; AppointmentDao keeps the ones seen by id.
 */
@DatabaseTable(tableName = "AppointmentBean")
public class AppointmentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String title;
	@DatabaseField
	private String status;
	@DatabaseField
	private String country_id;
	@DatabaseField
	private String province_id;
	@DatabaseField
	private String city_id;
	@DatabaseField
	private String location;
	@DatabaseField
	private String course;
	@DatabaseField
	private String place;
	@DatabaseField
	private String event_date;
	@DatabaseField
	private String event_time;
	@DatabaseField
	private String expiration_date;
	@DatabaseField
	private String deadline;
	@DatabaseField
	private String create_at;
	@DatabaseField
	private String ser_id;
	@DatabaseField
	private String min_handicap;
	@DatabaseField
	private String max_handicap;
	@DatabaseField
	private String gender;
	@DatabaseField
	private String consume_type;
	@DatabaseField
	private String transportation;
	@DatabaseField
	private String team_number;
	@DatabaseField
	private String people_number;
	@DatabaseField
	private String apply_number;
	@DatabaseField
	private String accept_number;
	@DatabaseField
	private String description;
	@DatabaseField
	private String user_id;
	@DatabaseField
	private String user_nick;
	@DatabaseField
	private String user_avatar;
	@DatabaseField
	private String user_phone_number;
	@DatabaseField
	private String user_gender;
	@DatabaseField
	private String application_id;
	@DatabaseField
	private String application_status;
	@DatabaseField
	private String application_creat_at;
	@DatabaseField
	private String is_friend;
	@DatabaseField
	private String friend_remark;
	private boolean showApply; // whether the list shows this one as still open for applying

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getEvent_date() {
		return event_date;
	}

	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}

	public String getEvent_time() {
		return event_time;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	public String getExpiration_date() {
		return expiration_date;
	}

	public void setExpiration_date(String expiration_date) {
		this.expiration_date = expiration_date;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setSer_id(String ser_id) {
		this.ser_id = ser_id;
	}

	public String getMin_handicap() {
		return min_handicap;
	}

	public void setMin_handicap(String min_handicap) {
		this.min_handicap = min_handicap;
	}

	public String getMax_handicap() {
		return max_handicap;
	}

	public void setMax_handicap(String max_handicap) {
		this.max_handicap = max_handicap;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setConsume_type(String consume_type) {
		this.consume_type = consume_type;
	}

	public void setTransportation(String transportation) {
		this.transportation = transportation;
	}

	public String getTeam_number() {
		return team_number;
	}

	public void setTeam_number(String team_number) {
		this.team_number = team_number;
	}

	public String getPeople_number() {
		return people_number;
	}

	public void setPeople_number(String people_number) {
		this.people_number = people_number;
	}

	public String getApply_number() {
		return apply_number;
	}

	public void setApply_number(String apply_number) {
		this.apply_number = apply_number;
	}

	public void setAccept_number(String accept_number) {
		this.accept_number = accept_number;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public void setUser_phone_number(String user_phone_number) {
		this.user_phone_number = user_phone_number;
	}

	public void setUser_gender(String user_gender) {
		this.user_gender = user_gender;
	}

	public String getApplication_id() {
		return application_id;
	}

	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}

	public void setApplication_status(String application_status) {
		this.application_status = application_status;
	}

	public void setApplication_creat_at(String application_creat_at) {
		this.application_creat_at = application_creat_at;
	}

	public void setIs_friend(String is_friend) {
		this.is_friend = is_friend;
	}

	public void setFriend_remark(String friend_remark) {
		this.friend_remark = friend_remark;
	}

	public boolean isShowApply() {
		return showApply;
	}

	public void setShowApply(boolean showApply) {
		this.showApply = showApply;
	}

	public int getIntId() {
		return Integer.parseInt(id);
	}
}
