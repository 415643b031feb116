/*
 * Describes one participant of a match as a serializable value: an id, real name, handicap, group,
 * the inviting user, the user's own id, phone number, check-in flag and avatar. The accessors only
 * store and return values.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class MatchMembersBean implements Serializable {
	  private static final long serialVersionUID = 1L;
	  /**
	   * id alone does not say which of the three kinds of id it holds, while user_id is kept in
	   * its own field.
	   */
	  private int id;//user_id或者用户邀请的team_member_id或用户自邀请的team_member_id                        
	private String name;//真实姓名
	/**
	 * Stored as a float, so decimal handicaps such as 12.4 are kept without rounding.
	 */
	private float handicap;
	private int group_id;
	private int invite_user_id;
	private int user_id;
	private String cell_phone_number;
	/**
	 * A bean never given this value carries 0, the documented not-checked-in state.
	 */
	private int is_checkin;//0-未签到，1-已签到
	private String user_avatar;//用户头像
	
	public int getIs_checkin() {
		return is_checkin;
	}
	public void setIs_checkin(int is_checkin) {
		this.is_checkin = is_checkin;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getHandicap() {
		return handicap;
	}
	public void setHandicap(float handicap) {
		this.handicap = handicap;
	}
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public int getInvite_user_id() {
		return invite_user_id;
	}
	public void setInvite_user_id(int invite_user_id) {
		this.invite_user_id = invite_user_id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getCell_phone_number() {
		return cell_phone_number;
	}
	public void setCell_phone_number(String cell_phone_number) {
		this.cell_phone_number = cell_phone_number;
	}
	public String getUser_avatar() {
		return user_avatar;
	}
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}
	
}
