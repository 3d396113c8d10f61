package com.eltalix.yanxishe.modules.discussroomv2;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.eltalix.yanxishe.base.service.CommonForegroundService;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.customer.AboutActivityNew;
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2MorePanelDialog;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2EndWebView;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2GroupView;
import com.eltalix.yanxishe.modules.discussroomv2.widget.ModelEditLinearLayout;
import com.eltalix.yanxishe.modules.livediscuss.LiveStageTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import android.Manifest;
import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import router.Router;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AI discussion room: a room link opens the server's page; the room opens with its seats for
 * the signed-in user; its summaries show the wall and save the user's own; the UI harness lays out
 * the anchors it adds; only the host closes a room, and the host's close ends a
 * member's room; an emote picked in the room's 更多 panel is sent to the room.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussRoomTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    private CommonForegroundService foreground;

    /** The microphone is allowed, and binding the room's foreground service reaches the service. */
    @Before
    public void setUp() {
        // Frames come as the clock moves on (the seats' and keywords' endless animations would
        // otherwise run without end within one idle()).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        foreground = Robolectric.buildService(CommonForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CommonForegroundService.class), foreground.onBind(null));
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<DiscussRoomV2Activity>> opened = new java.util.ArrayList<>();

    /** The rooms are left, so that what they listen to (the IM, the server's messages) does not outlive the test. */
    @org.junit.After
    public void leaveRooms() {
        for (org.robolectric.android.controller.ActivityController<DiscussRoomV2Activity> room : opened) {
            room.pause().stop().destroy();
        }
    }

    static void signIn(String userId, String name) {
        User user = new User();
        user.setUserId(userId);
        user.setUserName(name);
        AccountManager.getInstance().setUser(user, false);
        AccountManager.getInstance().onLogin(new UserToken(0, "token-" + userId, Integer.MAX_VALUE));
    }

    /**
     * Moves the main looper's clock on until the condition holds (the server answers on its threads;
     * the router's posts from them come due only as the clock moves).
     */
    static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idleAFrame();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Moves the clock on by 100 ms. Robolectric keeps one pending vsync for all the Choreographers;
     * the room's speech thread, which moves the clock too, can use it up, so the main thread's
     * frame that waits for it is asked for again.
     */
    static void idleAFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.Choreographer frames = android.view.Choreographer.getInstance();
        if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(frames, "mFrameScheduled")
                && ShadowChoreographer.getNextVsyncTimeNanos() == 0) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                    org.robolectric.util.ReflectionHelpers.getField(frames, "mDisplayEventReceiver"), "scheduleVsync");
        }
    }

    static Intent awaitStarted(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void roomOpensWithItsSeats() throws Exception {
        signIn("1002", "周远");
        DiscussRoomV2Activity room = open("r100");
        DiscussRoomV2GroupView group = groupView(room);
        View oval = group.findViewById(R.id.oval_anchor);
        assertTrue(waitUntil(() -> ((android.view.ViewGroup) oval).getChildCount() > 2));
    }

    DiscussRoomV2Activity open(String roomId) throws InterruptedException {
        Router.getInstance().build("/trtcdiscuss/discuss/room_ai").withString("room_id", roomId).navigation(app);
        Intent intent = awaitStarted(app);
        org.robolectric.android.controller.ActivityController<DiscussRoomV2Activity> room =
                Robolectric.buildActivity(DiscussRoomV2Activity.class, intent).setup();
        opened.add(room);
        return room.get();
    }

    /** The room's view, once the page holding it is laid out (the clock moves on in 100 ms steps). */
    static DiscussRoomV2GroupView groupView(DiscussRoomV2Activity room) throws InterruptedException {
        DiscussRoomV2GroupView found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            idleAFrame();
            Thread.sleep(20);
            found = find(room.getWindow().getDecorView(), DiscussRoomV2GroupView.class);
        }
        assertNotNull(found);
        return found;
    }

    /** A swipe to the next room loads it anew, and the last load's foreground binding is let go. */
    @Test
    public void theNextRoomLetsGoOfTheLastBinding() throws Exception {
        signIn("1002", "周远");
        DiscussRoomV2Activity room = open("r100");
        groupView(room);
        androidx.recyclerview.widget.RecyclerView pager = room.findViewById(R.id.rv_discuss_room);
        assertTrue(waitUntil(() -> pager.getAdapter().getItemCount() == 2));
        pager.smoothScrollToPosition(1);
        assertTrue(waitUntil(() -> shadowOf(app).getUnboundServiceConnections().stream()
                .anyMatch(c -> c instanceof CommonForegroundService.ForegroundConnection)));
    }

    /** The link asks the server which page to open, and that page (the room) opens. */
    @Test
    public void linkOpensTheServersPage() throws Exception {
        signIn("1002", "周远");
        // The page opens on the router's own context: the Application it was set up with, which
        // is this test's only when it was set up in this JVM's first test (one per process on a device).
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        AboutActivityNew from = Robolectric.buildActivity(AboutActivityNew.class).setup().get();
        Router.getInstance().build("/discuss/transferrouting").withString("room_id", "r100").navigation(from);
        Intent started = awaitStarted(app);
        assertEquals(DiscussRoomV2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("r100", started.getStringExtra("room_id"));
    }

    /** The room's summaries page shows the wall's steps and the user's own summary, which is saved. */
    @Test
    public void summariesShowTheWallAndSaveOwnSummary() throws Exception {
        signIn("1002", "周远");
        DiscussRoomV2Activity room = open("r100");
        DiscussRoomV2SummarizeFragment.Companion.show(room.getSupportFragmentManager(), "r100", false);
        assertTrue(waitUntil(() -> room.findViewById(R.id.rv_summarize_word) != null
                && ((androidx.recyclerview.widget.RecyclerView) room.findViewById(R.id.rv_summarize_word)).getAdapter().getItemCount() == 2));
        assertTrue(waitUntil(() -> ((android.view.ViewGroup) room.findViewById(R.id.ll_input_list)).getChildCount() > 0));
        ((ModelEditLinearLayout) room.findViewById(R.id.ll_input_list)).updateContent(101, "福贵");
        room.findViewById(R.id.btn_save).performClick();
        // Closing the page cancels a save still on its way.
        assertTrue(waitUntil(() -> LiveStageTest.get("/discuss_room/summarize/user?discuss_room_id=r100", "1002").toString().contains("福贵")));
        DiscussRoomV2SummarizeFragment.Companion.dismiss(room.getSupportFragmentManager());
        assertTrue(waitUntil(() -> room.findViewById(R.id.ll_input_list) == null));
        DiscussRoomV2SummarizeFragment.Companion.show(room.getSupportFragmentManager(), "r100", false);
        assertTrue(waitUntil(() -> {
            // The reopened page may not be shown yet.
            View list = room.findViewById(R.id.ll_input_list);
            View row = list == null ? null : list.findViewWithTag(101);
            return row != null && "福贵".contentEquals(((android.widget.TextView) row.findViewById(R.id.tv_content)).getText());
        }));
    }

    /** Closing is the host's: a member's close is refused with the server's word, and the room stays. */
    @Test
    public void aMemberCannotCloseTheRoom() throws Exception {
        signIn("1002", "周远");
        DiscussRoomV2Activity member = open("r200");
        groupView(member);
        roomFragment(member).onCloseRoom();
        assertTrue(waitUntil(() -> "只有主持人可以结束讨论".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(find(member.getWindow().getDecorView(), DiscussRoomV2GroupView.class));
    }

    /** 更多 opens the panel with its emotes; a tapped emote goes out to the room through the IM. */
    @Test
    public void anEmoteFromTheMorePanelIsSent() throws Exception {
        signIn("1002", "周远");
        DiscussRoomV2Activity room = open("r100");
        groupView(room).findViewById(R.id.tv_more).performClick();
        androidx.recyclerview.widget.RecyclerView[] emotes = new androidx.recyclerview.widget.RecyclerView[1];
        assertTrue(waitUntil(() -> {
            for (androidx.fragment.app.Fragment shown : room.getSupportFragmentManager().getFragments()) {
                if (shown instanceof DiscussRoomV2MorePanelDialog && ((DiscussRoomV2MorePanelDialog) shown).getDialog() != null) {
                    emotes[0] = ((DiscussRoomV2MorePanelDialog) shown).requireDialog().findViewById(R.id.rv_emote);
                }
            }
            return emotes[0] != null && emotes[0].getChildCount() > 0;
        }));
        String[] sent = new String[1];
        com.tencent.imsdk.v2.V2TIMManager.getInstance().addSimpleMsgListener(new com.tencent.imsdk.v2.V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, com.tencent.imsdk.v2.V2TIMGroupMemberInfo sender, String text) {
                sent[0] = text;
            }
        });
        emotes[0].getChildAt(1).performClick();
        assertTrue(waitUntil(() -> sent[0] != null && sent[0].contains("31000002")));
    }

    /** The host's close reaches a member's room: its end page takes the seats' place and the clock had run. */
    @Test
    public void theHostsCloseEndsAMembersRoom() throws Exception {
        signIn("1002", "周远");
        DiscussRoomV2Activity member = open("r200");
        DiscussRoomV2GroupView seats = groupView(member);
        android.widget.TextView clock = seats.findViewById(R.id.chronometer_time);
        assertTrue(waitUntil(() -> clock.getText().toString().matches("流淌中:[0-5][0-9]:[0-5][0-9]")));
        try {
            assertNotNull(LiveStageTest.api("POST", "/discuss_room/close", "1003", "{\"room_id\":\"r200\"}"));
            assertTrue(waitUntil(() -> find(member.getWindow().getDecorView(), DiscussRoomV2EndWebView.class) != null));
            assertEquals(null, find(member.getWindow().getDecorView(), DiscussRoomV2GroupView.class));
        } finally {
            // The other tests start from the seeded rooms.
            Backend.stop();
            System.setProperty(HostRedirect.PROPERTY, Backend.start());
        }
    }

    static DiscussRoomV2Fragment roomFragment(DiscussRoomV2Activity room) {
        for (androidx.fragment.app.Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscussRoomV2Fragment) {
                return (DiscussRoomV2Fragment) fragment;
            }
        }
        throw new AssertionError("no room page");
    }

    @Test
    public void harnessAddsLocalAnchorsToTheOval() throws Exception {
        Router.getInstance().build("/discuss2/roomtmp").navigation(app);
        DiscussRoomTmpActivity tmp = Robolectric.buildActivity(DiscussRoomTmpActivity.class, awaitStarted(app)).setup().get();
        android.view.ViewGroup oval = tmp.findViewById(R.id.oval_layout);
        int before = oval.getChildCount();
        tmp.findViewById(R.id.tv_add).performClick();
        tmp.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(before + 2, oval.getChildCount());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
