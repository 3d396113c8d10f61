package com.eltalix.yanxishe.arouter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.jump.AppJumper;
import router.Router;

/**
 * The route that opens another app (OtherAppInterceptor does it on the way): app_url is
 * "wx_main" (WeChat), "wx_scan" (WeChat's scanner) or a link for the app that takes it. Reached
 * itself, it does the same and closes.
 */
@Route(path = OtherAppActivity.ROUTER_PATH)
public class OtherAppActivity extends Activity {
    public static final String ROUTER_PATH = "/open/app";

    @Autowired(name = "app_url")
    public String appUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        if (TextUtils.equals("wx_main", appUrl)) {
            AppJumper.instance.openWeChat(this);
        } else if (TextUtils.equals("wx_scan", appUrl)) {
            AppJumper.instance.openWeChatScan(this);
        } else if (!TextUtils.isEmpty(appUrl)) {
            AppJumper.instance.openApp(this, Uri.parse(appUrl));
        }
        finish();
    }
}
