package com.eltalix.yanxishe.modules.main;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.StartTest;
import com.eltalix.yanxishe.web.WebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.main.HomeExpressFragmentTest.post;
import static com.eltalix.yanxishe.modules.main.HomeExpressFragmentTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The see tab for the seed's user 1001: the top banner, the topic strip, a page of flows per
 * sort, liking a flow and the comment link of a flow open for comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.SavedLoginApp.class, qualifiers = "w360dp-h2400dp")
public class HomeSeeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().onLogout();
    }

    private View openSee() throws Exception {
        MainActivity activity = MainActivityTest.open(app);
        MainActivityTest.tapTab(activity, R.id.home_see);
        View see = MainActivityTest.shownTab(activity).requireView();
        for (int i = 0; i < 250 && rowWith(see, "湖边公园") == null; i++) {
            MainActivityTest.idle(20);
        }
        shadowOf(app).clearNextStartedActivities();
        return see;
    }

    private Intent nextStarted() throws Exception {
        MainActivityTest.idle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The flow's item (HDTopicDetailView) in the shown page. */
    private static View flow(View see, String name) {
        View row = rowWith(see, name);
        return row == null ? null : row.findViewById(R.id.cv_topic_detail);
    }

    @Test
    public void showsBannerTopicsAndSortedPagesOfFlows() throws Exception {
        View see = openSee();
        assertEquals(View.VISIBLE, see.findViewById(R.id.cv_topic_tab_list).getVisibility());
        assertNotNull(rowWith(see.findViewById(R.id.cv_topic_tab_list), "读书笔记"));
        assertNotNull(rowWith(see.findViewById(R.id.st_tab), "最新"));
        assertNotNull(rowWith(see.findViewById(R.id.st_tab), "最热"));
        assertNotNull(flow(see, "历史书单"));

        View banner = see.findViewById(R.id.rwebimg_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.url() + "/lighth5/topic/list", page.getStringExtra("url"));
    }

    private static int likes(TextView count) {
        return "Touch".equals(count.getText().toString()) ? 0 : Integer.parseInt(count.getText().toString());
    }

    @Test
    public void aLikeIsCountedAndKeptAndCanBeTakenBack() throws Exception {
        // The seed's user 1001 has liked 湖边公园 already: the first tap takes the like back.
        TextView count = flow(openSee(), "湖边公园").findViewById(R.id.tv_like_count);
        int liked = likes(count);
        View like = ((View) count.getParent()).findViewById(R.id.iv_like);
        like.performClick();
        MainActivityTest.idle(300);
        assertEquals(liked - 1, likes(count));
        assertEquals(liked - 1, likes(flow(openSee(), "湖边公园").findViewById(R.id.tv_like_count)));

        TextView shown = flow(openSee(), "湖边公园").findViewById(R.id.tv_like_count);
        ((View) shown.getParent()).findViewById(R.id.iv_like).performClick();
        MainActivityTest.idle(300);
        assertEquals(liked, likes(shown));
        assertEquals(liked, likes(flow(openSee(), "湖边公园").findViewById(R.id.tv_like_count)));
    }

    @Test
    public void aFlowOpenForCommentsLinksToItsComments() throws Exception {
        post("/setup/flow/attribute", "{\"flow_id\":\"1\",\"obj_type\":1,\"op_type\":3}");
        try {
            View item = flow(openSee(), "读《活着》");
            View comment = item.findViewById(R.id.iv_comment);
            assertEquals(View.VISIBLE, comment.getVisibility());
            comment.performClick();
            assertEquals(Backend.url() + "/lighth5/flow/comment?flow_id=1", nextStarted().getStringExtra("url"));
        } finally {
            post("/setup/flow/attribute", "{\"flow_id\":\"1\",\"obj_type\":1,\"op_type\":1}");
        }
    }
}
