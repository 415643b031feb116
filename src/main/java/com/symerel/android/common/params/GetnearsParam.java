package com.symerel.android.common.params;

/**
 * Things near a position (clubs, teams, groups), paged.
 */
public class GetnearsParam extends PageParam {
	private static final long serialVersionUID = 1L;
	private double longitude;
	private double latitude;

	public GetnearsParam(String login_token) {
		super(login_token);
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
