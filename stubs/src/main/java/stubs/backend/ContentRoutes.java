package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Flows, topics, keywords and light scores: the paths of app/see/SeeApi, app/see/topic/TopicApi,
 * api/flow/FlowApi and api/light/LightScoreApi (host api.example).
 */
final class ContentRoutes {
    static final String HOST = "api.example";
    static final int PAGE_SIZE = 20;
    /** sort_type of flow_sorts in the seed: 1 newest first, 2 most liked first. */
    static final int SORT_MOST_LIKED = 2;
    private static final long WEEK_SECONDS = 7 * 24 * 3600L;
    /** is_open of a flow open to all with comments ("呼应"). */
    static final int OPEN_ECHO = 3;
    /** find_type of /find/flow/list: all flows, the pinned ones, the blocked ones. */
    static final int FIND_ALL = 0;
    static final int FIND_PINNED = 1;
    static final int FIND_BLOCKED = 2;

    private ContentRoutes() {
    }

    static void register(Routes routes, Store store) {
        routes.get(HOST, "/get/keyword/list", call -> keywords(store, call));
        routes.get(HOST, "/find/flow/list", call -> flowList(store, call));
        routes.get(HOST, "/find/flow/index", call -> myFlows(store, call));
        routes.get(HOST, "/get/light/flow/top/info", call -> topInfo(store));
        routes.get(HOST, "/find/topic/detail", call -> topicDetail(store, call));
        routes.get(HOST, "/find/flow/sort/info", call -> object("flow_sort_info_list", store.flowSorts));
        routes.get(HOST, "/find/recommend/topic/list", call -> recommendTopics(store, call));
        routes.post(HOST, "/content/thumb_up", call -> thumbUp(store, call));
        routes.get(HOST, "/find/topic/list", call -> topicList(store));
        routes.get(HOST, "/find/flow/upsert/info", call -> upsertInfo(store, call));
        routes.post(HOST, "/upsert/flow", call -> upsertFlow(store, call));
        routes.post(HOST, "/setup/flow/attribute", call -> setAttribute(store, call));
        routes.post(HOST, "/del/flow/version", call -> deleteFlow(store, call));
        routes.get(HOST, "/get/light/score/source/list", call -> lightSources(store, call));
        routes.get(HOST, "/get/light/score/summary", call -> lightSummary(store, call));
        routes.get(HOST, "/get/light/manage/menu/list", call -> object("manage_menu_list", store.lightMenus));
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject keywords(Store store, Call call) {
        int sourceType = call.intParam("source_type", 1);
        Integer sourceVal = call.intParam("source_val");
        JsonArray list = new JsonArray();
        for (Store.Keyword keyword : store.keywords) {
            if (keyword.source_type == sourceType && (sourceVal == null || keyword.source_val == sourceVal)) {
                JsonObject item = new JsonObject();
                item.addProperty("icon_img", keyword.icon_img);
                item.addProperty("keyword", keyword.keyword);
                item.addProperty("keyword_num", String.valueOf(keyword.keyword_num));
                list.add(item);
            }
        }
        return object("keyword_list", list);
    }

    /**
     * Open flows (and the viewer's own), filtered by topic_id, target_user_id, keyword and the
     * source (source_type, source_value) they were written from, sorted by sort_type, one page of
     * page_size (20) from page_no (0 first). find_type 1 lists the pinned flows, 2 the blocked
     * ones; other lists leave out the blocked flows of others.
     */
    private static JsonObject flowList(Store store, Call call) {
        Integer topicId = call.intParam("topic_id");
        String author = call.param("target_user_id");
        String keyword = call.param("keyword");
        Integer sourceType = call.intParam("source_type");
        String sourceValue = call.param("source_value");
        int findType = call.intParam("find_type", FIND_ALL);
        Store.User viewer = call.user();
        List<Store.Flow> found = new ArrayList<>();
        for (Store.Flow flow : store.flows) {
            boolean own = viewer != null && viewer.user_id.equals(flow.user_id);
            boolean visible = flow.is_effective == 1 && (flow.is_open == 1 || flow.is_open == OPEN_ECHO || own);
            boolean listed = findType == FIND_PINNED ? flow.is_top == 1
                    : findType == FIND_BLOCKED ? flow.is_block == 1 : flow.is_block == 0 || own;
            if (visible && listed && (topicId == null || topicId.equals(flow.topic_id))
                    && (author == null || author.equals(flow.user_id))
                    && (sourceType == null || sourceType.equals(flow.source_type))
                    && (sourceValue == null || sourceValue.equals(flow.source_value))
                    && (keyword == null || text(flow).contains(keyword))) {
                found.add(flow);
            }
        }
        Comparator<Store.Flow> order = call.intParam("sort_type", 1) == SORT_MOST_LIKED
                ? Comparator.comparingInt((Store.Flow flow) -> flow.thumb_users.size()).reversed()
                : Comparator.comparingLong((Store.Flow flow) -> flow.publish_time).reversed();
        found.sort(order);
        JsonObject data = object("flow_list", zip(flowsJson(store, call.page(found, PAGE_SIZE), viewer)));
        data.addProperty("upsert_page_url", editorLink(store, topicId == null ? "" : "?topic_id=" + topicId));
        return data;
    }

    /**
     * All flows of the signed-in user, open or not, newest first.
     */
    private static JsonObject myFlows(Store store, Call call) {
        Store.User user = call.requireUser();
        List<Store.Flow> mine = new ArrayList<>();
        for (Store.Flow flow : store.flows) {
            if (flow.user_id.equals(user.user_id)) {
                mine.add(flow);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Flow flow) -> flow.publish_time).reversed());
        return object("my_flow_list", zip(flowsJson(store, call.page(mine, PAGE_SIZE), user)));
    }

