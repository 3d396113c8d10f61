package com.eltalix.yanxishe.modules.customer;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import com.eltalix.yanxishe.modules.mine.OffLineStudyListActivity;
import com.eltalix.yanxishe.modules.mine.OnLineStudyListActivity;
import com.eltalix.yanxishe.modules.mine.UserFlowListActivity;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.composeTexts;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.signIn;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's personal page: the details, the study counts (each opening its list for the user)
 * and the user's open flows; only the own page offers the edit entry.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setUser(null, false);
    }

    private static UserCenterActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        if (userId != null) {
            intent.putExtra(UserCenterActivity.USER_ID, userId);
        }
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    @Test
    public void anotherUsersPageShowsTheDetailsAndOpenFlows() throws Exception {
        signIn("13912346301");
        UserCenterActivity page = open("1001");
        waitUntil(() -> composeTexts(page).contains("林晓"));
        List<String> texts = composeTexts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("每天读一点", "表达", "探索流", "Light之家")));
        assertFalse(texts.contains("编辑"));
        assertEquals("TA公开的表达", ((TextView) page.findViewById(R.id.tv_my_flow_title)).getText().toString());
        RecyclerView flows = findList(page.findViewById(R.id.fragment_layout));
        waitUntil(() -> flows.getAdapter() != null && flows.getAdapter().getItemCount() > 0);

        // Each study record opens its list for this user, through the router.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Map<String, Class<?>> records = Map.of("表达", UserFlowListActivity.class,
                "探索流", OnLineStudyListActivity.class, "Light之家", OffLineStudyListActivity.class);
        for (Map.Entry<String, Class<?>> record : records.entrySet()) {
            MeTestSupport.clickText(page, record.getKey());
            Intent[] started = new Intent[1];
            waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(record.getValue().getName(), started[0].getComponent().getClassName());
            assertEquals("1001", started[0].getStringExtra("target_user_id"));
        }
    }

    @Test
    public void theOwnPageOffersTheEditEntry() throws Exception {
        signIn("13912346302");
        UserCenterActivity page = open(null);
        waitUntil(() -> composeTexts(page).contains("用户6302"));
        assertTrue(composeTexts(page).contains("编辑"));
        assertEquals("我的表达", ((TextView) page.findViewById(R.id.tv_my_flow_title)).getText().toString());
    }

    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
