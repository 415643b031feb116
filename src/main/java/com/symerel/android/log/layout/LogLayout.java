/*
 * Turns a log event into the text that an appender writes or logs.
 */
package com.symerel.android.log.layout;

import com.symerel.android.log.LogEvent;

public interface LogLayout 
{
	public String format(LogEvent evt);
}
