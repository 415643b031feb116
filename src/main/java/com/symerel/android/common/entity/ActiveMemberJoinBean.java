/*
 * Holds one activity member: an id, a display name, a float handicap, a phone number, an avatar
 * string and an int show flag, each with a plain getter and setter. It implements Serializable
 * itself rather than extending BaseBean. It is the element type of the member lists in
 * ActiveUserBean, ListActiveGet, ListActiveMembersBean and ListActiveUserEnter.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

public class ActiveMemberJoinBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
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
	public int getShow_member() {
		return show_member;
	}
	public void setShow_member(int show_member) {
		this.show_member = show_member;
	}
	private int user_id;
	private String name;
	private float handicap;
	private String cell_phone_number;
	private String user_avatar;
	private int show_member;
}
