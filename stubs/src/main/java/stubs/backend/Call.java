package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the routes see it: method, the host it was meant for, path, query, body and the
 * user its Authorization token belongs to.
 */
final class Call {
    final String method;
    final String host;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    private final Store store;
    private final String token;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.store = store;
        method = exchange.getRequestMethod();
        String original = exchange.getRequestHeaders().getFirst(Backend.ORIGINAL_HOST_HEADER);
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = original != null ? original : hostHeader == null ? null : hostHeader.replaceFirst(":\\d+$", "");
        path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.putIfAbsent(key, value);
            }
        }
        body = exchange.getRequestBody().readAllBytes();
        token = exchange.getRequestHeaders().getFirst("Authorization");
    }

    String param(String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    Integer intParam(String name) {
        String value = param(name);
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, name + " is not a number: " + value);
        }
    }

    int intParam(String name, int otherwise) {
        Integer value = intParam(name);
        return value == null ? otherwise : value;
    }

    /**
     * The JSON object sent as body; an empty object when there is none.
     */
    JsonObject json() {
        if (body.length == 0) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!element.isJsonObject()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "body is not a JSON object");
        }
        return element.getAsJsonObject();
    }

    /**
     * The signed-in user, or null (also for a token the server no longer knows).
     */
    Store.User user() {
        return token == null ? null : store.userByToken(token);
    }

    Store.User requireUser() {
        Store.User user = user();
        if (user == null && token != null) {
            throw new ApiError(ApiError.CODE_SESSION_INVALID, "您的账号已在其他设备登录或已退出，请重新登录");
        }
        if (user == null) {
            throw new ApiError(ApiError.CODE_NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    /** The value under key as a string; null when the object, the key or its value is missing. */
    static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /** The page page_no (from 0) of all, page_size records (defaultSize unless the request says). */
    <T> List<T> page(List<T> all, int defaultSize) {
        int size = intParam("page_size", defaultSize);
        int from = Math.max(0, intParam("page_no", 0)) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The user target_user_id names, or the signed-in one when it names none. */
    Store.User targetUser() {
        String userId = param("target_user_id");
        if (userId == null) {
            return requireUser();
        }
        Store.User user = store.user(userId);
        if (user == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "用户不存在");
        }
        return user;
    }
}
