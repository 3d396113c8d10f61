package com.eltalix.yanxishe.modules.livediscuss;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.livediscuss.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import router.Router;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live course opened on its route shows the page its state asks for: the reserve page before
 * the start (7), the stream while live (1), the end page once ended (5), the recorded video in any
 * other state; a course that fails to load offers a retry or the way out; reserving before the
 * start is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseStateTest {
    private static final String USER = "1002";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void signIn() {
        User user = new User();
        user.setUserId(USER);
        user.setUserName("周远");
        AccountManager.getInstance().setUser(user, false);
        AccountManager.getInstance().onLogin(new UserToken(0, "token-" + USER, Integer.MAX_VALUE));
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The live page opened on its route for the course, once it shows a page in its stage slot. */
    static DiscussLiveActivity open(Application app, String courseId) throws InterruptedException {
        DiscussLiveActivity page = launch(app, courseId);
        waitUntil(() -> stage(page) != null);
        return page;
    }

    static DiscussLiveActivity launch(Application app, String courseId) throws InterruptedException {
        Router.getInstance().build("/course/live").withString("course_id", courseId).navigation(app);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(DiscussLiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DiscussLiveActivity.class, intent).setup().get();
    }

    static Fragment stage(DiscussLiveActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.layout_live);
    }

    @Test
    public void eachStatePicksItsPage() throws Exception {
        assertTrue(stage(open(app, "live-reserve")) instanceof LiveOrderFragment);
        assertTrue(stage(open(app, "live-now")) instanceof LiveFragment);
        assertTrue(stage(open(app, "live-ended")) instanceof TrTcDiscussLiveEndFragment);
        assertTrue(stage(open(app, "live-video")) instanceof VideoFragment);
    }

    @Test
    public void aCourseThatFailsToLoadOffersRetryOrExit() throws Exception {
        DiscussLiveActivity page = launch(app, "no-such-course");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("the server's reason", "课程不存在", dialog.getContentView().getText().toString());
        assertNull(stage(page));

        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void reservingBeforeTheStartIsKept() throws Exception {
        DiscussLiveActivity page = open(app, "live-reserve");
        TextView order = page.findViewById(R.id.tv_live_order);
        waitUntil(() -> "立即预约".contentEquals(order.getText()));
        order.performClick();
        waitUntil(() -> "已预约".contentEquals(order.getText()));
        assertEquals("已预约", order.getText().toString());

        TextView reopened = open(app, "live-reserve").findViewById(R.id.tv_live_order);
        waitUntil(() -> "已预约".contentEquals(reopened.getText()));
        assertEquals("the server keeps the reservation", "已预约", reopened.getText().toString());
    }
}
