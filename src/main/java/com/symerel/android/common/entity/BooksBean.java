package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * An address-book entry (a phone contact) that can be invited; status 1 once invited.
 */
public class BooksBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String cell_phone_number;
	private String area_code;
	private int status;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCell_phone_number() {
		return cell_phone_number;
	}

	public void setCell_phone_number(String cell_phone_number) {
		this.cell_phone_number = cell_phone_number;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
