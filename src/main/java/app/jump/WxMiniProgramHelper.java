/*
 * Opens a WeChat mini program from an app deep link. launchMiniProgram first checks that WeChat is
 * installed, showing a toast if not. It then checks that the URI starts with the mini-program
 * prefix and reads the path and userName query parameters. It sends the launch request through a
 * freshly created API object rather than WxManager's shared one, choosing the program type from
 * Config.IS_DEV_ENV.
 */
package app.jump;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLogger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.jalrenix.UriParams;

import util.AppContextHolder;

/**
 * 微信 小程序 跳转
 */
public class WxMiniProgramHelper {

    public static void launchMiniProgram(Uri uri) {
        // The install check comes before the URI check, so without WeChat even a non-mini-program
        // URI shows the toast.
        if (!isWxInstalled()) {
            ToastUtils.showShort("微信未安装");
            return;
        }
        if (!isMiniProgramUri(uri)) {
            return;
        }
        String path = UriParams.getParam(uri, "path");
        String userName = UriParams.getParam(uri, "userName");
        KLogger.logDebugTagged("WXLaunchMiniProgramHelp", path);
        KLogger.logDebugTagged("WXLaunchMiniProgramHelp", userName);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(AppContextHolder.getInstance().getContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // An empty or missing path is not copied, so only a real page path goes into the request.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  // 拉起小程序页面的可带参路径
        }
        if (Config.IS_DEV_ENV) {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }
        wxApi.sendReq(req);
    }

    public static boolean isMiniProgramUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return isMiniProgramUrl(uri.toString());
    }

    public static boolean isMiniProgramUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only a prefix match is required, so the same link followed by query parameters such as
        // path and userName still qualifies.
        if (url.startsWith("lightwx://www.company.example/yanxishewx/miniprogram")) {
            return true;
        }
        return false;
    }

    public static boolean isWxInstalled() {
        return WXAPIFactory.createWXAPI(AppContextHolder.getInstance().getContext(), "YOUR_WECHAT_APP_ID").isWXAppInstalled();
    }


}
