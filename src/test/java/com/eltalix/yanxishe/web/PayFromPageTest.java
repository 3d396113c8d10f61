package com.eltalix.yanxishe.web;

import android.os.Bundle;

import com.pingplusplus.android.Pingpp;

import net.jalrenix.HostRedirect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying from a page: the bridge hands the charge to Ping++ (/joinservice/pay), and the result
 * comes back to the page as payCallback. Without a payment service it is unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFromPageTest {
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

    @Test
    public void paymentIsUnpaidByDefault() {
        bridge.pay("{\"id\":\"ch_1\"}", "wx");
        assertEquals("javascript:payCallback ('fail')", WebPages.lastLoaded(activity.webView));
    }

    @Test
    public void paidPaymentReachesThePage() {
        Pingpp.answerNextPaymentPaidForTest();
        bridge.pay("{\"id\":\"ch_2\"}", "alipay");
        assertEquals("javascript:payCallback ('success')", WebPages.lastLoaded(activity.webView));
    }

    @Test
    public void unknownChannelOrMissingChargeStartsNoPayment() {
        String before = WebPages.lastLoaded(activity.webView);
        bridge.pay("{\"id\":\"ch_3\"}", "card");
        bridge.pay("", "wx");
        assertEquals(before, WebPages.lastLoaded(activity.webView));
    }
}
