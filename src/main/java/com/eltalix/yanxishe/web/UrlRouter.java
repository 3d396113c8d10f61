package com.eltalix.yanxishe.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.template.AbsBaseActivity;

import com.eltalix.yanxishe.arouter.PathReplaceServiceImpl;
import router.Router;

/**
 * Where a web view's navigations go: app links (light:) open their screen through the router,
 * other apps' schemes (tel:, mailto:, weixin:, ...) go to the system, http(s) stays in the view
 * unless the view routes it out (then it opens in a new web page).
 */
final class UrlRouter {

    private UrlRouter() {
    }

    /**
     * Shows or hides the host page's loading dialog while the view prepares its page.
     */
    static void prepareWeb(WebkitWebView view, boolean show) {
        Context context = view.getContext();
        if (!(context instanceof AbsBaseActivity)) {
            return;
        }
        if (show) {
            ((AbsBaseActivity) context).showLoading(true, "");
        } else {
            ((AbsBaseActivity) context).hideLoadingProgress();
        }
    }

    /**
     * True when the url was handed elsewhere and the view must not load it.
     */
    static boolean routeUrl(Context context, String url, boolean httpSchemeRouteOut) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "javascript".equals(scheme) || "about".equals(scheme)
                || "data".equals(scheme) || "file".equals(scheme) || "blob".equals(scheme)) {
            return false;
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (!httpSchemeRouteOut) {
                return false;
            }
            Router.getInstance().build(uri).navigation(context);
            return true;
        }
        if (PathReplaceServiceImpl.schemePrefix.equals(scheme + ":")) {
            Router.getInstance().build(uri).navigation(context);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
