package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): the settings of a
 * LocationClient. Only the scan span changes what the stand-in does; the position always comes
 * from the "symerel.location" setting, so mode, address and direction settings have no effect.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	/** Milliseconds between reports while started; below 1000 the position is reported once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
