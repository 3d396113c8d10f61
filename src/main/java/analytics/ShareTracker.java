/*
 * Passes share_way_click with the caller's properties to the inherited track method.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import analytics.BaseAnalytics;

public class ShareTracker extends BaseAnalytics {

    public static void trackShareWay(EventProperties pro) {

        track("share_way_click", pro);

    }
}
