package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): one position reported by
 * LocationClient.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
