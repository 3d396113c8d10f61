/*
 * Turns navigation to /dialog/toast into a toast message instead of a page. The text and style
 * come from the tips_msg and type extras, with the URI query as a fallback when the extras hold no
 * text. They are handed to a ToastRunnable posted on the handler from DataCache. That route is
 * interrupted whether or not a toast is shown; all other routes, and a null postcard, continue.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLogger;
import net.jalrenix.UriParams;

import java.lang.ref.WeakReference;

import util.DataCache;

/**
 * 弹出吐司的重定向拦截器
 *
 */
@Interceptor(
    name = "弹出吐司的重定向拦截器",
    priority = 10
)
public class ToastInterceptor implements IInterceptor {
    private final String tag = "ToastInterceptor";
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard != null){
            Context context = postcard.getContext();
            if(TextUtils.equals(postcard.getPath(), "/dialog/toast")){
                String msgTips = null;
                String type = null;
                Bundle extras = postcard.getExtras();
                if (extras != null){
                    msgTips = postcard.getExtras().getString("tips_msg");
                    type = postcard.getExtras().getString("type");
                }
                // Both values are re-read from the URI when the extras lack text, so a type given
                // only in the extras is replaced by the URI's type, or by null if the URI has
                // none.
                if(TextUtils.isEmpty(msgTips)){
                    Uri uri = postcard.getUri();
                    if(uri != null){
                        KLogger.logDebugTagged(tag, "URI:" + Uri.decode(postcard.getUri().toString()));
                        msgTips = UriParams.getParam(uri, "tips_msg");
                        type = UriParams.getParam(uri, "type");
                    }
                }

                if(!TextUtils.isEmpty(msgTips)){
                    ToastRunnable toastRunnable = new ToastRunnable(context, type, msgTips);
                    // The toast is posted to the handler, so it is shown when that handler runs
                    // the task rather than inside the interceptor call.
                    DataCache.getHandler().post(toastRunnable);
                }
                callback.onInterrupt(new HandlerException("Toast路由重定向"));
            }else {
                callback.onContinue(postcard);
            }
        }else {
            callback.onContinue(postcard);
        }
    }

    /**
     * Holds the context only weakly, so a queued toast does not keep the page alive. If the
     * context has been collected by the time the task runs, nothing is shown.
     */
    private static class ToastRunnable implements Runnable{
        private WeakReference<Context> contextRef;
        private String type;
        private String message;

        public ToastRunnable(Context context, String type, String message){
            contextRef = new WeakReference<>(context);
            this.type = type;
            this.message = message;
        }
        @Override
        public void run() {
            if(contextRef != null && contextRef.get() != null) {
                if(TextUtils.isEmpty(message)){
                    return;
                }

                int typeInt = 0;
                try {
                    // A null or non-numeric type throws NumberFormatException and leaves typeInt
                    // at 0, so it shows as success. For example, type "2" gives warning and "5"
                    // falls to normal.
                    typeInt = Integer.valueOf(type);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                switch (typeInt){
                    case 0:
                        ToastUtils.showShortWithStatus(message, ToastUtils.ToastStatus.SUCCESS);
                        break;
                    case 1:
                        ToastUtils.showShortWithStatus(message, ToastUtils.ToastStatus.ERROR);
                        break;
                    case 2:
                        ToastUtils.showShortWithStatus(message, ToastUtils.ToastStatus.WARNING);
                        break;
                    default:
                        ToastUtils.showShortWithStatus(message, ToastUtils.ToastStatus.NORMAL);
                        break;
                }
            }
        }
    }
}
