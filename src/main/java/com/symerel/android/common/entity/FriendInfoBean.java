package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 好友: a friend of the user as FriendInfoDao keeps it.
 */
@DatabaseTable(tableName = "FriendInfoBean")
public class FriendInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private int user_id;
	@DatabaseField
	private int friend_id;
	@DatabaseField
	private String friend_remark;
	@DatabaseField
	private int friend_source;
	@DatabaseField
	private String nick;
	@DatabaseField
	private String name;
	@DatabaseField
	private String avatar;
	@DatabaseField
	private int gender;
	@DatabaseField
	private String email;
	@DatabaseField
	private String area_code;
	@DatabaseField
	private String phone_number;
	@DatabaseField
	private double handicap;
	@DatabaseField
	private int country_id;
	@DatabaseField
	private String place;
	@DatabaseField
	private String self_intro;
	@DatabaseField
	private long create_at;

	public void setId(int id) {
		this.id = id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setFriend_id(int friend_id) {
		this.friend_id = friend_id;
	}

	public void setFriend_remark(String friend_remark) {
		this.friend_remark = friend_remark;
	}

	public void setFriend_source(int friend_source) {
		this.friend_source = friend_source;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public void setHandicap(double handicap) {
		this.handicap = handicap;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setSelf_intro(String self_intro) {
		this.self_intro = self_intro;
	}

	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}
}
