package analytics;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a UT-style event (a map of fields) through the analytics SDK instead, named by its
 * "EVENTID" field.
 */
public class EventDispatcher {

    private static final String KEY_EVENT_ID = "EVENTID";
    private static final String DEFAULT_EVENT = "ut_event";

    private EventDispatcher() {
    }

    public static void dispatch(Map<String, String> args) {
        String event = args.get(KEY_EVENT_ID);
        BaseAnalytics.track(event == null || event.isEmpty() ? DEFAULT_EVENT : event, new JSONObject(args));
    }
}
