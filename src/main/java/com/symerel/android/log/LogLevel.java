package com.symerel.android.log;

/**
 * Log priorities. Each level is one bit; ALL holds every bit, so as a filter it lets every
 * level through.
 */
public enum LogLevel {

	VERBOSE(0x01), DEBUG(0x02), INFO(0x04), WARN(0x08), ERROR(0x10), FATAL(0x20), ALL(0x3f);

	private final int bits;

	private LogLevel(int bits) {
		this.bits = bits;
	}

	/**
	 * True when this level is one of the levels that filter lets through.
	 */
	public boolean mask(LogLevel filter) {
		return (bits & filter.bits) != 0;
	}
}
