package com.eltalix.yanxishe.modules.course.live;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.R;

import net.jalrenix.HostRedirect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import router.Router;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 card (/web/pop/share/web): the card page from the backend, its rendered picture shared to
 * WeChat (not installed here) or saved.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseH5DialogActivityTest {
    private ActivityController<BaseH5DialogActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void openCard() throws Exception {
        ShadowToast.reset();
        Router.getInstance().build("/web/pop/share/web")
                .withString("h5_url", "https://agreements.example/light-rules.html")
                .withInt("allow_share", 1).withInt("allow_local", 1).withFloat("aspect_ratio", 0.75f)
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        controller = Robolectric.buildActivity(BaseH5DialogActivity.class, intent).create();
    }

    private WebView webView() {
        return (WebView) ((EltalixWebView) controller.get().findViewById(R.id.hwv_base_h5_dialog)).getObjWebview();
    }

    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null) {
                TextView status = toast.getView() == null ? null
                        : toast.getView().findViewById(com.eltalix.astonmartin.R.id.tv_message);
                return status != null ? status.getText().toString() : ShadowToast.getTextOfLatestToast();
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Robolectric's WebView renders nothing: the loaded card is given a content height.
     */
    private void pageLoaded() throws Exception {
        WebView view = webView();
        Object provider = ReflectionHelpers.getField(view, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> "getContentHeight".equals(method.getName()) ? 600
                        : "getScale".equals(method.getName()) ? 1f : method.invoke(provider, args)));
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
    }

    @Test
    public void cardIsSharedToWeChatOnceLoaded() throws Exception {
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith(Backend.url() + "/light-rules.html?"));
        assertTrue(shadowOf(webView()).getLastLoadedUrl().contains("deviceWidth="));
        BaseH5DialogActivity activity = controller.start().resume().visible().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_base_h5_dialog_share).getVisibility());

        activity.findViewById(R.id.ll_base_h5_dialog_share_wx).performClick();
        assertEquals("正在加载页面", awaitToast());

        ShadowToast.reset();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pageLoaded();
        activity.findViewById(R.id.ll_base_h5_dialog_share_wx).performClick();
        assertEquals("您还没有安装微信", awaitToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toast_base_h5_dialog).getVisibility());
    }

    @Test
    public void cardIsSavedWhenAllowed() throws Exception {
        BaseH5DialogActivity activity = controller.start().resume().visible().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pageLoaded();
        activity.findViewById(R.id.ll_base_h5_dialog_share_save).performClick();
        assertEquals("保存成功", awaitToast());
    }
}
