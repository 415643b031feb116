package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一条未读通知；NoticesDao 按用户存在 NoticesItemsBean 表里。
 * id is the team or group the notice is about, so rows get their own generated key.
 */
@DatabaseTable(tableName = "NoticesItemsBean")
public class NoticesItemsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int local_id; // 本地主键
	@DatabaseField
	private int user_id; // 所属的登录用户
	@DatabaseField
	private int type; // 0 系统，1 球队，2 群
	@DatabaseField
	private int subtype;
	@DatabaseField
	private int id; // 球队或群id
	@DatabaseField
	private String title;
	@DatabaseField
	private String content;
	@DatabaseField
	private int update; // 消息更新数
	@DatabaseField
	private long update_time; // 秒

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}
}
