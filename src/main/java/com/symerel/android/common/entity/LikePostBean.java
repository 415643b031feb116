package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of liking a post: the likes it has now.
 */
public class LikePostBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<LikeBean> likes = new ArrayList<LikeBean>();

	public List<LikeBean> getLikes() {
		return likes;
	}

	public void setLikes(List<LikeBean> likes) {
		this.likes = likes;
	}
}
