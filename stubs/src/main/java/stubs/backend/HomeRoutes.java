package stubs.backend;

import static stubs.backend.Call.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The home screen's requests: the co-learning tab's study cards and reservations
 * (api/IColearningApi, live/discuss/api/LiveDiscussApi on api.example), the update check and the
 * package of the newest version (api/AppUpdateApi on api.service.example, the package on
 * download.app.example). Data from backend/home.json; times relative to the server's start.
 */
final class HomeRoutes {
    static final String DOWNLOAD_HOST = "download.app.example";
    static final String APK_TYPE = "application/vnd.android.package-archive";
    /** card_type of the study cards. */
    static final int CARD_ONLINE = 1;
    static final int CARD_OFFLINE = 2;
    static final int CARD_GROUP = 3;
    static final int CARD_ROOMS = 4;

    /** As read from home.json. */
    static final class HomeSeed {
        Release release;
        JsonObject create_room_entrance;
        Group group;
        List<Course> courses = new ArrayList<>();
        List<Camp> camps = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        JsonObject mine;
    }

    /** The data of the last start, for the user details (LoginRoutes) to add the mine tab's part. */
    private static HomeSeed current;

    /** A study group; owner and members are user ids of the seed. */
    private static final class Group {
        String group_id;
        String group_name;
        String owner;
        List<String> members = new ArrayList<>();
    }

    /** A live course, with the users who reserved it. */
    static final class Course {
        String course_id;
        List<String> titles;
        String teacher_name;
        String teacher_title;
        long start_in_minutes;
        long minutes;
        boolean replay;
        transient long start;
        Set<String> reserved = new HashSet<>();
    }

    /** An offline camp, with the users enrolled. */
    static final class Camp {
        String camp_id;
        String camp_name;
        String camp_intro;
        String camp_address;
        long start_in_days;
        long days;
        List<String> enrolled = new ArrayList<>();
        transient long start;
    }

    /** A discussion room's schedule; its name is the store's discuss room of that id. */
    static final class Room {
        String room_id;
        String name;
        long start_in_minutes;
        long minutes;
        transient long start;
        Set<String> reserved = new HashSet<>();
    }

    /** The newest version; versions below min_version_code must update. */
    private static final class Release {
        int version_code;
        String version_name;
        int min_version_code;
        int need_alert;
        JsonArray feature;
    }

    private HomeRoutes() {
    }

