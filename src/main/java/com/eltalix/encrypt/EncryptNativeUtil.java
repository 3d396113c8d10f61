package com.eltalix.encrypt;

import android.content.Context;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Signs a play url for the user it is played by, so the media server serves it to that user only
 * and for a limited time: the url gets the parameter
 * {@code auth_key=<time>-<rand>-<uid>-<md5 of "<path>-<time>-<rand>-<uid>-<app id>">}, where time is
 * the signing time in seconds, rand a random hex string, uid the user's key and app id the package
 * of the app that signs. The media server checks the hash and the age of time.
 */
public final class EncryptNativeUtil {
    public static final String PARAM_AUTH_KEY = "auth_key";

    private EncryptNativeUtil() {
    }

    /**
     * The url signed for the user's key; null when url or key is missing.
     */
    public static String signUrl(Context context, String url, String key) {
        if (url == null || url.isEmpty() || key == null) {
            return null;
        }
        long time = System.currentTimeMillis() / 1000;
        String rand = UUID.randomUUID().toString().replace("-", "");
        String path = Uri.parse(url).getPath();
        String hash = md5Hex((path == null ? "" : path) + "-" + time + "-" + rand + "-" + key + "-" + context.getPackageName());
        String authKey = time + "-" + rand + "-" + key + "-" + hash;
        return url + (url.contains("?") ? "&" : "?") + PARAM_AUTH_KEY + "=" + Uri.encode(authKey);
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
}
