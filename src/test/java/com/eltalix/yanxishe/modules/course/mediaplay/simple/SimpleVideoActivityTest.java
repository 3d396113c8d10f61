package com.eltalix.yanxishe.modules.course.mediaplay.simple;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.tools.NativeEncryptUtils;

import org.junit.BeforeClass;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.jalrenix.HostRedirect;
import router.Router;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video preview opens full screen on its route and plays the url it was given (a signed url
 * of the media server); its back button leaves it; without a url it says so and plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    /**
     * Runs the main looper until the condition holds (the router and the player work off it); the
     * clock moves on with it, as the player's thread schedules its work by the clock.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }

    private ActivityController<SimpleVideoActivity> open(String url) throws InterruptedException {
        Router.getInstance().build(SimpleVideoActivity.ROUTER_PATH)
                .withString(SimpleVideoActivity.VIDEO_URL, url).navigation(app);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SimpleVideoActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(SimpleVideoActivity.class, started[0]).setup();
    }

    @Test
    public void previewLoadsItsUrlAndBackLeaves() throws Exception {
        String url = NativeEncryptUtils.encryptParam("https://media.example/replay/c101/sd.mp3", "1001");
        ActivityController<SimpleVideoActivity> controller = open(url);
        SimpleVideoActivity activity = controller.get();
        SimpleVideoView videoView = activity.findViewById(R.id.simpleVideoView);

        assertEquals(url, activity.mVideoUrl);
        waitUntil(videoView::isPlaying2);
        assertTrue(videoView.isPlaying2());
        assertEquals(View.GONE, activity.findViewById(R.id.video_loading).getVisibility());

        // Once the controls have timed out, turning the phone shows them and turning it back hides them.
        View top = activity.findViewById(R.id.layout_play_controller_top);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, top.getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(View.VISIBLE, top.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(View.GONE, top.getVisibility());

        // A short system sound ducks the music to two thirds; leaving while ducked gives it back.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        activity.findViewById(R.id.iv_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(videoView.isPlaying2());
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void previewWithoutUrlSaysSoAndPlaysNothing() throws Exception {
        ActivityController<SimpleVideoActivity> controller = open(null);
        SimpleVideoView videoView = controller.get().findViewById(R.id.simpleVideoView);
        assertEquals("播放地址错误,请返回重新播放", ShadowToast.getTextOfLatestToast());
        assertFalse(videoView.isPlaying2());
        assertEquals(0L, videoView.getDuration());
        controller.pause().stop().destroy();
    }
}
