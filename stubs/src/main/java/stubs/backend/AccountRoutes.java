package stubs.backend;

import static stubs.backend.Call.string;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user's own requests: profile, feedback, chat review and IM signature, discuss-room links
 * (app/user/api/UserInfoApi, FeedbackApi, app/chat/api/ChatApi on api.service.example;
 * arouter/interceptor/DiscussRoomApi on api.example), and the editor sample of webcms.example.
 */
final class AccountRoutes {
    static final String SERVICE_HOST = "api.service.example";
    /** Code of a chat message the review refuses. */
    static final int CODE_MESSAGE_REFUSED = 403;

    /** Key of the IM signatures, new at each start. */
    private static final byte[] SIG_KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(SIG_KEY);
    }

    private AccountRoutes() {
    }

    static void register(Routes routes, Store store) {
        routes.post(SERVICE_HOST, "/edit/user/info", call -> editUser(call));
        routes.post(SERVICE_HOST, "/submit/user/feedback", call -> feedback(store, call));
        routes.post(SERVICE_HOST, "/im/push/review/message", call -> reviewMessage(store, call));
        routes.get(SERVICE_HOST, "/im/get/sign", call -> imSign(store, call));
        routes.get(ContentRoutes.HOST, "/discuss_room/page_url", call -> discussRoomUrl(store, call));
        routes.get("webcms.example", "/local/editor", call -> editorSample(store));
    }

    /**
     * user_name (not blank), sign_info and head_img replace the signed-in user's own when sent.
     */
    private static Object editUser(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        String name = string(post, "user_name");
        if (name != null && name.trim().isEmpty()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "昵称不能为空");
        }
        if (name != null) {
            user.user_name = name.trim();
        }
        if (string(post, "sign_info") != null) {
            user.sign_info = string(post, "sign_info");
        }
        if (string(post, "head_img") != null) {
            user.head_img = string(post, "head_img");
        }
        return null;
    }

    /**
     * Keeps feedback_content (required, at most 200 characters) and feedback_img_list, with the
     * user when signed in.
     */
    private static JsonObject feedback(Store store, Call call) {
        JsonObject post = call.json();
        String content = string(post, "feedback_content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "请填写反馈内容");
        }
        if (content.length() > 200) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "反馈内容不能超过200字");
        }
        Store.User user = call.user();
        post.addProperty("user_id", user == null ? null : user.user_id);
        post.addProperty("feedback_id", store.feedback.size() + 1);
        store.feedback.add(post);
        JsonObject data = new JsonObject();
        data.addProperty("title", "提交成功");
        data.addProperty("content", "感谢您的反馈，我们会尽快处理（编号 " + store.feedback.size() + "）");
        return data;
    }

    /**
     * A chat message (content) for chatroom_id passes unless it holds a banned word of the seed.
     */
    private static Object reviewMessage(Store store, Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        String content = string(post, "content");
        if (content == null || string(post, "chatroom_id") == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "chatroom_id and content are required");
        }
        for (String word : store.bannedWords) {
            if (content.contains(word)) {
                throw new ApiError(CODE_MESSAGE_REFUSED, "消息包含敏感词，未能发送");
            }
        }
        post.addProperty("user_id", user.user_id);
        store.reviewedMessages.add(post);
        return null;
    }

    /**
     * The signed-in user's IM signature: an HMAC of the user id and the time, kept until the next
     * request for it.
     */
    private static JsonObject imSign(Store store, Call call) {
        Store.User user = call.requireUser();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_KEY, "HmacSHA256"));
            byte[] sig = mac.doFinal((user.user_id + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            store.imSigs.put(user.user_id, Base64.getEncoder().encodeToString(sig));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.user_id);
        data.addProperty("sig", store.imSigs.get(user.user_id));
        return data;
    }

    /**
     * The app's link to the discuss room room_id of the seed.
     */
    private static JsonObject discussRoomUrl(Store store, Call call) {
        String roomId = call.param("room_id");
        for (Store.DiscussRoom room : store.discussRooms) {
            if (room.room_id.equals(roomId)) {
                JsonObject data = new JsonObject();
                data.addProperty("page_url", "light://eltalix/trtcdiscuss/discuss/room_ai?room_id=" + roomId
                        + "&is_invite=" + call.intParam("is_invite", 0));
                return data;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "讨论室不存在");
    }

    private static JsonObject editorSample(Store store) {
        JsonObject data = new JsonObject();
        data.addProperty("tinymec", store.page("webcms.example", "/local/editor.html"));
        return data;
    }
}
