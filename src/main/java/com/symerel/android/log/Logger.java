package com.symerel.android.log;

import com.symerel.android.log.appender.LogAppender;
import com.symerel.android.log.appender.LogCatAppender;

/**
 * Entry point of the log package: builds an event per call and hands it to the appender
 * (logcat).
 */
public class Logger {

	private static LogAppender appender = new LogCatAppender();

	public static void d(String tag, String message) {
		appender.append(new LogEvent(LogLevel.DEBUG, tag, message, true));
	}
}
