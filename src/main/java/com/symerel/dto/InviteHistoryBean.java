/*
 * Serializable record of one invite-history entry: a status, create and update times, user id,
 * area code, country id and phone number fields prefixed being_, an identity and an integral
 * value. Every field is a String with plain accessors, so no parsing or checking happens here and
 * callers convert values as needed.
 */
package com.symerel.dto;

import java.io.Serializable;

public class InviteHistoryBean implements Serializable{

	/**
	 * Fixed at 1 so that serialization uses this value instead of one computed from the class
	 * shape, keeping stored or passed objects readable after compatible changes such as added
	 * fields.
	 */
	private static final long serialVersionUID = 1L;
	private String status;
	private String create_at;
	private String update_at;
	private String being_user_id;
	private String being_area_code;
	private String being_country_id;
	private String being_phone_number;
	private String identity;
	private String integral;
	
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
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
	 * Static accessor for the serialization version; it returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	
	
	
}
