/*
 * Maps one row of the PersonalLocalScore table through ORMLite for a player's own scorecard: its
 * content, the holder and report ids, the par, gross and putt counts, and an upload flag. All
 * counts are stored as Strings, so comparing a gross of "90" with a par of "72" as numbers means
 * parsing both first. The upload flag moves between UN_UPLOAD and UPLOADED through setIsUpload.
 */
package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PersonalLocalScore")
public class PersonalLocalScore implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * UN_UPLOAD matches the defaultValue "0" declared on the isUpload column below.
	 */
	public static String UN_UPLOAD = "0";
	public static String UPLOADED = "1";
	
	/**
	 * 表ID
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * content and holder_id carry no column options, so ORMLite accepts null for them and gives
	 * them no default.
	 */
	@DatabaseField
	private String content;
	
	@DatabaseField
	private String holder_id;
	
	/**
	 * 记分卡ID
	 */
	@DatabaseField
	private String report_id;
	
	/**
	 * 标准杆数
	 */
	@DatabaseField(defaultValue = "0")
	private String par_number;
	
	/**
	 * 总杆数
	 */
	@DatabaseField
	private String gross_number;
	

	/**
	 * 推杆杆数
	 */
	@DatabaseField
	private String push_number;
	
	/**
	 * 是否成功上传
	 * “0”表示未上传，“1”表示已上传
	 */
	@DatabaseField(defaultValue = "0")
	private String isUpload;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getHolder_id() {
		return holder_id;
	}
	public void setHolder_id(String holder_id) {
		this.holder_id = holder_id;
	}
	public String getReport_id() {
		return report_id;
	}
	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}
	public String getPar_number() {
		return par_number;
	}
	public void setPar_number(String par_number) {
		this.par_number = par_number;
	}
	public String getGross_number() {
		return gross_number;
	}
	public void setGross_number(String gross_number) {
		this.gross_number = gross_number;
	}
	public String getPush_number() {
		return push_number;
	}
	public void setPush_number(String push_number) {
		this.push_number = push_number;
	}
	public String getIsUpload() {
		return isUpload;
	}
	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}
	
	@Override
	public String toString() {
		// Prints every column, including id, which reads 0 until ORMLite assigns the generated key
		// on create.
		return "PersonalLocalScore [id=" + id + ", content=" + content
				+ ", holder_id=" + holder_id + ", report_id=" + report_id
				+ ", par_number=" + par_number + ", gross_number="
				+ gross_number + ", push_number=" + push_number
				+ ", isUpload=" + isUpload + "]";
	}
	
	
}
