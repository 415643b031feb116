package com.symerel.activity.album.user;

import com.symerel.android.common.entity.UserAlbumPhotosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One list row: either a date header when isphoto is false, or up to four photos.
 */
public class PhotoListEntity {

	private String date;
	
	private boolean isphoto;

	/**
	 * @return the isphoto
	 */
	public boolean isIsphoto() {
		return isphoto;
	}

	/**
	 * @param isphoto the isphoto to set
	 */
	public void setIsphoto(boolean isphoto) {
		this.isphoto = isphoto;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the list
	 */
	public List<UserAlbumPhotosBean> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<UserAlbumPhotosBean> list) {
		this.list = list;
	}

	private List<UserAlbumPhotosBean> list = new ArrayList<UserAlbumPhotosBean>(4);

	public String getType(){
		return isphoto ? "photo":"date";
	}
	
	public boolean isFull(){
		// Full only at exactly four. A list set to null through setList counts as not full.
		return (list!=null && list.size()==4) ? true:false;
	}

}
