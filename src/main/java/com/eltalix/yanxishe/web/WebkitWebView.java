/*
 * A FrameLayout that inflates a layout holding a LollipopFixedWebView, configures it and exposes
 * it to the rest of the app through the WebViewHost and BizVm interfaces. Every constructor runs
 * initView first, which finds the web view and creates the VmBinder, and then initData, which
 * builds the tracker, the chrome delegate and the long-click listener before applying settings and
 * clients to that web view. Loads enter through loadOrignUrl, loadOringData or
 * loadDataWithBaseURL. The nested PageViewClient and ChromeClient then report page start, titles,
 * errors and page events to the WebViewListener set by the host, and feed timing and status data
 * to the shared WebRequestTracker. onDestroy destroys the web view and sets the field to null, so
 * later calls only work where they check for null.
 */
package com.eltalix.yanxishe.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import app.callback.StringCallback;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.web.dns.DnsWebViewClient;

import util.ActivityUtils;
import util.AppContextProvider;
import util.DensityHelper;
import common.HtmlImageParser;
import util.NetworkUtils;

import imageutil.ImageUrlHelper;

import net.jalrenix.HostRedirect;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garlabex.BindRelation;
import garlabex.BizVm;
import garlabex.VmBinder;

public class WebkitWebView extends FrameLayout implements BizVm<String>, WebViewHost {
    /**
     * Set in initView and set to null in onDestroy; it stays null in edit mode because initView
     * returns before looking it up.
     */
    LollipopFixedWebView webviewHudun;
    /**
     * Set by setAllImagesClickShow; it must be true before a load for beforContentLoad to collect
     * image URLs and for onPageFinished to inject the click script.
     */
    boolean allImgClickToShowBig;
    /**
     * Handles file chooser, custom (fullscreen) view and activity results; created with getAbsAct,
     * so construction needs a context that resolves to an AbsBaseActivity.
     */
    ChromeClientDelegate mWebPluginFileChooser;
    Context mContext;

    BindRelation bindRelation;
    /**
     * Host callback for titles, page events, interception and URL overrides; every use checks it
     * for null, so leaving it unset only drops those callbacks.
     */
    WebViewListener hdWebViewClientListener;

    WebViewLongClickListener mWebPluginLongClick;
    /**
     * Shared with PageViewClient, which records start times, status codes and results into it;
     * onDestroy clears it and sets it to null.
     */
    WebRequestTracker webTrackUtil;
    String mH5Url;

    /**
     * Holds the result of the last parse in beforContentLoad; it stays null until a load runs with
     * allImgClickToShowBig set.
     */
    List<String> imgResourseList;

    private final String TAG = "WebkitWebView";

    public WebkitWebView(@NonNull Context context) {
        super(context);
        initView(context);
        initData(context);

    }

