package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Context;

import callback.OnShareListener;
import share.ShareObject;

/**
 * One share: where to (platform), what (share object) and who hears the result.
 */
public class ShareBuilder {
    private final Context context;
    private SHARE_MEDIA platform;
    private ShareObject shareObject;
    private OnShareListener callback;

    public ShareBuilder(Context context) {
        this.context = context;
    }

    public ShareBuilder setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareBuilder setShareObject(ShareObject shareObject) {
        this.shareObject = shareObject;
        return this;
    }

    public ShareBuilder setCallback(OnShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }

    /**
     * Hands the share to ShareAPI; false when it did not start (no page, the app missing or too
     * old).
     */
    public boolean share() {
        if (!(context instanceof Activity)) {
            return false;
        }
        return new ShareAPI((Activity) context).share(this, callback);
    }
}
