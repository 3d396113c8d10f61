/*
 * Routes share requests to platform handlers kept in a static map; `WEIXIN` and `WEIXIN_CIRCLE`
 * both map to the same `WeixinShareHandler` instance. `share` runs quick checks on the caller's
 * thread, shows loading and queues `shareInternal` on a background task. `shareInternal` checks
 * again, validates the share object and prepares it with the handler's image options. It then
 * records a timestamp and hands the request to the handler with a new `ShareCallback`. Handler
 * events pass through `ShareCallback` into the stored `callback` field and are posted to the main
 * thread by the notify methods; the final events clear that field. `onDestroy` clears the field
 * and releases the handlers, and the static `onActivityResult` forwards activity results by
 * request code.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.tools.ThreadUtils;

import callback.OnShareListener;
import util.DataCache;
import share.ShareImage;
import weixin.WeixinShareHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShareAPI implements DefaultLifecycleObserver {
    /**
     * Static, so it is shared by every `ShareAPI` instance; a platform with no entry here fails in
     * `share` with the unsupported-platform error.
     */
    private static final Map<SHARE_MEDIA, ShareHandler> handlers = new HashMap<>();

    static {
        handlers.put(SHARE_MEDIA.WEIXIN, WeixinShareHandler.getInstance());
        handlers.put(SHARE_MEDIA.WEIXIN_CIRCLE, WeixinShareHandler.getInstance());
    }


    private final WeakReference<Activity> activityRef;

    /**
     * Set only after prepare succeeds in `shareInternal`; until then failures go straight to the
     * `shareCallback` argument. It is cleared by cancel, success, error and `onDestroy`, so later
     * handler events only get logged.
     */
    private OnShareListener callback;
    /**
     * Each `share` call overwrites this, and the background `shareInternal` reads it when it runs,
     * not when it was queued.
     */
    private ShareBuilder                                        request;

    /**
     * Registering as an observer is what makes `onDestroy` run for a `FragmentActivity`. Any
     * exception from binding the view model is printed and ignored, so construction still
     * finishes.
     */
    public ShareAPI(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle()
                    .addObserver(this);
        }
        activityRef = new WeakReference<>(activity);
        // 绑定share biz vm
        try {
            if (activity instanceof AbsBaseActivity) {
                ((AbsBaseActivity)activity).bindBizVm(ShareBizVmProvider.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from `prepare` is reported through `notifyFailure`, and false tells
     * `shareInternal` to stop before `callback` is set.
     */
    private boolean doShare(OnShareListener shareCallback,ShareImage.ImageOptions imageOptions) {
        try {
            this.request.getShareObject().prepare(imageOptions);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(shareCallback, this.request.getPlatform(), e);
            return false;
        }
    }

    /**
     * Synchronized, so background runs started from the same instance do not interleave their use
     * of `request` and `callback`.
     */
    private synchronized void shareInternal(OnShareListener shareCallback) {
        Activity activity = getActivity();
        // The page can close between `share` returning and this background run starting, so the
        // check is repeated.
        if (activity == null || activity.isFinishing()) {
            ShareAPI.this.notifyFailure(shareCallback, this.request.getPlatform(), new Throwable("分享失败 页面关闭"));
            return;
        }
        ShareHandler handler = handlers.get(this.request.getPlatform());
        handler.attach(activity);
        if (!handler.isAppInstalled(activity)) {
            notifyFailure(shareCallback, this.request.getPlatform(), new Throwable(
                    handler.getNotInstalledTip()
            ));
            return;
        }

        if (this.request == null
                || this.request.getShareObject() == null) {
            ShareAPI.this.notifyFailure(shareCallback, this.request.getPlatform(), new Throwable("分享失败 分享数据为空"));
            return;
        }

        // When validate returns false the share stops with no callback. Only an exception from
        // validate reaches notifyFailure.
        boolean dataFine = false;
        try {
            dataFine = this.request.getShareObject().validate();
        } catch (Exception e) {
            e.printStackTrace();
            ShareAPI.this.notifyFailure(shareCallback, this.request.getPlatform(), e);
        }
        if (!dataFine) {
            return;
        }
        // Delivers `onPrepare` on the main thread; `BaseShareActionHelper` shows its loading
        // indicator there.
        notifyPrepare(shareCallback, this.request.getPlatform());
        boolean res = doShare(shareCallback,handler.getImageOptions());
        if (!res) return;
        this.callback = shareCallback;
        // Checked again after `prepare`, because the page can close while `prepare` runs.
        if (activity.isFinishing()) {
            ShareAPI.this.notifyFailure(shareCallback, this.request.getPlatform(), new Throwable("分享失败 页面关闭"));
            return;
        }
        // Records the share's start time in `DataCache` under "share_moment_timestamp" just before
        // the handler takes over.
        DataCache.putLong("share_moment_timestamp", System.currentTimeMillis());
        // The `ShareCallback` reads `callback` when each event arrives, so it reports to whatever
        // listener is stored at that moment.
        handler.share(activity, request.getPlatform(), request.getShareObject(), new ShareCallback());
    }

    /**
     * Static, so it works without an instance; the first handler whose request code matches gets
     * the result, and an unmatched code is ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        ShareHandler hd = null;
        for (ShareHandler h : handlers.values()) {
            if (h.getRequestCode() == requestCode) {
                hd = h;
                break;
            }
        }
        if (hd != null) {
            hd.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns false at once when the page is gone, the platform has no handler, or the app is
     * missing or unsupported. The first two call notifyFailure; the others show a warning toast.
     * Returns true once background work is queued, and the outcome then arrives through
     * shareCallback.
     */
    public boolean share(ShareBuilder request, OnShareListener shareCallback) {
        // Stored before any check, so the failure paths here and the later background run use this
        // request.
        this.request = request;
        Activity activity = getActivity();
        //当前页面销毁
        if (activity == null || activity.isFinishing()) {
            ShareAPI.this.notifyFailure(shareCallback, request.getPlatform(), new Throwable("分享失败 页面关闭"));
            return false;
        }
        ShareHandler handler = handlers.get(request.getPlatform());
        if (handler == null) {
            ShareAPI.this.notifyFailure(shareCallback, request.getPlatform(), new Throwable("分享失败 不支持的平台"));
            return false;
        }
        handler.attach(activity);
        if (!handler.isAppInstalled(activity)) {
            ToastUtils.showLongWithStatus(handler.getNotInstalledTip(), ToastUtils.ToastStatus.WARNING);
            return false;
        }

        if (!handler.isSupported(activity)) {
            ToastUtils.showLongWithStatus(handler.getNotSupportedTip(), ToastUtils.ToastStatus.WARNING);
            return false;
        }

        if (activity instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) activity;
            // Loading is only shown here; hiding it is left to the listener's callbacks, as
            // `BaseShareActionHelper` does.
            baseActivity.showLoading(true,"");
        }

        // `share` returns true before `shareInternal` runs; every later outcome reaches the caller
        // only through `shareCallback`.
        new ThreadUtils.BackgroundTask<Void>() {

            @Override
            protected Void doInBackground() {
                shareInternal(shareCallback);
                return null;
            }
        }.execute();

        return true;
    }


    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Each notify method logs first, even when the listener is null, then posts the listener call
     * to the main thread, so callbacks arrive there whatever thread raised the event.
     */
    public void notifyCancel(final OnShareListener listener, final SHARE_MEDIA share_media) {
        KLogger.logEvent("微信分享", "分享取消");
        if (listener == null) {
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(share_media);
                }
            }
        });
    }

    public void notifyFailure(final OnShareListener listener, final SHARE_MEDIA share_media, final Throwable th) {
        KLogger.logThrowableNamed("微信分享","分享失败",th);
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(share_media,th);
                }
            }
        });

    }


    public void notifySuccess(final OnShareListener listener, final SHARE_MEDIA share_media) {
        KLogger.logEvent("微信分享", "分享成功");
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(share_media);
                }
            }
        });
    }


    public void notifyStart(final OnShareListener listener, final SHARE_MEDIA share_media) {
        KLogger.logEvent("微信分享", "分享开始");
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(share_media);
                }
            }
        });
    }


    /**
     * Logs the same event text as `notifyStart`, but delivers `onPrepare` rather than `onStart`.
     */
    public void notifyPrepare(final OnShareListener listener, final SHARE_MEDIA share_media) {
        KLogger.logEvent("微信分享", "分享开始");
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrepare(share_media);
                }
            }
        });
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
        this.callback = null;
        KLogger.logDebugText("页面关闭释放 release");
        for (ShareHandler h : handlers.values()) {
            h.release();
        }
    }

    /**
     * Cancel, success and error are final events and clear `callback` after notifying; start is
     * not final and leaves it in place for the events that follow.
     */
    public class ShareCallback implements ShareHandler.Callback2 {

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ShareAPI.this.notifyCancel(ShareAPI.this.callback, share_media);

            ShareAPI.this.callback = null;
        }

        @Override
        public void onSuccess(SHARE_MEDIA share_media) {
            ShareAPI.this.notifySuccess(ShareAPI.this.callback, share_media);

            ShareAPI.this.callback = null;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ShareAPI.this.notifyStart(ShareAPI.this.callback, share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable th) {
            ShareAPI.this.notifyFailure(ShareAPI.this.callback, share_media, th);

            ShareAPI.this.callback = null;
        }
    }
}
