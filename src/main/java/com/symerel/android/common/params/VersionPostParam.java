package com.symerel.android.common.params;

/**
 * Reports the installed version and the position of the device.
 */
public class VersionPostParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int version_code;
	private String version_number;
	private String longitude;
	private String latitude;

	public VersionPostParam(String login_token) {
		super(login_token);
	}

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public String getVersion_number() {
		return version_number;
	}

	public void setVersion_number(String version_number) {
		this.version_number = version_number;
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
