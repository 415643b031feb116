package com.symerel.dto;

/**
 * A friend message: an add-friend request or what came of it (apply_status "0" is still pending).
 */
public class FriendMesBean {

	private String id;
	private String type;
	private String status;
	private String user_id;
	private String friend_id;
	private String friend_nick;
	private String friend_avatar;
	private String friend_area_code;
	private String friend_phone_number;
	private String friend_gender;
	private String friend_playce;
	private String apply_description;
	private String apply_status;
	private String apply_create_at;
	private String apply_update_at;
	private String create_at;
	private String update_at;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	public String getFriend_nick() {
		return friend_nick;
	}

	public void setFriend_nick(String friend_nick) {
		this.friend_nick = friend_nick;
	}

	public String getFriend_avatar() {
		return friend_avatar;
	}

	public void setFriend_avatar(String friend_avatar) {
		this.friend_avatar = friend_avatar;
	}

	public void setFriend_area_code(String friend_area_code) {
		this.friend_area_code = friend_area_code;
	}

	public void setFriend_phone_number(String friend_phone_number) {
		this.friend_phone_number = friend_phone_number;
	}

	public void setFriend_gender(String friend_gender) {
		this.friend_gender = friend_gender;
	}

	public void setFriend_playce(String friend_playce) {
		this.friend_playce = friend_playce;
	}

	public String getApply_description() {
		return apply_description;
	}

	public void setApply_description(String apply_description) {
		this.apply_description = apply_description;
	}

	public String getApply_status() {
		return apply_status;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public String getApply_create_at() {
		return apply_create_at;
	}

	public void setApply_create_at(String apply_create_at) {
		this.apply_create_at = apply_create_at;
	}

	public void setApply_update_at(String apply_update_at) {
		this.apply_update_at = apply_update_at;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
}
