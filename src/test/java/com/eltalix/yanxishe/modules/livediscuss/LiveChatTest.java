package com.eltalix.yanxishe.modules.livediscuss;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.dialog.ImMsgInputDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.livediscuss.LiveCourseStateTest.open;
import static com.eltalix.yanxishe.modules.livediscuss.LiveCourseStateTest.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In a live course's chat, a message typed in the input shows in the list and reaches the room
 * through the review; one with a word the server bans shows to its sender alone, as the server's
 * review would refuse it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class LiveChatTest {
    private static final String USER = "1002";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void signIn() {
        User user = new User();
        user.setUserId(USER);
        user.setUserName("周远");
        AccountManager.getInstance().setUser(user, false);
        AccountManager.getInstance().onLogin(new UserToken(0, "token-" + USER, Integer.MAX_VALUE));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the text in the chat's input and sends it, as the user does. */
    private static void send(DiscussLiveActivity page, String text) throws InterruptedException {
        page.findViewById(R.id.tv_im_input).performClick();
        DialogFragment[] input = new DialogFragment[1];
        waitUntil(() -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                input[0] = fragment instanceof ImMsgInputDialog ? (DialogFragment) fragment : input[0];
            }
            return input[0] != null && input[0].getDialog() != null;
        });
        ((TextView) input[0].getDialog().findViewById(R.id.et_msg)).setText(text);
        input[0].getDialog().findViewById(R.id.tv_send).performClick();
    }

    /** The room's messages as another user joining it gets them. */
    private static String roomHistory() throws Exception {
        String body = "{\"chatroom_id\":\"chat-live-now\",\"course_id\":\"live-now\"}";
        Request request = new Request.Builder().url(HostRedirect.redirect("https://api.example/live/chatroom/join"))
                .header(HostRedirect.ORIGINAL_HOST_HEADER, "api.example").header("Authorization", "token-1003")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static DiscussLiveActivity openChat(Application app) throws InterruptedException {
        DiscussLiveActivity page = open(app, "live-now");
        RecyclerView list = page.findViewById(R.id.rv_chat_msg);
        waitUntil(() -> shows(list, "老师好"));
        assertTrue("the room's history is shown", shows(list, "老师好"));
        return page;
    }

    @Test
    public void aSentMessageShowsAndReachesTheRoom() throws Exception {
        DiscussLiveActivity page = openChat(app);
        RecyclerView list = page.findViewById(R.id.rv_chat_msg);
        send(page, "我的程序打印了你好");
        waitUntil(() -> shows(list, "我的程序打印了你好"));
        assertTrue(shows(list, "周远: 我的程序打印了你好"));

        String[] history = new String[1];
        waitUntil(() -> {
            try {
                return (history[0] = roomHistory()).contains("我的程序打印了你好");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue("the review let it into the room", history[0].contains("我的程序打印了你好"));
    }

    @Test
    public void aMessageWithABannedWordStaysWithItsSender() throws Exception {
        DiscussLiveActivity page = openChat(app);
        RecyclerView list = page.findViewById(R.id.rv_chat_msg);
        send(page, "这里有违禁词");
        send(page, "下一条正常消息");
        waitUntil(() -> shows(list, "下一条正常消息") && roomHistory0().contains("下一条正常消息"));
        assertTrue("the review lets other messages in", roomHistory().contains("下一条正常消息"));
        assertTrue("its sender sees it", shows(list, "这里有违禁词"));
        assertFalse("the room never gets it", roomHistory().contains("这里有违禁词"));
    }

    private static String roomHistory0() {
        try {
            return roomHistory();
        } catch (Exception e) {
            return "";
        }
    }
}
