package com.symerel.dto;

import java.io.Serializable;

/**
 * A team as MyTeamProvider reads it; authority holds the admin rights the user has in it.
 */
public class TeamInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String status;
	private String title;
	private String logo;
	private String background;
	private String description;
	private String team_intro;
	private String establishment_date;
	private String people_number;
	private String leader_user_id;
	private String leader_user_name;
	private String country_id;
	private String province_id;
	private String city_id;
	private String place;
	private String team_member_id;
	private String[] authority;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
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

	public void setPeople_number(String people_number) {
		this.people_number = people_number;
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

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setCity_id(String city_id) {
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

	public String[] getAuthority() {
		return authority;
	}

	public void setAuthority(String[] authority) {
		this.authority = authority;
	}

	public int getIntId() {
		return Integer.parseInt(id);
	}
}
