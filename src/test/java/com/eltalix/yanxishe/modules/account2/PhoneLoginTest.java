package com.eltalix.yanxishe.modules.account2;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.connect.event.SessionInvalidEvent;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel;
import com.eltalix.yanxishe.widget.AudioCodeDialog;

import com.eltalix.yanxishe.modules.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.impl.AccountManager;
import app.event.RxBus;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import net.jalrenix.HostRedirect;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import router.Router;
import stubs.backend.Backend;
import stubs.backend.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone login against the backend stand-in: a code asked for a number (the captcha the server
 * asks for), signing in with it (its countdown and voice code), the error paths, and the forced
 * re-login when the server no longer knows the session. Each test uses numbers of its own: the
 * server keeps its data for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().onLogout();
        RxJavaPlugins.reset();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Intent nextStarted() throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        waitUntil(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    private LoginActivity openLogin() throws InterruptedException {
        Router.getInstance().build(LoginActivity.ROUTER_PATH).navigation(app);
        return Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
    }

    private static void typePhone(LoginActivity login, String phone, boolean agreed) {
        login.etPhone.setText(phone);
        ((android.widget.CheckBox) login.findViewById(R.id.cbox_agreement)).setChecked(agreed);
    }

    /** The code screen the login screen opens once a code went to phone. */
    private AuthCodeActivity requestCode(LoginActivity login, String phone) throws InterruptedException {
        typePhone(login, phone, true);
        login.findViewById(R.id.button_login).performClick();
        Intent intent = nextStarted();
        assertEquals(AuthCodeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthCodeActivity.class, intent).setup().get();
    }

    private AuthCodeActivity signIn(LoginActivity login, String phone) throws InterruptedException {
        AuthCodeActivity codeScreen = requestCode(login, phone);
        ((TextView) codeScreen.findViewById(R.id.item_edittext)).setText(LoginRoutes.lastCodeSentTo(phone));
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
        return codeScreen;
    }

    @Test
    public void aNumberAndTheAgreementGetACodeAndOpenTheCodeScreen() throws Exception {
        LoginActivity login = openLogin();
        typePhone(login, "13912340001", false);
        assertEquals("139 1234 0001", login.etPhone.getText().toString());
        login.findViewById(R.id.button_login).performClick();

        // Not agreed yet: the privacy dialog first; agreeing ticks the box and asks for the code.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent codeScreen = nextStarted();

        assertEquals(AuthCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals("13912340001", codeScreen.getStringExtra(AuthCodeActivity.PHONE));
        assertEquals("13912340001", codeScreen.getStringExtra(AuthCodeActivity.PHONE_WITH_COUNTRY));
        assertEquals("login", codeScreen.getStringExtra(AuthCodeActivity.BIZ_TYPE));
        assertEquals(4, LoginRoutes.lastCodeSentTo("13912340001").length());
    }

    @Test
    public void aNumberAbroadGoesWithItsCountryCode() throws Exception {
        LoginActivity login = openLogin();
        waitUntil(() -> {
            login.findViewById(R.id.tv_country_code).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return login.getSupportFragmentManager().findFragmentByTag("CountryCodeSelecterDialog") != null;
        });
        RecyclerView list = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("CountryCodeSelecterDialog"))
                .requireView().findViewById(R.id.recycler_countrycode_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(1).performClick();
        assertEquals("+852", login.mTvCountryCode.getText().toString());

        typePhone(login, "61001008", true);
        login.findViewById(R.id.button_login).performClick();

        Intent intent = nextStarted();
        assertEquals("0085261001008", intent.getStringExtra(AuthCodeActivity.PHONE_WITH_COUNTRY));
        String first = LoginRoutes.lastCodeSentTo("0085261001008");
        assertEquals(4, first.length());

        // A resend goes to the same number the code screen signs in with.
        AuthCodeActivity codeScreen = Robolectric.buildActivity(AuthCodeActivity.class, intent).setup().get();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        codeScreen.findViewById(R.id.tv_authcode_staus).performClick();
        waitUntil(() -> !first.equals(LoginRoutes.lastCodeSentTo("0085261001008")));
        ((TextView) codeScreen.findViewById(R.id.item_edittext)).setText(LoginRoutes.lastCodeSentTo("0085261001008"));
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void theThirdCodeForANumberNeedsTheCaptcha() throws Exception {
        LoginActivity login = openLogin();
        requestCode(login, "13912340002");
        requestCode(login, "13912340002");
        String second = LoginRoutes.lastCodeSentTo("13912340002");

        login.findViewById(R.id.button_login).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Backend.url()));

        // What the page does once passed: it gets a ticket from the captcha service and hands it to
        // the app's bridge.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(Backend.url() + "/captcha/ticket").build())
                .execute().body().string();
        com.google.gson.JsonObject ticket = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        Object bridge = shadowOf(page).getJavascriptInterface("captchaBridge");
        Method onVerified = bridge.getClass().getMethod("onVerified", String.class, String.class);
        onVerified.setAccessible(true);
        onVerified.invoke(bridge, ticket.get("ticket").getAsString(), ticket.get("randstr").getAsString());

        assertEquals(AuthCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotEquals(second, LoginRoutes.lastCodeSentTo("13912340002"));
    }

    @Test
    public void theRightCodeSignsInAndOpensHome() throws Exception {
        LoginActivity login = openLogin();
        AuthCodeActivity codeScreen = signIn(login, "13912340003");

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Home arrived: the login screens close; the new user's details come in.
        waitUntil(() -> codeScreen.isFinishing() && login.isFinishing());
        waitUntil(() -> "用户0003".equals(AccountManager.getInstance().getUserName()));
    }

    @Test
    public void theCodeCanBeAskedAgainAfterSixtySecondsOrAsACall() throws Exception {
        AuthCodeActivity codeScreen = requestCode(openLogin(), "13912340004");
        TextView resend = codeScreen.findViewById(R.id.tv_authcode_staus);
        String first = LoginRoutes.lastCodeSentTo("13912340004");

        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(resend.isEnabled());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(resend.isEnabled());

        codeScreen.findViewById(R.id.tv_audio_code).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AudioCodeDialog);
        assertNotEquals(first, LoginRoutes.lastCodeSentTo("13912340004"));
        assertFalse(resend.isEnabled());
    }

    @Test
    public void anEmptyOrMalformedNumberGetsNoCode() throws Exception {
        LoginActivity login = openLogin();
        View next = login.findViewById(R.id.button_login);
        typePhone(login, "1391234", true);
        assertFalse(next.isEnabled());

        typePhone(login, "", true);
        assertFalse(next.isEnabled());
        assertFalse(login.reqSMSAuthCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // Eleven digits pass the screen's check; the server refuses a number not starting with 1.
        typePhone(login, "23912340005", true);
        next.performClick();
        waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LoginRoutes.lastCodeSentTo("23912340005"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeDoesNotSignIn() throws Exception {
        AuthCodeActivity codeScreen = requestCode(openLogin(), "13912340006");
        String wrong = String.format("%04d", (Integer.parseInt(LoginRoutes.lastCodeSentTo("13912340006")) + 1) % 10000);

        ((TextView) codeScreen.findViewById(R.id.item_edittext)).setText(wrong);

        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(codeScreen.isFinishing());
    }

    @Test
    public void aSessionEndedElsewhereLeadsToTheLoginScreenWithTheWarning() throws Exception {
        signIn(openLogin(), "13912340007");
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        List<String> reasons = new ArrayList<>();
        RxBus.getInstance().eventsOf(SessionInvalidEvent.class).subscribe(event -> reasons.add(event.getResaon()));

        // The same number signs in on another device: the server forgets this device's token.
        OkHttpClient other = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        other.newCall(new Request.Builder().url(Backend.url() + "/send/auth/code")
                .post(RequestBody.create("{\"phone\":\"13912340007\"}", json)).build()).execute().close();
        other.newCall(new Request.Builder().url(Backend.url() + "/login/phone/code").post(RequestBody.create(
                "{\"phone\":\"13912340007\",\"identify_code\":\"" + LoginRoutes.lastCodeSentTo("13912340007") + "\"}", json))
                .build()).execute().close();

        LoginUserInfoViewModel.Companion.reloadUserDetail();
        waitUntil(() -> !reasons.isEmpty());

        // The home screen ends the session and sends the user to the login screen.
        waitUntil(() -> !AccountManager.getInstance().isLoggedIn());
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("下线通知", warning.getTitleView().getText().toString());
        assertEquals(reasons.get(0), warning.getContentView().getText().toString());
    }
}
