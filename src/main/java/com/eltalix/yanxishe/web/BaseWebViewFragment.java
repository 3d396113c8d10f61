/*
 * Binds an EltalixWebView to the base web fragment. initView finds the view in the inflated
 * layout, initData registers the JS bridge under the name "bridge", and bindListener installs a
 * listener that forwards loads and URL checks to a WebEventCallback. initData and bindListener use
 * webView without a null check, so they rely on initView having run first. Any page event sets
 * loaded, which stops the base class from reloading on resume. onResume, onStop and onDestroy are
 * forwarded to the view as onVmResume, onVmPause and onDestroy.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.web.jsinterface.CommonJsInterface;

/**
 * WebView fragment that wires the JS bridge, lifecycle and page callbacks to a EltalixWebView found
 * in its layout.
 */
public class BaseWebViewFragment extends AbsBaseWebViewFragment {

    protected EltalixWebView webView;
    /**
     * This is filled from the context in onAttach if that context implements WebEventCallback. A
     * later setCallback call replaces it.
     */
    private WebEventCallback callback;

    @Override
    protected void callWeb(String callback, String param) {
        if (webView != null) {
            CommonJsInterface.callback2Web(getActivity(), webView, callback, param);
        }
    }

    @Override
    protected void loadUrl(String url) {
        if (webView != null) {
            webView.loadOrignUrl(url);
        }
    }

    protected BaseWebJsInterface createJsBridge() {
        return new BaseWebJsInterface(webView) {
            @Override
            protected AbsBaseActivity getHostActivity() {
                return (AbsBaseActivity)BaseWebViewFragment.this.getActivity();
            }

            @Override
            protected AbsBaseFragment getHostFragment() {
                return BaseWebViewFragment.this;
            }
        };
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        super.bindListener();
        webView.setHdWebViewClientListener(new WebViewHost.WebViewListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public boolean shouldOverrideUrl(String url){
                // Without a callback this returns false, so no URL is overridden.
                return  callback != null ? callback.shouldOverrideUrl(url) : false;
            }
            @Override
            public void onPageLoad(WebViewHost view, String url) {
                if (callback != null) {
                    callback.onPageFinished(url);
                }
            }

            @Override
            public void onPageEvent(String event, String params) {
                // Any page event marks the page as loaded, whatever its name or params.
                loaded = true;
            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,WebResourceRequest request) {
               return ResourceInterceptHelper.interceptRequest(this, view, request);
            }
        });
    }

    public void setCallback(WebEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getPageTitle() {
        // The base trackPageView2 uses this value, and an empty title suppresses exposure
        // tracking.
        return this.getTitle().toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // createJsBridge is overridable. DynamicFragment overrides it to add close handlers to the
        // bridge.
        BaseWebJsInterface jsInterface = createJsBridge();
        webView.setJsInterface(jsInterface, "bridge");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        webView = (EltalixWebView) view.findViewById(R.id.webview);
        webView.setShowLoadingOnLoad(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebEventCallback) {
            callback = (WebEventCallback)context;
        }
    }

    @Override
    public boolean onBackPressed() {
        // This returns false when there is no view or when goBackInHasHistory reports that no step
        // back was taken.
        return webView != null ? webView.goBackInHasHistory() : false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onDestroy();
        }
    }


    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is null here, so the root's layout_ attributes are not resolved against a
        // container.
        return layoutInflater.inflate(R.layout.web_fragment_base_webview, null, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onVmResume();
        }
    }
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            // The web view is paused in onStop rather than onPause, so it keeps running while the
            // fragment is only partly hidden.
            webView.onVmPause();
        }
    }

    public interface WebEventCallback {
        public void onPageFinished(String url);

        public boolean shouldOverrideUrl(String url);
    }


}
