package stubs.backend;

import static stubs.backend.Call.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
 * <p>
 * The stage of a course with a "preside" entry: its identities (1 host, 2 guest, 3 and 4 the
 * others; 4 when not listed), the host's readiness, the courseware lists and what is playing,
 * connect-mic applications (apply, approve: the applicant goes on stage; finish: off it), the
 * identities the host sets, closing the course; the group discussions (open: the users watching
 * who are neither host nor guest are divided into rooms, each told through the IM; close: they are
 * told again), their rooms, the main classroom's
 * users, each user's grouping wish; and a group room (discuss_room): its details, the user's audio
 * status, leaving it.
 */
final class LiveRoutes {
    /** The IM messages telling a user placed in a group that the group discussion opened (504) and closed (502). */
    private static final int MSG_DISCUSS_PULL_IN = 504;
    private static final int MSG_DISCUSS_FINISH = 502;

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
        int course_live_type = 1;
        Preside preside;
        List<JsonObject> coursewares = new ArrayList<>();
        List<JsonObject> h5_files = new ArrayList<>();
        JsonObject discuss_notice;
        transient Set<String> watching = new LinkedHashSet<>();
        transient long start;
        /** Applicants in order of application, to whether they are on stage. */
        transient Map<String, Boolean> applies = new LinkedHashMap<>();
        transient String playing;
        transient String shareUser;
        transient Discussion discussion;
        /** user id to {discuss_user_group_type, discuss_wish_is}. */
        transient Map<String, int[]> wishes = new HashMap<>();
    }

    /** The stage: the TRTC room, its system users, who is host or guest, and the host's readiness. */
    private static final class Preside {
        String room_id;
        String whiteboard_trtc_user_id;
        String video_play_trtc_user_id;
        String sys_user_prxfix;
        String upload_file_app_path;
        String course_bg_img_url;
        Map<String, Integer> identities = new HashMap<>();
        transient int ready_status = NOT_READY;
        /** user id to its audio/video settings: bit 1 microphone off, bit 2 camera off. */
        transient Map<String, Integer> muted = new HashMap<>();
    }

    private static final class Room {
        String room_id;
        String room_name;
        String trtc_room_id;
        String im_room_id;
        List<String> members = new ArrayList<>();
        Set<String> inside = new LinkedHashSet<>();
        Map<String, Integer> audio = new HashMap<>();
    }

    private static final class Discussion {
        String discuss_id;
        int duration;
        long finish;
        String notice;
        List<Room> rooms = new ArrayList<>();

        boolean open() {
            return System.currentTimeMillis() < finish;
        }
    }

    private static final class Seed {
        List<Course> courses = new ArrayList<>();
    }

    static final int HOST = 1;
    static final int GUEST = 2;
    static final int AUDIENCE = 4;
    static final int READY = 1;
    static final int NOT_READY = 42;
    /** The app asks before playing over the courseware that is playing. */
    static final int CODE_OTHER_PLAYING = 5;
    static final int AUDIO_MUTED = 35;
    static final int AUDIO_OPEN = 30;
    private static final int PAGE_SIZE = 20;

    private final Store store;
    private final List<Course> courses;
    private int nextDiscussId;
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
            course.applies = new LinkedHashMap<>();
            course.wishes = new HashMap<>();
            if (course.preside != null) {
                course.preside.ready_status = NOT_READY;
                course.preside.muted = new HashMap<>();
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
        routes.get(ContentRoutes.HOST, "/live/courseware/list", call -> live.coursewares(call, false));
        routes.get(ContentRoutes.HOST, "/live/courseware/h5_list", call -> live.coursewares(call, true));
        routes.post(ContentRoutes.HOST, "/live/courseware/play", live::play);
        routes.post(ContentRoutes.HOST, "/live/courseware/stop", live::stop);
        routes.post(ContentRoutes.HOST, "/live/courseware/share", live::share);
        routes.get(ContentRoutes.HOST, "/live/conn_mike/apply_list", live::applyList);
        routes.get(ContentRoutes.HOST, "/live/conn_mike/in_list", live::inList);
        routes.post(ContentRoutes.HOST, "/live/conn_mike/apply", live::apply);
        routes.post(ContentRoutes.HOST, "/live/conn_mike/pass", live::pass);
        routes.post(ContentRoutes.HOST, "/live/conn_mike/finish", live::finish);
        routes.post(ContentRoutes.HOST, "/live/user/audio_video", live::audioVideo);
        routes.post(ContentRoutes.HOST, "/live/user/identity", live::setIdentity);
        routes.post(ContentRoutes.HOST, "/live/course/close", live::close);
        routes.post(ContentRoutes.HOST, "/live/preside/status", live::presideStatus);
        routes.get(ContentRoutes.HOST, "/live/discuss/current", live::currentDiscuss);
        routes.get(ContentRoutes.HOST, "/live/discuss/notice", live::discussNotice);
        routes.post(ContentRoutes.HOST, "/live/discuss/open", live::openDiscuss);
        routes.post(ContentRoutes.HOST, "/live/discuss/close", live::closeDiscuss);
        routes.get(ContentRoutes.HOST, "/live/discuss/rooms", live::discussRooms);
        routes.get(ContentRoutes.HOST, "/live/discuss/online_users", live::onlineUsers);
        routes.get(ContentRoutes.HOST, "/live/discuss/user_info", live::userDiscussInfo);
        routes.post(ContentRoutes.HOST, "/live/discuss/user_info", live::setUserDiscussInfo);
        routes.get(ContentRoutes.HOST, "/discuss_room/info", live::roomInfo);
        routes.post(ContentRoutes.HOST, "/discuss_room/audio_status", live::audioStatus);
        routes.post(ContentRoutes.HOST, "/discuss_room/exit", live::exitRoom);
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

    /**
     * course_id: the course as the signed-in user sees it (reserved or not).
     */
    private JsonObject detail(Call call) {
        Store.User user = call.requireUser();
        Course course = requireCourse(call.param("course_id"));
        JsonObject basic = new JsonObject();
        basic.addProperty("course_id", course.course_id);
        basic.addProperty("chatroom_id", course.chatroom_id);
        basic.addProperty("course_live_type", course.course_live_type);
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
        boolean open = course.discussion != null && course.discussion.open();
        discuss.addProperty("current_discuss_open_is", open ? 1 : 0);
        if (open) {
            discuss.addProperty("discuss_duration", course.discussion.duration);
            discuss.addProperty("discuss_finish_time", course.discussion.finish);
        }
        data.add("discuss_info_obj", discuss);
        if (course.preside != null && onStage(course, user.user_id)) {
            Preside preside = course.preside;
            JsonObject obj = new JsonObject();
            obj.addProperty("room_id", preside.room_id);
            obj.addProperty("user_role", identity(course, user.user_id));
            obj.addProperty("preside_ready_status", preside.ready_status);
            obj.add("courseware_auth_user_id_list", Backend.GSON.toJsonTree(presiders(course)));
            obj.addProperty("whiteboard_trtc_user_id", preside.whiteboard_trtc_user_id);
            obj.addProperty("video_play_trtc_user_id", preside.video_play_trtc_user_id);
            obj.addProperty("sys_user_prxfix", preside.sys_user_prxfix);
            obj.addProperty("upload_file_app_path", preside.upload_file_app_path);
            obj.addProperty("course_bg_img_url", preside.course_bg_img_url);
            data.add("preside_live_detail_obj", obj);
        }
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

    // ---- The stage ----

    private static int identity(Course course, String userId) {
        return course.preside == null ? AUDIENCE : course.preside.identities.getOrDefault(userId, AUDIENCE);
    }

    private static boolean presides(Course course, String userId) {
        int identity = identity(course, userId);
        return identity == HOST || identity == GUEST;
    }

    /** Hosts and guests, and the applicants approved. */
    private static boolean onStage(Course course, String userId) {
        return presides(course, userId) || Boolean.TRUE.equals(course.applies.get(userId));
    }

    private static List<String> presiders(Course course) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : course.preside.identities.entrySet()) {
            if (entry.getValue() == HOST || entry.getValue() == GUEST) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    /** The course of the post's or query's course_id, with a stage. */
    private Course stageCourse(String courseId) {
        Course course = requireCourse(courseId);
        if (course.preside == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "该课程没有连麦");
        }
        return course;
    }

    private static void requirePresider(Course course, String userId) {
        if (!presides(course, userId)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "仅主持人和嘉宾可以操作");
        }
    }

    private JsonObject userJson(String userId) {
        Store.User user = store.user(userId);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        json.addProperty("user_name", user == null ? userId : user.user_name);
        json.addProperty("head_img", user == null ? null : user.head_img);
        return json;
    }

    private static String identityName(int identity) {
        return identity == HOST ? "主持人" : identity == GUEST ? "嘉宾" : "连麦";
    }

    private JsonObject connMikeUser(Course course, String userId) {
        int identity = identity(course, userId);
        JsonObject json = new JsonObject();
        json.add("user_basic_info", userJson(userId));
        json.addProperty("current_conn_mike_is", onStage(course, userId) ? 1 : 0);
        json.addProperty("current_share_is", userId.equals(course.shareUser) ? 1 : 0);
        json.addProperty("user_identity_type", identity);
        json.addProperty("user_identity_type_name", identityName(identity));
        return json;
    }

    private JsonObject courseware(Course course, JsonObject seed, String userId) {
        JsonObject item = seed.deepCopy();
        String id = string(item.getAsJsonObject("courseware_basic_obj"), "courseware_id");
        item.addProperty("current_play_is", id.equals(course.playing) ? 1 : 0);
        item.addProperty("has_share_right", identity(course, userId) == HOST ? 1 : 0);
        if (!item.has("share_is")) {
            item.addProperty("share_is", "0");
        }
        return item;
    }

    private JsonObject findCourseware(Course course, String coursewareId) {
        List<JsonObject> all = new ArrayList<>(course.coursewares);
        all.addAll(course.h5_files);
        for (JsonObject item : all) {
            if (coursewareId != null && coursewareId.equals(string(item.getAsJsonObject("courseware_basic_obj"), "courseware_id"))) {
                return item;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "课件不存在");
    }

    /** course_id: the PPT files, or (h5) the videos and web pages, for those on stage. */
    private JsonObject coursewares(Call call, boolean h5) {
        Store.User user = call.requireUser();
        Course course = stageCourse(call.param("course_id"));
        if (!onStage(course, user.user_id)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "连麦后才可以查看课件");
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : h5 ? course.h5_files : course.coursewares) {
            list.add(courseware(course, item, user.user_id));
        }
        JsonObject data = new JsonObject();
        data.add("courseware_list", list);
        return data;
    }

    /**
     * course_id, courseware_id, force_is: plays it for the course; over another one playing only when
     * forced. The player becomes the course's sharing user.
     */
    private Object play(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        requirePresider(course, user.user_id);
        String id = string(findCourseware(course, string(post, "courseware_id")).getAsJsonObject("courseware_basic_obj"), "courseware_id");
        boolean forced = post.has("force_is") && post.get("force_is").getAsInt() == 1;
        if (course.playing != null && !course.playing.equals(id) && !forced) {
            throw new ApiError(CODE_OTHER_PLAYING, "当前有其他物料在播放");
        }
        course.playing = id;
        course.shareUser = user.user_id;
        return null;
    }

    private Object stop(Call call) {
        Store.User user = call.requireUser();
        Course course = stageCourse(string(call.json(), "course_id"));
        requirePresider(course, user.user_id);
        course.playing = null;
        course.shareUser = null;
        return null;
    }

    /** courseware_id: shared with the course's audience (the host's right). */
    private Object share(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        if (identity(course, user.user_id) != HOST) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "仅主持人可以共享课件");
        }
        findCourseware(course, string(post, "courseware_id")).addProperty("share_is", "1");
        return null;
    }

    /** The applications in order: waiting ones and the approved ones on stage. */
    private JsonObject applyList(Call call) {
        Store.User user = call.requireUser();
        Course course = stageCourse(call.param("course_id"));
        requirePresider(course, user.user_id);
        JsonArray list = new JsonArray();
        for (String userId : course.applies.keySet()) {
            list.add(connMikeUser(course, userId));
        }
        JsonObject data = new JsonObject();
        data.add("user_info_list", list);
        return data;
    }

    /** Those on stage (hosts and guests first), and who is sharing courseware. */
    private JsonObject inList(Call call) {
        call.requireUser();
        Course course = stageCourse(call.param("course_id"));
        Set<String> ids = new LinkedHashSet<>(presiders(course));
        for (Map.Entry<String, Boolean> entry : course.applies.entrySet()) {
            if (entry.getValue()) {
                ids.add(entry.getKey());
            }
        }
        JsonArray list = new JsonArray();
        for (String userId : ids) {
            list.add(connMikeUser(course, userId));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_share_user_id", course.shareUser);
        data.add("user_info_list", list);
        return data;
    }

    /** apply_type 1 applies to go on stage while the course is live, 2 withdraws a waiting one. */
    private Object apply(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        if (onStage(course, user.user_id)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "你已在连麦中");
        }
        if (post.get("apply_type").getAsInt() == 2) {
            course.applies.remove(user.user_id);
            return null;
        }
        if (course.state_control != 1) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "直播未开始，无法申请连麦");
        }
        course.applies.put(user.user_id, false);
        return null;
    }

    /** apply_user_id: a waiting applicant goes on stage. */
    private Object pass(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        requirePresider(course, user.user_id);
        String applicant = string(post, "apply_user_id");
        if (!course.applies.containsKey(applicant)) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "该用户已取消申请");
        }
        course.applies.put(applicant, true);
        return null;
    }

    /**
     * user_id_strs (comma separated): they leave the stage (a guest becomes audience again); a user
     * may end their own, hosts and guests anyone's but a host's.
     */
    private Object finish(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        String ids = string(post, "user_id_strs");
        for (String userId : ids == null ? new String[0] : ids.split(",")) {
            if (!userId.equals(user.user_id)) {
                requirePresider(course, user.user_id);
            }
            if (identity(course, userId) == HOST) {
                throw new ApiError(ApiError.CODE_BAD_REQUEST, "主持人无法下麦");
            }
            course.applies.remove(userId);
            course.preside.identities.remove(userId);
            if (userId.equals(course.shareUser)) {
                course.shareUser = null;
                course.playing = null;
            }
        }
        return null;
    }

    /** audiovideo_set_type: 1 microphone off, 4 on, 2 camera off, 5 on, for the user on stage. */
    private Object audioVideo(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        if (!onStage(course, user.user_id)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "你不在连麦中");
        }
        int muted = course.preside.muted.getOrDefault(user.user_id, 0);
        switch (post.get("audiovideo_set_type").getAsInt()) {
            case 1: muted |= 1; break;
            case 4: muted &= ~1; break;
            case 2: muted |= 2; break;
            case 5: muted &= ~2; break;
            default: throw new ApiError(ApiError.CODE_BAD_REQUEST, "audiovideo_set_type unknown");
        }
        course.preside.muted.put(user.user_id, muted);
        return null;
    }

    /** identity_user_id_strs, user_identity_type (2 guest, 3 not): the host's choice for those on stage. */
    private Object setIdentity(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        if (identity(course, user.user_id) != HOST) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "仅主持人可以设置嘉宾");
        }
        int type = post.get("user_identity_type").getAsInt();
        if (type != GUEST && type != 3) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "user_identity_type unknown");
        }
        for (String userId : string(post, "identity_user_id_strs").split(",")) {
            if (!onStage(course, userId) || identity(course, userId) == HOST) {
                throw new ApiError(ApiError.CODE_BAD_REQUEST, "该用户不在连麦中");
            }
            course.applies.put(userId, true);
            course.preside.identities.put(userId, type);
        }
        return null;
    }

    /** The host ends the course: it is over, and so are the stage's applications and discussion. */
    private Object close(Call call) {
        Store.User user = call.requireUser();
        Course course = stageCourse(string(call.json(), "course_id"));
        if (identity(course, user.user_id) != HOST) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "仅主持人可以结束直播");
        }
        course.state_control = 5;
        course.applies.clear();
        course.playing = null;
        course.shareUser = null;
        if (course.discussion != null) {
            course.discussion.finish = Math.min(course.discussion.finish, System.currentTimeMillis());
        }
        return null;
    }

    /** ready_status 1 (ready; a discussion course not yet started goes live) or 42 (not ready). */
    private Object presideStatus(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = stageCourse(string(post, "course_id"));
        if (identity(course, user.user_id) != HOST) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "仅主持人可以操作");
        }
        int status = post.get("ready_status").getAsInt();
        if (status != READY && status != NOT_READY) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "ready_status unknown");
        }
        course.preside.ready_status = status;
        if (status == READY && course.course_live_type == 2 && course.state_control == 7) {
            course.state_control = 1;
        }
        return null;
    }

    // ---- Group discussions ----

    private Course discussCourse(String courseId) {
        Course course = stageCourse(courseId);
        if (course.discuss_notice == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "该课程没有分组讨论");
        }
        return course;
    }

    private static Discussion openDiscussion(Course course) {
        if (course.discussion == null || !course.discussion.open()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "当前没有进行中的讨论");
        }
        return course.discussion;
    }

    /** Those watching who are neither host nor guest and not on stage. */
    private static List<String> groupable(Course course) {
        List<String> ids = new ArrayList<>();
        for (String userId : course.watching) {
            if (!onStage(course, userId)) {
                ids.add(userId);
            }
        }
        return ids;
    }

    private static Room roomOf(Discussion discussion, String userId) {
        for (Room room : discussion.rooms) {
            if (room.members.contains(userId)) {
                return room;
            }
        }
        return null;
    }

    private static int[] wish(Course course, String userId) {
        return course.wishes.getOrDefault(userId, new int[] {1, 1});
    }

    /** The user's room in the open discussion (one joining late goes to the smallest room). */
    private JsonObject currentDiscuss(Call call) {
        Store.User user = call.requireUser();
        Course course = discussCourse(call.param("course_id"));
        Discussion discussion = openDiscussion(course);
        if (onStage(course, user.user_id)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "连麦中无法加入讨论间");
        }
        Room room = roomOf(discussion, user.user_id);
        if (room == null) {
            room = discussion.rooms.get(0);
            for (Room other : discussion.rooms) {
                if (other.members.size() < room.members.size()) {
                    room = other;
                }
            }
            room.members.add(user.user_id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("discuss_id", discussion.discuss_id);
        data.addProperty("room_id", room.room_id);
        data.addProperty("discuss_wish_is", wish(course, user.user_id)[1]);
        return data;
    }

    private JsonObject discussNotice(Call call) {
        Store.User user = call.requireUser();
        Course course = discussCourse(call.param("course_id"));
        requirePresider(course, user.user_id);
        JsonObject data = course.discuss_notice.deepCopy();
        data.addProperty("online_user_info_msg", "当前主课堂在线" + groupable(course).size() + "人");
        return data;
    }

    /**
     * group_user_num, discuss_duration (minutes), notice_content: divides the users who can join into
     * rooms of that many (at least one room) for that long.
     */
    private Object openDiscuss(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = discussCourse(string(post, "obj_id"));
        requirePresider(course, user.user_id);
        if (course.discussion != null && course.discussion.open()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "讨论已开启");
        }
        int size = post.get("group_user_num").getAsInt();
        int minutes = post.get("discuss_duration").getAsInt();
        JsonObject notice = course.discuss_notice;
        if (size < notice.get("mini_num").getAsInt() || size > notice.get("max_num").getAsInt()
                || minutes < notice.get("mini_time").getAsInt() || minutes > notice.get("max_time").getAsInt()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "人数或时长超出范围");
        }
        Discussion discussion = new Discussion();
        discussion.discuss_id = course.course_id + "-d" + (++nextDiscussId);
        discussion.duration = minutes;
        discussion.finish = System.currentTimeMillis() + minutes * 60_000L;
        discussion.notice = string(post, "notice_content");
        List<String> users = groupable(course);
        int roomCount = Math.max(1, (users.size() + size - 1) / size);
        for (int i = 0; i < roomCount; i++) {
            Room room = new Room();
            room.room_id = discussion.discuss_id + "-" + (i + 1);
            room.room_name = "讨论间" + (i + 1);
            room.trtc_room_id = String.valueOf(40000 + nextDiscussId * 100 + i + 1);
            room.im_room_id = "im-" + room.room_id;
            discussion.rooms.add(room);
        }
        for (int i = 0; i < users.size(); i++) {
            discussion.rooms.get(i / size).members.add(users.get(i));
        }
        course.discussion = discussion;
        for (Room room : discussion.rooms) {
            JsonObject pullIn = new JsonObject();
            pullIn.addProperty("room_id", room.room_id);
            pullIn.addProperty("discuss_id", discussion.discuss_id);
            pullIn.addProperty("discuss_finish_time", discussion.finish);
            tell(room.members, MSG_DISCUSS_PULL_IN, course, pullIn);
        }
        return null;
    }

    private Object closeDiscuss(Call call) {
        Store.User user = call.requireUser();
        Course course = discussCourse(string(call.json(), "obj_id"));
        requirePresider(course, user.user_id);
        Discussion discussion = openDiscussion(course);
        discussion.finish = System.currentTimeMillis();
        for (Room room : discussion.rooms) {
            tell(room.members, MSG_DISCUSS_FINISH, course, new JsonObject());
        }
        return null;
    }

    /** A server message to each of the users through the IM (one to one), as the live page's listener gets it. */
    private static void tell(List<String> userIds, int type, Course course, JsonObject data) {
        String message = Backend.imMessage(type, 1, course.course_id, data);
        for (String userId : userIds) {
            V2TIMManager.getInstance().deliverServerC2CMessage(userId, message);
        }
    }

    /** page (from 0): the open discussion's rooms with their members, 20 a page. */
    private JsonObject discussRooms(Call call) {
        Store.User user = call.requireUser();
        Course course = discussCourse(call.param("course_id"));
        requirePresider(course, user.user_id);
        Discussion discussion = course.discussion != null && course.discussion.open() ? course.discussion : null;
        List<Room> rooms = discussion == null ? new ArrayList<>() : discussion.rooms;
        int page = call.intParam("page", 0);
        JsonArray list = new JsonArray();
        int users = 0;
        for (int i = 0; i < rooms.size(); i++) {
            Room room = rooms.get(i);
            users += room.members.size();
            if (i >= page * PAGE_SIZE && i < (page + 1) * PAGE_SIZE) {
                JsonObject item = new JsonObject();
                item.addProperty("room_id", room.room_id);
                item.addProperty("room_name", room.room_name);
                item.addProperty("online_user_num", room.inside.size());
                item.addProperty("sum_user_num", room.members.size());
                JsonArray members = new JsonArray();
                for (String member : room.members) {
                    members.add(userJson(member));
                }
                item.add("user_list", members);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("room_list", list);
        data.addProperty("total_room_num", rooms.size());
        data.addProperty("total_user_num", users);
        data.addProperty("discuss_id", discussion == null ? null : discussion.discuss_id);
        return data;
    }

    /** page (from 0): the users in the main classroom (watching, not on stage nor in a group room). */
    private JsonObject onlineUsers(Call call) {
        Store.User user = call.requireUser();
        Course course = discussCourse(call.param("course_id"));
        requirePresider(course, user.user_id);
        List<String> ids = groupable(course);
        if (course.discussion != null && course.discussion.open()) {
            for (Room room : course.discussion.rooms) {
                ids.removeAll(room.inside);
            }
        }
        int page = call.intParam("page", 0);
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(ids.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(userJson(ids.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("online_user_num", ids.size());
        data.add("user_list", list);
        return data;
    }

    private JsonObject userDiscussInfo(Call call) {
        Store.User user = call.requireUser();
        int[] wish = wish(discussCourse(call.param("course_id")), user.user_id);
        JsonObject data = new JsonObject();
        data.addProperty("discuss_user_group_type", wish[0]);
        data.addProperty("discuss_wish_is", wish[1]);
        return data;
    }

    /** discuss_user_group_type (1 random, 10001 by group), discuss_wish_is: the user's grouping wish. */
    private Object setUserDiscussInfo(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Course course = discussCourse(string(post, "obj_id"));
        course.wishes.put(user.user_id, new int[] {post.get("discuss_user_group_type").getAsInt(), post.get("discuss_wish_is").getAsInt()});
        return null;
    }

    // ---- A group room ----

    /** The open discussion's room of that id, with the user a member of it. */
    private Room memberRoom(String roomId, String userId) {
        for (Course course : courses) {
            if (course.discussion != null && course.discussion.open()) {
                for (Room room : course.discussion.rooms) {
                    if (room.room_id.equals(roomId)) {
                        if (!room.members.contains(userId)) {
                            throw new ApiError(ApiError.CODE_BAD_REQUEST, "你不在该讨论间");
                        }
                        return room;
                    }
                }
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "讨论间已关闭");
    }

    /** room_id: the room the user enters (counted inside), its TRTC and IM rooms and members. */
    private JsonObject roomInfo(Call call) {
        Store.User user = call.requireUser();
        Room room = memberRoom(call.param("room_id"), user.user_id);
        Discussion discussion = null;
        for (Course course : courses) {
            if (course.discussion != null && course.discussion.rooms.contains(room)) {
                discussion = course.discussion;
            }
        }
        room.inside.add(user.user_id);
        JsonArray anchors = new JsonArray();
        for (int i = 0; i < room.members.size(); i++) {
            String member = room.members.get(i);
            JsonObject anchor = userJson(member);
            anchor.addProperty("seat_no", i + 1);
            anchor.addProperty("seat_state_code", room.inside.contains(member) ? 2 : 1);
            anchor.addProperty("user_audio_status", room.audio.getOrDefault(member, AUDIO_OPEN));
            anchors.add(anchor);
        }
        JsonObject info = new JsonObject();
        info.addProperty("discuss_id", discussion.discuss_id);
        info.addProperty("discuss_duration", discussion.duration);
        info.addProperty("discuss_finish_time", discussion.finish);
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room.room_id);
        data.addProperty("room_name", room.room_name);
        data.addProperty("trtc_room_id", room.trtc_room_id);
        data.addProperty("im_room_id", room.im_room_id);
        data.addProperty("user_audio_status", room.audio.getOrDefault(user.user_id, AUDIO_OPEN));
        data.addProperty("has_seat", 1);
        data.addProperty("announcement", discussion.notice);
        data.add("room_user_list", anchors);
        data.add("discuss_info", info);
        return data;
    }

    /** room_id, audio_status (35 muted, 30 open): the user's microphone in the room. */
    private Object audioStatus(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        int status = post.get("audio_status").getAsInt();
        if (status != AUDIO_MUTED && status != AUDIO_OPEN) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "audio_status unknown");
        }
        memberRoom(string(post, "room_id"), user.user_id).audio.put(user.user_id, status);
        return null;
    }

    /** room_id: the user leaves the room (back to the main classroom). */
    private Object exitRoom(Call call) {
        Store.User user = call.requireUser();
        memberRoom(string(call.json(), "room_id"), user.user_id).inside.remove(user.user_id);
        return null;
    }
}
