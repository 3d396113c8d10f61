package com.eltalix.yanxishe.modules.replay;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.connect.ResultState;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.modules.replay.entity.net.CourseVideo;
import com.eltalix.yanxishe.modules.replay.entity.net.ReplayDetailNetData;
import com.eltalix.yanxishe.modules.replay.viewmodel.ReplayCourseViewModel;
import com.eltalix.yanxishe.modules.replay.widget.ReplayController;
import com.eltalix.yanxishe.modules.replay.widget.ReplayVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The playback rules, on the replay's own video view and view model against the backend
 * stand-in: a replay resumes where the user left it (the progress the server keeps); pausing
 * pushes the position to the server; switching clarity keeps the position.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayPlaybackTest {
    private static final String USER = "1002";

    /** A page of the app's kind to hold the replay's video view, as the replay page does. */
    public static class HostActivity extends AbsBaseActivity {
        @Override
        protected void setContentView() {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void bindListener() {
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void signIn() {
        User user = new User();
        user.setUserId(USER);
        AccountManager.getInstance().setUser(user, false);
        AccountManager.getInstance().onLogin(new UserToken(0, "token-" + USER, Integer.MAX_VALUE));
    }

    @After
    public void signOut() {
        AccountManager.getInstance().onLogout();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The progress the server keeps for the user, as the replay details give it. */
    private static long serverProgress(AppCompatActivity activity) throws InterruptedException {
        CourseVideo video = loadVideo(activity, new ViewModelProvider(activity.getViewModelStore(),
                new ViewModelProvider.NewInstanceFactory()).get("check" + System.nanoTime(), ReplayCourseViewModel.class));
        return video.getWatch_progress();
    }

    private static CourseVideo loadVideo(AppCompatActivity activity, ReplayCourseViewModel viewModel) throws InterruptedException {
        viewModel.loadCourseReplayDetail("c101");
        waitUntil(() -> viewModel.getDetailFlow().getValue() instanceof ResultState.Success);
        ReplayDetailNetData detail = ((ResultState.Success<ReplayDetailNetData>) viewModel.getDetailFlow().getValue()).getData();
        return detail.getPlayback_obj().playCourseVideo();
    }

    /** What the player sends when the user leaves a video at some point: 3 seconds in. */
    private static void leftAtThreeSeconds() throws Exception {
        String body = "{\"course_id\":\"c101\",\"video_id\":\"v1011\",\"progress\":3,\"client_time\":" + System.currentTimeMillis() / 1000 + "}";
        Request request = new Request.Builder().url(HostRedirect.redirect("https://api.example/course/watch/progress"))
                .header(HostRedirect.ORIGINAL_HOST_HEADER, "api.example").header("Authorization", "token-" + USER)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":0"));
        }
    }

    @Test
    public void resumesPushesOnPauseAndKeepsPositionAcrossClarities() throws Exception {
        leftAtThreeSeconds();
        AppCompatActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ReplayVideoView replayView = new ReplayVideoView(activity);
        activity.setContentView(replayView);
        CourseVideo video = loadVideo(activity, new ViewModelProvider(activity).get(ReplayCourseViewModel.class));

        replayView.setCourseVideo(video);
        assertEquals("resumes at the server's progress", 3000L, replayView.getCurrentProgress());

        // The player reports its position each tick (under Robolectric no decoder advances it).
        replayView.onPlayCallBackProgress(7000L, 29945L, 0L);
        ReplayController controller = (ReplayController) ((ViewGroup) replayView.findViewById(
                com.eltalix.yanxishe.medialib.R.id.play_controller_container)).getChildAt(0);
        controller.selectClarity(2);
        assertEquals(2, controller.getClarityType());
        assertEquals("the new clarity starts where the old one was", 7000L, replayView.getCurrentProgress());

        replayView.pausePlayback();
        waitUntil(() -> {
            try {
                return serverProgress(activity) == 7L;
            } catch (InterruptedException e) {
                return false;
            }
        });
        assertEquals("pausing pushed the position", 7L, serverProgress(activity));
        replayView.release();
    }
}