    /**
     * Returns the seed's study group, courses, camps and rooms, for the lists of other areas.
     */
    static HomeSeed register(Routes routes, Store store) throws IOException {
        HomeSeed seed;
        try (InputStream in = HomeRoutes.class.getResourceAsStream("/backend/home.json")) {
            seed = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), HomeSeed.class);
        }
        Release release = seed.release;
        for (String image : new String[]{"banner.png", "create_room.png"}) {
            try (InputStream in = HomeRoutes.class.getResourceAsStream("/backend/home/" + image)) {
                store.putObject("/home/" + image, in.readAllBytes(), "image/png");
            }
        }
        String apkPath = "/download/light_" + release.version_name + ".apk";
        byte[] apk = ("light " + release.version_name + " (" + release.version_code + ")\n").getBytes(StandardCharsets.UTF_8);
        store.putObject(apkPath, apk, APK_TYPE);
        String apkMd5 = store.objectTag(apkPath).toLowerCase(Locale.ROOT);
        routes.post(AccountRoutes.SERVICE_HOST, "/app/check/update", call -> checkUpdate(call, release, apkPath, apkMd5));

        long now = System.currentTimeMillis() / 1000;
        for (Course course : seed.courses) {
            course.start = now + course.start_in_minutes * 60;
        }
        for (Camp camp : seed.camps) {
            camp.start = now + camp.start_in_days * 24 * 3600;
        }
        for (Room room : seed.rooms) {
            room.start = now + room.start_in_minutes * 60;
            Store.DiscussRoom known = null;
            for (Store.DiscussRoom stored : store.discussRooms) {
                known = room.room_id.equals(stored.room_id) ? stored : known;
            }
            if (known == null) {
                known = new Store.DiscussRoom();
                known.room_id = room.room_id;
                known.name = room.name;
                store.discussRooms.add(known);
            }
            room.name = known.name;
        }
        String entrance = Backend.GSON.toJson(seed.create_room_entrance).replace("{base}", store.baseUrl);
        seed.create_room_entrance = Backend.GSON.fromJson(entrance, JsonObject.class);
        seed.mine = Backend.GSON.fromJson(Backend.GSON.toJson(seed.mine).replace("{base}", store.baseUrl), JsonObject.class);
        current = seed;
        routes.post(ContentRoutes.HOST, "/get/study/home", call -> studyHome(store, seed, call));
        routes.post(ContentRoutes.HOST, "/live/course/reserve", call -> reserveCourse(seed, call));
        routes.post(ContentRoutes.HOST, "/discuss_room/bespeak", call -> reserveRoom(seed, call));
        return seed;
    }

    /**
     * The cards of the study home, in this order: the signed-in user's group, the discussion rooms,
     * the live courses (replays last) and the offline camps; a card without content is left out.
     */
    private static JsonObject studyHome(Store store, HomeSeed seed, Call call) {
        Store.User user = call.user();
        long now = System.currentTimeMillis() / 1000;
        JsonArray cards = new JsonArray();
        Group group = seed.group;
        if (group != null && user != null && group.members.contains(user.user_id)) {
            JsonObject content = new JsonObject();
            content.addProperty("group_id", group.group_id);
            content.addProperty("group_name", group.group_name);
            content.addProperty("group_num", String.valueOf(group.members.size()));
            content.addProperty("page_url", store.baseUrl + "/lighth5/group?group_id=" + group.group_id);
            JsonArray members = new JsonArray();
            for (String memberId : group.members) {
                Store.User member = store.user(memberId);
                if (member != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("user_id", member.user_id);
                    item.addProperty("user_name", member.user_name);
                    item.addProperty("head_img", member.head_img);
                    item.addProperty("sign_info", member.sign_info);
                    item.addProperty("is_owner", memberId.equals(group.owner) ? 1 : 0);
                    item.addProperty("my_page_url", "light://eltalix/mine/detail?target_user_id=" + memberId);
                    members.add(item);
                }
            }
            content.add("group_user_list", members);
            JsonObject card = card(CARD_GROUP, "我的Spark小组", null);
            card.add("group_card_content", content);
            cards.add(card);
        }
        JsonArray rooms = new JsonArray();
        for (Room room : seed.rooms) {
            rooms.add(roomItem(room, user, now));
        }
        if (rooms.size() > 0) {
            JsonObject card = card(CARD_ROOMS, "探索流", "全部");
            card.addProperty("smd_page_url", "light://eltalix/exploration/all");
            card.add("discuss_room_list", rooms);
            cards.add(card);
        }
        JsonArray live = new JsonArray();
        JsonArray replays = new JsonArray();
        for (Course course : seed.courses) {
            JsonObject item = courseItem(course, user, now);
            (item.get("course_status").getAsInt() == 4 ? replays : live).add(item);
        }
        if (live.size() + replays.size() > 0) {
            JsonObject card = card(CARD_ONLINE, "直播课", "更多");
            card.addProperty("smd_page_url", "light://eltalix/study/secondlist?card_id=" + CARD_ONLINE + "&page_title=直播课");
            card.add("online_study_list", live);
            card.add("playblack_list", replays);
            cards.add(card);
        }
        JsonArray camps = new JsonArray();
        for (Camp camp : seed.camps) {
            camps.add(campItem(store, camp, user, now));
        }
        if (camps.size() > 0) {
            JsonObject card = card(CARD_OFFLINE, "线下营", null);
            card.add("offline_study_list", camps);
            cards.add(card);
        }
        JsonObject data = ContentRoutes.object("study_home_card_list", cards);
        if (user != null) {
            data.add("discuss_room_create_entrance", seed.create_room_entrance);
        }
        return data;
    }

    /**
     * A discussion room as the lists show it; state 1 not started, 2 starts within 15 minutes, 3
     * open, 4 ended.
     */
    static JsonObject roomItem(Room room, Store.User user, long now) {
        JsonObject item = new JsonObject();
        item.addProperty("room_id", room.room_id);
        item.addProperty("name", room.name);
        item.addProperty("time_desc", time(room.start));
        item.addProperty("page_url", "light://eltalix/discuss/transferrouting?room_id=" + room.room_id);
        int state = now < room.start - 15 * 60 ? 1 : now < room.start ? 2 : now < room.start + room.minutes * 60 ? 3 : 4;
        item.addProperty("state", state);
        item.addProperty("is_bespeak", user != null && room.reserved.contains(user.user_id) ? 1 : 0);
        item.addProperty("head_desc", room.reserved.size() + "人已预约");
        return item;
    }

    /**
     * A live course as the lists show it; course_status 1 not started, 2 live, 3 ended, 4 replay.
     */
    static JsonObject courseItem(Course course, Store.User user, long now) {
        JsonObject item = new JsonObject();
        item.addProperty("course_id", course.course_id);
        item.add("multi_titles", Backend.GSON.toJsonTree(course.titles));
        item.addProperty("teacher_name", course.teacher_name);
        item.addProperty("teacher_title", course.teacher_title);
        item.addProperty("start_time_str", time(course.start));
        boolean ended = now >= course.start + course.minutes * 60;
        int status = now < course.start ? 1 : !ended ? 2 : course.replay ? 4 : 3;
        item.addProperty("course_status", status);
        item.addProperty("is_bespeak", user != null && course.reserved.contains(user.user_id) ? 1 : 0);
        item.addProperty("watch_reservation_desc", course.reserved.size() + "人已预约");
        item.addProperty("page_url", "light://eltalix/course/live?course_id=" + course.course_id);
        return item;
    }

    /**
     * An offline camp as the lists show it; camp_status 1 not started, 2 on, 3 ended.
     */
    static JsonObject campItem(Store store, Camp camp, Store.User user, long now) {
        JsonObject item = new JsonObject();
        item.addProperty("camp_id", camp.camp_id);
        item.addProperty("camp_name", camp.camp_name);
        item.addProperty("camp_intro", camp.camp_intro);
        item.addProperty("camp_address", camp.camp_address);
        item.addProperty("camp_start_time", camp.start);
        item.addProperty("camp_start_time_str", time(camp.start));
        int status = now < camp.start ? 1 : now < camp.start + camp.days * 24 * 3600 ? 2 : 3;
        item.addProperty("camp_status", status);
        item.addProperty("camp_enroll_status", user != null && camp.enrolled.contains(user.user_id) ? 2 : 1);
        item.addProperty("enroll_num_desc", camp.enrolled.size() + "人已报名");
        item.addProperty("page_url", store.baseUrl + "/lighth5/camp?camp_id=" + camp.camp_id);
        return item;
    }

    /**
     * The mine tab's part of user's details: its pages, the study group, the study counts (courses
     * reserved, camps enrolled), the Light score of the lit flows, and the membership offer.
     */
    static void mineInfo(Store store, Store.User user, JsonObject detail) {
        HomeSeed seed = current;
        JsonObject extend = detail.getAsJsonObject("user_extend_info");
        for (String key : seed.mine.keySet()) {
            if (!key.equals("sku_pay_info")) {
                extend.add(key, seed.mine.get(key));
            }
        }
        if (seed.group != null && seed.group.members.contains(user.user_id)) {
            extend.addProperty("my_group_name", seed.group.group_name);
            extend.addProperty("group_page_url", store.baseUrl + "/lighth5/group?group_id=" + seed.group.group_id);
        }
        int online = 0;
        for (Course course : seed.courses) {
            online += course.reserved.contains(user.user_id) ? 1 : 0;
        }
        int offline = 0;
        for (Camp camp : seed.camps) {
            offline += camp.enrolled.contains(user.user_id) ? 1 : 0;
        }
        int score = 0;
        int papers = 0;
        for (Store.Flow flow : store.flows) {
            if (flow.user_id.equals(user.user_id)) {
                score += flow.is_light == 1 ? flow.light_score : 0;
                papers += flow.flow_type == 2 ? 1 : 0;
            }
        }
        extend.addProperty("online_learn_count", online);
        extend.addProperty("offline_learn_count", offline);
        extend.addProperty("light_score", String.valueOf(score));
        extend.addProperty("flow_paper_count", String.valueOf(papers));
        extend.addProperty("check_paper_num", "0");
        detail.add("user_sku_pay_info", seed.mine.get("sku_pay_info"));
    }

    private static JsonObject card(int type, String title, String more) {
        JsonObject card = new JsonObject();
        card.addProperty("card_id", type);
        card.addProperty("card_type", type);
        card.addProperty("card_title", title);
        card.addProperty("see_more_desc", more);
        return card;
    }

    /**
     * course_id: a course not started yet, reserved once per user.
     */
    private static Object reserveCourse(HomeSeed seed, Call call) {
        Store.User user = call.requireUser();
        String courseId = string(call.json(), "course_id");
        for (Course course : seed.courses) {
            if (course.course_id.equals(courseId)) {
                if (System.currentTimeMillis() / 1000 >= course.start) {
                    throw new ApiError(ApiError.CODE_BAD_REQUEST, "课程已开始，无需预约");
                }
                course.reserved.add(user.user_id);
                return null;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "课程不存在");
    }

    /**
     * room_id: a discussion room not opened yet, reserved once per user.
     */
    private static Object reserveRoom(HomeSeed seed, Call call) {
        Store.User user = call.requireUser();
        String roomId = string(call.json(), "room_id");
        for (Room room : seed.rooms) {
            if (room.room_id.equals(roomId)) {
                if (System.currentTimeMillis() / 1000 >= room.start) {
                    throw new ApiError(ApiError.CODE_BAD_REQUEST, "讨论室已开始，无需预约");
                }
                room.reserved.add(user.user_id);
                return null;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "讨论室不存在");
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * need_update 0 for the newest version (or a newer one), 2 below min_version_code, else 1; the
     * version is the versionCode every request of the app carries.
     */
    private static JsonObject checkUpdate(Call call, Release release, String apkPath, String apkMd5) {
        Integer versionCode = call.intParam("versionCode");
        if (versionCode == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "versionCode is required");
        }
        int needUpdate = versionCode >= release.version_code ? 0 : versionCode < release.min_version_code ? 2 : 1;
        JsonObject data = new JsonObject();
        data.addProperty("need_update", needUpdate);
        if (needUpdate != 0) {
            data.addProperty("need_alert", release.need_alert);
            data.add("feature", release.feature);
            data.addProperty("download_url", "https://" + DOWNLOAD_HOST + apkPath);
            data.addProperty("apk_md5", apkMd5);
        }
        return data;
    }
}