    private static JsonObject topInfo(Store store) {
        return object("top_banner", store.topBanner);
    }

    private static JsonObject topicDetail(Store store, Call call) {
        Store.Topic topic = requireTopic(store, call.intParam("topic_id"));
        int published = 0;
        int echoes = 0;
        for (Store.Flow flow : store.flows) {
            if (flow.is_open == 1 && flow.is_effective == 1 && Integer.valueOf(topic.topic_id).equals(flow.topic_id)) {
                published++;
                echoes += flow.thumb_users.size() + flow.comment_num;
            }
        }
        JsonObject data = topicTab(store, topic);
        data.addProperty("topic_desc", topic.topic_desc);
        data.addProperty("topic_cover", topic.topic_cover);
        data.addProperty("title", topic.topic_name);
        data.addProperty("publish_num_str", published + "篇");
        data.addProperty("echo_num_str", echoes + "次回响");
        data.addProperty("upsert_page_url", editorLink(store, "?topic_id=" + topic.topic_id));
        JsonObject share = new JsonObject();
        share.addProperty("share_is", 1);
        share.addProperty("share_h5_url", data.get("page_url").getAsString());
        share.addProperty("title", topic.topic_name);
        share.addProperty("sub_title", topic.topic_desc);
        share.addProperty("thumbnail", topic.topic_img);
        data.add("share_info_obj", share);
        return data;
    }

