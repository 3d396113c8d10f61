/*
 * Holds the WX_APPID constant and, when called, creates the default notification channels through
 * NotificationUtils.
 */
package com.eltalix.yanxishe.application;

import com.eltalix.yanxishe.tools.NotificationUtils;

public class InitManager {
    public static final String WX_APPID = "YOUR_WECHAT_APP_ID";

    public static void initNotificationChannel() {
        NotificationUtils.createDefaultChannels();
    }
}
