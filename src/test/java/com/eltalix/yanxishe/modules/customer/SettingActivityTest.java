package com.eltalix.yanxishe.modules.customer;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.account2.LoginActivity;
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel;
import com.eltalix.yanxishe.web.WebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.signIn;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings page against the backend stand-in (newest version 2970, this build 2968).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setUser(null, false);
        Config.initGlobleCofigInCache();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void theVersionRowShowsTheNewVersionDotAndLogoutSignsOut() throws Exception {
        signIn("13912346001");
        String token = AccountManager.getInstance().getToken().getAccessToken();
        SettingActivity setting = open();
        assertEquals("当前版本号:1.6.4.2968", ((TextView) setting.findViewById(R.id.text_set_version)).getText().toString());
        waitUntil(() -> setting.dotSetUpdate.getVisibility() == View.VISIBLE);

        TextView logout = setting.findViewById(R.id.tv_setting_logout);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        waitUntil(() -> !AccountManager.getInstance().isLoggedIn());
        // The server no longer knows the session either.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(Backend.url() + "/get/user/detail")
                .header("Authorization", token).header("token", token).build()).execute().body().string();
        assertFalse(answer.contains("\"code\":0"));
    }

    @Test
    public void signedOutTheButtonOffersTheLogin() {
        SettingActivity setting = open();
        TextView login = setting.findViewById(R.id.tv_setting_logout);
        assertEquals("立即登录", login.getText().toString());
        login.performClick();
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(SettingActivity.REQUEST_LOGIN, started.requestCode);
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws Exception {
        SettingActivity setting = open();
        File cached = new File(setting.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        setting.findViewById(R.id.layout_clear_cache).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void theLongPressOpensTheDebugSettingsOnlyOnADevelopmentDevice() {
        SettingActivity setting = open();
        View logout = setting.findViewById(R.id.tv_setting_logout);
        Config.IS_DEV_DEVICE = false;
        assertFalse(logout.performLongClick());
        assertNull(shadowOf(app).getNextStartedActivity());
        Config.IS_DEV_DEVICE = true;
        assertTrue(logout.performLongClick());
        assertEquals(com.eltalix.debug.SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountDeletionRowOpensTheServersPageAndAboutOpensAbout() throws Exception {
        signIn("13912346002");
        // The row needs the user's details; the web page opens once the router's interceptors ran.
        waitUntil(() -> LoginUserInfoViewModel.Companion.getViewModel().getUserDetail().getValue() != null);
        SettingActivity setting = open();
        setting.findViewById(R.id.cancel_account).performClick();
        Intent[] page = new Intent[1];
        waitUntil(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("https://agreements.example/account-destroy.html", page[0].getExtras().getString("url"));
        setting.findViewById(R.id.layout_set_about).performClick();
        assertEquals(AboutActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
