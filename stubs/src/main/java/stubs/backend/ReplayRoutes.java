package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Course replays (api/ReplayApi on api.example): a replay's details with the signed-in user's
 * progress in each video, the progress the player pushes, and the media files on media.example,
 * served only to a url signed for a known user (EncryptNativeUtil: auth_key =
 * time-rand-uid-md5("path-time-rand-uid-app id"), at most SIGN_VALIDITY_SECONDS old). Courses come
 * from backend/replay.json; each clarity's file is a few seconds of silent MP3, made at start.
 */
final class ReplayRoutes {
    static final String MEDIA_HOST = "media.example";
    /** The app id a play url is signed with (the app's package). */
    static final String APP_ID = "com.eltalix.light";
    static final long SIGN_VALIDITY_SECONDS = 30 * 60;
    static final int CODE_FORBIDDEN = 403;

    private static final class Clarity {
        int vod_code;
        String name;
        String desc;
        String file;
    }

    private static final class Video {
        String video_id;
        long duration;
        List<Clarity> clarities = new ArrayList<>();
    }

    private static final class Course {
        JsonObject course_basic_obj;
        JsonObject share_info_obj;
        List<Video> videos = new ArrayList<>();
    }

    private static final class Seed {
        List<Course> courses = new ArrayList<>();
    }

    /** A user's progress in one video: seconds, and the client time it was pushed at. */
    private static final class Progress {
        long progress;
        long client_time;
    }

    private final List<Course> courses;
    /** "user/course/video" to the progress. */
    private final Map<String, Progress> progress = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private ReplayRoutes(Seed seed) {
        courses = seed.courses;
        for (Course course : courses) {
            for (Video video : course.videos) {
                for (Clarity clarity : video.clarities) {
                    files.put("/replay/" + clarity.file, silentMp3(video.duration));
                }
            }
        }
    }

    static void register(Routes routes, Store store) {
        ReplayRoutes replay;
        try (InputStream in = ReplayRoutes.class.getResourceAsStream("/backend/replay.json")) {
            replay = new ReplayRoutes(Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes.get(ContentRoutes.HOST, "/course/playback/detail", call -> replay.detail(call));
        routes.post(ContentRoutes.HOST, "/course/watch/progress", call -> replay.pushProgress(call));
        for (String path : replay.files.keySet()) {
            routes.get(MEDIA_HOST, path, call -> replay.media(store, call));
        }
    }

    private Course course(String courseId) {
        for (Course course : courses) {
            if (course.course_basic_obj.get("course_id").getAsString().equals(courseId)) {
                return course;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "课程不存在");
    }

    private static String key(Store.User user, String courseId, String videoId) {
        return user.user_id + "/" + courseId + "/" + videoId;
    }

    /**
     * The course, its share info and its videos, each with its clarities' play urls and the user's
     * progress (0 and client time 0 when none was pushed).
     */
    private JsonObject detail(Call call) {
        Store.User user = call.requireUser();
        String courseId = call.param("course_id");
        if (courseId == null) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "缺少课程ID");
        }
        Course course = course(courseId);
        JsonArray videoList = new JsonArray();
        for (Video video : course.videos) {
            JsonArray playList = new JsonArray();
            for (Clarity clarity : video.clarities) {
                JsonObject url = new JsonObject();
                url.addProperty("name", clarity.name);
                url.addProperty("vod_code", clarity.vod_code);
                url.addProperty("desc", clarity.desc);
                url.addProperty("url", "https://" + MEDIA_HOST + "/replay/" + clarity.file);
                url.addProperty("size", files.get("/replay/" + clarity.file).length);
                playList.add(url);
            }
            Progress saved = progress.get(key(user, courseId, video.video_id));
            JsonObject item = new JsonObject();
            item.addProperty("video_id", video.video_id);
            item.addProperty("duration", video.duration);
            item.addProperty("watch_progress", saved == null ? 0 : saved.progress);
            item.addProperty("client_time", saved == null ? 0 : saved.client_time);
            item.add("video_play_list", playList);
            videoList.add(item);
        }
        JsonObject playback = new JsonObject();
        playback.addProperty("last_video_no", 0);
        playback.add("video_list", videoList);
        JsonObject data = new JsonObject();
        data.add("course_basic_obj", course.course_basic_obj);
        data.add("share_info_obj", course.share_info_obj);
        data.add("playback_obj", playback);
        return data;
    }

    /**
     * Keeps progress (seconds, 0 to the video's duration) for the user's video; a push older than
     * the one kept (by client_time) is ignored.
     */
    private Object pushProgress(Call call) {
        Store.User user = call.requireUser();
        JsonObject post = call.json();
        String courseId = post.has("course_id") ? post.get("course_id").getAsString() : null;
        String videoId = post.has("video_id") ? post.get("video_id").getAsString() : null;
        Video video = null;
        for (Video each : course(courseId).videos) {
            if (each.video_id.equals(videoId)) {
                video = each;
            }
        }
        if (video == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "视频不存在");
        }
        long seconds = post.has("progress") ? post.get("progress").getAsLong() : -1;
        if (seconds < 0 || seconds > video.duration) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "进度超出视频时长");
        }
        long clientTime = post.has("client_time") ? post.get("client_time").getAsLong() : 0;
        Progress saved = progress.computeIfAbsent(key(user, courseId, videoId), k -> new Progress());
        if (clientTime >= saved.client_time) {
            saved.progress = seconds;
            saved.client_time = clientTime;
        }
        return null;
    }

    private Store.StoredObject media(Store store, Call call) {
        String authKey = call.param("auth_key");
        String[] parts = authKey == null ? new String[0] : authKey.split("-");
        if (parts.length != 4 || store.user(parts[2]) == null) {
            throw new ApiError(CODE_FORBIDDEN, "播放地址未签名");
        }
        long time;
        try {
            time = Long.parseLong(parts[0]);
        } catch (NumberFormatException e) {
            throw new ApiError(CODE_FORBIDDEN, "播放地址签名无效");
        }
        String expected = md5Hex(call.path + "-" + parts[0] + "-" + parts[1] + "-" + parts[2] + "-" + APP_ID);
        if (!expected.equals(parts[3])) {
            throw new ApiError(CODE_FORBIDDEN, "播放地址签名无效");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - time) > SIGN_VALIDITY_SECONDS) {
            throw new ApiError(CODE_FORBIDDEN, "播放地址已过期");
        }
        return new Store.StoredObject(files.get(call.path), "audio/mpeg");
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Silent MPEG-1 layer III at 128 kbit/s, 44.1 kHz: frames of 417 bytes (a 4-byte header, the
     * rest zero, which decodes as silence), 1152 samples each, as many as fill the seconds.
     */
    static byte[] silentMp3(long seconds) {
        int frames = (int) Math.ceil(seconds * 44100.0 / 1152);
        byte[] bytes = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            bytes[i * 417] = (byte) 0xFF;
            bytes[i * 417 + 1] = (byte) 0xFB;
            bytes[i * 417 + 2] = (byte) 0x90;
            bytes[i * 417 + 3] = (byte) 0xC4;
        }
        return bytes;
    }
}
