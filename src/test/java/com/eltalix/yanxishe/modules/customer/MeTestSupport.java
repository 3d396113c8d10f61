package com.eltalix.yanxishe.modules.customer;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.impl.AccountManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.backend.Backend;
import stubs.backend.LoginRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Me area's tests share: a user of its own signed in for a test (a new number each, so
 * the seed's users stay as they are), waiting for the server's answers, and the texts and clicks
 * of Compose screens.
 */
public final class MeTestSupport {
    private MeTestSupport() {
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Signs in the user of phone (made by the server at its first sign-in); returns its id. */
    public static String signIn(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        client.newCall(new Request.Builder().url(Backend.url() + "/send/auth/code")
                .post(RequestBody.create("{\"phone\":\"" + phone + "\"}", json)).build()).execute().close();
        String answer = client.newCall(new Request.Builder().url(Backend.url() + "/login/phone/code").post(RequestBody.create(
                "{\"phone\":\"" + phone + "\",\"identify_code\":\"" + LoginRoutes.lastCodeSentTo(phone) + "\"}", json))
                .build()).execute().body().string();
        String token = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data")
                .get("accessToken").getAsString();
        long now = System.currentTimeMillis() / 1000;
        AccountManager.getInstance().onLogin(new UserToken((int) now + 3600, token, (int) now + 1800));
        LoginUserInfoViewModel.Companion.reloadUserDetail();
        // A user signed in before (by another test) may still stand there until the reload answers.
        waitUntil(() -> ("用户" + phone.substring(phone.length() - 4)).equals(AccountManager.getInstance().getUserName()));
        return AccountManager.getInstance().getUserId();
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        if (!node.getLayoutInfo().isPlaced()) {
            return;
        }
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }

    private static void composeRoots(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            // Robolectric draws nothing: lay out what the last changes composed.
            ((ViewRootForTest) view).measureAndLayoutForTest();
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                composeRoots(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String text(SemanticsNode node) {
        if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
            text.append(part.getText());
        }
        return text.toString();
    }

    /** The texts the Compose parts of the screen show, in order. */
    public static List<String> composeTexts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<SemanticsNode> nodes = new ArrayList<>();
        composeRoots(activity.getWindow().getDecorView(), nodes);
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes) {
            if (text(node) != null) {
                texts.add(text(node));
            }
        }
        return texts;
    }

    /** Clicks the nearest clickable node holding text (or with it as content description). */
    public static void clickText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        List<SemanticsNode> nodes = new ArrayList<>();
        composeRoots(activity.getWindow().getDecorView(), nodes);
        for (SemanticsNode node : nodes) {
            boolean described = node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                    && node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(text);
            if (text.equals(text(node)) || described) {
                for (SemanticsNode at = node; at != null; at = at.getParent()) {
                    if (at.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                        at.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing clickable shows " + text);
    }
}
