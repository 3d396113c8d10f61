/*
 * Handles callbacks from the WeChat open SDK. A show-message request carries its route URL in
 * messageExt, and a mini-program launch response carries it in extMsg. Both go through routeUrl,
 * which sends a logged-in user to the home route and anyone else to the welcome route. Each
 * callback handles its own type first and then passes the object on to the superclass.
 */
package com.eltalix.light.wxapi;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.wxapi.WXCallbackActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import app.account.impl.AccountManager;
import net.jalrenix.UriParams;
import util.NetworkUtils;
import router.Router;

public class WXEntryActivity extends WXCallbackActivity {

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        String routeUrl = req.message.messageExt;
        routeUrl(routeUrl);
    }

    private void routeUrl(String routeUrl) {
        // An empty URL is reported as an error only while the network is connected. Empty or null
        // URLs never navigate, whether online or offline.
        if (NetworkUtils.isConnected() && TextUtils.isEmpty(routeUrl)) {
            KLogger.logReportedError("WXEntryActivity", "微信跳转出错", "WXEntryActivity 路由地址为空");
        }
        if (!TextUtils.isEmpty(routeUrl)) {
            KLogger.logVerboseTagged("WXEntryActivity", routeUrl);
            // The login state picks the target. "/home/default" gets the URL in a bundle under
            // "linkPageUrl", and "/welcome/start" gets it as "page_url". Both tag the navigation
            // with page_from "min_app".
            if (AccountManager.getInstance().isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("page_from", "min_app");
                bundle.putString("linkPageUrl", routeUrl);
                Router.getInstance()
                        .build("/home/default")
                        .with(bundle)
                        .navigation(this);
            } else {
                //未登录
                String entryTrack = UriParams.getQueryParam(Uri.parse(routeUrl), "entry_track");
                if (TextUtils.isEmpty(entryTrack)) {
                    Router.getInstance().build("/welcome/start")
                            .withString("page_url", routeUrl)
                            .withString("page_from", "min_app")
                            .navigation(this);
                } else {
                    Router.getInstance().build("/welcome/start")
                            .withString("page_url", routeUrl)
                            .withString("page_from", "min_app")
                            .withString("entry_track", entryTrack)
                            .navigation(this);
                }
            }
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // The cast is guarded by the type check, so other request types reach only the superclass.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            handleShowMessage((ShowMessageFromWX.Req) req);
        }
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // Only responses of the mini-program launch type are cast to this response class.
            String routeUrl = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            routeUrl(routeUrl);
        }
        super.onResp(resp);
    }
}
