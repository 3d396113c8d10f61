package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The co-learning lists (api/IColearningApi on api.example): the discussion rooms under a filter,
 * the items of a study card, a user's live courses and offline camps; and the Light lab's papers
 * (api/IPaperApi): the signed-in user's own, those given them to review, the paper topics. The
 * rooms, courses and camps are the home's (HomeRoutes); backend/colearn.json adds rooms, the
 * rooms' hosts, reservations of the courses, and the papers. Pages count from 0, PAGE_SIZE records
 * each unless the request says page_size.
 */
final class ColearnRoutes {
    static final int PAGE_SIZE = 2;
    /** The discussion-room filters: the states (HomeRoutes.roomItem) each lets through. */
    static final int FILTER_ALL = 0;
    static final int FILTER_NOT_STARTED = 1;
    static final int FILTER_OPEN = 2;
    static final int FILTER_ENDED = 3;
    /** check_status of a paper. */
    static final int PAPER_DRAFT = 1;
    static final int PAPER_IN_REVIEW = 2;
    static final int PAPER_REJECTED = 3;
    static final int PAPER_PASSED = 4;
    /** check_type of the review list. */
    static final int REVIEW_PENDING = 1;
    static final int REVIEW_DONE = 2;

    /** As read from colearn.json. */
    private static final class Seed {
        Map<String, String> room_hosts = new HashMap<>();
        List<HomeRoutes.Room> rooms = new ArrayList<>();
        /** Users who reserved a course of the home, by course_id. */
        Map<String, List<String>> course_reservations = new HashMap<>();
        JsonArray filters = new JsonArray();
        List<Paper> papers = new ArrayList<>();
        String paper_introduce;
    }

    /** A paper of the Light lab; reviewer is the user who reviews it once it is handed in. */
    private static final class Paper {
        String flow_id;
        String user_id;
        int topic_id;
        String flow_name;
        String content_brief;
        int check_status;
        String check_msg;
        String reviewer;
        long publish_in_days;
        transient long publish_time;
    }

    private ColearnRoutes() {
    }

