package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import share.ShareImage;
import share.ShareObject;

/**
 * Shares to one platform's app.
 */
public interface ShareHandler {

    void attach(Context context);

    boolean isAppInstalled(Context context);

    /**
     * Whether the installed app is new enough to take the share.
     */
    boolean isSupported(Context context);

    String getNotInstalledTip();

    String getNotSupportedTip();

    /**
     * Where and how big the share's images are prepared.
     */
    ShareImage.ImageOptions getImageOptions();

    void share(Activity activity, SHARE_MEDIA media, ShareObject shareObject, Callback2 callback);

    /**
     * The request code of the platform's answers that come as activity results.
     */
    int getRequestCode();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Drops the share waiting for an answer (its page is gone).
     */
    void release();

    interface Callback2 {
        void onStart(SHARE_MEDIA share_media);

        void onSuccess(SHARE_MEDIA share_media);

        void onCancel(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable th);
    }
}
