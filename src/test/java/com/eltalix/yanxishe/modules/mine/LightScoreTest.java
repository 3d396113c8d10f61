package com.eltalix.yanxishe.modules.mine;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.clickText;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.composeTexts;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's light score (summary and the flows it came from) and the light manage menu,
 * against the backend stand-in's seed (user 1001 has lit flows).
 */
@RunWith(RobolectricTestRunner.class)
public class LightScoreTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    private static LightHelpTipDialog tipDialog(MyLightScoreActivity page) {
        for (androidx.fragment.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LightHelpTipDialog) {
                return (LightHelpTipDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void theScorePageShowsTheSummaryTheSourcesAndTheRules() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLightScoreActivity.class)
                .putExtra(MyLightScoreActivity.USER_ID, "1001");
        MyLightScoreActivity page = Robolectric.buildActivity(MyLightScoreActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycle_view);
        // The header, then a row per lit flow.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        TextView total = page.findViewById(R.id.tv_total_des);
        assertTrue(total.getText().toString().endsWith(" Light总值"));

        page.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> tipDialog(page) != null);
        LightHelpTipDialog dialog = tipDialog(page);
        assertEquals("Light值规则", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> tipDialog(page) == null);
    }

    @Test
    public void theManageMenuListsTheServersEntriesAndOpensThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightManagerActivity.class)
                .putExtra(LightManagerActivity.PAGE_TITLE, "Light管理");
        LightManagerActivity page = Robolectric.buildActivity(LightManagerActivity.class, intent).setup().get();
        waitUntil(() -> composeTexts(page).contains("点亮规则"));
        List<String> texts = composeTexts(page);
        assertTrue(texts.contains("Light管理"));
        clickText(page, "点亮规则");
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("https://agreements.example/light-rules.html", opened[0].getExtras().getString("url"));
    }
}
