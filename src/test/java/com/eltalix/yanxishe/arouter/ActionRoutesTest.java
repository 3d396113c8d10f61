package com.eltalix.yanxishe.arouter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.RxBus;
import io.reactivex.disposables.Disposable;
import router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router's action routes, opened as links: toast, page notify, other app, WeChat mini program
 * (WeChat is not installed here) and the two-button redirect dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionRoutesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowToast.reset();
    }

    private void open(String link) {
        Router.getInstance().build(Uri.parse(link)).navigation(app);
    }

    /**
     * The text of the latest toast, once the interceptors (on the router's threads) have run.
     */
    static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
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
     * The next activity started, once the router (its threads, then the main thread) has run.
     */
    static Intent awaitStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void toastRouteShowsItsMessageAndOpensNothing() throws Exception {
        open("light://dialog/toast?tips_msg=已收藏&type=0");
        assertEquals("已收藏", awaitToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notifyRoutePostsThePageEvent() throws Exception {
        List<PageNotifyEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().eventsOf(PageNotifyEvent.class).subscribe(events::add);
        open("light://push/global/notify?name=refresh&page_ids=home,mine&need_position=1");
        for (int i = 0; i < 150 && events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        subscription.dispose();
        assertEquals(1, events.size());
        assertEquals("refresh", events.get(0).getActionName());
        assertEquals(Arrays.asList("home", "mine"), events.get(0).getPageIdList());
        assertTrue(events.get(0).isNeedPosition());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherAppRouteOpensWeChatOrTheAppTakingTheLink() throws Exception {
        open("light://open/app?app_url=wx_main");
        assertEquals("微信未安装", awaitToast());
        open("light://open/app?app_url=" + Uri.encode("alipays://platformapi/startapp"));
        Intent started = awaitStarted(app);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("alipays://platformapi/startapp", started.getDataString());
    }

    @Test
    public void miniProgramLinkNeedsWeChat() throws Exception {
        open("lightwx://miniprogram?userName=gh_1&path=pages/index");
        assertEquals("微信未安装", awaitToast());
    }

    @Test
    public void redirectDialogOpensTheRightUrlAndCloses() throws Exception {
        open("light://dialog/redirect?tips_msg=" + Uri.encode("确认离开")
                + "&right_url=" + Uri.encode("light://dialog/toast?tips_msg=ok"));
        Intent intent = awaitStarted(app);
        ActivityController<DialogRedirectActivity> controller =
                Robolectric.buildActivity(DialogRedirectActivity.class, intent).setup();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认离开", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("ok", awaitToast());
        assertTrue(controller.get().isFinishing());
    }
}
