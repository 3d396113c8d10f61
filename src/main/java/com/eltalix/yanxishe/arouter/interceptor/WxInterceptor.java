/*
 * Handles URI-based navigation to /yanxishewx/miniprogram by passing the whole URI to
 * WxMiniProgramHelper.launchMiniProgram and then interrupting the route, so no page opens.
 * Postcards without a URI, or with another path, continue to the next interceptor.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.text.TextUtils;

import app.jump.WxMiniProgramHelper;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 打开微信相关的拦截器
 *
 */
@Interceptor(
    name = "WxInterceptor 打开微信相关的拦截器",
    priority = 7
)
public class WxInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The URI check comes first, so a route built from a path alone passes through even when
        // its path matches.
        if(postcard != null && postcard.getUri() != null && TextUtils.equals(postcard.getPath(), "/yanxishewx/miniprogram")){
            WxMiniProgramHelper.launchMiniProgram(postcard.getUri());
            callback.onInterrupt(new HandlerException("直接跳转到小程序"));
        }else {
            callback.onContinue(postcard);
        }
    }
}
