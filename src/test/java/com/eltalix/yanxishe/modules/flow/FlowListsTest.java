package com.eltalix.yanxishe.modules.flow;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.editor.CourseAppraiseEditorActivity2;
import com.eltalix.yanxishe.modules.main.HomeExpressFragmentTest;
import com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport;
import com.eltalix.yanxishe.modules.mine.FlowManagerActivity;
import com.eltalix.yanxishe.modules.mine.UserFlowListActivity;
import com.eltalix.yanxishe.service.flow.FlowEditService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import router.Router;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.signIn;
import static com.eltalix.yanxishe.modules.main.HomeExpressFragmentTest.rowWith;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.extras;
import static com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport.open;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A course's flow list, an update from a page reaching the lists, the pinned and blocked flows, a
 * user's flows (paged to the end; another user sees only the open ones).
 */
@RunWith(RobolectricTestRunner.class)
public class FlowListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setUser(null, false);
    }

    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View shows(Activity activity, String text) {
        return rowWith(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void theCourseListShowsItsTopicAndWritesUnderTheCourse() throws Exception {
        ColearnTestSupport.signIn("1001");
        Bundle extras = extras("source_value", "c2");
        extras.putInt("source_type", 1);
        FlowListActivity activity = open("/live/flowlist", extras);
        waitUntil(() -> shows(activity, "编程入门") != null && shows(activity, "第一个循环") != null);

        activity.findViewById(R.id.imb_edit).performClick();
        Intent[] editor = new Intent[1];
        waitUntil(() -> (editor[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CourseAppraiseEditorActivity2.class.getName(), editor[0].getComponent().getClassName());
        assertTrue(editor[0].getStringExtra("url").endsWith("/lighth5/flow/publish?topic_id=12&source_type=1&source_value=c2"));
    }

    @Test
    public void pinnedAndBlockedFlowsInTwoTabs() throws Exception {
        ColearnTestSupport.signIn("1001");
        FlowManagerActivity activity = open("/flowmanager/list", extras("page_title", "内容管理"));
        waitUntil(() -> rowWith(tab(activity, 0), "读书会精选") != null && rowWith(tab(activity, 1), "推广链接") != null);
        assertNull(rowWith(tab(activity, 0), "推广链接"));
        assertNull(rowWith(tab(activity, 1), "读书会精选"));
    }

    @Test
    public void anUpdateFromAPageReachesTheLists() throws Exception {
        ColearnTestSupport.signIn("1001");
        FlowManagerActivity activity = open("/flowmanager/list", extras("page_title", "内容管理"));
        waitUntil(() -> rowWith(tab(activity, 0), "读书会精选") != null);
        String id = pinnedId(activity);
        Router.getInstance().getService(FlowEditService.class)
                .openFlowPage("{\"type\":3,\"flow\":{\"flow_id\":\"" + id + "\"}}");
        waitUntil(() -> rowWith(tab(activity, 0), "读书会精选") == null);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View tab(FlowManagerActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_flow);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String pinnedId(FlowManagerActivity activity) {
        RecyclerView flows = list(tab(activity, 0));
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) flows.getAdapter();
        return ((com.eltalix.yanxishe.modules.flow.entity.FlowDetail) adapter.getData().get(0)).getFlowId();
    }

    @Test
    public void theOwnFlowsPageToTheEnd() throws Exception {
        signIn("13912346401");
        String token = AccountManager.getInstance().getToken().getAccessToken();
        for (int i = 1; i <= 21; i++) {
            post(token, "/upsert/flow", "{\"flow_name\":\"第" + i + "篇\",\"items\":[{\"resource_type\":\"Text\",\"text\":\"x\"}]}");
        }
        UserFlowListActivity activity = open("/mine/flow/list", new Bundle());
        assertEquals("我的表达", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView flows = list(activity.findViewById(R.id.fragment_layout));
        waitUntil(() -> rows(flows) == 20);
        waitUntil(() -> ColearnTestSupport.endShown(flows));
        assertEquals(21, rows(flows));
    }

    @Test
    public void anotherUserSeesOnlyTheOpenFlows() throws Exception {
        String author = signIn("13912346402");
        String token = AccountManager.getInstance().getToken().getAccessToken();
        post(token, "/upsert/flow", "{\"flow_name\":\"公开的\",\"items\":[{\"resource_type\":\"Text\",\"text\":\"x\"}]}");
        post(token, "/upsert/flow", "{\"flow_name\":\"私密的\",\"is_open\":0,\"items\":[{\"resource_type\":\"Text\",\"text\":\"x\"}]}");
        ColearnTestSupport.signIn("1002");
        UserFlowListActivity activity = open("/mine/flow/list", extras("target_user_id", author));
        assertEquals("TA公开的表达", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        waitUntil(() -> shows(activity, "公开的") != null);
        assertNull(shows(activity, "私密的"));
    }

    @Test
    public void cancellingTheDeleteConfirmKeepsTheFlow() throws Exception {
        ColearnTestSupport.signIn("1001");
        Bundle extras = extras("source_value", "c1");
        extras.putInt("source_type", 1);
        FlowListActivity activity = open("/live/flowlist", extras);
        waitUntil(() -> shows(activity, "第一个循环") != null);
        View row = rowWith(list(activity.findViewById(R.id.fl_container)), "第一个循环");
        row.findViewById(R.id.imb_more_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);
        assertNotNull(shows(activity, "第一个循环"));
    }

    private static void post(String token, String path, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(Backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", token);
        connection.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        connection.getInputStream().readAllBytes();
    }
}
