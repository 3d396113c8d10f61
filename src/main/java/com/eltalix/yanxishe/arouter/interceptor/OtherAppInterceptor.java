/*
 * Handles URI-based navigation to /open/app by launching another app instead of opening a page.
 * The app_url extra chooses the action: wx_main opens WeChat, wx_scan opens its scanner, and any
 * other non-null value is parsed as a Uri and handed to AppJumper.openApp. The route is then
 * interrupted whether or not anything was launched. Navigations without a URI, or to other paths,
 * continue.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.jump.AppJumper;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 打开微信或者其他app的拦截器
 *
 */
@Interceptor(
    name = "OtherAppInterceptor 打开微信或者其他app的拦截器",
    priority = 9
)
public class OtherAppInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if(postcard != null && postcard.getUri() != null && TextUtils.equals(postcard.getPath(), "/open/app")){
            Context context = postcard.getContext();
            String appOrShortCut = postcard.getExtras().getString("app_url");

            if(TextUtils.equals("wx_main", appOrShortCut)){
                //打开微信
                AppJumper.instance.openWeChat(context);
            }else if(TextUtils.equals("wx_scan", appOrShortCut)){
                //打开微信扫一扫
                AppJumper.instance.openWeChatScan(context);
            }else if(appOrShortCut != null){
                Uri uri = Uri.parse(appOrShortCut);
                AppJumper.instance.openApp(context, uri);
            }
            // Also reached when app_url is null; nothing is launched in that case, but navigation
            // still stops.
            callback.onInterrupt(new HandlerException("直接跳转到小程序"));
        }else {
            callback.onContinue(postcard);
        }
    }
}
