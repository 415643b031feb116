/*
 * Holds one log record: level, tag, message, whether a layout should format it, an optional
 * throwable and a creation time. Appenders read and, in LogCatAppender's case, overwrite these
 * public fields directly.
 */
package com.symerel.android.log;

import java.util.Date;

public final class LogEvent {

    public String tag;
    public LogLevel level;
    public String message;
    public boolean formative;
    public Throwable throwable;

    /**
     * Set by the field initializer in both constructors, so it records when the event object was
     * built, not when an appender writes it.
     */
    public Date timestamp = new Date();

    public LogEvent(LogLevel level, String tag, String message, boolean formative) {
        super();
        this.tag = tag;
        this.level = level;
        this.message = message;
        this.formative = formative;
    }


    public LogEvent(LogLevel level, String tag, String message, boolean formative,
                    Throwable throwable) {
        this.tag = tag;
        this.level = level;
        this.message = message;
        this.formative = formative;
        this.throwable = throwable;
    }




}
