package stubs.backend;

import static stubs.backend.Call.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The AI discussion rooms (api.DiscussRoomApi on api.example): a room's details as the signed-in
 * user sees it (joining takes a seat while there is one), its chat room, the host's steps (start,
 * next step, next speaker; each step's countdown runs from when it starts), mute, echo, keywords
 * picked from what the users said, the summary wall and its keywords, each user's own summary,
 * closing (host only); the end page. Rooms from backend/discuss.json. What changes in a room is
 * sent to its IM group as the server's messages (status 501, finish 502, keyword list, echo,
 * instruction), the way the IM cloud relays them.
 */
final class DiscussRoutes {
    /** A room action only its host may take. */
    static final int CODE_NOT_HOST = 403;
    /** The action does not fit the room's state or step. */
    static final int CODE_WRONG_STATE = 409;

    static final int MUTED = 35;
    static final int UNMUTED = 30;
    static final int STEP_SPEAK = 1;
    static final int STEP_ECHO = 2;

    private static final int MSG_STATUS = 501;
    private static final int MSG_FINISH = 502;
    private static final int MSG_KEYWORD_LIST = 30000001;
    private static final int MSG_ECHO = 30000002;
    private static final int MSG_INSTRUCTION = 30000003;
    private static final int REL_DISCUSS = 4;
    private static final int WALL_KEYWORD_MAX = 8;
    private static final Pattern LATIN_WORD = Pattern.compile("[A-Za-z]{3,}");
    private static final Set<String> STOP_WORDS = Set.of("the", "and", "for", "you", "are", "this", "that", "with");

    private static final class Step {
        int step_id;
        String title;
        int step_type;
        int duration;
    }

    private static final class Module {
        int module_id;
        String title;
        String title_lite;
        String desc;
        List<String> keywords_dimension = new ArrayList<>();
        List<String> instruction = new ArrayList<>();
        List<Step> steps = new ArrayList<>();
    }

    private static final class Flow {
        String model_name;
        String remark;
        List<Module> modules = new ArrayList<>();
    }

    private static final class WallStage {
        int stage_id;
        String stage_name;
        List<String> classifies = new ArrayList<>();
    }

    private static final class WallStep {
        int step_no;
        String step_name;
        List<WallStage> stages = new ArrayList<>();
    }

    private static final class Convergence {
        int convergence_id;
        String name;
        int input_ui_size;
        int input_limit;
        String placeholder;
        int is_prime;
    }

    private static final class SummaryModule {
        int module_id;
        String title_lite;
        List<Convergence> convergences = new ArrayList<>();
    }

    private static final class Summary {
        String flow_img;
        String empty_alert;
        List<SummaryModule> modules = new ArrayList<>();
    }

    private static final class Member {
        String user_id;
        int seat_no;
        int audio_status = UNMUTED;
        int echoing;
    }

    /** A keyword on the summary wall: collected from the draft or added to a stage. */
    private static final class WallKeyword {
        String collect_keyword_id;
        String keyword;
        String classify_name;
        String keyword_user_id;
        String source_id;
        int step_no;
        int stage_id;
        int is_wall;
    }

    private static final class Room {
        String room_id;
        String host;
        String next_room_id;
        int max_user_num;
        int is_free_mode;
        long msg_show_time;
        JsonObject share;
        List<String> vocabulary = new ArrayList<>();
        Flow flow;
        List<WallStep> wall = new ArrayList<>();
        Summary summary;
        /** 3 discussing, 4 ended. */
        transient int state;
        /** Index into steps(); -1 before the host starts. */
        transient int stepIndex;
        transient long stepEnd;
        transient long started;
        /** Index of the speaking member in a speaking step. */
        transient int speaker;
        transient Map<String, Member> members;
        transient List<JsonObject> keywords;
        transient List<WallKeyword> wallKeywords;
        transient int seq;

        List<Step> steps() {
            List<Step> steps = new ArrayList<>();
            for (Module module : flow.modules) {
                steps.addAll(module.steps);
            }
            return steps;
        }

        Step step() {
            return stepIndex < 0 ? null : steps().get(stepIndex);
        }

        Module module() {
            Step step = step();
            for (Module module : flow.modules) {
                if (step != null && module.steps.contains(step)) {
                    return module;
                }
            }
            return flow.modules.get(0);
        }

