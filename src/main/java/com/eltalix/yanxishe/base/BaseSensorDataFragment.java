/*
 * Gives fragments automatic page-view tracking with the Sensors Data SDK. Each onResume records a
 * view-screen event for the fragment's router path, with the page title and the class name as
 * properties. A subclass can turn this off by overriding shouldTrackPage.
 */
package com.eltalix.yanxishe.base;

import android.text.TextUtils;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.BaseMainFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public abstract class BaseSensorDataFragment extends BaseMainFragment {

    private void trackPageView() {
        KLogger.logDebugTagged(TAG, "sensorData: ");
        String pageTitle = getPageTitle();
        String centreName = getClass().getName();
        String path = getRouterPath();

        // Both title and path must be non-empty or nothing is tracked; JSON or SDK exceptions are
        // printed and swallowed.
        if (!TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(path)) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("$title", pageTitle)
                        .put("$screen_name", centreName);
                SensorsDataAPI.sharedInstance().trackViewScreen(path, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(shouldTrackPage()){
            trackPageView();
        }
    }

    protected boolean shouldTrackPage() {
        return true;
    }

    public abstract String getPageTitle();
}
