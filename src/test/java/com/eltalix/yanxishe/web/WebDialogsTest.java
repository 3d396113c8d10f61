package com.eltalix.yanxishe.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.web.dialog.FlowWebCommentDialog;
import com.eltalix.yanxishe.web.dialog.WebBottomDialog;
import com.eltalix.yanxishe.web.jsinterface.dialog.WebOptionsSelectDialog;

import app.event.RxBus;
import net.jalrenix.HostRedirect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialogs a page opens through the bridge: its options, the comment editor and a page in a
 * bottom sheet; what the user picks or sends goes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDialogsTest {
    private WebViewActivity activity;
    private BaseWebJsInterface bridge;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void openPage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("url", "https://agreements.example/service.html");
        activity = WebPages.open("/web/default", extras);
        bridge = (BaseWebJsInterface) shadowOf(WebPages.webView(activity.webView)).getJavascriptInterface("bridge");
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T shown(Class<T> type) throws InterruptedException {
        WebPages.await(() -> find(type) != null);
        return (T) find(type);
    }

    private Fragment find(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void optionPickedGoesBackToThePage() throws Exception {
        bridge.showOptionsDialog("{\"id\":\"c9\",\"option_list\":[{\"name\":\"举报\",\"code\":\"report\"},"
                + "{\"name\":\"删除\",\"code\":\"delete\"}]}", "onOption");
        WebOptionsSelectDialog dialog = shown(WebOptionsSelectDialog.class);
        LinearLayout items = dialog.getDialog().findViewById(com.eltalix.template.R.id.ll_items);
        assertEquals("删除", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        assertEquals("javascript:onOption('c9','delete')", WebPages.lastLoaded(activity.webView));
    }

    @Test
    public void commentSentGoesBackToThePage() throws Exception {
        bridge.showEditor("{\"obj_key\":\"flow_7\",\"hint\":\"说点什么\",\"ref\":{\"user_name\":\"小明\",\"prefix\":\"回复\"}}", "onComment");
        FlowWebCommentDialog dialog = shown(FlowWebCommentDialog.class);
        EditText input = dialog.getDialog().findViewById(R.id.dialog_et_write_comment);
        assertEquals("说点什么", input.getHint().toString());
        assertEquals("回复 小明", ((TextView) dialog.getDialog().findViewById(R.id.tv_call_title)).getText().toString());
        input.setText("写得好");
        dialog.getDialog().findViewById(R.id.dialog_tx_ok).performClick();
        assertEquals("javascript:onComment('flow_7','写得好')", WebPages.lastLoaded(activity.webView));
    }

    @Test
    public void bottomSheetShowsItsPage() throws Exception {
        bridge.openBottomWeb("{\"url\":\"https://agreements.example/light-rules.html\",\"title\":\"点亮规则\"}");
        WebBottomDialog dialog = shown(WebBottomDialog.class);
        WebPages.await(() -> dialog.getChildFragmentManager().findFragmentById(R.id.fragment_layout) != null);
        BaseWebViewFragment page = (BaseWebViewFragment) dialog.getChildFragmentManager().findFragmentById(R.id.fragment_layout);
        assertEquals("点亮规则", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((WebkitWebView) page.webView.getWebView()).mH5Url.startsWith("https://agreements.example/light-rules.html?"));
        // A coin-shop payment that succeeds is told to the page.
        RxBus.getInstance().post(new Intent(WebViewActivity.ACTION_COIN_SHOP_MONEY_PAY_SUCCESS));
        assertEquals("javascript:onYzMallPaySuccess()", WebPages.lastLoaded(page.webView));
    }
}
