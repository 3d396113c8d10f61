/*
 * Handles routes that could not be resolved, choosing a reaction from the postcard's path. An
 * empty path or "/router/isnull" shows an empty-route toast. "/router/pathiserror" shows an
 * invalid-route toast, with the ERROR_PATH extra appended when extras exist. Any other path is
 * either opened as a URI through an ACTION_VIEW intent or reported with a page-not-found toast.
 * After any of these, the postcard is logged through KLogger, and an exception at any step is
 * logged rather than thrown.
 */
package com.eltalix.yanxishe.arouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLogger;

import java.util.Set;

@Route(path = "/router/notexist", name = "路由降级策略 路由不存在")
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, final Postcard postcard) {
        try {
            String errorMsg = "";
            if (postcard != null) {
                if (TextUtils.isEmpty(postcard.getPath()) || TextUtils.equals(postcard.getPath(), "/router/isnull")) {
                    errorMsg = "页面路由为空";
                    ToastUtils.showShort(errorMsg);
                } else if (TextUtils.equals(postcard.getPath(), "/router/pathiserror")) {
                    errorMsg = "页面路由不合法";
                    if (postcard.getExtras() != null) {
                        ToastUtils.showShort("页面路由不合法" + postcard.getExtras().getString("ERROR_PATH"));
                    } else {
                        ToastUtils.showShort("页面路由不合法");
                    }
                } else {
                    // The view-intent fallback runs only with a non-null context whose package
                    // name differs from one specific package; a null context or that package gets
                    // the not-found toast.
                    if (null != context && !context.getPackageName().equals("com.eltalix.light")) {
                        Uri uri = postcard.getUri();
                        if (uri != null) {
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            // Every query parameter becomes a string extra, so ?id=5&tab=2 gives
                            // extras id="5" and tab="2"; for a repeated name only its first value
                            // is kept, because getQueryParameter returns the first.
                            Set<String> params = uri.getQueryParameterNames();
                            if (params != null) {
                                Bundle bundle = new Bundle();
                                for (String p : params) {
                                    bundle.putString(p, uri.getQueryParameter(p));
                                }
                                intent.putExtras(bundle);
                            }
                            // If no activity can handle the intent, startActivity throws and the
                            // catch below logs the failure.
                            context.startActivity(intent);
                        }
                    } else {
                        errorMsg = "页面不存在";
                        // Development builds show the full postcard in a long toast; other builds
                        // show only the short message.
                        if (Config.IS_DEV_ENV) {
                            ToastUtils.showLong("页面不存在" + postcard.toString());
                        } else {
                            ToastUtils.showShort("页面不存在");
                        }
                    }
                }
            }
            // The log entry is written on every path, including a null postcard; errorMsg stays
            // empty when the view intent was used.
            StringBuffer sb = new StringBuffer("页面不存在");
            if (postcard != null) {
                sb.append(postcard.toString());
            }
            KLogger.logThrowableDetail("route","路由降级",errorMsg,new Throwable(sb.toString()));
        }catch (Exception e) {
            KLogger.logThrowableNamed("route","路由降级失败",e);
        }

    }


    @Override
    public void init(Context context) {

    }
}
