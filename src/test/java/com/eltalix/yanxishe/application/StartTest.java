package com.eltalix.yanxishe.application;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.database.model.LoginStateModel;
import com.eltalix.yanxishe.entity.UserDetail;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account2.LoginActivity;
import com.eltalix.yanxishe.modules.welcome.WelcomeActivity;
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;
import util.FeatureFlags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the Application restoring a saved login, and the privacy consent of the first
 * start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The app, with the seed's user 1001 signed in at an earlier run. */
    public static class SavedLoginApp extends EltalixApplication {
        @Override
        public void onCreate() {
            LitePal.initialize(this);
            long now = System.currentTimeMillis() / 1000;
            LoginStateModel.updateLocalToken(new UserToken((int) now + 3600, "token-1001", (int) now + 1800));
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

    @Test
    @Config(application = SavedLoginApp.class)
    public void theStartRestoresTheSavedLogin() throws Exception {
        assertEquals("token-1001", AccountManager.getInstance().getToken().getAccessToken());

        // The details load at start, as the restored user: the token reached the request layer.
        // (A user id left by an earlier test doesn't show that they have loaded.)
        UserDetail detail = null;
        for (int i = 0; i < 250 && (detail == null || !"1001".equals(AccountManager.getInstance().getUserId())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            detail = LoginUserInfoViewModel.Companion.getViewModel().getUserDetail().getValue();
        }
        assertNotNull(detail);
        assertEquals("1001", detail.getUser_base_info().getUserId());
        assertEquals("林晓", AccountManager.getInstance().getUserName());
    }

    private WelcomeActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeActivity.class);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return welcome;
    }

    @Test
    public void theFirstStartAsksForConsentAndTheNextDoesNot() {
        WelcomeActivity first = launch();
        Fragment consent = first.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialogFragment");
        assertNotNull(consent);
        assertNull(shadowOf(app).getNextStartedActivity());

        consent.requireView().findViewById(R.id.btn_agree).performClick();
        assertTrue(FeatureFlags.isPrivacyAgreed());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        WelcomeActivity second = launch();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialogFragment"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFirstStartLeftWithinItsFirstSecondAsksForConsentOnReturn() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeActivity.class);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, main).setup();
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialogFragment"));

        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialogFragment"));
    }

    @Test
    public void refusingConsentClosesTheApp() {
        WelcomeActivity welcome = launch();
        Fragment consent = welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialogFragment");

        consent.requireView().findViewById(R.id.btn_disagree).performClick();

        assertTrue(welcome.isFinishing());
        assertFalse(FeatureFlags.isPrivacyAgreed());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
