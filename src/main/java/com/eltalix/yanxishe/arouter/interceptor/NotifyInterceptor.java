/*
 * Turns navigation to /push/global/notify into an in-app event instead of a page jump. The name,
 * need_position and a comma-separated page_ids string are read from the extras. page_ids is split
 * into a list, and a PageNotifyEvent carrying all three is posted on RxBus for its subscribers.
 * That route is always interrupted, even when no event is posted; every other route, and a null
 * postcard, continues unchanged.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.RxBus;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent;

import java.util.Arrays;
import java.util.List;

/**
 * 消息路由重定向拦截器
 *
 */
@Interceptor(
    name = "行为通知重定向拦截器",
    priority = 57
)
public class NotifyInterceptor implements IInterceptor {
    private final String tag = "NotifyInterceptor";
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard != null && TextUtils.equals(postcard.getPath(), "/push/global/notify")){
            String name = null;
            int needPosition = 0;
            String interestArrayParaStr = null;
            List<String> interestArray = null;
            Bundle extras = postcard.getExtras();
            if (extras != null){
                name = postcard.getExtras().getString("name");
                needPosition = postcard.getExtras().getInt("need_position", 0);
                interestArrayParaStr = postcard.getExtras().getString("page_ids");
            }
            // Without page_ids no event is sent. split never returns null: for example "12,34"
            // gives ["12", "34"], and an empty string gives one empty entry, so the list is still
            // non-null and an event is posted.
            if(interestArrayParaStr != null){
                String[] interestArrayResult = interestArrayParaStr.split(",");
                if(interestArrayResult != null && interestArrayResult.length != 0){
                    interestArray = Arrays.asList(interestArrayResult);
                }
            }
            if(interestArray != null){
                RxBus.getInstance().post(new PageNotifyEvent(name, interestArray, needPosition));
            }
            callback.onInterrupt(new HandlerException("Notify路由重定向"));
        }else {
            callback.onContinue(postcard);
        }
    }
}
