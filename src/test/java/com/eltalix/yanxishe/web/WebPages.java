package com.eltalix.yanxishe.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import router.Router;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: opens a route the way a link does and builds the screen it starts; reads what
 * the page's WebView was given and the toasts shown.
 */
final class WebPages {

    private WebPages() {
    }

    /**
     * Lets the router's threads and the main looper run until a screen is started, then builds it.
     */
    static <T extends Activity> T open(String path, Bundle extras) throws Exception {
        return WebPages.<T>create(path, extras).start().resume().visible().get();
    }

    /**
     * The same, the screen only created (its page loaded, not yet resumed).
     */
    static <T extends Activity> ActivityController<T> create(String path, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build(path).with(extras).navigation(app);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                @SuppressWarnings("unchecked")
                Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(cls, intent).create();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen started for " + path);
    }

    static WebView webView(EltalixWebView host) {
        return (WebView) host.getObjWebview();
    }

    /**
     * The last url the page's WebView loaded, after the main looper ran (bridge calls post there).
     */
    static String lastLoaded(EltalixWebView host) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(host)).getLastLoadedUrl();
    }

    /**
     * Runs the main looper (and waits for the router's and share's threads) until check holds.
     */
    static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView status = toast.getView() == null ? null
                : toast.getView().findViewById(com.eltalix.astonmartin.R.id.tv_message);
        return status != null ? status.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
