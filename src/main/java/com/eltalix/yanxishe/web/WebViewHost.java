package com.eltalix.yanxishe.web;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import app.callback.StringCallback;

/**
 * A view that shows web pages: the outer EltalixWebView and the WebkitWebView inside it. Callers
 * load pages, talk to the page's script and hear of page events through WebViewListener.
 */
public interface WebViewHost {

    void loadOrignUrl(String url);

    void loadOringData(String data);

    void reload();

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void setJsInterface(Object object, String name);

    void setHdWebViewClientListener(WebViewListener listener);

    void setActionModeCallback(ActionMode.Callback callback);

    void setCustomActionMenu(ArrayList<String> menuItems, StringCallback menuClickListener);

    void setAllowCopy(boolean allowCopy, String copyTip);

    void setAllImagesClickShow(boolean allImagesClickShow);

    void setHttpSchemeRouteOut(boolean routeOut);

    void setTextZoom(int textZoom);

    void setUseWideViewPort(boolean use);

    void setWebviewHeightWrap(boolean wrap);

    void setNestedScrollingEnabled(boolean enabled);

    void setSlideCloseEnable(boolean enabled);

    void showLoading(boolean show);

    boolean goBackInHasHistory();

    String getWebUrl();

    int getCountHeight();

    View getObjWebview();

    List<String> getAllImgResourseList();

    Context getWebViewContext();

    void clearOldWebView();

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);

    /**
     * Page events of a WebViewHost. onPageFinished comes when a page starts loading and
     * onPageStarted when the page failed (the names the views have always used); onPageLoad gives
     * the page's title, onPageEvent the title and url once the page has loaded.
     */
    interface WebViewListener {
        void onPageStarted();

        void onPageFinished();

        void onPageLoad(WebViewHost host, String title);

        void onPageEvent(String title, String url);

        /**
         * True when the url is taken care of and the view must not load it.
         */
        boolean shouldOverrideUrl(String url);

        /**
         * A response for the request, or null to let the view load it.
         */
        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
    }
}
