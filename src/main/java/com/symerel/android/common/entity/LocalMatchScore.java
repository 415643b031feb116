/*
 * Maps one row of the LocalMatchScore table through ORMLite, pairing a match's scorecard content
 * with its score and registration identifiers and a flag that records whether that score has
 * reached the server. The flag is a String rather than a boolean, so it is compared against
 * UN_UPLOAD or UPLOADED, and moved from one to the other through setIsUpload.
 */
package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LocalMatchScore")
public class LocalMatchScore implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * UN_UPLOAD is the same text as the isUpload column's declared defaultValue of "0", and these
	 * two constants are the only values the column is documented to hold.
	 */
	public static String UN_UPLOAD = "0";
	public static String UPLOADED = "1";
	
	/**
	 * 表ID
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * 比赛ID
	 */
	@DatabaseField
	private String match_id;
	
	/**
	 * 成绩是否上传成功
	 * “0”表示未上传，“1”表示已上传
	 */
	@DatabaseField(defaultValue = "0")
	private String isUpload;
	
	/**
	 * 对应分数的记分卡内容
	 */
	@DatabaseField
	private String content;
	
	/**
	 * 分数ID
	 */
	@DatabaseField
	private String number_id;
	
	/**
	 * 报名ID
	 */
	@DatabaseField
	private String holder_id;
	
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
		// Prints every persisted column, including id, which ORMLite fills in as a generated key
		// and which reads 0 on an object that has not yet been created in the table.
		return "LocalMatchScore [id=" + id + ", match_id=" + match_id
				+ ", content=" + content + ", number_id=" + number_id
				+ ", holder_id=" + holder_id + ", isUpload=" + isUpload + "]";
	}
}
