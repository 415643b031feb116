/*
 * Sends log events to Android logcat, choosing the Log method from the event level and passing the
 * throwable when one is present. It uses the base class's no-argument constructor, so no layout is
 * set until setLogLayout is called. When a layout is set, formative events are formatted before
 * logging. close has nothing to release.
 */
package com.symerel.android.log.appender;

import android.util.Log;

import com.symerel.android.log.LogEvent;

public class LogCatAppender extends LogAppender {

    @Override
    public void close() throws Exception {

    }

    @Override
    protected void write(LogEvent evt) throws Exception {
        // The tag goes to logcat unchanged; the layout affects only the message.
        String TAG = evt.tag;
        if (layout != null && evt.formative) {
            // The formatted text replaces the event's message in place, so any appender handed the
            // same event afterwards sees the formatted text as its message.
            evt.message = layout.format(evt);
        }
        // Levels with no case here, such as ALL, produce no output.
        switch (evt.level) {
            case VERBOSE:
                if (evt.throwable != null) {
                    Log.v(TAG, evt.message, evt.throwable);
                } else {
                    Log.v(TAG, evt.message);
                }
                break;
            case DEBUG:
                if (evt.throwable != null) {
                    Log.d(TAG, evt.message, evt.throwable);
                } else {
                    Log.d(TAG, evt.message);
                }
                break;
            case INFO:
                if (evt.throwable != null) {
                    Log.i(TAG, evt.message, evt.throwable);
                } else {
                    Log.i(TAG, evt.message);
                }
                break;
            case WARN:
                if (evt.throwable != null) {
                    Log.w(TAG, evt.message, evt.throwable);
                } else {
                    Log.w(TAG, evt.message);
                }
                break;
            case ERROR:
                if (evt.throwable != null) {
                    Log.e(TAG, evt.message, evt.throwable);
                } else {
                    Log.e(TAG, evt.message);
                }
                break;
            case FATAL:
                // logcat has no fatal level, so fatal events are logged as errors
                if (evt.throwable != null) {
                    Log.e(TAG, evt.message, evt.throwable);
                } else {
                    Log.e(TAG, evt.message);
                }
                break;

        }
    }


}
