package com.eltalix.light.wxapi;

import android.content.Intent;
import android.os.Looper;

import com.eltalix.yanxishe.modules.welcome.WelcomeActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's entry: a message tapped in WeChat, or the answer of a mini program, carries a link;
 * signed out, the app starts at the welcome screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void messageFromWeChatOpensTheWelcomeScreenWithItsLink() throws Exception {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "light://topic/detail?topic_id=3&entry_track=%7B%22from%22%3A%22wx%22%7D";
        activity.onReq(req);

        Intent started = awaitStarted();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(req.message.messageExt, started.getStringExtra("page_url"));
        assertEquals("min_app", started.getStringExtra("page_from"));
        assertEquals("{\"from\":\"wx\"}", started.getStringExtra("entry_track"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniProgramAnswerCarriesTheLinkToo() throws Exception {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "light://home/see";
        activity.onResp(resp);
        assertEquals("light://home/see", awaitStarted().getStringExtra("page_url"));

        activity.onResp(new WXLaunchMiniProgram.Resp());
        assertNull(awaitStarted());
    }
}
