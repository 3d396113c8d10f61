package com.eltalix.yanxishe.modules.course.service;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.eltalix.yanxishe.modules.course.MediaBroadcaseReceiver;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.tool.EarphoneReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.event.RxBus;
import io.reactivex.disposables.Disposable;
import mediaaction.MediaActionConstants;
import util.AppContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background play. The play service goes to the foreground with the media notification while
 * its page plays, keeps it while paused and drops it when the player is let go; the notification's
 * buttons reach the page's media receiver; earphones pulled out become ACTION_EARPHONE_OUT, on which
 * the video views pause.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().setApplication(app);
    }

    private static MediaNotification.MediaData replayData() {
        MediaNotification.MediaData data = new MediaNotification.MediaData(
                "com.eltalix.yanxishe.modules.replay.VideoReplayActivity", "/course/playback");
        data.setMediaName("用卡片整理读书笔记");
        return data;
    }

    @Test
    public void playingPageRunsInForegroundUntilPlayerIsReleased() {
        ServiceController<VideoPlayService> controller = Robolectric.buildService(VideoPlayService.class).create();
        VideoPlayService service = controller.get();
        VideoPlayService.PlayServiceBinder binder = (VideoPlayService.PlayServiceBinder) service.onBind(new Intent());

        binder.setMediaData(replayData());
        binder.notifyStart(false);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(VideoPlayService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertFalse(shadowOf(service).isForegroundStopped());

        binder.notifyPause();
        assertFalse("paused playback keeps its notification", shadowOf(service).isForegroundStopped());

        binder.notifyRelease(0);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void startWithoutMediaDataShowsNothing() {
        VideoPlayService service = Robolectric.buildService(VideoPlayService.class).create().get();
        ((VideoPlayService.PlayServiceBinder) service.onBind(new Intent())).notifyStart(false);
        assertEquals(null, shadowOf(service).getLastForegroundNotification());
    }

    /** A page's receiver, as BaseVideoPlayActivity's: plays or pauses by its player's state. */
    static class PageReceiver extends MediaBroadcaseReceiver {
        boolean playing = true;
        final List<String> calls = new ArrayList<>();

        @Override protected boolean isValidSource(boolean fromSystem) { return !fromSystem; }
        @Override protected boolean isPlaying() { return playing; }
        @Override protected void onClose() { calls.add("close"); }
        @Override protected void onPause() { calls.add("pause"); playing = false; }
        @Override protected void onPlay() { calls.add("play"); playing = true; }
        @Override protected void onNext() { calls.add("next"); }
        @Override protected void onPrevious() { calls.add("previous"); }
    }

    @Test
    public void notificationButtonsReachThePage() {
        PageReceiver receiver = new PageReceiver();
        MediaBroadcaseReceiver.register(app, receiver);
        Intent toggle = new Intent(MediaActionConstants.ACTION_TOGGLE_PLAY).setPackage(app.getPackageName());
        app.sendBroadcast(toggle);
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(toggle);
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(MediaActionConstants.ACTION_CLOSE));
        ShadowLooper.idleMainLooper();
        // A broadcast marked as from the system is not the page's to act on.
        app.sendBroadcast(new Intent(MediaActionConstants.ACTION_NEXT).putExtra(MediaActionConstants.EXTRA_VALID_SOURCE, true));
        ShadowLooper.idleMainLooper();
        MediaBroadcaseReceiver.unregister(app, receiver);
        assertEquals(List.of("pause", "play", "close"), receiver.calls);
    }

    @Test
    public void earphonesOutAreAnnouncedToThePlayers() {
        List<String> actions = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().toObservable(Intent.class).subscribe(i -> actions.add(i.getAction()));
        Context context = app;
        new EarphoneReceiver().onReceive(context, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        new EarphoneReceiver().onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        subscription.dispose();
        assertEquals(List.of(EarphoneReceiver.ACTION_EARPHONE_OUT), actions);
    }
}
