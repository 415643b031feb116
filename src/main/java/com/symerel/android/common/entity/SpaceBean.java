package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条贴文(空间动态)
 */
public class SpaceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int user_id; // 作者
	private String user_nick;
	private String user_avatar;
	private String title;
	private String summary; // 摘要
	private int is_more; // 大于 0 表示正文有更多
	private String create_at; // 发布时间，秒
	private String audio_url;
	private int audio_length; // 语音秒数
	private int is_repost; // 大于 0 表示是转载
	private String repost_user_name; // 原作者
	private int repost_number;
	private int comment_number;
	private int like_number;
	private int photo_number;
	private List<PhotoBean> photos = new ArrayList<PhotoBean>();
	private List<LikeBean> likes = new ArrayList<LikeBean>();
	private List<CommentsBean> comments = new ArrayList<CommentsBean>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_nick() {
		return user_nick;
	}

	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getIs_more() {
		return is_more;
	}

	public void setIs_more(int is_more) {
		this.is_more = is_more;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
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

	public int getIs_repost() {
		return is_repost;
	}

	public void setIs_repost(int is_repost) {
		this.is_repost = is_repost;
	}

	public String getRepost_user_name() {
		return repost_user_name;
	}

	public void setRepost_user_name(String repost_user_name) {
		this.repost_user_name = repost_user_name;
	}

	public int getRepost_number() {
		return repost_number;
	}

	public void setRepost_number(int repost_number) {
		this.repost_number = repost_number;
	}

	public int getComment_number() {
		return comment_number;
	}

	public void setComment_number(int comment_number) {
		this.comment_number = comment_number;
	}

	public int getLike_number() {
		return like_number;
	}

	public void setLike_number(int like_number) {
		this.like_number = like_number;
	}

	public int getPhoto_number() {
		return photo_number;
	}

	public void setPhoto_number(int photo_number) {
		this.photo_number = photo_number;
	}

	public List<PhotoBean> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoBean> photos) {
		this.photos = photos;
	}

	public List<LikeBean> getLikes() {
		return likes;
	}

	public void setLikes(List<LikeBean> likes) {
		this.likes = likes;
	}

	public List<CommentsBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentsBean> comments) {
		this.comments = comments;
	}
}
