package com.eltalix.yanxishe.modules.main.colearning;

import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData;
import com.eltalix.yanxishe.modules.mine.OffLineStudyListActivity;
import com.eltalix.yanxishe.modules.mine.OnLineStudyListActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.jalrenix.HostRedirect;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.colearning.studyhome.HomeStudyItem;
import app.account.impl.AccountManager;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.endShown;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.extras;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.signIn;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The co-learning lists: the discussion rooms with their filter, a study card's items, a user's
 * live courses and rooms and offline camps, paged from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ColearningListsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void signOut() {
        AccountManager.getInstance().onLogout();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<String> ids(RecyclerView list, Function<T, String> id) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(id.apply((T) item));
        }
        return ids;
    }

    private static List<String> rooms(RecyclerView list) {
        return ids(list, (HomeStudyNetData.ExploreFlowItem item) -> item.getRoom_id());
    }

    private static List<String> studies(RecyclerView list) {
        return ids(list, (HomeStudyItem item) -> item.getOnlineStudy() != null ? item.getOnlineStudy().getCourse_id()
                : item.getOfflineStudy().getCamp_id());
    }

    @Test
    public void roomsPageToTheEndAndAFilterReloadsThemAndARoomIsReserved() throws Exception {
        signIn("1002");
        ExploreFlowListActivity activity = ColearnTestSupport.open("/exploration/all", new Bundle());
        RecyclerView list = activity.findViewById(R.id.rv_explore_flow_list);
        waitUntil(() -> endShown(list));
        assertEquals(List.of("r100", "r200", "r300"), rooms(list));

        activity.findViewById(com.eltalix.yanxishe.common.R.id.tv_right).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView filters = popup.getContentView().findViewById(R.id.rv_explore_flow_select);
        waitUntil(() -> filters.getChildCount() == 4);
        filters.getChildAt(3).performClick();
        waitUntil(() -> rooms(list).equals(List.of("r300")));
        assertEquals("已结束", ((TextView) activity.findViewById(com.eltalix.yanxishe.common.R.id.tv_right)).getText().toString());

        filters.getChildAt(1).performClick();
        waitUntil(() -> rooms(list).equals(List.of("r100")));
        TextView status = list.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals("预约", status.getText().toString());
        list.getChildAt(0).findViewById(R.id.layout_status).performClick();
        waitUntil(() -> "已预约".equals(status.getText().toString()));
        assertEquals("预约成功，该预约仅用于探索流通知！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyMyRoomsWhenAskedFor() throws Exception {
        signIn("1002");
        Bundle onlyMe = new Bundle();
        onlyMe.putInt("only_me", 1);
        RecyclerView list = ColearnTestSupport.<ExploreFlowListActivity>open("/exploration/all", onlyMe)
                .findViewById(R.id.rv_explore_flow_list);
        waitUntil(() -> endShown(list));
        assertTrue(rooms(list).toString(), rooms(list).contains("r300") && !rooms(list).contains("r200"));
    }

    @Test
    public void moreOfAStudyCardPagesCoursesWithReplaysLast() throws Exception {
        signIn("1002");
        Bundle extras = extras("page_title", "直播课");
        extras.putInt("card_id", 1);
        MoreColearningListActivity activity = ColearnTestSupport.open("/study/secondlist", extras);
        assertEquals("直播课", ((TextView) activity.findViewById(com.eltalix.yanxishe.common.R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        waitUntil(() -> endShown(list));
        assertEquals(List.of("c1", "c2", "c3"), studies(list));
    }

    @Test
    public void onlineStudiesShowTheUsersCoursesAndRoomsInTwoTabs() throws Exception {
        signIn("1001");
        OnLineStudyListActivity activity = ColearnTestSupport.start(OnLineStudyListActivity.class, extras("target_user_id", "1002"));
        assertEquals("TA的探索流", ((TextView) activity.findViewById(com.eltalix.yanxishe.common.R.id.tv_title)).getText().toString());
        SmartTabLayout tabs = activity.findViewById(R.id.st_layout);
        assertEquals("直播", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("探索流", ((TextView) tabs.getTabAt(1)).getText().toString());

        RecyclerView courses = activity.findViewById(R.id.recycle_view);
        waitUntil(() -> endShown(courses));
        assertTrue(studies(courses).toString(), studies(courses).containsAll(List.of("c2", "c3")));
        ViewPager pager = activity.findViewById(R.id.vp_on_line_study);
        tabs.getTabAt(1).performClick();
        waitUntil(() -> pager.getCurrentItem() == 1);
        RecyclerView rooms = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExploreFlowListFragment).findFirst().get().requireView().findViewById(R.id.rv_explore_flow_list);
        waitUntil(() -> rooms(rooms).contains("r300"));
    }

    @Test
    public void offlineStudiesShowTheCampsTheUserEnrolledIn() throws Exception {
        signIn("1002");
        OffLineStudyListActivity activity = ColearnTestSupport.start(OffLineStudyListActivity.class, extras("target_user_id", "1002"));
        assertEquals("我的Light之家", ((TextView) activity.findViewById(com.eltalix.yanxishe.common.R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        waitUntil(() -> endShown(list));
        assertEquals(List.of("k1"), studies(list));
    }
}
