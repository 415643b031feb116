package com.symerel.android.service.ad;

import java.io.Serializable;

/**
 * The ad to show now: its picture URL, how long to show it and the local file.
 * Carried to ShowADActivity in an Intent.
 */
public class ADObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;	// URL
	private int show_time;	// seconds, 0 for the default
	private String imagePath;	// local file

	public String getImage() {
		return image;
	}

	public int getShow_time() {
		return show_time;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
