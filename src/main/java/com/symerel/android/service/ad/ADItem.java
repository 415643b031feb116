package com.symerel.android.service.ad;

/**
 * An ad of the list: its picture URL and, once downloaded, the local file.
 */
public class ADItem {
	private String image;	// URL
	private String path;	// local file

	public String getImage() {
		return image;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
