package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The home screen's requests: the update check and the package of the newest version
 * (api/AppUpdateApi on api.service.example, the package on download.app.example). Data from
 * backend/home.json.
 */
final class HomeRoutes {
    static final String DOWNLOAD_HOST = "download.app.example";
    static final String APK_TYPE = "application/vnd.android.package-archive";

    /** As read from home.json. */
    private static final class HomeSeed {
        Release release;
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

    static void register(Routes routes, Store store) throws IOException {
        HomeSeed seed;
        try (InputStream in = HomeRoutes.class.getResourceAsStream("/backend/home.json")) {
            seed = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), HomeSeed.class);
        }
        Release release = seed.release;
        String apkPath = "/download/light_" + release.version_name + ".apk";
        byte[] apk = ("light " + release.version_name + " (" + release.version_code + ")\n").getBytes(StandardCharsets.UTF_8);
        store.putObject(apkPath, apk, APK_TYPE);
        String apkMd5 = md5(apk);
        routes.post(AccountRoutes.SERVICE_HOST, "/app/check/update", call -> checkUpdate(call, release, apkPath, apkMd5));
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

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
