/*
 * Appends log events to a file through a buffered writer, flushing after each event and rolling
 * the file over once it reaches a size limit. Constructors that take a file name open the file at
 * once. The no-argument constructor opens nothing, so setFileProperties must be called before
 * events are appended. After each write, updateLogFile checks the file length: at or above
 * maxLogSize it renames the file to name_N and opens a fresh one, and it also reopens when the
 * file no longer exists.
 */
package com.symerel.android.log.appender;

import android.util.Log;

import com.symerel.android.log.LogEvent;
import com.symerel.android.log.LogLevel;
import com.symerel.android.log.layout.LogLayout;
import com.symerel.android.log.layout.TextLogLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogAppender extends LogAppender {

    /**
     * Path of the active log file; backup names are built by appending "_" and a counter to it.
     */
    protected String fileName;
    /**
     * buffer writer
     */
    protected BufferedWriter bufWriter = null;

    /**
     * max log file size
     */
    protected long maxLogSize = Long.MAX_VALUE;
    /**
     * bak log number
     */
    protected int baklogNumber = 0;

    /**
     * True opens the file for appending, false truncates it on open. Only setFileProperties
     * changes it, so files opened by the constructors always append.
     */
    protected boolean append = true;

    public FileLogAppender() {
        super(new TextLogLayout());
    }

    public FileLogAppender(String fileName) throws RuntimeException {
        super(new TextLogLayout());
        this.fileName = fileName;
        openFile();
    }

    public FileLogAppender(String fileName, LogLayout layout) throws Exception {
        super(layout);
        this.fileName = fileName;
        openFile();
    }

    public FileLogAppender(String fileName, LogLayout layout,
                           LogLevel levelFilter) throws Exception {
        super(layout, levelFilter);
        this.fileName = fileName;
        openFile();
    }

    /**
     * set log file append property, In default log file append from end
     *
     * @param fileName
     * @param append
     */
    public synchronized void setFileProperties(String fileName, boolean append)
            throws RuntimeException {
        this.fileName = fileName;
        this.append = append;
        openFile();
    }

    /**
     * @param size max log size in KB; zero or less means unlimited
     */
    public synchronized void setFileMaxLogSize(int size) {
        if (size > 0) {
            // Converts KB to bytes; for example, size 100 gives a limit of 102400 bytes.
            maxLogSize = size * 1024;
        } else {
            maxLogSize = Long.MAX_VALUE;
        }
    }

    /**
     * @throws Exception
     * @see LogAppender#close()
     */
    public synchronized void close() throws Exception {
        if (bufWriter != null) {
            bufWriter.flush();
            bufWriter.close();
        }
    }

    /**
     * @param evt
     * @see LogAppender#write(LogEvent)
     */
    protected void write(LogEvent evt) throws Exception {
        try {
            // Only events flagged formative go through the layout. Others are written as their raw
            // message with no line separator added, so any separator must already be in the
            // message.
            if (layout != null && evt.formative) {
                bufWriter.write(layout.format(evt));
            } else {
                bufWriter.write(evt.message);
            }
            // Flushing per event makes the file length checked next include this write.
            bufWriter.flush();
            updateLogFile();
        } catch (IOException ie) {
            throw new Exception("Write log error: " + ie.getMessage());
        }
    }


    protected void openFile() {
        try {
            createFile(fileName);
            FileWriter fw = new FileWriter(fileName, append);
            // The old writer is closed only after the new FileWriter opened, so a failed open
            // leaves the previous writer in place.
            if (bufWriter != null) {
                bufWriter.close();
            }
            bufWriter = new BufferedWriter(fw);
        } catch (IOException ie) {
            // Open failures are logged to logcat and swallowed, so the constructors and
            // setFileProperties do not report them to their callers.
            Log.e("FileLogAppender", "Open log " + fileName + " error: " + ie.getMessage());
        }
    }

    /**
     * if log file name over than the specific size, backup the log and restart
     * write log.
     *
     * @throws Exception
     */
    protected synchronized void updateLogFile() throws Exception {
        try {
            File logFile = new File(fileName);
            long fileLen = logFile.length();
            // Example: after setFileMaxLogSize(1), once app.log reaches 1024 bytes it is renamed
            // to app.log_1 and a new app.log is opened; the next rollover produces app.log_2,
            // since baklogNumber only grows per instance.
            if (fileLen >= maxLogSize) {
                baklogNumber++;
                File bakLogName = new File(fileName + "_" + baklogNumber);
                bufWriter.flush();
                bufWriter.close();
                logFile.renameTo(bakLogName);
                // Nulling the writer stops openFile from closing the already closed writer a
                // second time.
                bufWriter = null;
                openFile();
            } else if (!logFile.exists()) {
                openFile();
            }
        } catch (IOException ex) {
            throw new Exception("Update log file name error: " + ex.getMessage());
        }
    }

    private void createFile(String filename) throws IOException {
        // When parent directories are missing, only mkdirs runs here; the FileWriter that opens
        // the path then creates the file itself.
        File file = new File(filename);
        if (!file.exists()) {
            String parentPath = file.getParent();
            File parent = parentPath == null ? null : new File(parentPath);
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            } else {
                file.createNewFile();
            }
        }

    }

}
