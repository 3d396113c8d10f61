/*
 * Shares one piece of content, either a bitmap, an image URL or a web link described by BaseShare,
 * to whichever platform is tapped on the board. Whichever content setter is called last fixes
 * shareType. That value then decides the full-screen flag, the board mode, the preview view and
 * what a click saves or shares. Options and event JSON travel as fragment arguments from
 * newInstance and are read back in initData, which also reports a view exposure event. Saving and
 * sharing run inside the base class's dismiss hooks, so they happen before reporting and before
 * the dialog closes.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.team.HDShareImageContentView;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import analytics.ElementTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定平台分享
 */

public class HDShareAppointDialog extends HDBaseShareDialog {
    private BaseShare shareInfo;
    private String imageUrl;
    private Bitmap shareBitmap;
    /**
     * Stays -1 until a setter runs; afterwards it is 1 for a bitmap, 2 for web info and 3 for an
     * image URL. With -1, a click neither saves nor shares but still dismisses the dialog.
     */
    private int shareType = -1;
    private JSONObject eventJson;
    private boolean onlyHasWxShare;
    private boolean onlyPreviewBitmap;

    @Override
    public boolean isCanceledOnTouchOutside() {
        return super.isCanceledOnTouchOutside();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        // Web shares are never full screen, and image shares are full screen only with a preview.
        // Anything else, including -1, is full screen.
        if (shareType == 2) {
            return false;
        } else if (shareType == 1 || shareType == 3) {
            return onlyPreviewBitmap;
        } else {
            return true;
        }
    }

    @Override
    public String getShareId() {
        return null;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public static HDShareAppointDialog newInstance(JSONObject json, boolean onlyHasWxShare, boolean onlyPreviewBitmap) {
        final HDShareAppointDialog fragment = new HDShareAppointDialog();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_only_has_wxshare", onlyHasWxShare);
        bundle.putBoolean("bundle_key_only_preview_bitmap", onlyPreviewBitmap);
        // The JSON is stored as a string in the Bundle. A null JSON leaves the key out, and
        // initData then leaves eventJson null.
        if (json != null) {
            bundle.putString("event_json_obj", json.toString());
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        final String eventJsonStr = getArguments().getString("event_json_obj");
        onlyHasWxShare = getArguments().getBoolean("bundle_key_only_has_wxshare", false);
        // A missing preview flag defaults to true, while a missing wx-only flag defaults to false.
        onlyPreviewBitmap = getArguments().getBoolean("bundle_key_only_preview_bitmap", true);
        if (!TextUtils.isEmpty(eventJsonStr)) {
            try {
                // A malformed string is only logged. eventJson stays null, so the exposure event
                // lacks content fields and the base class reports no share events.
                eventJson = new JSONObject(eventJsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //埋点上报View Dialog Exposure
        EventProperties properties = new EventProperties();
        properties.put("view_tab", "分享");
        properties.put("sku_mode", getSkuMode());
        properties.put("page_id", getRouterPath());
        if (eventJson != null) {
            // Only keys that are actually present are copied, so absent ones are left out of the
            // event rather than sent empty.
            if (eventJson.has("share_obj_type")) {
                properties.put("content_type", eventJson.optString("share_obj_type"));
            }
            if (eventJson.has("course_id")) {
                properties.put("course_id", eventJson.optString("course_id"));
            }
        }
        ElementTracker.trackViewExposure(properties);
    }

    @Override
    protected JSONObject getShareJson() {
        return eventJson;
    }

    @Override
    protected View createContentView() {
        // With previews on, the preview view is returned even for web content, where it gets no
        // image. With previews off, the content area is hidden.
        if (onlyPreviewBitmap) {
            final HDShareImageContentView view = new HDShareImageContentView(getContext());
            view.setOnCancelListener(new HDShareImageContentView.OnCancelListener() {
                @Override
                public void onCancel() {
                    HDShareAppointDialog.this.dismiss();
                }
            });
            if (shareType == 1) {
                view.setImageBitmap(shareBitmap);
            } else if (shareType == 3) {
                view.setImageUrl(imageUrl);
            }
            return view;
        } else {
            return null;
        }
    }

    // 按分享类型保存图片到本地
    @Override
    protected boolean shouldDismissAfterSave() {
        // Saving happens here as a side effect of the dismiss decision; types 2 and -1 save
        // nothing.
        saveByType();
        return super.shouldDismissAfterSave();
    }

    // 按分享类型分享到指定平台
    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {
        // Shares first, then always asks for dismissal, whatever the share result.
        shareByType(shareMedia);
        return true;
    }

    @Override
    protected void prepareContent() {
        super.prepareContent();
        // Setters must run before data binding, because the board mode is picked from shareType
        // here: 0 for the image types and 2 otherwise.
        if (shareType == 1 || shareType == 3) {
            setBoardMode(0, onlyHasWxShare);
        } else {
            setBoardMode(2, onlyHasWxShare);
        }


    }

    public void setShareBitmap(Bitmap bitmap) {
        this.shareBitmap = bitmap;
        this.shareType = 1;
    }

    public void setShareInfo(BaseShare shareWeb) {
        this.shareInfo = shareWeb;
        this.shareType = 2;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        this.shareType = 3;
    }

    private void saveByType() {
        if (shareType == 1) {
            saveBitmapLocally(shareBitmap);
        } else if (shareType == 3) {
            savePictureLocally(imageUrl);
        }
    }

    private void shareByType(SHARE_MEDIA shareMedia) {
        if (shareType == 1) {
            shareBitmapByType(shareMedia);
        } else if (shareType == 2) {
            shareWebByType(shareMedia);
        } else if (shareType == 3) {
            shareImageByType(shareMedia);
        }
    }

    private void shareBitmapByType(SHARE_MEDIA shareMedia) {
        if (shareBitmap == null) {
            ToastUtils.showLong("分享图片加载失败");
        } else {
            performBitmapShare(shareMedia, shareBitmap);
        }
    }

    private void shareWebByType(SHARE_MEDIA shareMedia) {
        if (shareInfo == null) {
            ToastUtils.showLong("分享H5信息错误");
        } else {
            // Web info without a title is shared as an image by its URL. With a title, the content
            // becomes the description and the thumbnail becomes the image.
            if(TextUtils.isEmpty(shareInfo.getTitle())){
                performImageShare(shareMedia, shareInfo.getUrl());
            }else{
                performWebShare(shareMedia, shareInfo.getTitle(),shareInfo.getContent(),shareInfo.getThumbnail(),shareInfo.getUrl());
            }
        }
    }

    private void shareImageByType(SHARE_MEDIA shareMedia) {
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showLong("分享图片信息错误");
        } else {
            performImageShare(shareMedia, imageUrl);
        }
    }
}
