package com.eltalix.yanxishe.modules.course;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import router.Router;
import util.AppContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on the media notification opens the page named in its extras, with the extras, and
 * the opener itself finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaNotifiOpenActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().setApplication(app);
        Router.init(app);
    }

    @Test
    public void opensTheClassNamedInTheExtras() {
        Intent tap = new Intent(app, MediaNotifiOpenActivity.class)
                .putExtra(MediaNotifiOpenActivity.OpenActivityClassName, "com.eltalix.yanxishe.modules.replay.VideoReplayActivity")
                .putExtra("course_id", "c101");
        ActivityController<MediaNotifiOpenActivity> controller = Robolectric.buildActivity(MediaNotifiOpenActivity.class, tap).setup();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.eltalix.yanxishe.modules.replay.VideoReplayActivity", opened.getComponent().getClassName());
        assertEquals("c101", opened.getStringExtra("course_id"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(controller.get().isFinishing());
    }
}
