package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The live courses (live/discuss/api/LiveDiscussApi on api.example): a course's details in its state
 * (state_control: 7 before the start, 1 live, 5 ended, any other a recorded video), reserving one
 * before it starts, joining its chat room (the room's review rule, its messages, the open camp
 * action), answering the camp action; and the notes a user keeps on a course
 * (service/DiscussRoomV2Service, the explore draft). Courses from backend/live.json; times relative
 * to the server's start. Chat messages the review let through (AccountRoutes) join the room's
 * history.
 */
final class LiveRoutes {
    /** No word lets a chat message past the review. */
    private static final List<String> NO_WORDS = new ArrayList<>();

    private static final class Teacher {
        String name;
        String position;
    }

    /** The camp action ("阵营") open in a course's chat; countdown in seconds from the start. */
    private static final class Interact {
        long interact_id;
        String button_name;
        String content;
        String icon_url;
        long countdown;
        /** user id to answer. */
        transient Map<String, String> answers = new HashMap<>();
    }

    private static final class Course {
        String course_id;
        int state_control;
        String title;
        String introduce;
        String chatroom_id;
        long start_in_minutes;
        List<Teacher> teachers = new ArrayList<>();
        String live_url;
        String video_url;
        List<JsonObject> messages = new ArrayList<>();
        Interact interact;
        Set<String> reserved = new LinkedHashSet<>();
        transient Set<String> watching = new LinkedHashSet<>();
        transient long start;
    }

    private static final class Seed {
        List<Course> courses = new ArrayList<>();
    }

    private final Store store;
    private final List<Course> courses;
    private final long serverStart = System.currentTimeMillis() / 1000;
    /** "user/room" to the draft: discuss_draft_info and keyword_info. */
    private final Map<String, JsonObject> drafts = new HashMap<>();

    private LiveRoutes(Store store, List<Course> courses) {
        this.store = store;
        this.courses = courses;
    }

