package com.eltalix.yanxishe.wxshare;

import android.content.Intent;

import com.eltalix.debug.klog.KLogger;

import app.event.RxBus;

/**
 * Tells the app that a share was handed to a platform's app: an Intent of ACTION_SHARE_START on
 * RxBus, with the platform's action type name ("wechat", "post", ...) in EXTRA_SHARE_WAY.
 */
public final class ShareStartHelper {
    public static final String ACTION_SHARE_START = "ACTION_SHARE_START";
    public static final String EXTRA_SHARE_WAY = "share_way";

    private ShareStartHelper() {
    }

    public static void notifyStart(Object source, SHARE_MEDIA type) {
        KLogger.logEvent("分享", "开始分享 " + type + " " + source);
        RxBus.getInstance().post(new Intent(ACTION_SHARE_START)
                .putExtra(EXTRA_SHARE_WAY, SHARE_MEDIA.getActionTypeName(type)));
    }
}
