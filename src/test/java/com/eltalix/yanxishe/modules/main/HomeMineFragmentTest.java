package com.eltalix.yanxishe.modules.main;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.EltalixApplication;
import com.eltalix.yanxishe.application.StartTest;
import com.eltalix.yanxishe.database.model.LoginStateModel;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.web.WebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab of the seed's user 1001: the header and study records from the user details,
 * the function rows (those with no page are left out), each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.SavedLoginApp.class, qualifiers = "w360dp-h1600dp")
public class HomeMineFragmentTest {
    /** The app with the seed's user 1003 (in no study group) signed in at an earlier run. */
    public static class User1003App extends EltalixApplication {
        @Override
        public void onCreate() {
            LitePal.initialize(this);
            long now = System.currentTimeMillis() / 1000;
            LoginStateModel.updateLocalToken(new UserToken((int) now + 3600, "token-1003", (int) now + 1800));
            super.onCreate();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().onLogout();
    }

    private static ViewRootForTest composeRoot(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest root = composeRoot(((ViewGroup) view).getChildAt(i));
                if (root != null) {
                    return root;
                }
            }
        }
        return null;
    }

    private static Object property(SemanticsNode node, SemanticsPropertyKey<?> key) {
        for (Map.Entry<? extends SemanticsPropertyKey<?>, ?> entry : node.getConfig()) {
            if (entry.getKey() == key) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The node showing text, in the tree as drawn (children not merged). */
    private static SemanticsNode findText(SemanticsNode node, String text) {
        Object texts = property(node, SemanticsProperties.INSTANCE.getText());
        if (texts != null) {
            for (AnnotatedString shown : (List<AnnotatedString>) texts) {
                if (shown.getText().equals(text)) {
                    return node;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findText(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SemanticsNode findText(HomeMineFragment fragment, String text) {
        ViewRootForTest root = composeRoot(fragment.requireView());
        return findText(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
    }

    /** Taps the text: the click of its nearest clickable ancestor. */
    private static void tap(SemanticsNode node) {
        for (SemanticsNode at = node; at != null; at = at.getParent()) {
            AccessibilityAction<?> click = (AccessibilityAction<?>) property(at, SemanticsActions.INSTANCE.getOnClick());
            if (click != null) {
                ((kotlin.jvm.functions.Function0<?>) click.getAction()).invoke();
                return;
            }
        }
        throw new AssertionError("not clickable");
    }

    private HomeMineFragment openMine() throws Exception {
        MainActivity activity = MainActivityTest.open(app);
        MainActivityTest.tapTab(activity, R.id.home_mine);
        HomeMineFragment mine = (HomeMineFragment) MainActivityTest.shownTab(activity);
        for (int i = 0; i < 250 && findText(mine, "设置") == null; i++) {
            MainActivityTest.idle(20);
        }
        shadowOf(app).clearNextStartedActivities();
        return mine;
    }

    private Intent nextStarted() throws Exception {
        MainActivityTest.idle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheUserAndOpensEachRowsPage() throws Exception {
        HomeMineFragment mine = openMine();
        assertNotNull(findText(mine, "林晓"));
        // The seed's user 1001 has lit flows scored 30 and 20 (Light值 row) and is in the study
        // group.
        assertNotNull(findText(mine, "50"));
        assertNotNull(findText(mine, "周末读书组"));
        assertNotNull(findText(mine, "帮助我们改进"));

        tap(findText(mine, "我的订单"));
        Intent order = nextStarted();
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(Backend.url() + "/lighth5/order", order.getStringExtra("url"));

        tap(findText(mine, "我的Spark小组"));
        assertEquals(Backend.url() + "/lighth5/group?group_id=g1", nextStarted().getStringExtra("url"));

        tap(findText(mine, "研习社会员"));
        assertEquals(Backend.url() + "/lighth5/member/buy", nextStarted().getStringExtra("url"));
    }

    @Test
    @Config(application = User1003App.class)
    public void aRowWithoutItsPageIsLeftOut() throws Exception {
        HomeMineFragment mine = openMine();
        assertNotNull(findText(mine, "陈默"));
        // 1003 is in no study group: no group page, no group row; the rows after it still show.
        assertNull(findText(mine, "我的Spark小组"));
        assertNotNull(findText(mine, "邀请码"));
    }
}
