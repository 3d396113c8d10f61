/*
 * Listener for one web share: start events go to ShareStartHelper with this callback, while the
 * result, together with the stored bridge, title and url, goes to
 * BaseWebJsInterface.forwardShareCallback.
 */
package com.eltalix.yanxishe.web;

import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareStartHelper;

public final class ShareResultCallback implements BaseShareActionHelper.Listener {

  public final BaseWebJsInterface bridge;
  public final String shareTitle;
  public final String shareUrl;

  public ShareResultCallback(BaseWebJsInterface bridge, String shareTitle,
      String shareUrl) {
    this.bridge = bridge;
    this.shareTitle = shareTitle;
    this.shareUrl = shareUrl;
  }

  @Override public void onStart2(SHARE_MEDIA type) {
    ShareStartHelper.notifyStart(this, type);
  }

  @Override public final void onShareResult(boolean isSuccess, SHARE_MEDIA type) {
    BaseWebJsInterface.forwardShareCallback(bridge, shareTitle, shareUrl, isSuccess, type);
  }
}
