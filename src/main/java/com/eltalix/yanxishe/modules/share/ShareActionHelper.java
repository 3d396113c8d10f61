/*
 * Builds share payloads for a bitmap, an image URL, a mini program or a web link, and passes them
 * to the share methods inherited from BaseShareActionHelper. Each public method first checks that
 * the helper still has an Activity and stops if it is gone. In that case the bitmap, image and web
 * variants return false; otherwise they return the result of the inherited call.
 */
package com.eltalix.yanxishe.modules.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import share.ShareImage;
import share.ShareMiniProgram;
import share.ShareWebPage;
import share.ValidatedShareImage;

public class ShareActionHelper extends BaseShareActionHelper {
    public ShareActionHelper(Activity activity) {
        super(activity);
    }

    public boolean shareBitmap(SHARE_MEDIA shareMedia, Bitmap bitmap) {
        // A null bitmap returns false before the Activity is even checked.
        if (bitmap == null) {
            return false;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ValidatedShareImage shareWeiXinImage = new ValidatedShareImage(bitmap);
        return shareWithCallback(shareMedia, shareWeiXinImage);
    }

    public boolean shareImageUrl(SHARE_MEDIA shareMedia, String url) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ValidatedShareImage shareWeiXinImage = new ValidatedShareImage(url);
        return shareWithCallback(shareMedia, shareWeiXinImage);
    }

    /**
     * Always goes to shareToWeixin, with no platform parameter and no return value, so callers
     * cannot learn whether the share started. The image is wrapped as a plain ShareImage, not a
     * ValidatedShareImage.
     */
    public void shareMiniProgram(String title, String description, String imageUrl, String path, String userName, String webPageUrl) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ShareMiniProgram shareWeiXinMiniProgram = new ShareMiniProgram(webPageUrl);
        shareWeiXinMiniProgram.setImage(new ShareImage(imageUrl));
        shareWeiXinMiniProgram.setTitle(title);
        shareWeiXinMiniProgram.setDescription(description);
        shareWeiXinMiniProgram.setPath(path);
        shareWeiXinMiniProgram.setUserName(userName);
        shareToWeixin(shareWeiXinMiniProgram);
    }

    public boolean shareWebLink(SHARE_MEDIA shareMedia, String title, String description, String imageUrl, String wepPageUrl) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // An empty link cannot be shared, so the user sees a toast and false is returned before
        // any payload is built.
        if (TextUtils.isEmpty(wepPageUrl)) {
            ToastUtils.showShortRes(R.string.share_error_share);
            return false;
        }

        ShareWebPage shareWebPage = new ShareWebPage(wepPageUrl);
        // Title, image and description are set only when non-empty; otherwise ShareWebPage keeps
        // the values it was constructed with.
        if (!TextUtils.isEmpty(title)) {
            shareWebPage.setTitle(title);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            shareWebPage.setImage(new ShareImage(imageUrl));
        }
        if (!TextUtils.isEmpty(description)) {
            shareWebPage.setDescription(description);
        }
        // Web links go through shareWithLibrary, while bitmaps and image URLs go through
        // shareWithCallback.
        return shareWithLibrary(shareMedia, shareWebPage);
    }
}
