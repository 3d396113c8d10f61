/*
 * Static helpers that pass a fixed event name plus the caller's properties to the inherited track
 * method, for view exposure and element clicks.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import analytics.BaseAnalytics;

public class ElementTracker extends BaseAnalytics {

    /**
     * 曝光
     */
    public static void trackViewExposure(EventProperties pro) {
        track("app_view_exposure", pro);

    }

    /**
     * 点击
     */
    public static void trackElementClick(EventProperties pro) {
        track("app_element_click", pro);

    }

}
