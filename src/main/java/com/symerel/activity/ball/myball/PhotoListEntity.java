/*
 * Holds one row of a photo list: either a date header, reported by getType as "date", or a group
 * of photos reported as "photo".
 */
package com.symerel.activity.ball.myball;

import com.symerel.android.common.entity.TeamPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoListEntity {

	private boolean isphoto;
	private String date;
	/**
	 * Sized for four photos, the count at which isFull reports the row as complete.
	 */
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
	
	public String getType(){
		return isphoto?"photo":"date";
	}
	
	public boolean isFull() {
		// Only exactly 4 entries count as full. A null list set through setList is never full.
		return null != list && 4 == list.size();
	}
}
