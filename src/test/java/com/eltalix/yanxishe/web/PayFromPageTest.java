package com.eltalix.yanxishe.web;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.pingplusplus.android.Pingpp;

import net.jalrenix.HostRedirect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        extras.putString("url", "https://tools.app.example/lighth5/pay?amount=990&subject=" + Uri.encode("年卡"));
        activity = WebPages.open("/web/default", extras);
        bridge = (BaseWebJsInterface) shadowOf(WebPages.webView(activity.webView)).getJavascriptInterface("bridge");
    }

    /**
     * What the pay page does: asks the backend for a charge and hands it to the bridge.
     */
    private static String charge(String channel) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.url() + "/pay/charge").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"channel\":\"" + channel + "\",\"amount\":990}").getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseString(new String(connection.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(0, answer.get("code").getAsInt());
        return answer.get("data").toString();
    }

    @Test
    public void paymentIsUnpaidByDefault() throws Exception {
        bridge.pay(charge("wx"), "wx");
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
