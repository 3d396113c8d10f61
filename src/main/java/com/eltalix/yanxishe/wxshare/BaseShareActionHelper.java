/*
 * Runs share requests for one activity, held weakly, and turns the share callbacks into
 * loading-indicator changes and a simple result for a `Listener`. Each public share method hands
 * its share object to `startShare`. `startShare` builds a `ShareBuilder` with this helper as the
 * `OnShareListener` and, on the main thread, also registers the helper as a lifecycle observer of
 * a `FragmentActivity`. The callbacks then hide the loading indicator on an `AbsBaseActivity`, and
 * so does a pause of that page. They also report a true/false outcome to the optional `Listener`,
 * and on error they toast and, when online, report the failure.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;

import callback.OnShareListener;
import util.NetworkUtils;
import share.ShareObject;
import share.ShareWebPage;
import share.ShareMusic;
import share.ShareMiniProgram;
import share.ValidatedShareImage;

import java.lang.ref.WeakReference;

public class BaseShareActionHelper implements OnShareListener, LifecycleObserver {
    /**
     * Weak, so the helper never keeps a closed activity alive; `getActivity` returns null once it
     * is collected, and every callback checks for that.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Optional and replaceable at any time through `setListener`; every callback checks it for
     * null before use.
     */
    protected Listener            listener;

    public BaseShareActionHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Returns false without building a request when the activity is already gone; otherwise
     * returns what `ShareBuilder.share` reports.
     */
    private boolean startShare(SHARE_MEDIA share_media, ShareObject shareObject) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // lifecycle observers may only be added on the main thread
        boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        // The observer lets `pageOnPause` hide the loading indicator when this page pauses; other
        // activity types, or calls from a background thread, share without it.
        if ((activity instanceof FragmentActivity) && mainThread) {
            ((FragmentActivity) activity).getLifecycle().addObserver(this);
        }
        return new ShareBuilder(activity).setPlatform(share_media)
                           .setShareObject(shareObject)
                           .setCallback(this)
                           .share();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.d("TAG", "分享取消");
        if (this.listener != null) {
            this.listener.onShareResult(false, share_media);
        }
        Activity activity = getActivity();
        if (activity != null && activity instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) activity;
            baseActivity.hideLoadingProgress();
        }
    }

    @Override
    public void onSuccess(SHARE_MEDIA share_media) {
        Log.d("TAG", "分享成功");
        KLogger.logDebugTagged("ShareActionHelper", "OnShareEvent = " + this.listener);
        if (this.listener != null) {
            this.listener.onShareResult(true, share_media);
        }
        Activity activity = getActivity();
        if (activity != null && activity instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) activity;
            baseActivity.hideLoadingProgress();
        }
    }

    @Override
    public void onPrepare(SHARE_MEDIA share_media) {
        Log.d("TAG", "分享开始");
        Activity activity = getActivity();
        if (activity != null && activity instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) activity;
            baseActivity.showLoading("正在加载数据...");
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (this.listener != null) {
            this.listener.onStart2(share_media);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable th) {
        Log.d("TAG", "分享失败" + th.getMessage());
        ToastUtils.showLong("分享失败" + th.getMessage());
        KLogger.logDebugText(th.getMessage());
        if (this.listener != null) {
            this.listener.onShareResult(false, share_media);
        }
        Activity activity = getActivity();
        if (activity != null && (activity instanceof AbsBaseActivity)) {
            ((AbsBaseActivity) activity).hideLoadingProgress();
        }
        // Reported only while the network is connected. The label is chosen by platform: `WEIXIN`
        // and `WEIXIN_CIRCLE` get their own text, and any other platform gets the generic failure
        // text.
        if (NetworkUtils.isConnected()) {
            String type = null;
            if (SHARE_MEDIA.WEIXIN == share_media) {
                type = "微信" + "分享失败";
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                type = "微信朋友圈" + "分享失败";
            } else {
                type = "分享失败";
            }
            KLogger.reportError("ShareActionHelper","分享失败",type,th);
        }
    }

    public void setListener(Listener listener2) {
        this.listener = listener2;
    }

    public boolean shareWithCallback(SHARE_MEDIA share_media, ValidatedShareImage validatedShareImage) {
        return startShare(share_media, validatedShareImage);
    }

    /**
     * Sets the mini-program type from `Config.IS_DEV_ENV` (2 in the dev environment, 0 otherwise)
     * before sharing to the given platform.
     */
    public boolean shareWithConfig(SHARE_MEDIA share_media, ShareMiniProgram shareMiniProgram) {
        if (Config.IS_DEV_ENV) {
            shareMiniProgram.setMiniProgramType(2);
        } else {
            shareMiniProgram.setMiniProgramType(0);
        }
        return startShare(share_media, shareMiniProgram);
    }

    /**
     * Same type choice as `shareWithConfig`, but the platform is always `WEIXIN`.
     */
    public boolean shareToWeixin(ShareMiniProgram shareMiniProgram) {
        if (Config.IS_DEV_ENV) {
            shareMiniProgram.setMiniProgramType(2);
        } else {
            shareMiniProgram.setMiniProgramType(0);
        }
        return startShare(SHARE_MEDIA.WEIXIN, shareMiniProgram);
    }

    /**
     * Unlike the other entry points, this one drops the boolean from `startShare`.
     */
    public void shareWithParams(SHARE_MEDIA share_media, ShareMusic shareMusic) {

        startShare(share_media, shareMusic);

    }

    public boolean shareWithLibrary(SHARE_MEDIA share_media, ShareWebPage shareWebPage) {

        return startShare(share_media, shareWebPage);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void pageOnPause() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) activity;
            baseActivity.hideLoadingProgress();
        }
    }

    /**
     * `onShareResult` receives true only from `onSuccess`; cancel and error both pass false.
     */
    public interface Listener {
        void onStart2(SHARE_MEDIA share_media);

        void onShareResult(boolean z, SHARE_MEDIA share_media);
    }

}
