package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 首页广告: a home ad; AdImageDao keeps them by id, type 0 on top and type 1 at the bottom.
 */
@DatabaseTable(tableName = "HomeAdBean")
public class HomeAdBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private int type;
	@DatabaseField
	private String image;	// picture URL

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
