/*
 * Records one invitation entry: an identity, the invited user's id, area code, country id and
 * phone number, creation and update times, and a status. It implements Serializable directly and
 * has no BaseBean parent. Every field is a String, so ids and status are compared as text and the
 * times are not parsed here.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 邀请历史记录实体 item 邀请(被邀请人)的用户id 邀请历史 identity identity,邀请(被邀请人)者id
 * being_area_code 邀请(被邀请人)者电话区号 being_country_id 邀请(被邀请人)者地区区号
 * being_phone_number 邀请(被邀请人)者电话号码 create_at 邀请(被邀请人)时间
 * update_at 记录更新时间 status 记录状态 -1 - 添加(邀请) 2-取消邀请
 */
public class InviteHistoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String identity;

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	private String being_user_id;

	private String being_area_code;

	private String being_country_id;

	private String being_phone_number;

	private String create_at;

	private String update_at;

	/**
	 * Holds the codes listed in the class comment as text, so a check is written as
	 * "2".equals(status). A null or unlisted value matches none of them.
	 */
	private String status;

	public String getBeing_user_id() {
		return being_user_id;
	}

	public void setBeing_user_id(String being_user_id) {
		this.being_user_id = being_user_id;
	}

	public String getBeing_area_code() {
		return being_area_code;
	}

	public void setBeing_area_code(String being_area_code) {
		this.being_area_code = being_area_code;
	}

	public String getBeing_country_id() {
		return being_country_id;
	}

	public void setBeing_country_id(String being_country_id) {
		this.being_country_id = being_country_id;
	}

	public String getBeing_phone_number() {
		return being_phone_number;
	}

	public void setBeing_phone_number(String being_phone_number) {
		this.being_phone_number = being_phone_number;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A static accessor that only returns serialVersionUID; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