    static void register(Routes routes, Store store) throws IOException {
        Seed seed;
        try (InputStream in = LiveRoutes.class.getResourceAsStream("/backend/live.json")) {
            seed = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Seed.class);
        }
        LiveRoutes live = new LiveRoutes(store, seed.courses);
        for (Course course : seed.courses) {
            course.start = live.serverStart + course.start_in_minutes * 60;
            course.watching = new LinkedHashSet<>();
            if (course.interact != null) {
                course.interact.answers = new HashMap<>();
            }
        }
        // The co-learning cards' courses are reserved by the home routes: other ids go there.
        Routes.Handler homeReserve = routes.find("POST", ContentRoutes.HOST, "/live/course/reserve");
        routes.get(ContentRoutes.HOST, "/live/course/detail", live::detail);
        routes.post(ContentRoutes.HOST, "/live/course/reserve", call -> live.reserve(call, homeReserve));
        routes.post(ContentRoutes.HOST, "/live/chatroom/join", live::joinChatRoom);
        routes.post(ContentRoutes.HOST, "/live/interact/submit", live::submitInteract);
        routes.get(ContentRoutes.HOST, "/discuss_room/explore_draft", live::draft);
        routes.post(ContentRoutes.HOST, "/discuss_room/explore_draft/save", live::saveDraft);
    }

    private Course course(String courseId) {
        for (Course course : courses) {
            if (course.course_id.equals(courseId)) {
                return course;
            }
        }
        return null;
    }

    private Course requireCourse(String courseId) {
        Course course = course(courseId);
        if (course == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "课程不存在");
        }
        return course;
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /**
     * course_id: the course as the signed-in user sees it (reserved or not).
     */
    private JsonObject detail(Call call) {
        Store.User user = call.requireUser();
        Course course = requireCourse(call.param("course_id"));
        JsonObject basic = new JsonObject();
        basic.addProperty("course_id", course.course_id);
        basic.addProperty("chatroom_id", course.chatroom_id);
        basic.addProperty("course_live_type", 1);
        basic.addProperty("state_control", course.state_control);
        basic.addProperty("title", course.title);
        basic.addProperty("introduce", course.introduce);
        basic.addProperty("school_time", String.valueOf(course.start));
        basic.addProperty("school_time_desc", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(course.start * 1000)) + " 开课");
        basic.add("teacher_list", Backend.GSON.toJsonTree(course.teachers));
        String watching = course.state_control == 1 ? course.watching.size() + "人在看" : course.watching.size() + "人看过";
        basic.addProperty("watch_desc", watching);
        basic.addProperty("watch_limit_desc", watching);
        JsonObject data = new JsonObject();
        data.add("course_basic_obj", basic);
        if (course.state_control == 1 && course.live_url != null) {
            JsonObject channel = new JsonObject();
            channel.addProperty("video_url", course.live_url);
            JsonObject channels = new JsonObject();
            channels.add("default", channel);
            JsonObject liveInfo = new JsonObject();
            liveInfo.addProperty("current_live_channel_key", "default");
            liveInfo.add("live_channel_map", channels);
            data.add("live_info_obj", liveInfo);
        }
        if (course.video_url != null) {
            JsonObject video = new JsonObject();
            video.addProperty("live_video_url", course.video_url);
            data.add("default_course_obj", video);
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("current_reservation_user_sum_num", course.reserved.size());
        reservation.addProperty("current_user_reservation_is", course.reserved.contains(user.user_id) ? 1 : 0);
        reservation.addProperty("reservation_btn_desc", course.state_control == 7 ? course.reserved.size() + "人已预约" : watching);
        data.add("reservation_obj", reservation);
        JsonObject share = new JsonObject();
        share.addProperty("share_is", 1);
        share.addProperty("title", course.title);
        share.addProperty("sub_title", course.introduce);
        share.addProperty("share_h5_url", store.baseUrl + "/lighth5/course?course_id=" + course.course_id);
        data.add("share_info_obj", share);
        JsonObject discuss = new JsonObject();
        discuss.addProperty("current_discuss_open_is", 0);
        data.add("discuss_info_obj", discuss);
        return data;
    }

    /**
     * course_id: a course before its start (state 7), reserved once per user.
     */
    private Object reserve(Call call, Routes.Handler otherCourses) {
        Store.User user = call.requireUser();
        Course course = course(string(call.json(), "course_id"));
        if (course == null && otherCourses != null) {
            return otherCourses.handle(call);
        }
        if (course == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "课程不存在");
        }
        if (course.state_control != 7) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "课程已开始，无需预约");
        }
        course.reserved.add(user.user_id);
        return null;
    }

    /** The camp action while it is open, with its seconds left; null once closed. */
    private JsonObject openInteract(Course course) {
        Interact interact = course.interact;
        long left = interact == null ? 0 : interact.countdown - (System.currentTimeMillis() / 1000 - serverStart);
        if (left <= 0) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_open", 1);
        data.addProperty("interact_id", interact.interact_id);
        data.addProperty("icon_url", interact.icon_url);
        data.addProperty("button_name", interact.button_name);
        data.addProperty("content", interact.content);
        data.addProperty("countdown", left);
        return data;
    }

    /**
     * chatroom_id and course_id: the room's review rule (every message is reviewed; the banned words
     * stop one), its messages (the seeded ones, then those the review let through), and its open
     * camp action. The user counts as watching.
     */
    private JsonObject joinChatRoom(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = requireCourse(string(post, "course_id"));
        String room = string(post, "chatroom_id");
        if (!course.chatroom_id.equals(room)) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "聊天室不存在");
        }
        course.watching.add(user.user_id);
        JsonArray messages = new JsonArray();
        for (JsonObject message : course.messages) {
            messages.add(message);
        }
        for (JsonObject reviewed : store.reviewedMessages) {
            if (room.equals(string(reviewed, "chatroom_id"))) {
                JsonElement message = JsonParser.parseString(string(reviewed, "content"));
                if (message.isJsonObject()) {
                    messages.add(message);
                }
            }
        }
        JsonObject review = new JsonObject();
        review.addProperty("need_review", 1);
        review.add("illegal_word_list", Backend.GSON.toJsonTree(store.bannedWords));
        review.add("legal_word_list", Backend.GSON.toJsonTree(NO_WORDS));
        JsonObject data = new JsonObject();
        data.addProperty("server_time", System.currentTimeMillis());
        data.add("message_review_info", review);
        data.add("chatroom_msg_list", messages);
        JsonObject interact = openInteract(course);
        if (interact != null) {
            data.add("interact_data", interact);
        }
        return data;
    }

    /**
     * content {content, interact_id}, course_id: the user's answer to the open camp action, which
     * replaces an earlier one.
     */
    private Object submitInteract(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = requireCourse(string(post, "course_id"));
        JsonObject content = post.has("content") && post.get("content").isJsonObject() ? post.getAsJsonObject("content") : null;
        String answer = string(content, "content");
        if (answer == null || answer.trim().isEmpty()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "请填写内容");
        }
        JsonObject open = openInteract(course);
        if (open == null || content.get("interact_id").getAsLong() != course.interact.interact_id) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "活动已结束");
        }
        for (String word : store.bannedWords) {
            if (answer.contains(word)) {
                throw new ApiError(AccountRoutes.CODE_MESSAGE_REFUSED, "内容包含敏感词，未能提交");
            }
        }
        course.interact.answers.put(user.user_id, answer.trim());
        return null;
    }

    /**
     * discuss_room_id (a course or room id): the signed-in user's draft there, empty at first.
     */
    private JsonObject draft(Call call) {
        Store.User user = call.requireUser();
        String room = call.param("discuss_room_id");
        if (room == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "discuss_room_id is required");
        }
        JsonObject draft = drafts.get(user.user_id + "/" + room);
        JsonObject data = new JsonObject();
        data.addProperty("discuss_draft_info", draft == null ? "" : string(draft, "discuss_draft_info"));
        data.addProperty("keyword_info", draft == null ? null : string(draft, "keyword_info"));
        data.addProperty("next_time", 5);
        return data;
    }

    /**
     * discuss_room_id, discuss_draft_info, keyword_info: replaces the user's draft there.
     */
    private JsonObject saveDraft(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        String room = string(post, "discuss_room_id");
        if (room == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "discuss_room_id is required");
        }
        drafts.put(user.user_id + "/" + room, post);
        JsonObject data = new JsonObject();
        data.addProperty("next_time", 5);
        return data;
    }
}
