package com.eltalix.yanxishe.modules.main;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.StartTest;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.impl.AccountManager;
import app.chat.session.ImAccountManager;
import app.event.EventReceiver;
import app.event.RxBus;
import net.jalrenix.HostRedirect;
import router.Router;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen, opened on its route by the seed's user 1001: its four tabs, back twice to
 * leave, the earphone receiver and the IM login once the start is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.SavedLoginApp.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().onLogout();
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // Advances the clock too, so frames (Compose) are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    static MainActivity open(Application app) throws InterruptedException {
        return open(app, new Bundle());
    }

    /** Opens the home screen on its route; the router's interceptors run on their own thread. */
    static MainActivity open(Application app, Bundle extras) throws InterruptedException {
        return open(app, Router.getInstance().build(MainActivity.ROUTER_PATH).with(extras));
    }

    static MainActivity open(Application app, com.alibaba.android.arouter.facade.Postcard link) throws InterruptedException {
        link.navigation(app);
        Intent intent = null;
        for (int i = 0; i < 250 && intent == null; i++) {
            idle(0);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(300);
        return activity;
    }

    /** The tab MainNavigator shows: it keeps the tabs in the activity's own fragment manager. */
    static Fragment shownTab(MainActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    static void tapTab(MainActivity activity, int tabId) {
        activity.findViewById(R.id.main_navigation).findViewWithTag(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnCoLearningAndSwitchingTabsKeepsEachTab() throws Exception {
        MainActivity activity = open(app);
        Fragment colearning = shownTab(activity);
        assertTrue(colearning instanceof HomeColearningFragment);

        tapTab(activity, R.id.home_see);
        Fragment see = shownTab(activity);
        assertTrue(see instanceof HomeSeeFragment);
        assertTrue(colearning.isHidden());

        tapTab(activity, R.id.home_colearning);
        assertSame(colearning, shownTab(activity));
        assertFalse(colearning.isHidden());
        assertTrue(see.isHidden());
        tapTab(activity, R.id.home_see);
        assertSame(see, shownTab(activity));
    }

    @Test
    public void aLinkToATabOpensThatTab() throws Exception {
        MainActivity activity = open(app, Router.getInstance().build(android.net.Uri.parse("light://home/mine")));
        assertTrue(shownTab(activity) instanceof HomeMineFragment);

        // A link arriving while the home screen is open is routed the same way.
        activity.onNewIntent(new Intent().putExtra("linkPageUrl", "light://home/see"));
        idle(100);
        assertTrue(shownTab(activity) instanceof HomeSeeFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity activity = open(app);

        activity.onBackPressed();
        idle(0);
        assertEquals(app.getString(R.string.notice_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theImAccountIsActivatedOnceIdleAndPlayersPauseWhenEarphonesGoOut() throws Exception {
        MainActivity activity = open(app);
        // Activated with the signed-in user when the start went idle, the IM account can sign in:
        // the signature comes from the backend.
        int[] result = new int[1];
        ImAccountManager.getInstance().login(new ImAccountManager.ResultCallback() {
            @Override
            public void onSuccess(Object... params) {
                result[0] = 1;
            }

            @Override
            public void onError(int code, String desc) {
                result[0] = -1;
            }
        });
        for (int i = 0; i < 1000 && result[0] == 0; i++) {
            idle(20);
        }
        assertEquals(1, result[0]);
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());

        String[] received = new String[1];
        RxBus.getInstance().subscribeIntent(new EventReceiver<Intent>() {
            @Override
            public void onEvent(Intent intent) {
                received[0] = intent.getAction();
            }
        }.bindToActivity(activity));
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(100);
        assertEquals("ACTION_EARPHONE_OUT", received[0]);
    }
}
