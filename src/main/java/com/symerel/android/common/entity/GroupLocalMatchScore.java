/*
 * Stores a match score entry locally as an ORMLite table row. Each row is keyed by a generated id
 * and holds match, number and holder ids and a content string, all as strings, plus an upload
 * flag. UN_UPLOAD and UPLOADED are the two values that flag takes.
 */
package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "GroupLocalMatchScore")
public class GroupLocalMatchScore implements Serializable {

	private static final long serialVersionUID = 1L;
	public static String UN_UPLOAD = "0";
	public static String UPLOADED = "1";
	// 主键，自动增长
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String match_id;

	@DatabaseField
	private String content;

	@DatabaseField
	private String number_id;

	@DatabaseField
	private String holder_id;
	
	/**
	 * The column default "0" equals UN_UPLOAD. Compare the flag with equals, not ==, because it is
	 * a String.
	 */
	@DatabaseField(defaultValue ="0" )
	private String isUpload;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMatch_id() {
		return match_id;
	}

	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNumber_id() {
		return number_id;
	}

	public void setNumber_id(String number_id) {
		this.number_id = number_id;
	}

	public String getHolder_id() {
		return holder_id;
	}

	public void setHolder_id(String holder_id) {
		this.holder_id = holder_id;
	}

	public String getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Labels the output LocalMatchScore rather than the class name.
		return "LocalMatchScore [id=" + id + ", match_id=" + match_id + ", content=" + content + ", number_id="
				+ number_id + ", holder_id=" + holder_id + ", isUpload=" + isUpload + "]";
	}
	
}
