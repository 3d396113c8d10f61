package com.eltalix.yanxishe.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import net.jalrenix.HostRedirect;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import router.Router;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen (/web/default): the page comes from the backend stand-in, the bridge
 * answers the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    private static ActivityController<WebViewActivity> openPrivacyPage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("url", "https://agreements.example/privacy.html");
        extras.putString("title", "隐私政策");
        return WebPages.create("/web/default", extras);
    }

    @Test
    public void pageLoadsFromTheBackendWithTheBridge() throws Exception {
        ActivityController<WebViewActivity> controller = openPrivacyPage();
        String loaded = WebPages.lastLoaded(controller.get().webView);
        assertTrue(loaded, loaded.startsWith(Backend.url() + "/privacy.html?"));
        assertTrue(loaded, loaded.contains("sbar_height="));
        WebViewActivity activity = controller.start().resume().visible().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        BaseWebJsInterface bridge = (BaseWebJsInterface) shadowOf(WebPages.webView(activity.webView)).getJavascriptInterface("bridge");

        bridge.getAppVersion("onVersion");
        assertEquals("javascript:onVersion('1.6.4')", WebPages.lastLoaded(activity.webView));
        // A kept value with a quote reaches the page as one string.
        bridge.cacheTempData("{\"key\":\"draft\",\"value\":\"it's done\"}");
        bridge.getCacheTempData("{\"key\":\"draft\",\"callback\":\"onDraft\"}");
        assertEquals("javascript:onDraft('it\\'s done')", WebPages.lastLoaded(activity.webView));

        bridge.setRightMenu("{\"title\":\"规则\",\"url\":\"https://agreements.example/light-rules.html\"}");
        WebPages.lastLoaded(activity.webView);
        TextView menu = activity.findViewById(R.id.tv_right_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertTrue(WebPages.lastLoaded(activity.webView).startsWith(Backend.url() + "/light-rules.html"));

        bridge.closePage();
        WebPages.lastLoaded(activity.webView);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isFragmentLinkOpensTheHalfPageOverThePage() throws Exception {
        WebViewActivity activity = WebPages.open("/web/default", extras("https://agreements.example/privacy.html"));
        Bundle half = extras("https://agreements.example/service.html");
        half.putInt("is_fragment", 1);
        half.putString("title", "用户协议");
        Router.getInstance().build("/web/default").with(half).navigation(activity);
        WebPages.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container) != null);
        DynamicFragment fragment = (DynamicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        assertEquals("用户协议", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((WebkitWebView) fragment.webView.getWebView()).mH5Url.startsWith("https://agreements.example/service.html?"));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        BaseWebJsInterface bridge = (BaseWebJsInterface) shadowOf(WebPages.webView(fragment.webView)).getJavascriptInterface("bridge");
        bridge.closePage();
        WebPages.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container) == null);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backendRequestsOfThePageAreServedByTheBackend() throws Exception {
        WebViewActivity activity = WebPages.open("/web/default", extras("https://agreements.example/privacy.html"));
        WebView view = WebPages.webView(activity.webView);
        WebResourceResponse response = shadowOf(view).getWebViewClient()
                .shouldInterceptRequest(view, get("https://agreements.example/service.html"));
        assertEquals(200, response.getStatusCode());
        assertTrue(new String(response.getData().readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        assertNull(shadowOf(view).getWebViewClient().shouldInterceptRequest(view, get("https://cdn.other.org/a.js")));

        String topic = new String(shadowOf(view).getWebViewClient().shouldInterceptRequest(view,
                get("https://tools.app.example/lighth5/topic?topic_id=11")).getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(topic, topic.contains("<h1>读书笔记</h1>") && topic.contains("/lighth5/flow/detail?flow_id=1\">读《活着》"));
    }

    @Test
    public void linkOpenedByThePageCarriesWhereItCameFrom() throws Exception {
        WebViewActivity activity = WebPages.open("/web/default", extras("https://agreements.example/privacy.html"));
        BaseWebJsInterface bridge = (BaseWebJsInterface) shadowOf(WebPages.webView(activity.webView)).getJavascriptInterface("bridge");
        bridge.open("light://dialog/redirect?tips_msg=ok&entry_track=" + Uri.encode("{\"src\":\"h5\"}"));
        Intent[] started = new Intent[1];
        WebPages.await(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals("/web/default", started[0].getStringExtra("page_from"));
        assertEquals("{\"src\":\"h5\"}", started[0].getStringExtra("entry_track"));
        assertEquals("ok", started[0].getStringExtra("tips_msg"));
    }

    @Test
    public void pageLinksOfTheAppOrOtherAppsLeaveThePage() throws Exception {
        WebViewActivity activity = WebPages.open("/web/default", extras("https://agreements.example/privacy.html"));
        WebView view = WebPages.webView(activity.webView);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://agreements.example/service.html"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "light://dialog/redirect?tips_msg=ok"));
        Intent[] started = new Intent[1];
        WebPages.await(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals("ok", started[0].getStringExtra("tips_msg"));
    }

    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    private static Bundle extras(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        return extras;
    }
}