    public WebkitWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData(context);
    }

    public WebkitWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebkitWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initData(context);
    }

    /**
     * Runs after initView because every init step below uses webviewHudun; in edit mode both
     * methods return early, so nothing here runs in the layout preview.
     */
    private void initData(Context context) {
        if (isInEditMode()) {
            return;
        }
        webTrackUtil = new WebRequestTracker();
        mContext = context;
        mWebPluginFileChooser = new ChromeClientDelegate(getAbsAct());
        mWebPluginLongClick = new WebViewLongClickListener();
        initWebViewSetting(webviewHudun);
        fixWebBug(webviewHudun);
        initMixedContentMode(webviewHudun);
        initListener(webviewHudun);

    }

    /**
     * A new PageViewClient is built on each call and shares webTrackUtil, which initData creates
     * just before this method runs.
     */
    private void initListener(WebView webviewHudun) {
        webviewHudun.setWebViewClient(new PageViewClient(webTrackUtil));
        webviewHudun.setWebChromeClient(new ChromeClient());
        webviewHudun.setDownloadListener(new WebkitWebView.DownloadHandler());
        webviewHudun.setOnLongClickListener(mWebPluginLongClick);
    }


    /**
     * Lets a secure page load insecure subresources in the compatibility set on API 21 and up; any
     * failure is logged and the web view keeps its default mode.
     */
    @SuppressLint("NewApi")
    private void initMixedContentMode(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            KLogger.logThrowableNamed("WebkitWebView","MIXED_CONTENT_COMPATIBILITY_MODE",e);
        }

    }

    /**
     * Removes these three interface names from the web view; any exception is only printed and
     * construction continues.
     */
    private void fixWebBug(WebView webviewHudun) {
        try {
            webviewHudun.removeJavascriptInterface("searchBoxJavaBridge_");
            webviewHudun.removeJavascriptInterface("accessibility");
            webviewHudun.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        // The layout is inflated before the edit-mode check so the preview still shows it; in edit
        // mode no web view field is set.
        FrameLayout.inflate(context, com.eltalix.yanxishe.weblib.R.layout.modle_hdwebview, this);
        if (isInEditMode()) {
            return;
        }
        webviewHudun = findViewById(com.eltalix.yanxishe.weblib.R.id.webview_hudun);
        // The binder is created with this view as the BizVm, and onDestroy later uses it to unbind
        // from the host.
        bindRelation = createBindRelation(getContext());
        webviewHudun.setHorizontalScrollBarEnabled(false);
        webviewHudun.setVerticalScrollBarEnabled(false);

    }

    @Override
    public View getObjWebview() {
        return webviewHudun;
    }

    public WebView getWebView(){
        return webviewHudun;
    }

    /**
     * Unwraps a single layer of a platform or AppCompat ContextThemeWrapper and casts the result;
     * if the final context is not an AbsBaseActivity the cast throws ClassCastException.
     */
    @Override
    public AbsBaseActivity getAbsAct() {
        Context context = getContext();
        if (!(context instanceof FragmentActivity)) {
            // unwrap themed contexts to reach the hosting activity
            if (context instanceof ContextThemeWrapper) {
                return (AbsBaseActivity) ((ContextThemeWrapper) context).getBaseContext();
            } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
                return (AbsBaseActivity) ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
            }
        }
        return (AbsBaseActivity) context;
    }

    /**
     * Direct cast with no unwrapping, so it throws if the view was inflated with a themed wrapper
     * instead of an activity.
     */
    public Activity getAct() {
        return (Activity) getContext();
    }

    @Override
    public boolean goBackInHasHistory() {
        boolean canGoBack = webviewHudun.canGoBack();
        if (canGoBack) {
            webviewHudun.goBack();
        }
        KLogger.logVerboseTagged("webGoBack", canGoBack);
        return canGoBack;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting(WebView webview) {

        final WebSettings webviewSettings = webview.getSettings();

        // Applies to this FrameLayout, not to the inner web view, whose scrollbars initView turned
        // off.
        setVerticalScrollBarEnabled(true);

        webviewSettings.setBuiltInZoomControls(false);

        // Below API 19 images start disabled; onPageFinished turns them back on, so images there
        // load only after the page finishes.
        if (Build.VERSION.SDK_INT >= 19) {
            webviewSettings.setLoadsImagesAutomatically(true);
        } else {
            webviewSettings.setLoadsImagesAutomatically(false);
        }
        webviewSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webviewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webviewSettings.setJavaScriptEnabled(true);
        webviewSettings.setAllowFileAccess(true);

        webviewSettings.setSupportMultipleWindows(true);
        webviewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webviewSettings.setDefaultTextEncodingName("UTF-8"); // 设置编码格式

        webviewSettings.setUseWideViewPort(true);

        webviewSettings.setSupportZoom(false);

        webviewSettings.setDomStorageEnabled(true);
        webviewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webviewSettings.setPluginState(WebSettings.PluginState.ON);
        webviewSettings.setLoadWithOverviewMode(true);
        webviewSettings.setMediaPlaybackRequiresUserGesture(false);

        webviewSettings.setAllowContentAccess(true);

        // Fixes text at 100 percent; setTextZoom can change it later.
        webviewSettings.setTextZoom(100);

        // The app suffix is added to the default user agent, for example " HDLIGHT/<version>
        // StatusBarHeight/<height> NetType/<type> AppMode/1", where AppMode is 0 only when
        // Config.IS_DEV_ENV is true.
        String mUserAgent = webviewSettings.getUserAgentString();

        String append =
                " HDLIGHT/{0} StatusBarHeight/{1} NetType/{2} AppMode/{3}";
            Object[] params = {
                    ActivityUtils.getVersionName(mContext),
                    DensityHelper.getInstance().getStatusBarHeight(AppContextProvider.getAppContext()),
                    NetworkUtils.getNetType(), Config.IS_DEV_ENV ? "0" : "1"};
            // MessageFormat fills {0} to {3} from params in order; numeric arguments are formatted
            // with the default locale.
            MessageFormat format = new MessageFormat(append);
            String message = format.format(params);
            mUserAgent += message;

        webviewSettings.setUserAgentString(mUserAgent);
        KLogger.logInfoTagged("WebkitWebView",mUserAgent);


    }

    @Override
    public void setSlideCloseEnable(boolean enabled) {
        if (webviewHudun != null) {
            webviewHudun.setDragCloseEnabled(enabled);
        }
    }

    public BindRelation createBindRelation(Context context) {
        return new VmBinder(context, this);
    }

    @Override
    public void setData(String o) {

    }

    @Override
    public void onVmPause() {
        try {
            if (isOnPause) {
                Method pauseMethod = webviewHudun.getClass().getMethod("onPause");
                pauseMethod.invoke(webviewHudun, (Object[]) null);
                isOnPause = false;
            }
            webviewHudun.loadUrl("javascript:window.onPageBack && window.onPageBack(1)");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True after onVmResume and false after a paused onVmPause; despite its name, it marks that a
     * pause is allowed to run.
     */
    boolean isOnPause = false;

    @Override
    public void onVmResume() {
        try {
            Method pauseMethod = webviewHudun.getClass().getMethod("onResume");
            pauseMethod.invoke(webviewHudun, (Object[]) null);
            isOnPause = true;
            webviewHudun.loadUrl("javascript:window.onPageBack && window.onPageBack(0)");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks for 404 or 502 with no digit on either side: "404 Not Found" and "Error 502" match,
     * while "14045" does not. The pattern is compiled again on every call.
     */
    private boolean containsEmptyWebTips(String title) {
        boolean find = false;
        try {
            Pattern r = Pattern.compile("(?<!\\d)" + "(404|502)" + "(?!\\d)");
            Matcher m = r.matcher(title);
            find = m.find();
        } catch (Exception e) {
            e.printStackTrace();

        }

        KLogger.logVerboseTagged(TAG, "containsEmptyWebTips:" + find, title);
        return find;
    }

    @Override
    public void showLoading(boolean show) {

        UrlRouter.prepareWeb(this, show);

    }


    @Override
    public void setUseWideViewPort(boolean use) {
        if (webviewHudun != null) {
            webviewHudun.getSettings().setUseWideViewPort(use);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (webviewHudun != null) {
            webviewHudun.setNestedScrollingEnabled(enabled);
        }
    }


    @Override
    public void loadOringData(String html) {
        beforContentLoad(html);
        webviewHudun.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }


    /**
     * Same as loadOringData, but the caller chooses the base URL, MIME type, encoding and history
     * entry.
     */
    public void loadDataWithBaseURL(String baseUrl,
                                    String data,
                                    String mimeType,
                                    String encoding,
                                    String historyUrl) {

        beforContentLoad(data);
        webviewHudun.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (webviewHudun != null) {
            webviewHudun.evaluateJavascript(script, resultCallback);
        }
    }

    /**
     * 加载前的公共处理
     */
    private void beforContentLoad(String html) {
        // Observable.fromCallable with no scheduler runs on the subscribing thread, so parsing
        // finishes before the HTML is handed to the web view. A parse failure is swallowed and
        // keeps the previous list.
        if (allImgClickToShowBig) {
            Observable.fromCallable(() -> {
                try {
                    imgResourseList = HtmlImageParser.parseImageUrls(html,"ic_edit_img_error.png");
                } catch (Exception e) {

                }
                return true;
            }).subscribe();
        }

    }

    @Override
    public void loadOrignUrl(String url) {
        mH5Url = url;
        if (webTrackUtil != null) {
            webTrackUtil.startTrack(url);
        }
        if (webviewHudun != null) {
            webviewHudun.loadUrl(HostRedirect.redirect(url));
        }
    }

    @Override
    public void setWebviewHeightWrap(boolean wrap) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) webviewHudun.getLayoutParams();
        if (wrap) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        webviewHudun.setLayoutParams(layoutParams);
    }

    @Override
    public int getCountHeight() {
        if (webviewHudun == null) {
            return 0;
        }
        float scale = webviewHudun.getScale(); //webview的缩放比例
        int webviewHeight = (int) (webviewHudun.getContentHeight() * scale);
        return webviewHeight;
    }

    @Override
    public void setScrollBarStyle(int style) {
        webviewHudun.setScrollBarStyle(style);
    }

    @Override
    public void setTextZoom(int size) {
        webviewHudun.getSettings().setTextZoom(size);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void setJsInterface(Object object, String alisName) {
        webviewHudun.addJavascriptInterface(object, alisName);
        webviewHudun.removeJavascriptInterface("searchBoxJavaBridge_");

    }

    @Override
    public void saveState(Bundle bundle) {
        if (webviewHudun != null) {
            webviewHudun.saveState(bundle);
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (webviewHudun != null) {
            webviewHudun.restoreState(bundle);
        }
    }

    @Override
    public Context getWebViewContext() {
        return getContext();
    }

    @Override
    public void clearOldWebView() {
        clearOldWebView(webviewHudun);
    }

    @Override
    public void onDestroy() {
        try {
            if (webviewHudun != null) {
                webviewHudun.destroy();
                webviewHudun = null;

            }
            if (webTrackUtil != null) {
                webTrackUtil.clearRecords();
                webTrackUtil = null;
            }

            if (bindRelation != null && bindRelation.getBizVmHost() != null) {
                bindRelation.getBizVmHost().unBindBizVm(this);
                bindRelation = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null argument falls back to the inner web view. The body content is replaced through a
     * javascript URL with three spaces, which blanks the page without leaving it.
     */
    public void clearOldWebView(WebView webView) {
        if (webView == null) {
            webView = webviewHudun;
        }
        String content = "   ";
        webView.loadUrl(
                "javascript:document.body.innerHTML=\"" + content + "\"");
    }

    @Override
    public void reload() {
        clearOldWebView(webviewHudun);
        webviewHudun.reload();
    }

    @Override
    public String getWebUrl() {
        if (webviewHudun != null) {
            return webviewHudun.getUrl();
        } else {
            return "";
        }
    }


    @Override
    public void setHttpSchemeRouteOut(boolean httpSchemeRouteOut) {
        this.httpSchemeRouteOut = httpSchemeRouteOut;
    }

    boolean httpSchemeRouteOut = false;

    @Override
    public void onVmActivityResult (int requestCode, int resultCode, Intent data) {
        mWebPluginFileChooser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCustomActionMenu(ArrayList<String> items, StringCallback CustomMenuCallback) {
        webviewHudun.setCustomActionMenu(items, CustomMenuCallback);
    }

    @Override
    public void setAllowCopy(boolean allowcopy, String copyTips) {
        if (mWebPluginLongClick != null) {
            mWebPluginLongClick.setDefaultActionAllowed(allowcopy);
            mWebPluginLongClick.setToastMessage(copyTips);
        }
    }

    @Override
    public void setHdWebViewClientListener(WebViewListener hdWebViewClientListener) {
        this.hdWebViewClientListener = hdWebViewClientListener;
    }

    @Override
    public void setAllImagesClickShow(boolean allImages) {
        this.allImgClickToShowBig = allImages;
    }

    @Override
    public List<String> getAllImgResourseList() {
        return imgResourseList;
    }

    @Override
    public void setActionModeCallback(ActionMode.Callback actionModeCallback) {
        if (webviewHudun != null) {
            webviewHudun.setActionModeCallback(actionModeCallback);
        }
    }


    /**
     * Sends file chooser and custom-view requests to the delegate and passes page titles to the
     * host listener.
     */
    private class ChromeClient extends WebChromeClient {
        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // When the platform gives no poster, a blank 10x10 ARGB_8888 bitmap is returned
            // instead of null.
            if (super.getDefaultVideoPoster() == null) {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Skips empty titles, about:blank and the "page cannot be opened" error title, so the
            // host never shows them.
            if (!TextUtils.isEmpty(title)
                    && !title.contains("about:blank")
                    && !title.contains("网页无法打开")) {

                String url = view.getUrl();

                if (!TextUtils.isEmpty(url)) {

                    int errorBody = url.indexOf(title);
                    if (errorBody > 0 && errorBody < 10) {

                        return;
                    }
                }

                if (hdWebViewClientListener != null) {
                    hdWebViewClientListener.onPageLoad(WebkitWebView.this, title);//设置标题
                }

            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return mWebPluginFileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mWebPluginFileChooser.showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            mWebPluginFileChooser.hideCustomView();
        }
    }

    /**
     * Builds on DnsWebViewClient with the shared tracker, turns load and HTTP errors into tracker
     * results, and sends overrides to the host listener and UrlRouter.
     */
    private class PageViewClient extends DnsWebViewClient {
        /**
         * The URL of the most recent onPageStarted; an error counts for the listener only when its
         * failing URL equals this.
         */
        String tempStartUrl;
        private final WebContextHolder mHanderWebViewError;


        public PageViewClient(WebRequestTracker webReqTracker) {
            super(webReqTracker);
            mHanderWebViewError = new WebContextHolder(getContext());
        }

        private void addImageClickListener(WebView webView) {
            String script = WebImageClickScript.getClickScript();
            webView.loadUrl(script);
        }

        /**
         * Every error closes the tracker entry as failed, but only an error on the started page
         * URL reaches the listener.
         */
        private void handleOnClientReceivedError(String failingUrl, int errorCode, CharSequence description) {
            if (webTrackUtil != null) {
                webTrackUtil.finishTrack(false, failingUrl, errorCode, description);
            }
            if (TextUtils.equals(failingUrl, tempStartUrl)) {
                if (hdWebViewClientListener != null) {
                    hdWebViewClientListener.onPageStarted();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (NetworkUtils.isConnected()) {

                KLogger.logWarningTagged(TAG, "1:" + request.getUrl().toString());
            }

            String url = request.getUrl().toString();
            // -999 and a null description stay when the error is null or the API is below M, where
            // these getters are not called.
            int errorCode = -999;
            CharSequence des = null;

            if (error != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    des = error.getDescription();
                    errorCode = error.getErrorCode();
                }
            }

            handleOnClientReceivedError(url, errorCode, des);

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            super.onReceivedHttpError(view, request, errorResponse);

            if (NetworkUtils.isConnected()) {

                KLogger.logWarningTagged(TAG, "2:" + request.getUrl().toString());
            }

            String url = request.getUrl().toString();
            String des = null;
            int errorCode = -999;


            if (errorResponse != null) {
                des = errorResponse.getReasonPhrase();
                errorCode = errorResponse.getStatusCode();
            }

            handleOnClientReceivedError(url, errorCode, des);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // refuse pages whose certificate could not be verified
            handler.cancel();
            if (error != null)
                KLogger.logEltaLixError("4000", "onReceivedSslError", "错误地址-->" + error.getUrl() + "--错误code>"
                        + error.getPrimaryError());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = null;
            if (hdWebViewClientListener != null) {
                response = hdWebViewClientListener.shouldInterceptRequest(view, request);
            }

            if (response == null) {
                response = super.shouldInterceptRequest(view, request);
            }

            if (null != request && null != request.getUrl() && null != response) {
                int statusCode = response.getStatusCode();
                KLogger.logVerboseTagged(TAG, "WebViewClient==shouldInterceptRequest:"
                        + request.getUrl().getPath() + " status code:" + response.getStatusCode());
                if (webTrackUtil != null) {
                    webTrackUtil.recordRequestStatus(request.getUrl().toString(), statusCode);
                }
            }
            return response;
        }


        @Override
        public void onPageStarted(WebView view, String startUrl, Bitmap favicon) {
            super.onPageStarted(view, startUrl, favicon);
            if (webTrackUtil != null) {
                webTrackUtil.markPreTime(startUrl);
            }
            tempStartUrl = startUrl;
            KLogger.logVerboseTagged(TAG, "WebViewClient==onPageStarted:" + startUrl);
            if (hdWebViewClientListener != null) {
                hdWebViewClientListener.onPageFinished();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The image click script is injected after each finished load while the flag is on.
            if (allImgClickToShowBig) {
                addImageClickListener(view);
            }

            KLogger.logVerboseTagged(TAG, "WebViewClient==onPageFinished:" + url);
            String title = view.getTitle();
            // A title that is not just the URL and contains a standalone 404 or 502 is reported as
            // an error with code 404502. The early return skips the page event and the success
            // record.
            if (title != null && !title.equals(url)) {
                if (containsEmptyWebTips(title)) {
                    if (NetworkUtils.isConnected()) {
                        KLogger.logWarningTagged(TAG, "0: 404or502:" + url);
                    }
                    handleOnClientReceivedError(url, 404502, title);
                    return;
                }
            }

            if (hdWebViewClientListener != null) {
                // A title that contains "http" is sent as an empty string, so the host does not
                // show a raw address as a title.
                if (view.getTitle() != null && view.getTitle().contains("http")) {
                    hdWebViewClientListener.onPageEvent("", url);
                } else {
                    hdWebViewClientListener.onPageEvent(view.getTitle(), url);
                }

            }

            if (webviewHudun != null
                    && webviewHudun.getSettings() != null) {
                // Turns image loading back on when setup disabled it below API 19.
                if (!webviewHudun.getSettings().getLoadsImagesAutomatically()) {
                    webviewHudun.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            // Closes the tracker entry for this URL as a success with code 200.
            if (webTrackUtil != null) {
                webTrackUtil.finishTrack(true, url, 200, "success");
            }


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String originalUrl) {
            return shouldEltalixOverrideUrlLoading(originalUrl)|| super.shouldOverrideUrlLoading(webView, originalUrl);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldEltalixOverrideUrlLoading(request.getUrl().toString())|| super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);

            if (NetworkUtils.isConnected()) {

                KLogger.logWarningTagged(TAG, "3:" + failingUrl + " code:" + errorCode + " des:" + description);
            }
            handleOnClientReceivedError( failingUrl, errorCode, description);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (null != url
                    && (url.endsWith(".jpg") || url.endsWith(".JPEG") || url.endsWith(".png"))) {

               url = ImageUrlHelper.convertImageUrl(url);

            }

            KLogger.logVerboseTagged(TAG, "WebViewClient==onLoadResource:" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            KLogger.logVerboseTagged(TAG,"onPageCommitVisible",url);
            super.onPageCommitVisible(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            if (null != response) {
                KLogger.logVerboseTagged(TAG, "WebViewClient==shouldInterceptRequest:"
                        + url + " status code:" + response.getStatusCode());

            }
            return response;
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        /**
         * Order: the host listener first, then UrlRouter with httpSchemeRouteOut. Tracking starts
         * only for URLs that both decline, because those are loaded here.
         */
        private boolean shouldEltalixOverrideUrlLoading(String url) {
            KLogger.logDebugTagged(TAG, "WebViewClient==shouldOverrideUrlLoading:" + url);

            if (hdWebViewClientListener != null) {
                if (hdWebViewClientListener.shouldOverrideUrl(url)) {
                    return true;
                }
            }
            if (UrlRouter.routeUrl(mContext, url, httpSchemeRouteOut)) {
                return true;
            }
            if (webTrackUtil != null) {

                webTrackUtil.startTrack(url);
            }
            return false;
        }
    }

    /**
     * Sends any download URL to an external ACTION_VIEW handler and then closes the hosting
     * activity.
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {

            if (getContext() == null) {
                return;
            }

            Uri uri = Uri.parse(url);
            // If no app can handle the URL, the exception is only printed and the method
            // continues.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Runs whether or not startActivity succeeded, and requires the view's context to be
            // an Activity.
            Activity act = (Activity) getContext();
            act.finish();
        }
    }
}
