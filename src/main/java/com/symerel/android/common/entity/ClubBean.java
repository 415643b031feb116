package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 球会: a golf club; type 0 is a club with courses to pick from.
 */
public class ClubBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int type;
	private String name;
	private String address;
	private String contact_tel;
	private String distance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact_tel() {
		return contact_tel;
	}

	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
