package com.eltalix.yanxishe.modules.paper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport;
import com.eltalix.yanxishe.modules.paper.entity.PaperFlow;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.jalrenix.HostRedirect;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.account.impl.AccountManager;
import paper.topic.TopicInfo;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.endShown;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.extras;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.signIn;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Light lab's papers: the signed-in user's own with their review state, those given them to
 * review in two tabs, and the topics with their papers.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperListsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void signOut() {
        AccountManager.getInstance().onLogout();
    }

    /** The list of the fragment of cls the screen shows (the current one of a pager). */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isResumed() && fragment.getUserVisibleHint()) {
                return fragment.requireView().findViewById(com.eltalix.template.R.id.recycler_list);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static List<String> papers(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((PaperFlow) item).getPaperId());
        }
        return ids;
    }

    private static String openedUrl(FragmentActivity activity, RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return started[0].getStringExtra("url");
    }

    @Test
    public void myPapersShowTheirReviewStateNewestFirst() throws Exception {
        signIn("1002");
        MyPaperFlowListActivity activity = ColearnTestSupport.open("/paper/mypaper", extras("page_title", "我的论文"));
        assertEquals("我的论文", ((TextView) activity.findViewById(com.eltalix.yanxishe.common.R.id.tv_title)).getText().toString());
        RecyclerView list = list(activity, MyPaperFlowListFragment.class);
        waitUntil(() -> endShown(list));
        assertEquals(List.of("p4", "p2", "p3", "p1"), papers(list));
        assertEquals("未提交城市漫步的路线设计", ColearnTestSupport.rowText(list, 0, R.id.tv_flow_title));
        assertEquals("论据不足笔记的结构", ColearnTestSupport.rowText(list, 2, R.id.tv_flow_title));
        assertTrue(openedUrl(activity, list, 0).contains("/lighth5/paper/detail?flow_id=p4"));
    }

    @Test
    public void reviewTabsListPendingThenReviewedPapers() throws Exception {
        signIn("1001");
        PaperReviewListActivity activity = ColearnTestSupport.open("/paper/reviewlist", new Bundle());
        assertEquals("评审 Light实验室", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        SmartTabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("待评审", ((TextView) tabs.getTabAt(0)).getText().toString());
        RecyclerView pending = list(activity, PaperReviewListFragment.class);
        waitUntil(() -> papers(pending).equals(List.of("p8", "p6", "p2")));

        tabs.getTabAt(1).performClick();
        waitUntil(() -> papers(list(activity, PaperReviewListFragment.class)).equals(List.of("p3", "p1", "p5")));
        RecyclerView reviewed = list(activity, PaperReviewListFragment.class);
        assertTrue(ColearnTestSupport.rowText(reviewed, 0, R.id.tv_user_name_time).endsWith(" · 论据不足"));
        assertTrue(openedUrl(activity, reviewed, 0).contains("/lighth5/paper/review?flow_id=p3"));
    }

    @Test
    public void topicsPageTwoAtATimeWithTheirPassedPapers() throws Exception {
        signIn("1002");
        PaperTopicListActivity activity = ColearnTestSupport.open("/paper/topiclist", extras("page_title", "论文话题"));
        RecyclerView list = list(activity, PaperTopicListFragment.class);
        waitUntil(() -> endShown(list));
        List<String> topics = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            topics.add(((TopicInfo) item).getTopicName());
        }
        assertEquals(List.of("读书笔记", "编程入门", "周末去哪儿"), topics);
        assertEquals("2篇论文", ColearnTestSupport.rowText(list, 0, R.id.tv_paper_number_des));
        RecyclerView papers = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_paper_flow);
        assertEquals(List.of("p1", "p5"), papers(papers));
    }
}