    private static Store.Topic requireTopic(Store store, Integer topicId) {
        Store.Topic topic = store.topic(topicId);
        if (topic == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "话题不存在");
        }
        return topic;
    }

    /**
     * A topic as the lists carry it (HDTopicTabNetData.TopicTabBean, HDTopicClassifyListNetData.HDTopicBean).
     */
    private static JsonObject topicTab(Store store, Store.Topic topic) {
        int published = 0;
        for (Store.Flow flow : store.flows) {
            if (flow.is_open == 1 && Integer.valueOf(topic.topic_id).equals(flow.topic_id)) {
                published++;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("topic_id", topic.topic_id);
        item.addProperty("topic_name", topic.topic_name);
        item.addProperty("icon_img_url", topic.icon_img_url);
        item.addProperty("topic_img", topic.topic_img);
        item.addProperty("page_url", store.baseUrl + "/lighth5/topic?topic_id=" + topic.topic_id);
        item.addProperty("publish_num_str", published + "篇");
        return item;
    }

    private static JsonObject recommendTopics(Store store, Call call) {
        Integer exclude = call.intParam("topic_id");
        JsonArray list = new JsonArray();
        for (Store.Topic topic : store.topics) {
            if (exclude == null || topic.topic_id != exclude) {
                list.add(topicTab(store, topic));
            }
        }
        JsonObject data = object("topic_list", list);
        data.addProperty("is_display", list.size() > 0 ? 1 : 0);
        data.addProperty("title", "推荐话题");
        data.addProperty("page_url", store.baseUrl + "/lighth5/topic/list");
        return data;
    }

    private static JsonObject topicList(Store store) {
        JsonArray classes = new JsonArray();
        for (Store.Label label : store.labels) {
            JsonArray topics = new JsonArray();
            for (Store.Topic topic : store.topics) {
                if (topic.label_id == label.label_id) {
                    topics.add(topicTab(store, topic));
                }
            }
            JsonObject item = object("topic_list", topics);
            item.addProperty("label_id", label.label_id);
            item.addProperty("label_name", label.label_name);
            classes.add(item);
        }
        return object("topic_classify_list", classes);
    }

    /**
     * op_type 1 likes the flow obj_id, 2 takes the like back; each user counts once.
     */
    private static JsonObject thumbUp(Store store, Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Store.Flow flow = requireFlow(store, post.has("obj_id") ? post.get("obj_id").getAsString() : null);
        int op = post.has("op_type") ? post.get("op_type").getAsInt() : 0;
        if (op == 1) {
            flow.thumb_users.add(user.user_id);
        } else if (op == 2) {
            flow.thumb_users.remove(user.user_id);
        } else {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "op_type must be 1 or 2");
        }
        JsonObject data = object("topic_list", new JsonArray());
        data.addProperty("thumb_num", flow.thumb_users.size());
        data.addProperty("is_thumb", op);
        return data;
    }

    private static Store.Flow requireFlow(Store store, String flowId) {
        Store.Flow flow = flowId == null ? null : store.flow(flowId);
        if (flow == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "内容不存在");
        }
        return flow;
    }

    private static Store.Flow requireOwnFlow(Store store, Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Store.Flow flow = requireFlow(store, post.has("flow_id") ? post.get("flow_id").getAsString() : null);
        if (!flow.user_id.equals(user.user_id)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "只能修改自己的内容");
        }
        return flow;
    }

    /**
     * source_type 1: the live course source_value, whose topic a new flow is published under.
     */
    private static JsonObject upsertInfo(Store store, Call call) {
        JsonObject data = new JsonObject();
        JsonArray topics = new JsonArray();
        for (Store.Topic topic : store.topics) {
            JsonObject item = new JsonObject();
            item.addProperty("topic_id", topic.topic_id);
            item.addProperty("topic_name", topic.topic_name);
            topics.add(item);
        }
        data.addProperty("topic_list_str", Backend.GSON.toJson(topics));
        String publish = "";
        if (call.intParam("source_type", 0) == 1) {
            String course = call.param("source_value");
            Store.Topic topic = requireTopic(store, FlowRoutes.courseTopic(course));
            data.addProperty("topic_id", topic.topic_id);
            data.addProperty("topic_name", topic.topic_name);
            data.addProperty("icon_img_url", topic.icon_img_url);
            publish = "?topic_id=" + topic.topic_id + "&source_type=1&source_value=" + course;
        }
        data.addProperty("upsert_page_url", editorLink(store, publish));
        data.addProperty("upsert_topic_page_url", store.baseUrl + "/lighth5/topic/list");
        return data;
    }

    /**
     * Stores a new flow, or updates the user's own flow flow_id: flow_name, topic_id, items (the
     * rich-text blocks, required) and is_open are taken as sent; a new flow keeps the source
     * (source_type, source_value) it was written from.
     */
    private static JsonObject upsertFlow(Store store, Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        if (!post.has("items") || !post.get("items").isJsonArray() || post.getAsJsonArray("items").size() == 0) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "内容不能为空");
        }
        Store.Flow flow = post.has("flow_id") ? store.flow(post.get("flow_id").getAsString()) : null;
        boolean update = flow != null;
        if (update && !flow.user_id.equals(user.user_id)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "只能修改自己的内容");
        }
        if (!update) {
            flow = new Store.Flow();
            flow.flow_id = store.newFlowId();
            flow.user_id = user.user_id;
            flow.publish_time = System.currentTimeMillis() / 1000;
            store.flows.add(flow);
        }
        flow.items = post.getAsJsonArray("items");
        if (post.has("flow_name")) {
            flow.flow_name = post.get("flow_name").getAsString();
        }
        if (post.has("topic_id")) {
            flow.topic_id = requireTopic(store, post.get("topic_id").getAsInt()).topic_id;
        }
        if (post.has("is_open")) {
            flow.is_open = post.get("is_open").getAsInt();
        }
        if (!update && post.has("source_type") && post.has("source_value")) {
            flow.source_type = post.get("source_type").getAsInt();
            flow.source_value = post.get("source_value").getAsString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_update", update ? 1 : 0);
        data.add("flow_info", zip(flowJson(store, flow, user)));
        return data;
    }

    /**
     * obj_type 1 sets whether the flow is open to others (op_type 1) or not (0).
     */
    private static Object setAttribute(Store store, Call call) {
        Store.Flow flow = requireOwnFlow(store, call);
        JsonObject post = call.json();
        if (!post.has("obj_type") || post.get("obj_type").getAsInt() != 1 || !post.has("op_type")) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "unknown attribute");
        }
        flow.is_open = post.get("op_type").getAsInt();
        return null;
    }

    private static Object deleteFlow(Store store, Call call) {
        store.flows.remove(requireOwnFlow(store, call));
        return null;
    }

    private static List<Store.Flow> litFlows(Store store, Store.User user) {
        List<Store.Flow> lit = new ArrayList<>();
        for (Store.Flow flow : store.flows) {
            if (flow.user_id.equals(user.user_id) && flow.is_light == 1) {
                lit.add(flow);
            }
        }
        lit.sort(Comparator.comparingLong((Store.Flow flow) -> flow.publish_time).reversed());
        return lit;
    }

    private static JsonObject lightSources(Store store, Call call) {
        JsonArray list = new JsonArray();
        for (Store.Flow flow : call.page(litFlows(store, call.targetUser()), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            String text = text(flow);
            item.addProperty("content_brief", text.length() > 50 ? text.substring(0, 50) : text);
            item.addProperty("detail_page_url", detailUrl(store, flow));
            item.addProperty("flow_status", flow.is_effective);
            item.add("img_list", images(flow));
            item.addProperty("light_score_str", "+" + flow.light_score);
            item.addProperty("publish_time_str", time(flow.publish_time));
            list.add(item);
        }
        return object("light_score_source_list", list);
    }

    /**
     * Totals of the light scores of the user's lit flows, all and of the last 7 days; differ_score
     * is what the user lacks to reach the next user above in total.
     */
    private static JsonObject lightSummary(Store store, Call call) {
        Store.User user = call.targetUser();
        int total = total(store, user);
        int week = 0;
        long since = System.currentTimeMillis() / 1000 - WEEK_SECONDS;
        for (Store.Flow flow : litFlows(store, user)) {
            if (flow.publish_time >= since) {
                week += flow.light_score;
            }
        }
        int above = Integer.MAX_VALUE;
        for (Store.User other : store.users) {
            int score = total(store, other);
            if (score > total && score < above) {
                above = score;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_light_score", String.valueOf(total));
        data.addProperty("week_light_score", String.valueOf(week));
        data.addProperty("differ_score", String.valueOf(above == Integer.MAX_VALUE ? 0 : above - total));
        data.addProperty("total_invitation_code", user.invitation_code);
        data.addProperty("code_page_url", store.baseUrl + "/lighth5/light/code");
        JsonObject tips = new JsonObject();
        tips.addProperty("title", "Light值规则");
        tips.addProperty("prompt", "表达被点亮时获得<b>Light值</b>，点亮越多，Light值越高；差值为与上一名的距离");
        data.add("tips", tips);
        return data;
    }

    private static int total(Store store, Store.User user) {
        int total = 0;
        for (Store.Flow flow : litFlows(store, user)) {
            total += flow.light_score;
        }
        return total;
    }

    private static JsonArray flowsJson(Store store, List<Store.Flow> flows, Store.User viewer) {
        JsonArray list = new JsonArray();
        for (Store.Flow flow : flows) {
            list.add(flowJson(store, flow, viewer));
        }
        return list;
    }

    /**
     * A flow as the app reads it (FlowDetail).
     */
    static JsonObject flowJson(Store store, Store.Flow flow, Store.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("flow_id", flow.flow_id);
        json.addProperty("flow_name", flow.flow_name);
        json.addProperty("flow_type", flow.flow_type);
        json.add("items", flow.items);
        json.addProperty("detail_page_url", detailUrl(store, flow));
        json.addProperty("share_page_url", detailUrl(store, flow));
        Store.Topic topic = store.topic(flow.topic_id);
        if (topic != null) {
            json.add("topic_info", topicTab(store, topic));
        }
        json.addProperty("is_open", flow.is_open);
        json.addProperty("comment_page_url", store.baseUrl + "/lighth5/flow/comment?flow_id=" + flow.flow_id);
        json.addProperty("is_interact", flow.is_interact);
        json.addProperty("comment_num", flow.comment_num);
        json.addProperty("thumb_num", flow.thumb_users.size());
        json.addProperty("share_num", flow.share_num);
        json.addProperty("publish_time_str", time(flow.publish_time));
        boolean own = viewer != null && viewer.user_id.equals(flow.user_id);
        json.addProperty("is_author", own ? 1 : 0);
        if (own) {
            json.addProperty("edit_page_url", editorLink(store, "?flow_id=" + flow.flow_id));
        }
        json.addProperty("is_thumb", viewer != null && flow.thumb_users.contains(viewer.user_id) ? 1 : 2);
        Store.User author = store.user(flow.user_id);
        if (author != null) {
            JsonObject info = new JsonObject();
            info.addProperty("user_id", author.user_id);
            info.addProperty("user_name", author.user_name);
            info.addProperty("head_img", author.head_img);
            info.addProperty("sign_info", author.sign_info);
            json.add("author_info", info);
        }
        json.addProperty("is_light", flow.is_light);
        json.addProperty("light_score", flow.light_score);
        json.addProperty("is_effective", flow.is_effective);
        return json;
    }

    /**
     * The app's link to its flow editor (/flow/edit) on the editor page with query.
     */
    private static String editorLink(Store store, String query) {
        return "light://eltalix/flow/edit?url="
                + URLEncoder.encode(store.baseUrl + "/lighth5/flow/publish" + query, StandardCharsets.UTF_8);
    }

    private static String detailUrl(Store store, Store.Flow flow) {
        return store.baseUrl + "/lighth5/flow/detail?flow_id=" + flow.flow_id;
    }

    /**
     * The flow's text: its name and the text of its blocks.
     */
    static String text(Store.Flow flow) {
        StringBuilder text = new StringBuilder(flow.flow_name == null ? "" : flow.flow_name);
        collectText(flow.items, text);
        return text.toString().trim();
    }

    private static void collectText(JsonArray items, StringBuilder text) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("text") && !item.get("text").isJsonNull()) {
                text.append(text.length() > 0 ? " " : "").append(item.get("text").getAsString());
            }
            if (item.has("items") && item.get("items").isJsonArray()) {
                collectText(item.getAsJsonArray("items"), text);
            }
        }
    }

    private static JsonArray images(Store.Flow flow) {
        JsonArray images = new JsonArray();
        for (JsonElement element : flow.items) {
            JsonObject item = element.getAsJsonObject();
            if ("Image".equals(item.has("resource_type") ? item.get("resource_type").getAsString() : null)
                    && item.has("image_url")) {
                images.add(item.get("image_url"));
            }
        }
        return images;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * The form the app's flow fields take (ZipFlowsJsonDeserializer): the JSON, gzipped, in Base64.
     */
    static JsonPrimitive zip(JsonElement json) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(Backend.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new JsonPrimitive(Base64.getEncoder().encodeToString(bytes.toByteArray()));
    }
}
