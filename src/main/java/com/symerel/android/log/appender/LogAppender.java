/*
 * Base class for log destinations. It holds an optional layout and a level filter, and its
 * synchronized append passes each non-null event whose level matches the filter through
 * LogLevel.mask to the subclass's write. Exceptions from write are printed rather than propagated,
 * so the code that logs never sees an appender failure.
 */
package com.symerel.android.log.appender;

import com.symerel.android.log.LogEvent;
import com.symerel.android.log.LogLevel;
import com.symerel.android.log.layout.LogLayout;

public abstract class LogAppender 
{
	
	protected LogLayout layout;
	protected LogLevel levelFilter = LogLevel.ALL;

	public LogAppender(LogLayout layout, LogLevel levelFilter) 
	{
		this.layout = layout;
		this.levelFilter = levelFilter;
	}

	public LogAppender() 
	{
		// No layout; LogCatAppender relies on this constructor, so its layout stays null until
		// setLogLayout is called.
		this(null);
	}
	
	public LogAppender(LogLayout layout) {
		this(layout, LogLevel.ALL);
	}
	
	public abstract void close() throws Exception;
	
	public synchronized void setLogLayout(LogLayout layout) {
		this.layout = layout;
	}
	
	public LogLayout getLogLayout() {
		return layout;
	}
	
	public synchronized void setLevelFilter(LogLevel levelFilter) {
		this.levelFilter = levelFilter;
	}
	
	public LogLevel getLevelFilter() {
		return levelFilter;
	}
	
	/**
	 * Writes the event if its level passes the level filter; write errors are printed.
	 * 
	 * @param evt
	 */
	public synchronized void append(LogEvent evt)
	{
		// The event's level must be non-null, since mask is called on it. Because append is
		// synchronized on the appender, writes from several threads run one at a time, under the
		// same lock that FileLogAppender's synchronized methods use.
		if (evt != null && 
			evt.level.mask(levelFilter)) 
			{
	       	try {
	       			write(evt);
	       	} catch(Exception ex) {
	       		ex.printStackTrace();
	       	}
		}
	}
	
	protected abstract void write(LogEvent evt) throws Exception;
	

	
}
