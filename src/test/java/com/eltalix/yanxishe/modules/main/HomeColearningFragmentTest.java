package com.eltalix.yanxishe.modules.main;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.StartTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.main.HomeExpressFragmentTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The co-learning tab, the start tab, for the seed's user 1001: the study cards of the backend
 * (group, discussion rooms, live courses, camps), and reserving a course and a room before they
 * start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.SavedLoginApp.class, qualifiers = "w360dp-h2400dp")
public class HomeColearningFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().onLogout();
    }

    private RecyclerView openList() throws Exception {
        MainActivity activity = MainActivityTest.open(app);
        HomeColearningFragment colearning = (HomeColearningFragment) MainActivityTest.shownTab(activity);
        RecyclerView list = colearning.requireView().findViewById(R.id.recycle_view);
        for (int i = 0; i < 250 && rowWith(list, "读书会") == null; i++) {
            MainActivityTest.idle(20);
        }
        return list;
    }

    private static String statusOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void showsTheStudyCardsAndReservesACourse() throws Exception {
        RecyclerView list = openList();
        assertNotNull(rowWith(list, "我的Spark小组"));
        assertNotNull(rowWith(list, "周末读书组"));
        assertNotNull(rowWith(list, "周远"));
        assertNotNull(rowWith(list, "编程答疑室"));
        assertNotNull(rowWith(list, "城市漫步营"));
        View started = rowWith(list, "编程入门：第一个程序");
        assertEquals("流淌中", statusOf(started));

        View course = rowWith(list, "如何做一份读书笔记");
        assertEquals("预约", statusOf(course));
        course.findViewById(R.id.layout_status).performClick();
        for (int i = 0; i < 200 && !"已预约".equals(statusOf(course)); i++) {
            MainActivityTest.idle(20);
        }
        assertEquals("已预约", statusOf(course));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReservedRoomStaysReservedAfterARefresh() throws Exception {
        RecyclerView list = openList();
        View room = rowWith(list, "读书会");
        View status = ((View) room.getParent()).findViewById(R.id.layout_status);
        status.performClick();
        TextView statusText = status.findViewById(R.id.tv_status);
        for (int i = 0; i < 200 && !"已预约".equals(statusText.getText().toString()); i++) {
            MainActivityTest.idle(20);
        }
        assertEquals("已预约", statusText.getText().toString());

        // The server keeps the reservation: the next load shows the room reserved.
        MainActivity activity = MainActivityTest.open(app);
        RecyclerView again = ((HomeColearningFragment) MainActivityTest.shownTab(activity)).requireView().findViewById(R.id.recycle_view);
        for (int i = 0; i < 250 && rowWith(again, "读书会") == null; i++) {
            MainActivityTest.idle(20);
        }
        TextView shown = ((View) rowWith(again, "读书会").getParent()).findViewById(R.id.tv_status);
        assertEquals("已预约", shown.getText().toString());
    }
}
