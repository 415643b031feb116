package com.symerel.android.log.layout;

import com.symerel.android.log.LogEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

/**
 * One text line per event: "time LEVEL/tag: message", then the throwable's stack trace if any.
 */
public class TextLogLayout implements LogLayout {

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	@Override
	public synchronized String format(LogEvent evt) {
		StringBuilder buf = new StringBuilder();
		buf.append(dateFormat.format(evt.timestamp)).append(' ')
				.append(evt.level).append('/').append(evt.tag).append(": ")
				.append(evt.message).append('\n');
		if (evt.throwable != null) {
			StringWriter sw = new StringWriter();
			evt.throwable.printStackTrace(new PrintWriter(sw));
			buf.append(sw.toString());
		}
		return buf.toString();
	}
}
