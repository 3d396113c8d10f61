/*
 * Writes log messages through android.util.Log at a numeric priority, splitting text longer than
 * 4000 characters into several calls. Each level helper calls Log directly in debug builds and
 * otherwise looks up the same Log method by reflection. If the lookup or call fails, it prints the
 * stack trace. Only logLongMessage is public; it feeds logAtLevel, which picks the helper for the
 * priority.
 */
package app.log;

import android.util.Log;

import com.eltalix.debug.Config;

import java.lang.reflect.Method;

/**
 * 自适应不同包的log打印工具
 */
public class LogUtils {

    /**
     * Same pattern as every helper below: Config.buildTypeIsDebug picks the direct call, otherwise
     * reflection on the two-String overload.
     */
    private static void logWtf(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.wtf(tag, msg);
        } else {
            try {
                // invoke gets null as its target because the Log methods are static.
                Class aClass = Class.forName("android.util.Log");
                Method methodWtf = aClass.getMethod("wtf", String.class,
                        String.class);
                methodWtf.invoke(null, tag, msg);
            } catch (Exception e) {
                // Lookup failures and exceptions wrapped by invoke end here; they are printed
                // rather than passed to the caller.
                e.printStackTrace();
            }
        }
    }

    private static void logDebug(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.d(tag, msg);
        } else {
            try {
                Class aClass = Class.forName("android.util.Log");
                Method methodD = aClass.getMethod("d", String.class, String.class);
                methodD.invoke(null, tag, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logError(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.e(tag, msg);
        } else {
            try {
                Class aClass = Class.forName("android.util.Log");
                Method methodE = aClass.getMethod("e", String.class, String.class);
                methodE.invoke(null, tag, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logInfo(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.i(tag, msg);
        } else {
            try {
                Class aClass = Class.forName("android.util.Log");
                Method methodI = aClass.getMethod("i", String.class, String.class);
                methodI.invoke(null, tag, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logVerbose(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.v(tag, msg);
        } else {
            try {
                Class aClass = Class.forName("android.util.Log");
                Method methodV = aClass.getMethod("v", String.class, String.class);
                methodV.invoke(null, tag, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logWarn(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.w(tag, msg);
        } else {
            try {
                Class aClass = Class.forName("android.util.Log");
                Method methodW = aClass.getMethod("w", String.class, String.class);
                methodW.invoke(null, tag, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // break a string into several
    public static void logLongMessage(int priority, String tag, String msg) {
        // Each call below passes at most this many characters.
        int maxLogLength = 4000;
        int strLength = msg.length();
        int start = 0;
        int end;
        int counter = 0;
        // counter is the number of full chunks. Example: 9,500 characters gives counter 2, which
        // logs [0,4000) and [4000,8000), then the 1,500-character tail [8000,9500). At exactly
        // 8,000 characters the tail call gets an empty string.
        if ((counter = strLength / maxLogLength) > 0) {
            for (int count = 0; count < counter; count++) {
                end = start + maxLogLength;
                logAtLevel(priority, tag, msg.substring(start, end));
                start = end;
            }

            logAtLevel(priority, tag, msg.substring(start, strLength));
        } else {
            // Messages shorter than 4,000 characters, empty ones included, go out in one call.
            logAtLevel(priority, tag, msg);
        }
    }

    // priority: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 wtf
    private static void logAtLevel(int priority, String tag, String msg) {
        // A priority outside 1 to 6 matches no case, so nothing is logged.
        switch (priority) {
            case 1:
                logVerbose(tag, msg);
                break;
            case 2:
                logDebug(tag, msg);
                break;
            case 3:
                logInfo(tag, msg);
                break;
            case 4:
                logWarn(tag, msg);
                break;
            case 5:
                logError(tag, msg);
                break;
            case 6:
                logWtf(tag, msg);
                break;
        }
    }


}
