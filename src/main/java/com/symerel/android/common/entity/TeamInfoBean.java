package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 球队: a team as the team replies give it; TeamInfoDao keeps them by id. authority is the comma-separated admin rights of the user.
 */
@DatabaseTable(tableName = "TeamInfoBean")
public class TeamInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private int status;
	@DatabaseField
	private String title;
	@DatabaseField
	private String logo;
	@DatabaseField
	private String background;
	@DatabaseField
	private String description;
	@DatabaseField
	private String team_intro;
	@DatabaseField
	private String establishment_date;
	@DatabaseField
	private String people_number;
	@DatabaseField
	private String leader_user_id;
	@DatabaseField
	private String leader_user_name;
	@DatabaseField
	private String country_id;
	@DatabaseField
	private String province_id;
	@DatabaseField
	private int city_id;
	@DatabaseField
	private String place;
	@DatabaseField
	private String team_member_id;
	@DatabaseField
	private String authority;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTeam_intro() {
		return team_intro;
	}

	public void setTeam_intro(String team_intro) {
		this.team_intro = team_intro;
	}

	public String getEstablishment_date() {
		return establishment_date;
	}

	public void setEstablishment_date(String establishment_date) {
		this.establishment_date = establishment_date;
	}

	public String getPeople_number() {
		return people_number;
	}

	public void setPeople_number(String people_number) {
		this.people_number = people_number;
	}

	public String getLeader_user_id() {
		return leader_user_id;
	}

	public void setLeader_user_id(String leader_user_id) {
		this.leader_user_id = leader_user_id;
	}

	public String getLeader_user_name() {
		return leader_user_name;
	}

	public void setLeader_user_name(String leader_user_name) {
		this.leader_user_name = leader_user_name;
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

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getTeam_member_id() {
		return team_member_id;
	}

	public void setTeam_member_id(String team_member_id) {
		this.team_member_id = team_member_id;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}
}
