package callback;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

/**
 * A share's progress: prepared (the content checked, loading may show), handed to the platform,
 * then one of success, cancel or error.
 */
public interface OnShareListener {
    void onPrepare(SHARE_MEDIA share_media);

    void onStart(SHARE_MEDIA share_media);

    void onSuccess(SHARE_MEDIA share_media);

    void onCancel(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);
}
