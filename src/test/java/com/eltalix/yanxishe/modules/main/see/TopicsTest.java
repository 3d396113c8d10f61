package com.eltalix.yanxishe.modules.main.see;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.PaperIntroduceDialog;
import com.eltalix.yanxishe.editor.CourseAppraiseEditorActivity2;
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail;
import com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport;
import com.eltalix.yanxishe.modules.main.see.topic.HDTopicListActivity;
import com.eltalix.yanxishe.modules.share.dialog.HDShareAppointDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static com.eltalix.yanxishe.modules.main.HomeExpressFragmentTest.rowWith;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.extras;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All topics by class, and a topic: header, keywords (bar and popup), flows in sort tabs, the
 * introduce dialog, share and write.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setUser(null, false);
    }

    private static View page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void topicsByClassOpenTheirPage() throws Exception {
        HDTopicListActivity activity = open("/topic/all", new Bundle());
        ViewPager pager = activity.findViewById(R.id.vp_topic);
        waitUntil(() -> pager.getAdapter() != null && page(pager, 0) != null && rowWith(page(pager, 0), "编程入门") != null);
        assertEquals("学习", pager.getAdapter().getPageTitle(0));
        assertEquals("生活", pager.getAdapter().getPageTitle(1));
        rowWith(page(pager, 0), "读书笔记").performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/lighth5/topic?topic_id=11"));
    }

    /** The flow names a sort tab lists, in order. */
    private static List<String> flows(ViewPager pager, int position) {
        RecyclerView list = page(pager, position).findViewById(R.id.rv_flows);
        List<String> names = new ArrayList<>();
        for (Object flow : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((FlowDetail) flow).getFlowName());
        }
        return names;
    }

    @Test
    public void aTopicListsItsFlowsBySortAndKeyword() throws Exception {
        ColearnTestSupport.signIn("1001");
        HDTopicDetailActivity activity = open("/topic/detail", extras("topic_id", "11"));
        ViewPager pager = activity.findViewById(R.id.vp_flow);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && page(pager, 1) != null && flows(pager, 1).size() == 3 && flows(pager, 0).size() == 3);
        assertEquals("读书笔记", ((TextView) activity.findViewById(R.id.tv_topic_title)).getText().toString());
        assertEquals("最热", pager.getAdapter().getPageTitle(1));
        assertEquals(List.of("历史书单", "读《活着》", "读书会精选"), flows(pager, 0));
        assertEquals("读《活着》", flows(pager, 1).get(0));

        // A keyword of the bar filters every tab; a second tap clears it.
        RecyclerView keywords = activity.findViewById(R.id.rv_course_itemize_label);
        rowWith(keywords, "历史").performClick();
        waitUntil(() -> flows(pager, 0).equals(List.of("历史书单")) && flows(pager, 1).equals(List.of("历史书单")));
        rowWith(keywords, "历史").performClick();
        waitUntil(() -> flows(pager, 0).size() == 3);

        // The popup offers the same keywords.
        activity.findViewById(R.id.iv_label_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView all = popup.getContentView().findViewById(R.id.keywords_list);
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        all.layout(0, 0, 1080, all.getMeasuredHeight());
        rowWith(all, "小说").performClick();
        waitUntil(() -> flows(pager, 0).equals(List.of("读《活着》")));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void introduceShareAndWrite() throws Exception {
        ColearnTestSupport.signIn("1001");
        HDTopicDetailActivity activity = open("/topic/detail", extras("topic_id", "12"));
        waitUntil(() -> activity.findViewById(R.id.iv_flow_share).isShown());

        activity.findViewById(R.id.tv_topic_info).performClick();
        waitUntil(() -> dialog(activity, PaperIntroduceDialog.class) != null);
        TextView content = dialog(activity, PaperIntroduceDialog.class).getDialog().findViewById(R.id.tv_content);
        assertEquals("从第一行代码开始", content.getText().toString());

        activity.findViewById(R.id.iv_flow_share).performClick();
        waitUntil(() -> dialog(activity, HDShareAppointDialog.class) != null);

        activity.findViewById(R.id.iv_flow_edit).performClick();
        Intent editor = nextStarted();
        assertEquals(CourseAppraiseEditorActivity2.class.getName(), editor.getComponent().getClassName());
        assertNotNull(editor.getStringExtra("url"));
        assertTrue(editor.getStringExtra("url").endsWith("/lighth5/flow/publish?topic_id=12"));
    }

    private static DialogFragment dialog(HDTopicDetailActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}
