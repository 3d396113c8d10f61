/*
 * Wraps a single inner WebkitWebView, created on first load, in a frame whose layout also holds an
 * error page, a back button and a loading indicator. Setter calls are recorded in a
 * WebViewSettings object and replayed onto the inner view when it is created, so configuration
 * done before any page loads still applies. Calls made after that update the record and are
 * forwarded at once. Most WebViewHost and BizVm calls delegate to the inner view when it exists
 * and return a fallback otherwise. Page callbacks from the inner view come back through this
 * object's WebViewListener methods, pass to the listener set by setHdWebViewClientListener, and
 * drive the error page and the loading indicator, which a posted LoadingTimeoutTask hides again.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.StringCallback;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.DialogLoadingView;
import com.eltalix.yanxishe.tools.FirstIndexUtils;
import com.eltalix.yanxishe.weblib.R;
import net.jalrenix.UriParams;
import util.NetworkUtils;
import garlabex.BizVm;

import java.util.ArrayList;
import java.util.List;

public class EltalixWebView extends FrameLayout implements BizVm<String>, WebViewHost, WebViewHost.WebViewListener {

    public static String BRIDGE_NAME = "bridge";
    /**
     * Inner view; it stays null until loadOrignUrl or loadOringData first runs, which is why
     * nearly every delegating method below checks it before use.
     */
    private WebViewHost webView;
    public Scroller scroller;
    TextView goBackView;
    View errorView;
    DialogLoadingView loadingView;
    /**
     * Record of every configurable value, replayed by createWebView onto the inner view so that
     * setters called before the first load are not lost.
     */
    WebViewSettings settings;
    private ViewGroup webViewContainer;
    /**
     * Outer listener that receives the page callbacks this view passes on; it may be null, and
     * each forwarding method checks for that.
     */
    private WebViewListener clientListener;
    /**
     * Reused hide-the-indicator task; null before the first scheduling and again after the task
     * has run.
     */
    private LoadingTimeoutTask loadingTimeoutTask;

    private String TAG = "EltalixWebView";
    private Context context;
    /**
     * When true, loading an http or https URL and each page finish show the loading indicator.
     */
    private boolean showLoadingOnLoad = false;

    /**
     * Builds the inner view only once; a later load returns early here and reuses the existing
     * view.
     */
    private void createWebView(boolean isNebula) {
        if (webView != null) {
            return;
        }

        webView = new WebkitWebView(context);
        KLogger.logDebugTagged(TAG, "WebkitWebView");

        // This object becomes the inner view's listener, so every page event passes through
        // onPageStarted, onPageFinished and the methods after them before reaching clientListener.
        webView.setHdWebViewClientListener(this);
        // Replays every recorded setter; this must happen after the view exists and before its
        // first load call.
        settings.applyTo(webView);

        // Empties the container so the new view is its only child.
        webViewContainer.removeAllViews();
        webViewContainer.addView((View) webView);
    }

    /**
     * Hides the indicator and drops its own reference, so the next scheduleLoadingTimeout builds a
     * fresh task.
     */
    class LoadingTimeoutTask implements Runnable {
        @Override
        public void run() {
            showLoading(false);
            loadingTimeoutTask = null;
        }
    }

    /**
     * Restarts a 2000 ms countdown with one task object, removing any earlier post first so only
     * one hide is pending; for example, events at 0 ms and 1500 ms hide the indicator at 3500 ms.
     */
    private void scheduleLoadingTimeout() {
        if (loadingTimeoutTask == null) {
            loadingTimeoutTask = new LoadingTimeoutTask();
        } else {
            this.removeCallbacks(loadingTimeoutTask);
        }
        this.postDelayed(loadingTimeoutTask, 2000);
    }

    /**
     * Shared by all three constructors: inflates the layout into this frame and looks up the
     * container, error page, back button and loading indicator that the rest of the class uses
     * without null checks.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.eltalix_webview, this);
        scroller = new Scroller(context);
        settings = new WebViewSettings();

        webViewContainer = findViewById(R.id.webview_container);
        errorView = findViewById(R.id.fl_error);
        goBackView = findViewById(R.id.tv_goback);
        loadingView = findViewById(R.id.webview_loading);

        // The reload button retries the load and, when the network is up, swaps the error page
        // back for the web view.
        findViewById(R.id.tv_reload).setOnClickListener(this::onReloadClick);
        goBackView.setOnClickListener(this::onBackClick);
    }

    public static boolean isDebugMode() {
        return FirstIndexUtils.shouldUseWebViewFallback();
    }

    public EltalixWebView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EltalixWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EltalixWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void showErrorPage() {
        // The instanceof test is also false while no inner view exists, so the hide step is
        // skipped then.
        if (webView instanceof View) {
            ((View) webView).setVisibility(View.GONE);
        }
        clearOldWebView();
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearOldWebView() {
        if (webView != null) {
            webView.clearOldWebView();
        }
    }

    @Override
    public void evaluateJavascript(String javascript, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(javascript, callback);
        }
    }

    /**
     * Null until the inner view exists and implements BizVm; onBackClick does nothing in that
     * case.
     */
    @Override
    public AbsBaseActivity getAbsAct() {
        if (webView instanceof BizVm) {
            return ((BizVm<String>) webView).getAbsAct();
        }
        return null;
    }

    @Override
    public List<String> getAllImgResourseList() {
        if (webView != null) {
            return webView.getAllImgResourseList();
        }
        return null;
    }

    @Override
    public int getCountHeight() {
        if (webView != null) {
            return webView.getCountHeight();
        }
        return 0;
    }

    /**
     * Before the first load, the empty container is returned so callers still get a real View.
     */
    @Override
    public View getObjWebview() {
        if (webView != null) {
            return webView.getObjWebview();
        }
        return webViewContainer;
    }

    @Override
    public String getWebUrl() {
        if (webView != null) {
            return webView.getWebUrl();
        }
        // An empty string rather than null before the first load.
        return "";
    }

    public WebViewHost getWebView() {
        return webView;
    }

    @Override
    public Context getWebViewContext() {
        if (webView != null) {
            return webView.getWebViewContext();
        }
        return getContext();
    }

    @Override
    public boolean goBackInHasHistory() {
        if (webView != null) {
            return webView.goBackInHasHistory();
        }
        return false;
    }

    public void onBackClick(View view) {
        if (getAbsAct() == null) {
            return;
        }
        getAbsAct().finish();
    }

    @Override
    public void loadOrignUrl(String url) {
        // The flag is true only when the is_nebula parameter equals the string 1.
        boolean isNebula = TextUtils.equals(UriParams.getParam(Uri.parse(url), "is_nebula"), "1");
        createWebView(isNebula);
        if (webView != null) {
            webView.loadOrignUrl(url);
        }

        // The indicator is shown only when showLoadingOnLoad is set and the URL starts with http,
        // which also matches https; for example, a file URL or an empty string skips it.
        if (showLoadingOnLoad && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            showLoading(true);
        }
    }

    /**
     * Creates the inner view if needed and loads raw data; unlike the URL path, it never shows the
     * loading indicator.
     */
    @Override
    public void loadOringData(String data) {
        createWebView(false);
        if (webView != null) {
            webView.loadOringData(data);
        }
    }

    /**
     * Reload is requested even when offline; the error page stays visible then and is hidden only
     * if NetworkUtils reports a connection.
     */
    public void onReloadClick(View view) {
        reload();
        if (NetworkUtils.isNetworkAvailable()) {
            errorView.setVisibility(View.GONE);
            if (webView instanceof View) {
                ((View) webView).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels a pending hide so it cannot run after teardown, then passes destroy on to the inner
     * view if it implements BizVm.
     */
    @Override
    public void onDestroy() {
        if (loadingTimeoutTask != null) {
            removeCallbacks(loadingTimeoutTask);
        }
        if (webView instanceof BizVm) {
            ((BizVm<String>) webView).onDestroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Posted runnables belong to this view's message queue, so a pending hide is removed on
        // detach as well.
        if (loadingTimeoutTask != null) {
            removeCallbacks(loadingTimeoutTask);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent intent) {
        if (webView instanceof BizVm) {
            ((BizVm<String>) webView).onVmActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onVmPause() {
        if (webView instanceof BizVm) {
            ((BizVm<String>) webView).onVmPause();
        }
    }

    @Override
    public void onVmResume() {
        if (webView instanceof BizVm) {
            ((BizVm<String>) webView).onVmResume();
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Each setter from here on stores its value in settings first, so a view created later
     * receives it through applyTo, and then forwards it to the current inner view if there is one.
     */
    @Override
    public void setActionModeCallback(ActionMode.Callback callback) {
        settings.actionModeCallback = callback;
        if (webView != null) {
            webView.setActionModeCallback(callback);
        }
    }

    @Override
    public void setAllImagesClickShow(boolean allImagesClickShow) {
        settings.showAllImagesOnClick = allImagesClickShow;
        if (webView != null) {
            webView.setAllImagesClickShow(allImagesClickShow);
        }
    }

    @Override
    public void setAllowCopy(boolean allowCopy, String copyTip) {
        this.settings.allowCopy = allowCopy;
        this.settings.copyTip = copyTip;
        if (webView != null) {
            webView.setAllowCopy(allowCopy, copyTip);
        }
    }

    @Override
    public void setCustomActionMenu(ArrayList<String> menuItems, StringCallback customMenuItemClickListener) {
        settings.customMenuItems = menuItems;
        settings.menuClickListener = customMenuItemClickListener;
        if (webView != null) {
            webView.setCustomActionMenu(menuItems, customMenuItemClickListener);
        }
    }

    @Override
    public void setData(String data) {
        if (webView instanceof BizVm) {
            ((BizVm<String>) webView).setData(data);
        }
    }

    /**
     * Only stores the outer listener; the inner view's listener is always this object, set in
     * createWebView.
     */
    @Override
    public void setHdWebViewClientListener(WebViewListener clientListener) {
        this.clientListener = clientListener;
    }

    @Override
    public void setHttpSchemeRouteOut(boolean allow) {
        settings.httpSchemeRouteOut = allow;
        if (webView != null) {
            webView.setHttpSchemeRouteOut(allow);
        }
    }

    @Override
    public void setJsInterface(Object object, String name) {
        settings.jsInterface = object;
        settings.jsInterfaceName = name;
        if (webView != null) {
            webView.setJsInterface(object, name);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean isNestedWebView) {
        settings.nestedScrollingEnabled = isNestedWebView;
        if (webView != null) {
            webView.setNestedScrollingEnabled(isNestedWebView);
        }
    }

    @Override
    public void setSlideCloseEnable(boolean slideCloseEnabled) {
        settings.slideCloseEnabled = slideCloseEnabled;
        if (webView != null) {
            webView.setSlideCloseEnable(slideCloseEnabled);
        }
    }

    @Override
    public void setTextZoom(int textZoom) {
        settings.textZoom = textZoom;
        if (webView != null) {
            webView.setTextZoom(textZoom);
        }
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        settings.useWideViewPort = use;
        if (webView != null) {
            webView.setUseWideViewPort(use);
        }
    }

    /**
     * Only toggles the back button; the value is not recorded in settings and the inner view is
     * not touched.
     */
    public void setWebViewFullPage(boolean show) {
        goBackView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWebviewHeightWrap(boolean wrap) {
        settings.wrapHeight = wrap;
        if (webView != null) {
            webView.setWebviewHeightWrap(wrap);
        }
    }

    /**
     * After forwarding, showErrorPage runs on each page start, hiding the inner view and showing
     * the error page; onReloadClick is the path that makes the view visible again.
     */
    @Override
    public void onPageStarted() {
        if (clientListener != null) {
            clientListener.onPageStarted();
        }
        showErrorPage();
    }

    @Override
    public void onPageFinished() {
        if (clientListener != null) {
            clientListener.onPageFinished();
        }

        // Nothing in this method hides the indicator, so it stays until onPageEvent schedules the
        // timeout or showLoading(false) is called.
        if (showLoadingOnLoad) {
            showLoading(true);
        }
    }

    @Override
    public void onPageLoad(WebViewHost view, String originUrl) {
        if (clientListener != null) {
            clientListener.onPageLoad(view, originUrl);
        }
    }

    @Override
    public void onPageEvent(String funcName, String arguments) {
        if (clientListener != null) {
            clientListener.onPageEvent(funcName, arguments);
        }
        // Each page event restarts the 2000 ms countdown, so the indicator disappears two seconds
        // after the last event.
        scheduleLoadingTimeout();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Without an outer listener, null means no replacement response, and the WebView loads the
        // request itself.
        return clientListener != null ? clientListener.shouldInterceptRequest(view, request) : null;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return clientListener != null ? clientListener.shouldOverrideUrl(url) : false;
    }

    public void setShowLoadingOnLoad(boolean showLoadingOnLoad) {
        this.showLoadingOnLoad = showLoadingOnLoad;
    }

    @Override
    public void showLoading(boolean show) {
        // Cancels any pending timeout first, so an explicit show or hide is not undone by an
        // earlier scheduled hide.
        if (loadingTimeoutTask != null) {
            removeCallbacks(loadingTimeoutTask);
        }
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Its default values are what applyTo sends to a new inner view for every setter never called
     * on the wrapper.
     */
    private static class WebViewSettings {
        public boolean allowCopy = true;
        public String copyTip;
        public boolean showAllImagesOnClick = false;
        public boolean httpSchemeRouteOut = false;
        public boolean useWideViewPort = true;
        public boolean wrapHeight = false;
        public int textZoom = 100;
        public Object jsInterface;
        public String jsInterfaceName;
        public ArrayList<String> customMenuItems;
        public StringCallback menuClickListener;
        public ActionMode.Callback actionModeCallback;
        private boolean nestedScrollingEnabled = false;
        /**
         * Boxed so that null means never set; applyTo then skips setSlideCloseEnable and leaves
         * the inner view's own default.
         */
        public Boolean slideCloseEnabled;

        public WebViewSettings() {
        }

        /**
         * Pushes every field in a fixed order; the JS interface and custom menu values are sent
         * even when they are null.
         */
        public void applyTo(WebViewHost webViewHost) {
            webViewHost.setAllowCopy(allowCopy, copyTip);
            webViewHost.setAllImagesClickShow(showAllImagesOnClick);
            webViewHost.setHttpSchemeRouteOut(httpSchemeRouteOut);
            webViewHost.setUseWideViewPort(useWideViewPort);
            webViewHost.setWebviewHeightWrap(wrapHeight);
            webViewHost.setTextZoom(textZoom);
            webViewHost.setJsInterface(jsInterface, jsInterfaceName);
            webViewHost.setCustomActionMenu(customMenuItems, menuClickListener);
            webViewHost.setActionModeCallback(actionModeCallback);
            webViewHost.setNestedScrollingEnabled(nestedScrollingEnabled);
            if (slideCloseEnabled != null) {
                webViewHost.setSlideCloseEnable(slideCloseEnabled);
            }
        }
    }
}
