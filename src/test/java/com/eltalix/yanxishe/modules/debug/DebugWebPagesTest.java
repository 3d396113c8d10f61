package com.eltalix.yanxishe.modules.debug;

import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.R;

import net.jalrenix.HostRedirect;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.webkit.WebView;

import router.Router;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug web pages: the router test page loads its fixed address, the custom page loads the
 * address typed into its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugWebPagesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    private static <T extends android.app.Activity> ActivityController<T> open(String path, Class<T> type)
            throws InterruptedException {
        Router.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return Robolectric.buildActivity(type, intent).create();
    }

    private static WebView webView(android.app.Activity activity) {
        return (WebView) ((EltalixWebView) activity.findViewById(R.id.webview)).getObjWebview();
    }

    @Test
    public void routerTestPageLoadsItsFixedAddress() throws Exception {
        ActivityController<WebViewRouterTestActivity> controller = open("/web/test/router", WebViewRouterTestActivity.class);
        WebView webView = webView(controller.get());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(Backend.url() + "/f/share-id/?"));
        assertEquals(150, webView.getSettings().getTextZoom());
        assertEquals("页面路由测试", ((TextView) controller.get().findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void customPageLoadsTheTypedAddress() throws Exception {
        WebviewTestActivity activity = open("/web/test/custom", WebviewTestActivity.class).start().resume().visible().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("https://agreements.example/service.html");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith(Backend.url() + "/service.html?"));
    }
}
