package com.eltalix.yanxishe.web;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.modules.share.dialog.HDShareAppointDialog;

import net.jalrenix.HostRedirect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing from a page: the platform sheet (share.ShareManager) or one platform directly, to
 * WeChat, which is not installed here; the share says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFromPageTest {
    private WebViewActivity activity;
    private BaseWebJsInterface bridge;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void openPage() throws Exception {
        ShadowToast.reset();
        Bundle extras = new Bundle();
        extras.putString("url", "https://agreements.example/service.html");
        activity = WebPages.open("/web/default", extras);
        bridge = (BaseWebJsInterface) shadowOf(WebPages.webView(activity.webView)).getJavascriptInterface("bridge");
    }

    private DialogFragment sheet() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HDShareAppointDialog && ((DialogFragment) fragment).getDialog() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void sheetOffersWeChatAndTellsItIsNotInstalled() throws Exception {
        bridge.share("{\"title\":\"用户协议\",\"description\":\"看看\",\"url\":\"https://agreements.example/service.html\"}");
        WebPages.await(() -> sheet() != null);
        RecyclerView platforms = sheet().getDialog().findViewById(com.eltalix.yanxishe.common.R.id.rv_share_media);
        platforms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        platforms.layout(0, 0, 1080, platforms.getMeasuredHeight());
        assertEquals(2, platforms.getAdapter().getItemCount());

        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebPages.await(() -> WebPages.latestToast() != null);
        assertEquals("您还没有安装微信", WebPages.latestToast());
        WebPages.await(() -> sheet() == null);
        assertNull(sheet());
    }

    @Test
    public void platformGivenSharesAtOnce() throws Exception {
        bridge.share("{\"type\":\"image\",\"platform\":\"post\",\"image\":\"https://agreements.example/a.png\"}");
        WebPages.await(() -> WebPages.latestToast() != null);
        assertEquals("您还没有安装微信", WebPages.latestToast());
        assertNull(sheet());
    }
}
