package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's data, in memory: read from backend/seed.json at start ("{base}" in it becomes the
 * server's own url), changed by the requests.
 */
final class Store {
    static final class User {
        String user_id;
        String user_name;
        String head_img;
        String sign_info;
        String token;
        String invitation_code;
    }

    static final class Label {
        int label_id;
        String label_name;
    }

    static final class Topic {
        int topic_id;
        String topic_name;
        String topic_desc;
        String topic_cover;
        String icon_img_url;
        String topic_img;
        int label_id;
    }

    static final class Keyword {
        int source_type;
        int source_val;
        String keyword;
        String icon_img;
        int keyword_num;
    }

    static final class Flow {
        String flow_id;
        String user_id;
        Integer topic_id;
        String flow_name;
        int flow_type = 1;
        JsonArray items = new JsonArray();
        /** Seconds since the epoch. */
        long publish_time;
        int comment_num;
        int share_num;
        int is_open = 1;
        int is_interact = 1;
        int is_light;
        int light_score;
        int is_effective = 1;
        /** Pinned (1) or blocked (1) by the moderators. */
        int is_top;
        int is_block;
        /** Where it was written from (source_type 1: the live course source_value), if anywhere. */
        Integer source_type;
        String source_value;
        /** The users who liked it. */
        Set<String> thumb_users = new HashSet<>();
    }

    static final class DiscussRoom {
        String room_id;
        String name;
    }

    static final class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
        }
    }

    /** As read from seed.json. */
    private static final class Seed {
        List<User> users = new ArrayList<>();
        List<Label> labels = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Keyword> keywords = new ArrayList<>();
        JsonArray flow_sorts = new JsonArray();
        JsonObject top_banner;
        JsonArray light_menus = new JsonArray();
        List<Flow> flows = new ArrayList<>();
        List<DiscussRoom> discuss_rooms = new ArrayList<>();
        List<String> banned_words = new ArrayList<>();
        /** "host/path" to the page's HTML. */
        Map<String, String> pages = new LinkedHashMap<>();
    }

    final String baseUrl;
    final List<User> users;
    final List<Label> labels;
    final List<Topic> topics;
    final List<Keyword> keywords;
    final JsonArray flowSorts;
    final JsonObject topBanner;
    final JsonArray lightMenus;
    final List<Flow> flows;
    final List<DiscussRoom> discussRooms;
    final List<String> bannedWords;
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reviewedMessages = new ArrayList<>();
    final Map<String, String> imSigs = new HashMap<>();
    private final Map<String, String> pages;
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private int nextFlowId;

    private Store(String baseUrl, Seed seed) {
        this.baseUrl = baseUrl;
        users = seed.users;
        labels = seed.labels;
        topics = seed.topics;
        keywords = seed.keywords;
        flowSorts = seed.flow_sorts;
        topBanner = seed.top_banner;
        lightMenus = seed.light_menus;
        flows = seed.flows;
        discussRooms = seed.discuss_rooms;
        bannedWords = seed.banned_words;
        pages = seed.pages;
        for (Flow flow : flows) {
            nextFlowId = Math.max(nextFlowId, Integer.parseInt(flow.flow_id));
        }
    }

    static Store seeded(String baseUrl) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return new Store(baseUrl, Backend.GSON.fromJson(text, Seed.class));
        }
    }

    String newFlowId() {
        return String.valueOf(++nextFlowId);
    }

    User userByToken(String token) {
        for (User user : users) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    User user(String userId) {
        for (User user : users) {
            if (user.user_id.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    Topic topic(Integer topicId) {
        for (Topic topic : topics) {
            if (topicId != null && topic.topic_id == topicId) {
                return topic;
            }
        }
        return null;
    }

    Flow flow(String flowId) {
        for (Flow flow : flows) {
            if (flow.flow_id.equals(flowId)) {
                return flow;
            }
        }
        return null;
    }

    /**
     * The page seeded for host and path; when host has none, the first page seeded for the path.
     */
    String page(String host, String path) {
        String page = pages.get(host + path);
        if (page == null) {
            for (Map.Entry<String, String> entry : pages.entrySet()) {
                if (entry.getKey().endsWith(path) && entry.getKey().indexOf('/') == entry.getKey().length() - path.length()) {
                    return entry.getValue();
                }
            }
        }
        return page;
    }

    void putObject(String path, byte[] bytes, String contentType) {
        objects.put(path, new StoredObject(bytes, contentType));
    }

    StoredObject getObject(String path) {
        return objects.get(path);
    }

    /**
     * The MD5 of the object's bytes in hex, upper case, as an OSS ETag.
     */
    String objectTag(String path) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(objects.get(path).bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** bytes random bytes, in hex. */
    static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
