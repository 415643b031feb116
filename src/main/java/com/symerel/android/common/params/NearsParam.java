package com.symerel.android.common.params;

/**
 * Golfers near a position, paged.
 */
public class NearsParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private String longitude;
	private String latitude;

	public NearsParam(String login_token) {
		super(login_token);
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
