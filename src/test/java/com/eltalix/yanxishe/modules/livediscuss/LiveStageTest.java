package com.eltalix.yanxishe.modules.livediscuss;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroom.dialog.LeaveDiscussRoomDialog;
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmDialog;
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmJoinGroupDiscussDialog;
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmStartDiscussGroupDialog;
import com.eltalix.yanxishe.modules.livediscuss.dialog.FinishDiscussLiveDialog;
import com.eltalix.yanxishe.modules.livediscuss.widget.TrtcLiveAnchorVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.account.impl.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;
import util.ClickGuard;

import static com.eltalix.yanxishe.modules.livediscuss.LiveCourseStateTest.launch;
import static com.eltalix.yanxishe.modules.livediscuss.LiveCourseStateTest.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host of a live course goes on stage when opening it: the TRTC room is entered, the anchors
 * in it get tiles, the camera and microphone are switched from the host panel, and the host ends
 * the course. The host approves an application to go on stage from the panel. The host opens and
 * closes group discussions; a user watching picks a grouping wish that the server keeps, is pulled
 * into a group's room and back out by the server's messages, joining and leaving it. Each test
 * starts a fresh backend (the course's state changes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class LiveStageTest {
    static final String COURSE = "live-discuss";
    static final String ROOM = "31001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        signIn("1001", "林晓");
        // The clock of each test starts anew; taps of an earlier test must not count as repeats.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void stopBackend() {
        TRTCCloud.destroySharedInstance();
        Backend.stop();
    }

    static void signIn(String userId, String name) {
        User user = new User();
        user.setUserId(userId);
        user.setUserName(name);
        AccountManager.getInstance().setUser(user, false);
        AccountManager.getInstance().onLogin(new UserToken(0, "token-" + userId, Integer.MAX_VALUE));
    }

    /** Runs the main looper, its clock moving on (the stage polls its room once a second). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    static LiveAnchorFragment onStage(DiscussLiveActivity page) throws InterruptedException {
        waitFor(() -> page.getAnchorFragment() != null && stage(page) == page.getAnchorFragment() && page.getAnchorFragment().isInRoom());
        return (LiveAnchorFragment) stage(page);
    }

    static List<View> tiles(View view, List<View> found) {
        if (view instanceof TrtcLiveAnchorVideoView && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    static int tileCount(Fragment anchor) {
        return tiles(anchor.requireView(), new ArrayList<>()).size();
    }

    /** Another user's app in the room, as an anchor with the camera on. */
    static TRTCCloud otherAnchor(Application app, String userId, TRTCCloudListener listener) {
        TRTCCloud other = TRTCCloud.sharedInstance(app).createSubCloud();
        other.setListener(listener);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        params.strRoomId = ROOM;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        other.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        other.startLocalPreview(true, null);
        other.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
        return other;
    }

    /** The host panel, opened with the page's stage button. */
    static View openPanel(DiscussLiveActivity page) throws InterruptedException {
        ((View) page.findViewById(R.id.ic_trtc_manager).getParent()).performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(TrtcDiscussManagerTabsFragment.TAG) != null
                && page.getSupportFragmentManager().findFragmentByTag(TrtcDiscussManagerTabsFragment.TAG).getView() != null);
        return page.getSupportFragmentManager().findFragmentByTag(TrtcDiscussManagerTabsFragment.TAG).requireView();
    }

    /** The server answered as another user would get it: its data, or null for a refusal. */
    public static JsonObject api(String method, String path, String userId, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "token-" + userId);
        connection.setRequestProperty(HostRedirect.ORIGINAL_HOST_HEADER, "api.example");
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.get("code").getAsInt() != 0 ? null
                    : answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        }
    }

    /** What the server answers the user's GET of path (null for a refusal), where a wait polls it. */
    public static JsonObject get(String path, String userId) {
        try {
            return api("GET", path, userId, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The course's group rooms as its host sees them. */
    static List<JsonObject> rooms() {
        List<JsonObject> rooms = new ArrayList<>();
        get("/live/discuss/rooms?course_id=" + COURSE, "1001").getAsJsonArray("room_list")
                .forEach(room -> rooms.add(room.getAsJsonObject()));
        return rooms;
    }

    static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the composed button that reads text, in the views under view. */
    static boolean tapComposed(View view, String text) {
        SemanticsNode button = composed(view, text::equals, true);
        return button != null && button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    /** The composed node under view with a text that passes (and a click action, when clickable). */
    static SemanticsNode composed(View view, Predicate<String> text, boolean clickable) {
        if (view instanceof RootForTest) {
            return composed(((RootForTest) view).getSemanticsOwner().getRootSemanticsNode(), text, clickable);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SemanticsNode found = composed(((ViewGroup) view).getChildAt(i), text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static SemanticsNode composed(SemanticsNode node, Predicate<String> text, boolean clickable) {
        SemanticsConfiguration config = node.getConfig();
        if ((!clickable || config.contains(SemanticsActions.INSTANCE.getOnClick())) && config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString shown : config.get(SemanticsProperties.INSTANCE.getText())) {
                if (text.test(shown.getText())) {
                    return node;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = composed(child, text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the dialog of that class, shown by the page or one of its fragments. */
    static View dialog(DiscussLiveActivity page, Class<? extends Fragment> type) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        waitFor(() -> (found[0] = find(page.getSupportFragmentManager(), type)) != null && found[0].getView() != null);
        return found[0].requireView();
    }

    static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        Fragment found = null;
        for (int i = 0; found == null && i < manager.getFragments().size(); i++) {
            Fragment child = manager.getFragments().get(i);
            found = type.isInstance(child) ? child : child.isAdded() ? find(child.getChildFragmentManager(), type) : null;
        }
        return found;
    }

    @Test
    public void theHostGoesOnStageWithATileForEachAnchorInTheRoom() throws Exception {
        DiscussLiveActivity page = launch(app, COURSE);
        LiveAnchorFragment anchor = onStage(page);
        waitFor(() -> tileCount(anchor) == 1);

        TRTCCloud other = otherAnchor(app, "1003", null);
        waitFor(() -> tileCount(anchor) == 2);
        other.exitRoom();
        waitFor(() -> tileCount(anchor) == 1);
    }

    @Test
    public void cameraAndMicrophoneAreSwitchedFromThePanel() throws Exception {
        DiscussLiveActivity page = launch(app, COURSE);
        LiveAnchorFragment anchor = onStage(page);
        boolean[] heard = {true};
        TRTCCloud other = otherAnchor(app, "1003", new TRTCCloudListener() {
            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                heard[0] = available;
            }
        });
        waitFor(() -> tileCount(anchor) == 2);
        View panel = openPanel(page);

        TextView camera = panel.findViewById(R.id.tv_camera);
        camera.performClick();
        waitFor(() -> "摄像头已关".contentEquals(camera.getText()));
        waitFor(() -> tileCount(anchor) == 1);
        assertFalse("the host's own tile is gone", anchor.isVideoOpened());

        TextView microphone = panel.findViewById(R.id.tv_microphone);
        microphone.performClick();
        waitFor(() -> "麦克风已关".contentEquals(microphone.getText()));
        waitFor(() -> !heard[0]);
        microphone.performClick();
        waitFor(() -> heard[0]);
        other.exitRoom();
    }

    @Test
    public void theHostStartsAndEndsTheCourse() throws Exception {
        DiscussLiveActivity page = launch(app, COURSE);
        onStage(page);
        View panel = openPanel(page);
        View status = panel.findViewById(R.id.layout_live_status);
        waitFor(status::isShown);
        panel.findViewById(R.id.layout_prepare_start).performClick();
        waitFor(() -> !status.isShown());
        onStage(page);

        page.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> panel.getParent() == null);
        page.getOnBackPressedDispatcher().onBackPressed();
        dialog(page, FinishDiscussLiveDialog.class).findViewById(R.id.tv_finish).performClick();
        waitFor(page::isFinishing);

        DiscussLiveActivity reopened = launch(app, COURSE);
        waitFor(() -> stage(reopened) instanceof TrTcDiscussLiveEndFragment);
    }

    @Test
    public void anApprovedApplicantGoesOnStage() throws Exception {
        api("POST", "/live/conn_mike/apply", "1003", "{\"course_id\":\"" + COURSE + "\",\"apply_type\":1}");
        DiscussLiveActivity page = launch(app, COURSE);
        onStage(page);
        View panel = openPanel(page);
        ((ViewPager) panel.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> text(panel, "同意连麦") != null);

        text(panel, "同意连麦").performClick();
        waitFor(() -> text(panel, "结束连麦") != null);
        assertTrue(api("GET", "/live/conn_mike/in_list?course_id=" + COURSE, "1001", null)
                .toString().contains("\"user_id\":\"1003\""));
    }

    @Test
    public void theHostOpensAndClosesGroupDiscussions() throws Exception {
        DiscussLiveActivity page = launch(app, COURSE);
        onStage(page);
        View panel = openPanel(page);
        ((ViewPager) panel.findViewById(R.id.viewpager)).setCurrentItem(2);
        View groups = panel.findViewById(R.id.tv_open_group_discuss);
        waitFor(groups::isShown);

        groups.performClick();
        // The settings come from the server (pressed before, 开启 would send the placeholders).
        waitFor(() -> composed(panel, shown -> shown.startsWith("当前主课堂在线"), false) != null);
        waitFor(() -> tapComposed(panel, "开启"));
        dialog(page, ConfirmStartDiscussGroupDialog.class).findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rooms().size() == 1);

        waitFor(() -> page.getLoginUserViewModel().getUserStatusFlow().getValue().isOpenGroupDiscuss());
        ShadowLooper.idleMainLooper();
        groups.performClick();
        dialog(page, ConfirmDialog.class).findViewById(R.id.btn_ok).performClick();
        waitFor(() -> rooms().isEmpty());
    }

    @Test
    public void aUserWatchingPicksAGroupingWish() throws Exception {
        signIn("1003", "陈默");
        DiscussLiveActivity page = launch(app, COURSE);
        View setting = page.findViewById(R.id.iv_grouping_mode_setting);
        waitFor(setting::isShown);
        if (!page.findViewById(R.id.choseDivideGroupView).isShown()) {
            setting.performClick();
        }
        android.widget.RadioButton random = page.findViewById(R.id.tv_random);
        waitFor(random::isChecked);
        page.findViewById(R.id.tv_group).performClick();
        waitFor(() -> wish().get("discuss_user_group_type").getAsInt() == 10001);
        page.findViewById(R.id.tv_disagree).performClick();
        waitFor(() -> wish().get("discuss_wish_is").getAsInt() == 0);
        assertFalse("declining greys out the grouping choices", page.findViewById(R.id.tv_group).isEnabled());
        // A save that fails (the server is gone) puts the saved choice back.
        Backend.stop();
        page.findViewById(R.id.tv_agree).performClick();
        waitFor(((android.widget.RadioButton) page.findViewById(R.id.tv_disagree))::isChecked);
    }

    static JsonObject wish() {
        return get("/live/discuss/user_info?course_id=" + COURSE + "&type=1", "1003");
    }

    @Test
    public void aUserWatchingJoinsAGroupRoomAndLeavesIt() throws Exception {
        signIn("1003", "陈默");
        DiscussLiveActivity page = launch(app, COURSE);
        waitFor(() -> stage(page) instanceof LiveFragment);
        waitFor(() -> get("/live/discuss/online_users?course_id=" + COURSE, "1001").toString().contains("\"1003\""));
        api("POST", "/live/discuss/open", "1001",
                "{\"obj_id\":\"" + COURSE + "\",\"group_user_num\":4,\"discuss_duration\":10}");

        // The server's IM message pulls the user in: the open page offers 加入讨论.
        View join = page.findViewById(R.id.tv_add_discuss_group);
        waitFor(join::isShown);
        join.performClick();
        dialog(page, ConfirmJoinGroupDiscussDialog.class).findViewById(R.id.btn_02).performClick();
        LiveAnchorFragment room = onStage(page);
        assertEquals(1, rooms().get(0).get("online_user_num").getAsInt());

        page.getOnBackPressedDispatcher().onBackPressed();
        dialog(page, LeaveDiscussRoomDialog.class).findViewById(R.id.btn_leave_to_main_room).performClick();
        waitFor(() -> stage(page) instanceof LiveFragment);
        assertEquals(0, rooms().get(0).get("online_user_num").getAsInt());
        assertFalse(room.isInRoom());

        // The host's close reaches the page the same way.
        api("POST", "/live/discuss/close", "1001", "{\"obj_id\":\"" + COURSE + "\"}");
        waitFor(() -> !join.isShown());
    }
}
