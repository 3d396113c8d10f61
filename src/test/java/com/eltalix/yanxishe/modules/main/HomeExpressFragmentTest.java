package com.eltalix.yanxishe.modules.main;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.StartTest;
import com.eltalix.yanxishe.editor.CourseAppraiseEditorActivity2;
import com.eltalix.yanxishe.editor.FlowEditorTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The express tab of the seed's user 1001: the own flows, and the item menu: visibility through
 * the share-modes dialog, delete after a confirm, edit in the flow editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.SavedLoginApp.class, qualifiers = "w360dp-h2400dp")
public class HomeExpressFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().onLogout();
    }

    /** A request to the backend as user 1001, for a test's set-up. */
    public static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "token-1001");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().readAllBytes();
    }

    /** The list row showing text (or, outside a list, the view showing it). */
    public static View rowWith(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    private RecyclerView openExpress(String waitFor) throws Exception {
        MainActivity activity = MainActivityTest.open(app);
        MainActivityTest.tapTab(activity, R.id.home_express);
        HomeExpressFragment express = (HomeExpressFragment) MainActivityTest.shownTab(activity);
        RecyclerView list = express.requireView().findViewById(R.id.recycler_list);
        for (int i = 0; i < 250 && rowWith(list, waitFor) == null; i++) {
            MainActivityTest.idle(20);
        }
        return list;
    }

    private PopupWindow openMenu(View row) {
        row.findViewById(R.id.imb_more_menu).performClick();
        return shadowOf(app).getLatestPopupWindow();
    }

    private static int openIcon(View row) {
        return shadowOf(((ImageButton) row.findViewById(R.id.img_open)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheOwnFlowsAndSetsOneToEcho() throws Exception {
        RecyclerView list = openExpress("第一个循环");
        View row = rowWith(list, "读《活着》");
        assertEquals(R.drawable.svg_ic_flow_open_yes, openIcon(row));

        openMenu(row).getContentView().findViewById(R.id.tv_public).performClick();
        Dialog modes = ShadowDialog.getLatestDialog();
        modes.findViewById(R.id.cons_comment).performClick();
        MainActivityTest.idle(300);
        assertNotNull(rowWith(ShadowToast.getLatestToast().getView(), "已设为呼应 所有人可见，支持评论"));
        assertEquals(R.drawable.v_flow_ic_comment_disable, openIcon(row));

        // The server keeps it: the list loaded anew shows the flow in comment mode.
        View again = rowWith(openExpress("读《活着》"), "读《活着》");
        assertEquals(R.drawable.v_flow_ic_comment_disable, openIcon(again));
        post("/setup/flow/attribute", "{\"flow_id\":\"1\",\"obj_type\":1,\"op_type\":1}");
    }

    @Test
    public void editOpensTheEditorOnTheFlowAndSavesTheChange() throws Exception {
        post("/upsert/flow", "{\"flow_name\":\"要改的\",\"items\":[{\"resource_type\":\"Text\",\"text\":\"初稿\"}]}");
        RecyclerView list = openExpress("要改的");
        openMenu(rowWith(list, "要改的")).getContentView().findViewById(R.id.tv_edit).performClick();
        Intent[] started = new Intent[1];
        for (int i = 0; i < 250 && (started[0] = shadowOf(app).getNextStartedActivity()) == null; i++) {
            MainActivityTest.idle(20);
        }
        assertEquals(CourseAppraiseEditorActivity2.class.getName(), started[0].getComponent().getClassName());
        Matcher flowId = Pattern.compile("flow_id=(\\d+)").matcher(started[0].getStringExtra("url"));
        assertTrue(flowId.find());

        // Closing asks the page (opened on the flow, so its form carries the flow's id) for its form and saves it.
        FlowEditorTest.closeAnswering(Robolectric.buildActivity(CourseAppraiseEditorActivity2.class, started[0]).setup(),
                "{\"type\":2,\"flow_id\":" + flowId.group(1) + ",\"flow_name\":\"改好的\",\"items\":[{\"resource_type\":\"Text\",\"text\":\"定稿\"}]}");

        RecyclerView again = openExpress("改好的");
        assertNotNull(rowWith(again, "改好的"));
        assertNull(rowWith(again, "要改的"));
    }

    @Test
    public void deletesAFlowAfterTheConfirm() throws Exception {
        post("/upsert/flow", "{\"flow_name\":\"要删的\",\"items\":[{\"resource_type\":\"Text\",\"text\":\"临时\"}]}");
        RecyclerView list = openExpress("要删的");

        openMenu(rowWith(list, "要删的")).getContentView().findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle(300);
        assertNull(rowWith(list, "要删的"));

        assertNull(rowWith(openExpress("第一个循环"), "要删的"));
    }
}
