package com.eltalix.debug.klog;

/**
 * Short names for KLogger's verbose and debug logs.
 */
public final class KLog {

    private KLog() {
    }

    public static void v(String tag, String... msgs) {
        KLogger.logVerboseTagged(tag, (Object[]) msgs);
    }

    public static void debug(String msg) {
        KLogger.logDebugText(msg);
    }
}
