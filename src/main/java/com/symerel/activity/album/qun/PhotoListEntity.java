/*
 * Holds one row of a photo list: either a date header or a group of photos, chosen by isphoto.
 * getType maps that flag to "photo" or "date", and isFull is true once the list holds exactly four
 * entries.
 */
package com.symerel.activity.album.qun;

import com.symerel.android.common.entity.TeamPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoListEntity {
	private boolean isphoto;
	private String date;
	private List<TeamPhotoBean> list = new ArrayList<TeamPhotoBean>(4);

	public boolean isIsphoto() {
		return isphoto;
	}

	public void setIsphoto(boolean isphoto) {
		this.isphoto = isphoto;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<TeamPhotoBean> getList() {
		return list;
	}

	public void setList(List<TeamPhotoBean> list) {
		this.list = list;
	}

	public String getType() {
		return isphoto ? "photo" : "date";
	}

	public boolean isFull() {
		return list != null && list.size() == 4;
	}

}
