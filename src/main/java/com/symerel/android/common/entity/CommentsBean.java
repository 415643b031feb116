/*
 * Holds one comment: who wrote it, whom it answers, the text or an audio clip with its length, and
 * a date string. The three ids are ints, while the date and the reply flag are strings.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;

/**
 * 评论信息
 */
public class CommentsBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String date;
	private String c_avatar; // 回复人头像名
	private String c_name; // 评论人名字
	/**
	 * Because the flag is a String, it must be compared as text, as in "1".equals(is_reply). It
	 * stays null when never set.
	 */
	private String is_reply; // 是否有回复，1表示有回复，没有表示没有回复
	private String r_name; // 被评论者名字
	private String comment; // 评论内容
	private String audio_url;
	/**
	 * Stays 0 when the comment carries no audio length or the value was never set.
	 */
	private int audio_length;
	private int c_id; // 评论人id
	private int c_uid; // 回复人id

	public int getC_id() {
		return c_id;
	}

	public void setC_id(int c_id) {
		this.c_id = c_id;
	}

	public int getC_uid() {
		return c_uid;
	}

	public void setC_uid(int c_uid) {
		this.c_uid = c_uid;
	}

	public int getR_uid() {
		return r_uid;
	}

	public void setR_uid(int r_uid) {
		this.r_uid = r_uid;
	}

	/**
	 * Declared below its accessors, which Java permits; like the other ids it defaults to 0.
	 */
	private int r_uid; // 被回复人id

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getC_avatar() {
		return c_avatar;
	}

	public void setC_avatar(String c_avatar) {
		this.c_avatar = c_avatar;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getIs_reply() {
		return is_reply;
	}

	public void setIs_reply(String is_reply) {
		this.is_reply = is_reply;
	}

	public String getR_name() {
		return r_name;
	}

	public void setR_name(String r_name) {
		this.r_name = r_name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAudio_url() {
		return audio_url;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public int getAudio_length() {
		return audio_length;
	}

	public void setAudio_length(int audio_length) {
		this.audio_length = audio_length;
	}

}
