// Stand-in for AAILogger of the Tencent speech recognition SDK (com.tencent.aai; not served): turns on
// the recogniser's debug lines in android.util.Log.
package com.tencent.aai.log;

import android.util.Log;

public class AAILogger {
    private static volatile boolean debug;

    public static void enableDebug() {
        debug = true;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
