package com.symerel.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user as login and registration return it. UserDao keeps it by id; code and error tell how registration went.
 */
@DatabaseTable(tableName = "UserBean")
public class UserBean {

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String area_code;
	@DatabaseField
	private String phone_number;
	@DatabaseField
	private String nick;
	@DatabaseField
	private String name;
	@DatabaseField
	private String gender;
	@DatabaseField
	private String avatar;
	@DatabaseField
	private String email;
	@DatabaseField
	private String is_bind_address_list;
	@DatabaseField
	private String grade;
	@DatabaseField
	private String integral;
	@DatabaseField
	private String team_numbers;
	@DatabaseField
	private String default_team_id;
	@DatabaseField
	private String login_token;
	private int code;
	private String error;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIs_bind_address_list(String is_bind_address_list) {
		this.is_bind_address_list = is_bind_address_list;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setTeam_numbers(String team_numbers) {
		this.team_numbers = team_numbers;
	}

	public String getDefault_team_id() {
		return default_team_id;
	}

	public void setDefault_team_id(String default_team_id) {
		this.default_team_id = default_team_id;
	}

	public String getLogin_token() {
		return login_token;
	}

	public void setLogin_token(String login_token) {
		this.login_token = login_token;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public int getIntId() {
		return Integer.parseInt(id);
	}
}
