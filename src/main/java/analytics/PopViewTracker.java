/*
 * Sends the pop_view event name with the caller's properties to the inherited track method;
 * trackPopView only delegates to sendPopView.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import analytics.BaseAnalytics;

public  class PopViewTracker extends BaseAnalytics{
    public static void trackPopView(EventProperties pro) {
        PopViewTracker.sendPopView(pro);
    }

    public static void sendPopView(EventProperties pro) {
        track("pop_view", pro);
    }
}