    static void register(Routes routes, Store store, HomeRoutes.HomeSeed home) throws IOException {
        Seed seed;
        try (InputStream in = ColearnRoutes.class.getResourceAsStream("/backend/colearn.json")) {
            seed = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Seed.class);
        }
        long now = System.currentTimeMillis() / 1000;
        for (HomeRoutes.Room room : seed.rooms) {
            room.start = now + room.start_in_minutes * 60;
            Store.DiscussRoom stored = new Store.DiscussRoom();
            stored.room_id = room.room_id;
            stored.name = room.name;
            store.discussRooms.add(stored);
            home.rooms.add(room);
        }
        for (HomeRoutes.Course course : home.courses) {
            course.reserved.addAll(seed.course_reservations.getOrDefault(course.course_id, List.of()));
        }
        for (Paper paper : seed.papers) {
            paper.publish_time = now + paper.publish_in_days * 24 * 3600;
        }
        String host = ContentRoutes.HOST;
        routes.get(host, "/get/discuss_room/list", call -> rooms(store, home, seed, call));
        routes.get(host, "/get/discuss_room/filter/list", call -> ContentRoutes.object("filter_list", seed.filters));
        routes.get(host, "/get/study/card/list", call -> cardItems(store, home, call));
        routes.get(host, "/get/online/study/list", call -> onlineStudies(store, home, call));
        routes.get(host, "/get/offline/study/list", call -> offlineStudies(store, home, call));
        routes.get(host, "/light/paper/my/list", call -> myPapers(store, seed, call));
        routes.get(host, "/light/paper/check/list", call -> reviewPapers(store, seed, call));
        routes.get(host, "/light/paper/topic/list", call -> paperTopics(store, seed, call));
    }

    /**
     * filter: a filter of the filter list; only_me 1: only the rooms target_user_id (else the
     * signed-in user) hosts or reserved.
     */
    private static JsonObject rooms(Store store, HomeRoutes.HomeSeed home, Seed seed, Call call) {
        Store.User viewer = call.user();
        long now = System.currentTimeMillis() / 1000;
        int filter = call.intParam("filter", FILTER_ALL);
        if (filter < FILTER_ALL || filter > FILTER_ENDED) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "未知的筛选条件: " + filter);
        }
        String only = call.intParam("only_me", 0) == 1 ? call.targetUser().user_id : null;
        List<JsonObject> shown = new ArrayList<>();
        for (HomeRoutes.Room room : home.rooms) {
            JsonObject item = HomeRoutes.roomItem(room, viewer, now);
            int state = item.get("state").getAsInt();
            boolean passes = filter == FILTER_ALL
                    || filter == FILTER_NOT_STARTED && state <= 2
                    || filter == FILTER_OPEN && state == 3
                    || filter == FILTER_ENDED && state >= 4;
            boolean own = only == null || only.equals(seed.room_hosts.get(room.room_id)) || room.reserved.contains(only);
            if (passes && own) {
                shown.add(item);
            }
        }
        return ContentRoutes.object("discuss_room_list", array(call.page(shown, PAGE_SIZE)));
    }

    /**
     * The items of a home card (HomeRoutes' card ids): the live courses, the replays last, or the
     * offline camps.
     */
    private static JsonObject cardItems(Store store, HomeRoutes.HomeSeed home, Call call) {
        Store.User viewer = call.user();
        long now = System.currentTimeMillis() / 1000;
        Integer cardId = call.intParam("card_id");
        List<JsonObject> items = new ArrayList<>();
        if (cardId != null && cardId == HomeRoutes.CARD_ONLINE) {
            List<JsonObject> replays = new ArrayList<>();
            for (HomeRoutes.Course course : home.courses) {
                JsonObject item = HomeRoutes.courseItem(course, viewer, now);
                boolean replay = item.get("course_status").getAsInt() == 4;
                (replay ? replays : items).add(ContentRoutes.object(replay ? "playblack_obj" : "online_study_obj", item));
            }
            items.addAll(replays);
        } else if (cardId != null && cardId == HomeRoutes.CARD_OFFLINE) {
            for (HomeRoutes.Camp camp : home.camps) {
                items.add(ContentRoutes.object("offline_study_obj", HomeRoutes.campItem(store, camp, viewer, now)));
            }
        } else {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "该卡片没有列表");
        }
        return ContentRoutes.object("data_list", array(call.page(items, PAGE_SIZE)));
    }

    /** The live courses target_user_id (else the signed-in user) reserved. */
    private static JsonObject onlineStudies(Store store, HomeRoutes.HomeSeed home, Call call) {
        String userId = call.targetUser().user_id;
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> items = new ArrayList<>();
        for (HomeRoutes.Course course : home.courses) {
            if (course.reserved.contains(userId)) {
                items.add(HomeRoutes.courseItem(course, call.user(), now));
            }
        }
        return ContentRoutes.object("online_study_list", array(call.page(items, PAGE_SIZE)));
    }

    /** The offline camps target_user_id (else the signed-in user) enrolled in. */
    private static JsonObject offlineStudies(Store store, HomeRoutes.HomeSeed home, Call call) {
        String userId = call.targetUser().user_id;
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> items = new ArrayList<>();
        for (HomeRoutes.Camp camp : home.camps) {
            if (camp.enrolled.contains(userId)) {
                items.add(HomeRoutes.campItem(store, camp, call.user(), now));
            }
        }
        return ContentRoutes.object("offline_study_list", array(call.page(items, PAGE_SIZE)));
    }

    /** The signed-in user's papers, newest first, each with its review state. */
    private static JsonObject myPapers(Store store, Seed seed, Call call) {
        Store.User user = call.requireUser();
        List<JsonObject> items = papers(store, seed, paper -> paper.user_id.equals(user.user_id));
        return ContentRoutes.object("my_light_paper_flow_list", array(call.page(items, PAGE_SIZE)));
    }

    /**
     * check_type 1: the handed-in papers waiting for the signed-in user's review; 2: those they
     * reviewed (passed or not).
     */
    private static JsonObject reviewPapers(Store store, Seed seed, Call call) {
        Store.User user = call.requireUser();
        Integer checkType = call.intParam("check_type");
        if (checkType == null || checkType != REVIEW_PENDING && checkType != REVIEW_DONE) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "check_type 只能是 1 或 2");
        }
        List<JsonObject> items = papers(store, seed, paper -> user.user_id.equals(paper.reviewer)
                && (checkType == REVIEW_PENDING ? paper.check_status == PAPER_IN_REVIEW
                : paper.check_status == PAPER_REJECTED || paper.check_status == PAPER_PASSED));
        for (JsonObject item : items) {
            String flowId = item.get("flow_id").getAsString();
            item.addProperty("detail_page_url", store.baseUrl + "/lighth5/paper/review?flow_id=" + flowId);
        }
        return ContentRoutes.object("light_paper_check_list", array(call.page(items, PAGE_SIZE)));
    }

    /** The topics with passed papers, each with those papers, newest first. */
    private static JsonObject paperTopics(Store store, Seed seed, Call call) {
        List<JsonObject> topics = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            List<JsonObject> passed = papers(store, seed,
                    paper -> paper.topic_id == topic.topic_id && paper.check_status == PAPER_PASSED);
            if (!passed.isEmpty()) {
                JsonObject item = topicInfo(store, topic);
                item.addProperty("publish_num_str", passed.size() + "篇论文");
                item.add("paper_flow_list", array(passed));
                topics.add(item);
            }
        }
        JsonObject data = ContentRoutes.object("light_paper_topic_list", array(call.page(topics, PAGE_SIZE)));
        data.addProperty("all_paper_topic_page_url", store.baseUrl + "/lighth5/paper/topic/list");
        data.addProperty("paper_introduce", seed.paper_introduce);
        data.addProperty("introduce_page_url", store.baseUrl + "/lighth5/paper/introduce");
        return data;
    }

    private static List<JsonObject> papers(Store store, Seed seed, Predicate<Paper> which) {
        List<Paper> chosen = new ArrayList<>();
        for (Paper paper : seed.papers) {
            if (which.test(paper)) {
                chosen.add(paper);
            }
        }
        chosen.sort((a, b) -> Long.compare(b.publish_time, a.publish_time));
        List<JsonObject> items = new ArrayList<>();
        for (Paper paper : chosen) {
            items.add(paperJson(store, paper));
        }
        return items;
    }

    private static JsonObject paperJson(Store store, Paper paper) {
        JsonObject json = new JsonObject();
        json.addProperty("flow_id", paper.flow_id);
        json.addProperty("flow_name", paper.flow_name);
        json.addProperty("content_brief", paper.content_brief);
        json.addProperty("check_status", paper.check_status);
        json.addProperty("check_msg", paper.check_msg != null ? paper.check_msg : checkMessage(paper.check_status));
        json.addProperty("detail_page_url", store.baseUrl + "/lighth5/paper/detail?flow_id=" + paper.flow_id);
        json.addProperty("publish_time_str",
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(paper.publish_time * 1000)));
        Store.User author = store.user(paper.user_id);
        if (author != null) {
            JsonObject info = new JsonObject();
            info.addProperty("user_id", author.user_id);
            info.addProperty("user_name", author.user_name);
            info.addProperty("head_img", author.head_img);
            json.add("author_info", info);
        }
        Store.Topic topic = store.topic(paper.topic_id);
        if (topic != null) {
            json.add("topic_info", topicInfo(store, topic));
        }
        return json;
    }

    private static String checkMessage(int checkStatus) {
        switch (checkStatus) {
            case PAPER_DRAFT:
                return "未提交";
            case PAPER_IN_REVIEW:
                return "评审中";
            case PAPER_REJECTED:
                return "未通过";
            case PAPER_PASSED:
                return "已发表";
            default:
                return "";
        }
    }

    private static JsonObject topicInfo(Store store, Store.Topic topic) {
        JsonObject json = new JsonObject();
        json.addProperty("topic_id", topic.topic_id);
        json.addProperty("topic_name", topic.topic_name);
        json.addProperty("icon_img_url", topic.icon_img_url);
        json.addProperty("topic_img", topic.topic_img);
        json.addProperty("page_url", store.baseUrl + "/lighth5/topic?topic_id=" + topic.topic_id);
        return json;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
