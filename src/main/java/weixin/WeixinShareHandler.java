package weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareHandler;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

import app.jump.WxEventListener;
import app.jump.WxManager;
import common.StoragePaths;
import share.ShareImage;
import share.ShareMiniProgram;
import share.ShareMusic;
import share.ShareObject;
import share.ShareWebPage;

/**
 * Shares to WeChat through its Open SDK: to a chat (WEIXIN) or to moments (WEIXIN_CIRCLE), as a
 * web page, an image, a mini program or music. WeChat's answer comes back through the WeChat entry
 * activity (WxManager's listeners), not as an activity result.
 */
public class WeixinShareHandler implements ShareHandler, WxEventListener {
    private static final WeixinShareHandler INSTANCE = new WeixinShareHandler();
    /**
     * WeChat from this API level reads shared files only through a FileProvider uri.
     */
    private static final int FILE_PROVIDER_SUPPORT_API = 0x27000D00;
    private static final String WX_PACKAGE = "com.tencent.mm";

    private IWXAPI api;
    private Callback2 pending;
    private SHARE_MEDIA pendingMedia;
    private String pendingTransaction;

    public static WeixinShareHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void attach(Context context) {
        if (api == null) {
            api = WxManager.getInstance().getApi();
            WxManager.getInstance().addListener(this);
        }
    }

    @Override
    public boolean isAppInstalled(Context context) {
        attach(context);
        return api.isWXAppInstalled();
    }

    @Override
    public boolean isSupported(Context context) {
        attach(context);
        return api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    @Override
    public String getNotInstalledTip() {
        return "您还没有安装微信";
    }

    @Override
    public String getNotSupportedTip() {
        return "当前微信版本过低，请升级微信";
    }

    @Override
    public ShareImage.ImageOptions getImageOptions() {
        return new ShareImage.ImageOptions(StoragePaths.getImageDirPath());
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA media, ShareObject shareObject, Callback2 callback) {
        WXMediaMessage message = new WXMediaMessage(mediaObject(activity, shareObject));
        message.title = shareObject.getTitle();
        message.description = shareObject.getDescription();
        message.thumbData = shareObject.getThumbnail();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = message.mediaObject.getClass().getSimpleName() + System.currentTimeMillis();
        req.message = message;
        req.scene = media == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        synchronized (this) {
            pending = callback;
            pendingMedia = media;
            pendingTransaction = req.transaction;
        }
        callback.onStart(media);
        if (!api.sendReq(req)) {
            synchronized (this) {
                pending = null;
            }
            callback.onError(media, new Throwable("微信分享请求未发出"));
        }
    }

    private WXMediaMessage.IMediaObject mediaObject(Context context, ShareObject shareObject) {
        if (shareObject instanceof ShareWebPage) {
            return new WXWebpageObject(((ShareWebPage) shareObject).getH5Url());
        }
        if (shareObject instanceof ShareMiniProgram) {
            ShareMiniProgram program = (ShareMiniProgram) shareObject;
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.webpageUrl = program.getUrl();
            object.userName = program.getUserName();
            object.path = program.getPath();
            object.miniprogramType = program.getMiniProgramType();
            return object;
        }
        if (shareObject instanceof ShareMusic) {
            WXMusicObject object = new WXMusicObject();
            object.musicUrl = ((ShareMusic) shareObject).getMusicUrl();
            object.musicDataUrl = ((ShareMusic) shareObject).getDataUrl();
            return object;
        }
        WXImageObject object = new WXImageObject();
        String path = ((ShareImage) shareObject).getLocalPath();
        if (!TextUtils.isEmpty(path) && api.getWXAppSupportAPI() >= FILE_PROVIDER_SUPPORT_API) {
            Uri uri = EltaLixFileProvider.getFileUri(new File(path));
            context.grantUriPermission(WX_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            path = uri.toString();
        }
        object.setImagePath(path);
        return object;
    }

    @Override
    public int getRequestCode() {
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public synchronized void release() {
        pending = null;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * WeChat's answer to the share waiting for one.
     */
    @Override
    public void onResp(BaseResp resp) {
        Callback2 callback;
        SHARE_MEDIA media;
        synchronized (this) {
            if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX || pending == null
                    || (resp.transaction != null && !resp.transaction.equals(pendingTransaction))) {
                return;
            }
            callback = pending;
            media = pendingMedia;
            pending = null;
        }
        KLogger.logDebugTagged("WeixinShareHandler", "errCode=" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(media);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel(media);
        } else {
            callback.onError(media, new Throwable(resp.errStr));
        }
    }
}