        List<Member> seated() {
            List<Member> seated = new ArrayList<>();
            for (Member member : members.values()) {
                if (member.seat_no > 0) {
                    seated.add(member);
                }
            }
            return seated;
        }
    }

    private static final class Seed {
        List<Room> rooms = new ArrayList<>();
    }

    private final Store store;
    private final List<Room> rooms;
    /** "user/convergence id" to the user's summary text. */
    private final Map<String, String> contents = new HashMap<>();

    private DiscussRoutes(Store store, List<Room> rooms) {
        this.store = store;
        this.rooms = rooms;
    }

    static void register(Routes routes, Store store) throws IOException {
        Seed seed;
        try (InputStream in = DiscussRoutes.class.getResourceAsStream("/backend/discuss.json")) {
            seed = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Seed.class);
        }
        long now = System.currentTimeMillis() / 1000;
        for (Room room : seed.rooms) {
            room.state = 3;
            room.stepIndex = -1;
            room.started = now;
            room.members = new LinkedHashMap<>();
            room.keywords = new ArrayList<>();
            room.wallKeywords = new ArrayList<>();
        }
        DiscussRoutes discuss = new DiscussRoutes(store, seed.rooms);
        String host = ContentRoutes.HOST;
        routes.get(host, "/discuss_room/detail", discuss::detail);
        routes.post(host, "/discuss_room/chatroom/join", discuss::joinChatRoom);
        routes.post(host, "/discuss_room/close", discuss::close);
        routes.post(host, "/discuss_room/next_step", discuss::nextStep);
        routes.post(host, "/discuss_room/next_bit", discuss::nextBit);
        routes.post(host, "/discuss_room/mute", discuss::mute);
        routes.post(host, "/discuss_room/echo/switch", discuss::echoSwitch);
        routes.post(host, "/discuss_room/keyword/echo", discuss::keywordEcho);
        routes.post(host, "/discuss_room/keyword/extract", discuss::extractKeyword);
        routes.post(host, "/discuss_room/keyword/collect", discuss::collectKeyword);
        routes.get(host, "/discuss_room/summarize/wall", call -> discuss.wall(call, "discuss_room_id", call.intParam("step_id", 0)));
        routes.get(host, "/discuss_room/upper_wall", call -> discuss.wall(call, "discuss_room_id", 0));
        routes.post(host, "/discuss_room/upper_wall/add", discuss::addWallKeyword);
        routes.post(host, "/discuss_room/upper_wall/keyword", discuss::toggleWallKeyword);
        routes.get(host, "/discuss_room/summarize/user", discuss::userSummary);
        routes.post(host, "/discuss_room/summarize/save", discuss::saveSummary);
        routes.page(host, "/discuss_room/end_page", discuss::endPage);
        routes.page(host, "/discuss_room/share_page", discuss::sharePage);
    }

    private static int integer(JsonObject object, String key, int otherwise) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : otherwise;
    }

    private Room requireRoom(String roomId) {
        for (Room room : rooms) {
            if (room.room_id.equals(roomId)) {
                return room;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "讨论间不存在");
    }

    private String roomName(Room room) {
        for (Store.DiscussRoom known : store.discussRooms) {
            if (known.room_id.equals(room.room_id)) {
                return known.name;
            }
        }
        return room.room_id;
    }

    private static void requireHost(Room room, Store.User user, String what) {
        if (!room.host.equals(user.user_id)) {
            throw new ApiError(CODE_NOT_HOST, "只有主持人可以" + what);
        }
    }

    private static void requireDiscussing(Room room) {
        if (room.state != 3) {
            throw new ApiError(CODE_WRONG_STATE, "讨论已结束");
        }
    }

    private static Member requireMember(Room room, Store.User user) {
        Member member = room.members.get(user.user_id);
        if (member == null) {
            throw new ApiError(CODE_WRONG_STATE, "你不在这个讨论间");
        }
        return member;
    }

    private static void requireStepType(Room room, int type, String message) {
        Step step = room.step();
        if (step == null || step.step_type != type) {
            throw new ApiError(CODE_WRONG_STATE, message);
        }
    }

    /** The user takes the next free seat on joining; the host always has one. */
    private Member join(Room room, Store.User user) {
        Member member = room.members.get(user.user_id);
        if (member == null) {
            member = new Member();
            member.user_id = user.user_id;
            int seated = room.seated().size();
            member.seat_no = room.host.equals(user.user_id) || seated < room.max_user_num ? seated + 1 : 0;
            room.members.put(user.user_id, member);
            sendStatus(room);
        }
        return member;
    }

    private JsonObject anchor(Room room, Member member) {
        Store.User user = store.user(member.user_id);
        JsonObject anchor = new JsonObject();
        anchor.addProperty("user_id", member.user_id);
        anchor.addProperty("user_name", user == null ? member.user_id : user.user_name);
        anchor.addProperty("head_img", user == null ? null : user.head_img);
        anchor.addProperty("seat_no", member.seat_no);
        anchor.addProperty("user_role", room.host.equals(member.user_id) ? 1 : 3);
        anchor.addProperty("seat_state_code", 2);
        anchor.addProperty("user_audio_status", member.audio_status);
        anchor.addProperty("is_echoing", member.echoing);
        return anchor;
    }

    private JsonArray anchors(Room room) {
        JsonArray list = new JsonArray();
        for (Member member : room.seated()) {
            list.add(anchor(room, member));
        }
        return list;
    }

    /** The current step: before the start step 0 with the host's start button. */
    private JsonObject stepFields(Room room, JsonObject target) {
        Step step = room.step();
        List<Step> steps = room.steps();
        target.addProperty("current_module_id", room.module().module_id);
        if (step == null) {
            target.addProperty("current_step_id", 0);
            target.addProperty("current_step_type", 0);
            target.addProperty("current_step_end_time", 0);
            target.addProperty("current_step_duration", 0);
            target.addProperty("current_step_desc", "等待主持人开始");
            target.addProperty("next_step_button_text", "开始讨论");
            return target;
        }
        String desc = step.title;
        List<Member> seated = room.seated();
        if (step.step_type == STEP_SPEAK && !seated.isEmpty()) {
            Store.User speaker = store.user(seated.get(room.speaker % seated.size()).user_id);
            desc = step.title + " · " + (speaker == null ? "" : speaker.user_name) + "发言";
        }
        target.addProperty("current_step_id", step.step_id);
        target.addProperty("current_step_type", step.step_type);
        target.addProperty("current_step_end_time", room.stepEnd);
        target.addProperty("current_step_duration", step.duration);
        target.addProperty("current_step_desc", desc);
        target.addProperty("next_step_button_text", room.stepIndex < steps.size() - 1 ? "进入下一环节" : "");
        return target;
    }

    private JsonObject flowDesc(Room room) {
        JsonObject flow = new JsonObject();
        flow.addProperty("discuss_name", roomName(room));
        flow.addProperty("model_name", room.flow.model_name);
        flow.addProperty("remark", room.flow.remark);
        JsonArray modules = new JsonArray();
        for (Module module : room.flow.modules) {
            JsonObject item = Backend.GSON.toJsonTree(module).getAsJsonObject();
            item.remove("instruction");
            modules.add(item);
        }
        flow.add("flow_modules", modules);
        return flow;
    }

    /**
     * room_id, is_invite: the room as the signed-in user sees it; joining takes a seat while one
     * is free.
     */
    private JsonObject detail(Call call) {
        Store.User user = call.requireUser();
        Room room = requireRoom(call.param("room_id"));
        Member member = room.state == 3 ? join(room, user) : room.members.get(user.user_id);
        long now = System.currentTimeMillis() / 1000;
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room.room_id);
        data.addProperty("room_name", roomName(room));
        data.addProperty("room_state", room.state);
        data.addProperty("im_room_id", "im-" + room.room_id);
        data.addProperty("trtc_room_id", "trtc-" + room.room_id);
        data.addProperty("user_role", room.host.equals(user.user_id) ? 1 : 3);
        data.addProperty("has_seat", member != null && member.seat_no > 0 ? 1 : 0);
        data.addProperty("user_audio_status", member == null ? UNMUTED : member.audio_status);
        data.addProperty("user_audio_init_status", UNMUTED);
        data.addProperty("is_free_mode", room.is_free_mode);
        data.addProperty("max_user_num", room.max_user_num);
        data.addProperty("msg_show_time", room.msg_show_time);
        data.addProperty("time_past", now - room.started);
        data.addProperty("next_room_id", room.next_room_id);
        data.addProperty("end_h5_page_url", "https://" + ContentRoutes.HOST + "/discuss_room/end_page?room_id=" + room.room_id);
        data.add("room_user_list", anchors(room));
        stepFields(room, data);
        data.add("current_module_instruction", Backend.GSON.toJsonTree(room.module().instruction));
        data.add("flow_desc", flowDesc(room));
        JsonArray keywords = new JsonArray();
        room.keywords.forEach(keywords::add);
        data.add("keywords", keywords);
        JsonObject share = room.share.deepCopy();
        share.addProperty("share_h5_url", "https://" + ContentRoutes.HOST + "/discuss_room/share_page?room_id=" + room.room_id);
        data.add("share_info_obj", share);
        JsonObject asr = new JsonObject();
        asr.addProperty("secret_id", "AKID" + Store.randomHex(8));
        asr.addProperty("secret_key", Store.randomHex(16));
        asr.addProperty("token", Store.randomHex(16));
        data.add("asr_credentials", asr);
        return data;
    }

    /** rel_id: the room's chat room as the user joins it (the server's clock, no history kept). */
    private JsonObject joinChatRoom(Call call) {
        call.requireUser();
        requireRoom(string(call.json(), "rel_id"));
        JsonObject data = new JsonObject();
        data.addProperty("server_time", System.currentTimeMillis());
        data.add("chatroom_msg_list", new JsonArray());
        data.add("user_title_list", new JsonArray());
        return data;
    }

    /** room_id: the host ends the discussion; the room's members are told. */
    private JsonObject close(Call call) {
        Store.User user = call.requireUser();
        Room room = requireRoom(string(call.json(), "room_id"));
        requireHost(room, user, "结束讨论");
        requireDiscussing(room);
        room.state = 4;
        send(room, MSG_FINISH, new JsonObject());
        return null;
    }

    /**
     * room_id, next_step_id (optional): the host starts the discussion or moves it on, to the
     * given step or the next one; the step's countdown starts now.
     */
    private JsonObject nextStep(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Room room = requireRoom(string(post, "room_id"));
        requireHost(room, user, "切换环节");
        requireDiscussing(room);
        List<Step> steps = room.steps();
        int target = room.stepIndex + 1;
        if (post.has("next_step_id") && !post.get("next_step_id").isJsonNull()) {
            target = -1;
            for (int i = 0; i < steps.size(); i++) {
                target = steps.get(i).step_id == post.get("next_step_id").getAsInt() ? i : target;
            }
            if (target < 0) {
                throw new ApiError(ApiError.CODE_BAD_REQUEST, "没有这个环节");
            }
        } else if (target >= steps.size()) {
            throw new ApiError(CODE_WRONG_STATE, "已经是最后一个环节");
        }
        Module before = room.module();
        room.stepIndex = target;
        room.stepEnd = System.currentTimeMillis() / 1000 + steps.get(target).duration;
        room.speaker = 0;
        room.members.values().forEach(member -> member.echoing = 0);
        sendStatus(room);
        if (room.module() != before || target == 0) {
            JsonObject instruction = new JsonObject();
            instruction.add("current_module_instruction", Backend.GSON.toJsonTree(room.module().instruction));
            send(room, MSG_INSTRUCTION, instruction);
        }
        JsonObject data = stepFields(room, new JsonObject());
        JsonObject answer = new JsonObject();
        answer.add("current_step_id", data.get("current_step_id"));
        answer.add("current_step_type", data.get("current_step_type"));
        answer.add("next_step_button_text", data.get("next_step_button_text"));
        return answer;
    }

    /** room_id: in a speaking step, the host gives the turn to the next seated member. */
    private JsonObject nextBit(Call call) {
        Store.User user = call.requireUser();
        Room room = requireRoom(string(call.json(), "room_id"));
        requireHost(room, user, "切换发言人");
        requireDiscussing(room);
        requireStepType(room, STEP_SPEAK, "当前环节不是轮流发言");
        room.speaker = (room.speaker + 1) % Math.max(1, room.seated().size());
        room.stepEnd = System.currentTimeMillis() / 1000 + room.step().duration;
        sendStatus(room);
        return null;
    }

    /** room_id, audio_status (35 muted, 30 not): the member's microphone. */
    private JsonObject mute(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Room room = requireRoom(string(post, "room_id"));
        Member member = requireMember(room, user);
        int status = integer(post, "audio_status", 0);
        if (status != MUTED && status != UNMUTED) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "audio_status is 35 or 30");
        }
        member.audio_status = status;
        sendStatus(room);
        return null;
    }

    /** room_id, action (1 start, 2 stop): the member's echo, in an echo step. */
    private JsonObject echoSwitch(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Room room = requireRoom(string(post, "room_id"));
        Member member = requireMember(room, user);
        requireStepType(room, STEP_ECHO, "当前环节不能回响");
        int action = integer(post, "action", 0);
        if (action != 1 && action != 2) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "action is 1 or 2");
        }
        member.echoing = action == 1 ? 1 : 0;
        sendStatus(room);
        return null;
    }

    /** discuss_room_id, keyword, echo_user_id: the member echoes someone, or a keyword. */
    private JsonObject keywordEcho(Call call) {
        Store.User user = call.requireUser();
        Room room = requireRoom(call.param("discuss_room_id"));
        requireMember(room, user);
        requireStepType(room, STEP_ECHO, "当前环节不能回响");
        JsonObject echo = new JsonObject();
        echo.addProperty("send_pid", user.user_id);
        echo.addProperty("echo_pid", call.param("echo_user_id"));
        echo.addProperty("echo_keyword", call.param("keyword"));
        send(room, MSG_ECHO, echo);
        return null;
    }

    /**
     * The keywords of a sentence: the room's own words it holds, in the order they come, then the
     * Latin words of three letters or more that are not stop words; each once.
     */
    static List<String> keywordsOf(String text, List<String> vocabulary) {
        Map<Integer, String> found = new java.util.TreeMap<>();
        for (String word : vocabulary) {
            int at = text.indexOf(word);
            if (at >= 0) {
                found.putIfAbsent(at, word);
            }
        }
        Matcher latin = LATIN_WORD.matcher(text);
        while (latin.find()) {
            String word = latin.group().toLowerCase(Locale.ROOT);
            if (!STOP_WORDS.contains(word)) {
                found.putIfAbsent(latin.start(), word);
            }
        }
        return new ArrayList<>(new LinkedHashSet<>(found.values()));
    }

    /**
     * discuss_room_id, extract_content: a sentence the member said; its keywords join the room's
     * strip.
     */
    private JsonObject extractKeyword(Call call) {
        Store.User user = call.requireUser();
        Room room = requireRoom(call.param("discuss_room_id"));
        Member member = requireMember(room, user);
        String text = call.param("extract_content");
        if (text == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "extract_content is required");
        }
        List<String> words = keywordsOf(text, room.vocabulary);
        if (words.isEmpty()) {
            return null;
        }
        String sentence = "s" + (++room.seq);
        JsonArray list = new JsonArray();
        for (String word : words) {
            JsonObject keyword = new JsonObject();
            keyword.addProperty("discuss_room_id", room.room_id);
            keyword.addProperty("keyword", word);
            keyword.addProperty("sub_source_id", sentence);
            keyword.add("user_info", anchor(room, member));
            room.keywords.add(keyword);
            list.add(keyword);
        }
        JsonObject message = new JsonObject();
        message.add("keyword_list", list);
        send(room, MSG_KEYWORD_LIST, message);
        return null;
    }

    private WallStage stage(Room room, int stepNo, int stageId) {
        for (WallStep step : room.wall) {
            for (WallStage stage : step.stages) {
                if (step.step_no == stepNo && stage.stage_id == stageId) {
                    return stage;
                }
            }
        }
        return null;
    }

    private WallKeyword addWall(Room room, String keyword, String classify, int stepNo, int stageId, String userId, int isWall) {
        for (WallKeyword known : room.wallKeywords) {
            if (known.keyword.equals(keyword) && known.step_no == stepNo && known.stage_id == stageId
                    && known.classify_name.equals(classify)) {
                return known;
            }
        }
        WallKeyword added = new WallKeyword();
        added.collect_keyword_id = room.room_id + "-k" + (++room.seq);
        added.keyword = keyword;
        added.classify_name = classify;
        added.keyword_user_id = userId;
        added.source_id = room.room_id;
        added.step_no = stepNo;
        added.stage_id = stageId;
        added.is_wall = isWall;
        room.wallKeywords.add(added);
        return added;
    }

    /**
     * discuss_room_id, keyword_info: a keyword the member put in the draft, collected for the
     * current step's first stage (the first step's before the start).
     */
    private JsonObject collectKeyword(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Room room = requireRoom(string(post, "discuss_room_id"));
        requireMember(room, user);
        String keyword = string(post.has("keyword_info") ? post.getAsJsonObject("keyword_info") : null, "keyword");
        if (keyword == null || keyword.isBlank()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "keyword is required");
        }
        Step step = room.step();
        WallStep wallStep = room.wall.get(0);
        for (WallStep candidate : room.wall) {
            wallStep = step != null && candidate.step_no == step.step_id ? candidate : wallStep;
        }
        WallStage stage = wallStep.stages.get(0);
        addWall(room, keyword, stage.classifies.get(0), wallStep.step_no, stage.stage_id, user.user_id, 0);
        return null;
    }

    private static JsonObject wallKeyword(WallKeyword keyword) {
        JsonObject json = Backend.GSON.toJsonTree(keyword).getAsJsonObject();
        json.remove("step_no");
        json.remove("stage_id");
        return json;
    }

    /** The wall: a step's (or with 0 every step's) stages, their keywords by classification. */
    private JsonObject wall(Call call, String roomParam, int stepNo) {
        call.requireUser();
        Room room = requireRoom(call.param(roomParam));
        JsonArray steps = new JsonArray();
        for (WallStep step : room.wall) {
            if (stepNo != 0 && step.step_no != stepNo) {
                continue;
            }
            JsonArray stages = new JsonArray();
            for (WallStage stage : step.stages) {
                JsonArray collected = new JsonArray();
                JsonArray classifies = new JsonArray();
                for (String classify : stage.classifies) {
                    JsonArray words = new JsonArray();
                    for (WallKeyword keyword : room.wallKeywords) {
                        if (keyword.step_no == step.step_no && keyword.stage_id == stage.stage_id
                                && keyword.classify_name.equals(classify)) {
                            words.add(wallKeyword(keyword));
                            collected.add(wallKeyword(keyword));
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("classify_name", classify);
                    item.addProperty("discuss_room_id", room.room_id);
                    item.addProperty("step_id", step.step_no);
                    item.addProperty("stage_id", stage.stage_id);
                    item.add("classify_keyword_list", words);
                    classifies.add(item);
                }
                JsonObject item = new JsonObject();
                item.addProperty("step_id", step.step_no);
                item.addProperty("stage_id", stage.stage_id);
                item.addProperty("stage_name", stage.stage_name);
                item.add("collect_keyword_list", collected);
                item.add("stage_classify_list", classifies);
                stages.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("step_no", step.step_no);
            item.addProperty("step_name", step.step_name);
            item.addProperty("is_open", 1);
            item.add("stage_info_list", stages);
            steps.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("discuss_step_list", steps);
        return data;
    }

    /**
     * discuss_room_id, classify_name, keyword, step_no, stage_id: a member's keyword put on a
     * stage's wall (at most eight characters; the same one twice stays one).
     */
    private JsonObject addWallKeyword(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Room room = requireRoom(string(post, "discuss_room_id"));
        requireMember(room, user);
        String keyword = string(post, "keyword");
        if (keyword == null || keyword.isBlank() || keyword.length() > WALL_KEYWORD_MAX) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "关键词最多8个字");
        }
        int stepNo = integer(post, "step_no", 0);
        int stageId = integer(post, "stage_id", 0);
        WallStage stage = stage(room, stepNo, stageId);
        if (stage == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "没有这个阶段");
        }
        String classify = string(post, "classify_name");
        WallKeyword added = addWall(room, keyword.trim(), classify == null ? stage.classifies.get(0) : classify,
                stepNo, stageId, user.user_id, 1);
        JsonObject data = new JsonObject();
        data.add("keyword_info", wallKeyword(added));
        return data;
    }

    /**
     * discuss_room_id, collect_keyword_id, operate_type (the keyword's is_wall now): a collected
     * keyword goes on the wall, or off it.
     */
    private JsonObject toggleWallKeyword(Call call) {
        call.requireUser();
        JsonObject post = call.json();
        Room room = requireRoom(string(post, "discuss_room_id"));
        String id = string(post, "collect_keyword_id");
        for (WallKeyword keyword : room.wallKeywords) {
            if (keyword.collect_keyword_id.equals(id)) {
                keyword.is_wall = integer(post, "operate_type", 0) == 1 ? 0 : 1;
                JsonObject data = new JsonObject();
                data.add("keyword_info", wallKeyword(keyword));
                return data;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "关键词不存在");
    }

    /** discuss_room_id, user_id (the signed-in user's own without): a member's summary. */
    private JsonObject userSummary(Call call) {
        Store.User user = call.requireUser();
        Room room = requireRoom(call.param("discuss_room_id"));
        String userId = call.param("user_id") == null ? user.user_id : call.param("user_id");
        JsonArray users = new JsonArray();
        for (Member member : room.members.values()) {
            Store.User known = store.user(member.user_id);
            JsonObject partner = new JsonObject();
            partner.addProperty("user_id", member.user_id);
            partner.addProperty("user_name", known == null ? member.user_id : known.user_name);
            partner.addProperty("head_img", known == null ? null : known.head_img);
            users.add(partner);
        }
        JsonArray modules = new JsonArray();
        for (SummaryModule module : room.summary.modules) {
            JsonArray convergences = new JsonArray();
            for (Convergence convergence : module.convergences) {
                JsonObject item = Backend.GSON.toJsonTree(convergence).getAsJsonObject();
                item.addProperty("content", contents.get(userId + "/" + convergence.convergence_id));
                convergences.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("module_id", module.module_id);
            item.addProperty("title_lite", module.title_lite);
            item.add("convergences", convergences);
            modules.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("user_list", users);
        data.addProperty("flow_img", room.summary.flow_img);
        data.addProperty("free_mode_empty_alert", room.summary.empty_alert);
        data.add("flow_modules", modules);
        return data;
    }

    /**
     * convergences: the signed-in user's summary texts by convergence_id (each within its input
     * limit; ids of no room are refused).
     */
    private JsonObject saveSummary(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        Map<String, String> saved = new HashMap<>();
        for (JsonElement element : post.has("convergences") ? post.getAsJsonArray("convergences") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            int id = integer(item, "convergence_id", 0);
            Convergence convergence = convergence(id);
            if (convergence == null) {
                throw new ApiError(ApiError.CODE_NOT_FOUND, "没有这个总结项: " + id);
            }
            String content = string(item, "content");
            if (content != null && convergence.input_limit > 0 && content.length() > convergence.input_limit) {
                throw new ApiError(ApiError.CODE_BAD_REQUEST, convergence.name + "最多" + convergence.input_limit + "个字");
            }
            saved.put(user.user_id + "/" + id, content);
        }
        contents.putAll(saved);
        return null;
    }

    private Convergence convergence(int id) {
        for (Room room : rooms) {
            for (SummaryModule module : room.summary.modules) {
                for (Convergence convergence : module.convergences) {
                    if (convergence.convergence_id == id) {
                        return convergence;
                    }
                }
            }
        }
        return null;
    }

    private String endPage(Call call) {
        Room room = requireRoom(call.param("room_id"));
        StringBuilder words = new StringBuilder();
        for (JsonObject keyword : room.keywords) {
            words.append("<li>").append(escape(string(keyword, "keyword"))).append("</li>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>讨论结束</title></head><body><h1>"
                + escape(roomName(room)) + "</h1><p>" + (room.state == 3 ? "讨论进行中" : "讨论已结束")
                + "</p><ul>" + words + "</ul></body></html>";
    }

    private String sharePage(Call call) {
        Room room = requireRoom(call.param("room_id"));
        return "<html><head><meta charset=\"utf-8\"><title>" + escape(string(room.share, "title"))
                + "</title></head><body><h1>" + escape(roomName(room)) + "</h1><p>"
                + escape(string(room.share, "sub_title")) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void sendStatus(Room room) {
        JsonObject status = stepFields(room, new JsonObject());
        status.add("user_list", anchors(room));
        send(room, MSG_STATUS, status);
    }

    /** A server message to the room's IM group. */
    private static void send(Room room, int type, JsonObject data) {
        V2TIMManager.getInstance().deliverServerGroupMessage("im-" + room.room_id, Backend.imMessage(type, REL_DISCUSS, room.room_id, data));
    }
}
