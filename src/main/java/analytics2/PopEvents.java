/*
 * Sends the pop-up view and click analytics events through the inherited trackEvent, passing the
 * caller's properties through.
 */
package analytics2;

import com.eltalix.analytics.model.EventProperties;

import analytics.BaseAnalytics;

public class PopEvents extends BaseAnalytics {


    public static void trackPopView(EventProperties pro) {
        trackEvent("pop_view", pro);
    }

    public static void trackPopClick(EventProperties pro) {
        trackEvent("pop_click", pro);
    }


}
