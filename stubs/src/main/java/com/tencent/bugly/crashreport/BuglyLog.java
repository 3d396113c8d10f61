// Stand-in for BuglyLog of the Tencent Bugly crash reporter: log lines that the real one attaches to
// crash reports. Here they go to android.util.Log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
