/*
 * Describes one match member for a list ordered by name, with the same member fields as
 * MatchMembersBookBean plus sortLetters. Nothing in the class computes sortLetters from name, so
 * whoever fills the bean must also set it, and it is null until then. The accessors only store and
 * return values.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class MatchSortMembersBean implements Serializable {
	  private static final long serialVersionUID = 1L;
	  private int id;//user_id或者用户邀请的team_member_id
	private String name;//真实姓名
	private float handicap;
	private int group_id;
	private int invite_user_id;
	private int user_id;
	/**
	 * Kept as a String, not a char, and never derived from name inside this class.
	 */
	private String sortLetters; //显示数据拼音的首字母
	private String cell_phone_number;
	private String user_avatar;//用户头像
	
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
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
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
