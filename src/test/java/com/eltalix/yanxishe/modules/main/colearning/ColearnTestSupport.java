package com.eltalix.yanxishe.modules.main.colearning;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.impl.AccountManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import router.Router;
import stubs.backend.Backend;
import stubs.backend.LoginRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the co-learning and paper list tests share: a seed user signed in (through the server's
 * phone login, once per run), opening a route the way a link does, waiting for the server's
 * answers, and reading what a list shows.
 */
public final class ColearnTestSupport {
    /** The seed users' phone numbers (backend/login.json). */
    private static final Map<String, String> PHONES = Map.of("1001", "13800001001", "1002", "13800001002");
    private static final Map<String, String> TOKENS = new HashMap<>();

    private ColearnTestSupport() {
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Signs in the seed user userId (1001 or 1002). */
    public static void signIn(String userId) throws Exception {
        String token = TOKENS.get(userId);
        if (token == null) {
            String phone = PHONES.get(userId);
            OkHttpClient client = new OkHttpClient();
            MediaType json = MediaType.parse("application/json");
            client.newCall(new Request.Builder().url(Backend.url() + "/send/auth/code")
                    .post(RequestBody.create("{\"phone\":\"" + phone + "\"}", json)).build()).execute().close();
            String answer = client.newCall(new Request.Builder().url(Backend.url() + "/login/phone/code").post(RequestBody.create(
                    "{\"phone\":\"" + phone + "\",\"identify_code\":\"" + LoginRoutes.lastCodeSentTo(phone) + "\"}", json))
                    .build()).execute().body().string();
            token = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString();
            TOKENS.put(userId, token);
        }
        long now = System.currentTimeMillis() / 1000;
        AccountManager.getInstance().onLogin(new UserToken((int) now + 3600, token, (int) now + 1800));
        User user = new User();
        user.setUserId(userId);
        AccountManager.getInstance().login(user);
    }

    /** Opens path with extras through the router and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String path, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build(path).with(extras).navigation(app);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Class<T> cls = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Starts cls with the extras, as the router would (for routes whose group is not built yet). */
    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Swipes the list to its end, which asks for the next page; whether its footer says there is
     * nothing more.
     */
    public static boolean endShown(RecyclerView list) {
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        return saysEnd(list);
    }

    private static boolean saysEnd(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith("没有更多")) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (saysEnd(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of view id in the list's row at adapter position. */
    public static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    public static Bundle extras(String... keysAndValues) {
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }
}
