package com.eltalix.yanxishe.web.dns;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalix.yanxishe.web.WebRequestTracker;

import java.net.InetAddress;
import java.util.List;

import app.httpdns.HttpDnsManager;

/**
 * The web views' client base: records in the request tracker whether a page's host had an address
 * resolved ahead (HttpDnsManager) and which one.
 */
public class DnsWebViewClient extends WebViewClient {
    protected final WebRequestTracker tracker;

    public DnsWebViewClient(WebRequestTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (tracker != null && request != null && request.isForMainFrame() && request.getUrl() != null) {
            List<InetAddress> resolved = HttpDnsManager.getInstance().getResolved(request.getUrl().getHost());
            boolean useDns = resolved != null && !resolved.isEmpty();
            tracker.setDnsResult(useDns, useDns ? resolved.get(0).getHostAddress() : null,
                    request.getUrl().toString());
        }
        return super.shouldInterceptRequest(view, request);
    }
}
