package com.eltalix.debug.klog;

public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String msg) {
        KLogger.logDebugText(msg);
    }
}
