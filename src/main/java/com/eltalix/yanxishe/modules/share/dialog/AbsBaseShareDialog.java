/*
 * Base for share dialogs that turns a chosen platform and content into a share request through
 * ShareActionHelper, saves images locally and reports share events. Each perform method builds a
 * new ShareActionHelper and registers this dialog as its listener. As a result, onStart2 closes
 * the dialog once a share begins, and onShareResult forwards the outcome to an optional
 * ShareResultListener. Subclasses must supply getShareId, which is added to reported events when
 * it is non-null.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.tools.ImageSaveHelper;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import analytics.ShareTracker;

import org.json.JSONObject;

public abstract class AbsBaseShareDialog extends AbsBaseDialogFragment implements BaseShareActionHelper.Listener{
    private DismissCallback dismissCallback;
    protected ActionCallback actionCallback;
    private ShareResultListener shareResultListener;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        clearDismissCallback();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog rather than keeping it
        // open across the change.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDismissCallback();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        clearDismissCallback();
    }

    /**
     * Cancel, dismiss and destroy can all arrive for one closing. Because the callback is invoked
     * and then cleared, only the first of them notifies the owner.
     */
    private void clearDismissCallback() {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        dismissCallback = null;
    }

    public abstract String getShareId();

    public String getSkuMode() {
        // Reads the mode from the hosting context when it implements SkuModeProvider; any other
        // context yields null.
        if (context instanceof sku.SkuModeProvider) {
            return ((sku.SkuModeProvider) context).getSkuMode();
        } else {
            return null;
        }
    }

    /**
     * 分享类型为 保存图片到本地
     */
    protected void saveBitmapLocally(Bitmap bitmap) {
        // A null bitmap only shows a toast. Otherwise the bitmap is handed to
        // ImageSaveHelper.saveImageWithPermission and the action is recorded as local.
        if (bitmap == null) {
            ToastUtils.showShort("保存图片不可为空");
        } else {
            final ImageSaveHelper helper = new ImageSaveHelper(getActivity());
            helper.saveImageWithPermission(bitmap, null);
            recordShareAction("local");
        }
    }

    /**
     * 分享类型为 保存图片到本地
     */
    protected void savePictureLocally(String imageUrl) {
        // An empty URL shows the creation-error toast. Otherwise the image is downloaded by URL
        // through ImageSaveHelper rather than saved from memory.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showShort(getString(R.string.share_pic_create_error));
        } else {
            final ImageSaveHelper helper = new ImageSaveHelper(getActivity());
            helper.downloadImage(imageUrl, null);
            recordShareAction("local");
        }
    }

    private void recordShareAction(String sharePlatForm) {
    }

    protected void reportShareWay(String sharePlatForm, EventProperties eventProperties) {
        // Both a platform name and a property object are required, and nothing is tracked if
        // either is missing. Example: reportShareWay("local", props) with getShareId() returning
        // null adds only share_way=local before tracking.
        if (!TextUtils.isEmpty(sharePlatForm) && eventProperties != null) {
            eventProperties.put("share_way", sharePlatForm);

            if (getShareId() != null) {
                eventProperties.put("share_id", getShareId());
            }
            ShareTracker.trackShareWay(eventProperties);
        }
    }

    protected void reportShareJson(String sharePlatForm, JSONObject jsonObject) {
        if (!TextUtils.isEmpty(sharePlatForm) && jsonObject != null) {
            // Wraps the JSON in EventProperties so JSON-based callers go through the same checks
            // and keys.
            reportShareWay(sharePlatForm, new EventProperties(jsonObject));
        }
    }


    protected boolean performBitmapShare(SHARE_MEDIA shareMedia, Bitmap bitmap) {
        // A null bitmap returns false with a toast. Otherwise the result is whatever shareBitmap
        // returns, which is false when the Activity is gone.
        boolean result = true;
        if (bitmap == null) {
            ToastUtils.showShort(getString(R.string.share_pic_create_error));
            result = false;
        } else {
            ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
            // Registering this dialog as listener lets its onStart2 and onShareResult be called
            // back for this share.
            shareActionHelper.setListener(this);
            result = shareActionHelper.shareBitmap(shareMedia, bitmap);
            if(result){
                recordShareAction(SHARE_MEDIA.getActionTypeName(shareMedia));
            }
        }
        return result;
    }
    protected boolean performImageShare(SHARE_MEDIA shareMedia, String imageUrl) {
        boolean result = true;
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showShort(getString(R.string.share_pic_create_error));
            result = false;
        } else {
            ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
            shareActionHelper.setListener(this);
            result = shareActionHelper.shareImageUrl(shareMedia, imageUrl);
            if(result){
                recordShareAction(SHARE_MEDIA.getActionTypeName(shareMedia));
            }
        }
        return result;
    }

    protected boolean performWebShare(SHARE_MEDIA shareMedia, String title, String description, String imageUrl, String wepPageUrl) {
        boolean result = true;
        // Unlike the image variants, there is no local check here. An empty page URL is rejected
        // inside shareWebLink, which shows its own toast and returns false.
        ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
        shareActionHelper.setListener(this);
        result = shareActionHelper.shareWebLink(shareMedia,title,description,imageUrl,wepPageUrl);
        if(result){
            recordShareAction(SHARE_MEDIA.getActionTypeName(shareMedia));
        }
        return result;
    }

    @Override
    public void onStart2(SHARE_MEDIA share_media) {
        // Closes the dialog once a share begins. The state-loss variant allows this even after the
        // host has saved its state; a detached fragment is skipped.
        if (!isDetached()) {
            dismissAllowingStateLoss();
        }
    }

    public void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }
    @Override
    public void onShareResult(boolean success,SHARE_MEDIA share_media) {
        // Outcomes are dropped when no listener has been set.
        if(shareResultListener != null){
            shareResultListener.onResult(success,share_media);
        }
    }


    public interface ActionCallback {
        void onAction(String actoinType);
    }

    public interface DismissCallback {
        void onDismiss();
    }
    public interface ShareResultListener{
        void onResult(boolean success, SHARE_MEDIA share_media);
    }
}
