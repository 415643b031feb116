package com.symerel.dto;

import java.io.Serializable;

/**
 * A phone-book contact picked for an invitation: name and number.
 */
public class ContactBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String number;

	public ContactBean(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
