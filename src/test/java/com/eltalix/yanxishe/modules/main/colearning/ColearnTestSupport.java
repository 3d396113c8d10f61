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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.account.impl.AccountManager;
import router.Router;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the co-learning and paper list tests share: a seed user signed in, opening a route the way
 * a link does, waiting for the server's answers, and reading what a list shows.
 */
public final class ColearnTestSupport {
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

    /** Signs in the seed user userId with its seed token (backend/seed.json). */
    public static void signIn(String userId) {
        String token = "token-" + userId;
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
