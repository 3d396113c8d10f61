package app.log;

import com.tencent.bugly.crashreport.BuglyLog;

/**
 * Writes a log block to the crash reporter's log, which is uploaded with the next report.
 */
public class LogRemoteWriter {

    private LogRemoteWriter() {
    }

    public static void write(String tag, String msg, String headString) {
        BuglyLog.i(tag, headString + msg);
    }
}
