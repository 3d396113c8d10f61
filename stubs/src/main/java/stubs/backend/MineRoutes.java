package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

/**
 * The Me area's requests not served elsewhere: the upload configuration of the OSS client
 * (oss/OssConfigApi on api.service.example). Its endpoint is this server, whose PUT stores the
 * uploaded object and whose GET serves it again.
 */
public final class MineRoutes {
    static final String BUCKET = "light-upload";
    /** How long the credentials handed out hold, in minutes. */
    static final int CREDENTIALS_MINUTES = 60;

    private static Store current;

    private MineRoutes() {
    }

    static void register(Routes routes, Store store) {
        current = store;
        routes.get(AccountRoutes.SERVICE_HOST, "/get/oss/config", call -> ossConfig(store, call));
    }

    /**
     * For a signed-in user: the bucket, this server as its endpoint, and new short-lived
     * credentials.
     */
    private static JsonObject ossConfig(Store store, Call call) {
        Store.User user = call.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("access_key_id", "STS." + Store.randomHex(8));
        data.addProperty("access_key_secret", Store.randomHex(16));
        data.addProperty("security_token", Store.randomHex(32));
        data.addProperty("expiration", Instant.now().plus(CREDENTIALS_MINUTES, ChronoUnit.MINUTES).toString());
        data.addProperty("bucket_name", BUCKET);
        data.addProperty("external_end_point", store.baseUrl);
        data.addProperty("file_name", "user/" + user.user_id + "/");
        return data;
    }

    /**
     * The feedback the server kept last (with its image addresses), for tests; null if none.
     */
    public static String lastFeedback() {
        synchronized (current) {
            return current.feedback.isEmpty() ? null : current.feedback.get(current.feedback.size() - 1).toString();
        }
    }
}
