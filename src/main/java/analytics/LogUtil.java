package analytics;

import com.eltalix.debug.klog.KLogger;

import java.util.Map;

/**
 * Debug log of analytics events. A null tag makes KLogger use the caller's class name.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String title, String label, Map<String, String> args) {
        KLogger.logDebugTagged(tag, title + label + args);
    }
}
