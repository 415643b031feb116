package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.symerel.android.common.params.ParamToString;
import com.symerel.android.util.JSON;

import java.io.Serializable;

/**
 * 聊天消息: one chat message as the server sends it and ChatMessageDao keeps it. rq is the kind
 * of chat (0 user, 1 team, 2 group, 3 activity), belong the user whose copy it is, type 1 a text
 * message; date is in seconds.
 */
@DatabaseTable(tableName = "ChatMessage")
public class ChatMessageBean implements Serializable, ParamToString {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int belong;
	@DatabaseField
	private int rq;
	@DatabaseField
	private int type;
	@DatabaseField
	private int from;
	@DatabaseField
	private String from_name;
	@DatabaseField
	private String from_avatar;
	@DatabaseField
	private int to;
	@DatabaseField
	private String to_name;
	@DatabaseField
	private String to_avatar;
	@DatabaseField
	private String message;
	@DatabaseField
	private long date;
	@DatabaseField
	private boolean isreaded;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBelong() {
		return belong;
	}

	public void setBelong(int belong) {
		this.belong = belong;
	}

	public int getRq() {
		return rq;
	}

	public void setRq(int rq) {
		this.rq = rq;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public String getFrom_avatar() {
		return from_avatar;
	}

	public void setFrom_avatar(String from_avatar) {
		this.from_avatar = from_avatar;
	}

	public int getTo() {
		return to;
	}

	public void setTo(int to) {
		this.to = to;
	}

	public String getTo_name() {
		return to_name;
	}

	public void setTo_name(String to_name) {
		this.to_name = to_name;
	}

	public String getTo_avatar() {
		return to_avatar;
	}

	public void setTo_avatar(String to_avatar) {
		this.to_avatar = to_avatar;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setIsreaded(boolean isreaded) {
		this.isreaded = isreaded;
	}

	/**
	 * The message as JSON text, the "data" of a send request.
	 */
	@Override
	public String paramToString() {
		return JSON.toJson(this);
	}
}
