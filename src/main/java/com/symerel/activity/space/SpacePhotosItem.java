package com.symerel.activity.space;

import com.symerel.android.common.entity.PhotoBean;
import java.util.List;

/**
 * The photos of a post and the one tapped; the tag of each photo view.
 */
public class SpacePhotosItem {
	private List<PhotoBean> photos;
	private int index;	// the photo tapped
	private int user_id;	// who posted them

	public SpacePhotosItem(List<PhotoBean> photos, int index, int user_id) {
		this.photos = photos;
		this.index = index;
		this.user_id = user_id;
	}

	public List<PhotoBean> getPhotos() {
		return photos;
	}

	public int getIndex() {
		return index;
	}

	public int getUser_id() {
		return user_id;
	}
}
