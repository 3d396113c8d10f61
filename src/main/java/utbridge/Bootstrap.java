package utbridge;

import java.util.Map;

import analytics.EventDispatcher;

/**
 * Bridge to the UT (user tracking) SDK. The SDK is not part of this build, so utAvailable stays
 * false and UtSender sends its events through EventDispatcher; sendEvent does the same.
 */
public class Bootstrap {

    public static boolean utAvailable = false;

    private Bootstrap() {
    }

    public static void sendEvent(String page, String eventId, String arg1, String arg2, String arg3,
                                 Map<String, String> args) {
        EventDispatcher.dispatch(args);
    }
}
