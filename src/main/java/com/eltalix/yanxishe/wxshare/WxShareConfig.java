package com.eltalix.yanxishe.wxshare;

import android.app.Application;

import com.eltalix.yanxishe.application.InitManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat at start, so that shares and mini-program launches are accepted.
 */
public class WxShareConfig {

    public static void init(Application application) {
        WXAPIFactory.createWXAPI(application, InitManager.WX_APPID, true).registerApp(InitManager.WX_APPID);
    }
}
