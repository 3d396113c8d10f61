/*
 * Runs on each route navigation to log the target and to add tracking extras, then lets the
 * navigation go on. For a navigation built from a URI, the entry_track query value is read and
 * logged with the URI; otherwise only the path is logged. If the calling context is an
 * AbsBaseActivity, the caller's router path is added as page_from and the URI's entry_track is
 * copied in. Each is added only when that extra is not already set. The callback always continues,
 * so this interceptor never blocks a route.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import net.jalrenix.UriParams;

/**
 * 默认的拦截器
 *
 */
@Interceptor(
        name = "DefaultInterceptor 默认的拦截器 优先级为1",
        priority = 1
)
public class DefaultInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard != null) {
            // Stays null for path-only navigation, so the entry_track copy further down is skipped
            // in that case.
            String entryTrack = null;
            if (postcard.getUri() != null) {
                entryTrack = UriParams.getParam(postcard.getUri(), "entry_track");
                KLogger.logDebugTagged("DefaultInterceptor", "URI:" + postcard.getUri().toString(), entryTrack);
            } else {
                KLogger.logDebugTagged("DefaultInterceptor", "PATH:" + postcard.getPath());
            }
            Context context = postcard.getContext();
            if (context instanceof AbsBaseActivity) {
                String from = ((AbsBaseActivity) context).getRouterPath();
                String fromParam = postcard.getExtras().getString("page_from");
                String trackParam = postcard.getExtras().getString("entry_track");
                if (!TextUtils.isEmpty(from) && TextUtils.isEmpty(fromParam)) {
                    //跳转的来源
                    postcard.withString("page_from", from);
                }
                if (!TextUtils.isEmpty(entryTrack) && TextUtils.isEmpty(trackParam)) {
                    //打点信息
                    postcard.withString("entry_track", entryTrack);
                }
            }
        }
        callback.onContinue(postcard);
    }
}
