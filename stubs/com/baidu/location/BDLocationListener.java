package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): receives the positions that
 * LocationClient reports, on the main thread.
 */
public interface BDLocationListener {
	public void onReceiveLocation(BDLocation location);
}
