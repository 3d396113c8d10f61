package analytics;

import com.eltalix.analytics.model.EventProperties;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Sends analytics events through the Sensors Data SDK. The event trackers extend it.
 */
public class BaseAnalytics {

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public static void track(String event, EventProperties properties) {
        track(event, properties == null ? null : properties.getJson());
    }

    protected static void trackEvent(String event, EventProperties properties) {
        track(event, properties);
    }
}
