package stubs.backend;

import static stubs.backend.Call.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The phone login (api/AuthApi, api/LoginService, api/UserApi on api.service.example): a code sent
 * to a number by SMS or as a call, signing in with it (a new user for a new number), the user's
 * details, the token's renewal, signing out; and the captcha it asks for (captcha.example, whose
 * page, seeded in seed.json, fetches a ticket here and hands it to the app). Its data (numbers of
 * the seed's users, country codes) comes from backend/login.json.
 * <p>
 * The captcha rule: from the third code asked for one number within ten minutes, a request must
 * carry a ticket the captcha page got (code 101 without one, 102 with one the server did not
 * issue or already took). A code lasts five minutes and is good for one sign-in.
 */
public final class LoginRoutes {
    static final String HOST = AccountRoutes.SERVICE_HOST;
    static final int CODE_CAPTCHA_REQUIRED = 101;
    static final int CODE_CAPTCHA_FAILED = 102;
    /** A voice code asked for a number outside mainland China. */
    static final int CODE_NO_VOICE = -2;

    private static final Pattern MAINLAND = Pattern.compile("1\\d{10}");
    private static final Pattern ABROAD = Pattern.compile("00\\d{7,15}");
    private static final long WINDOW_MS = 10 * 60 * 1000L;
    private static final int FREE_REQUESTS = 2;
    private static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    private static final long TOKEN_LIFE_S = 7 * 24 * 3600L;
    private static final long REFRESH_AFTER_S = 24 * 3600L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static LoginRoutes current;

    private static final class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** As read from login.json. */
    private static final class Seed {
        JsonArray country_codes = new JsonArray();
        Map<String, String> phones = new HashMap<>();
    }

    private final Store store;
    private final Seed seed;
    private final Map<String, SentCode> codes = new HashMap<>();
    private final Map<String, Deque<Long>> requests = new HashMap<>();
    /** Captcha tickets issued and not yet taken, with their random strings. */
    private final Map<String, String> tickets = new HashMap<>();

    private LoginRoutes(Store store, Seed seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Routes routes, Store store) throws IOException {
        try (InputStream in = LoginRoutes.class.getResourceAsStream("/backend/login.json")) {
            Seed seed = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Seed.class);
            LoginRoutes login = new LoginRoutes(store, seed);
            current = login;
            routes.post(HOST, "/send/auth/code", login::sendCode);
            routes.get(HOST, "/get/country/code/list", call -> ContentRoutes.object("country_list", seed.country_codes));
            routes.post(HOST, "/login/phone/code", login::login);
            routes.get(HOST, "/get/user/detail", login::userDetail);
            routes.post(HOST, "/refresh/token", call -> login.newToken(call.requireUser()));
            routes.post(HOST, "/logout", call -> login.logout(call));
            routes.get("captcha.example", "/captcha/ticket", call -> login.ticket());
        }
    }

    /**
     * The last code sent to phone (as the app sends the number), what the phone would have got by
     * SMS or call; null when none was sent. Only while the server runs.
     */
    public static synchronized String lastCodeSentTo(String phone) {
        LoginRoutes login = current;
        if (login == null) {
            return null;
        }
        synchronized (login.store) {
            SentCode sent = login.codes.get(phone);
            return sent == null ? null : sent.code;
        }
    }

    /**
     * phone (11 digits from 1 for mainland China, else 00, the country code and the number),
     * isvoice (1: a call, mainland only), and the captcha's ticket and rand_str when asked for.
     */
    private Object sendCode(Call call) {
        JsonObject post = call.json();
        String phone = string(post, "phone");
        if (phone == null || phone.isEmpty()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "手机号不能为空");
        }
        boolean mainland = MAINLAND.matcher(phone).matches();
        if (!mainland && !ABROAD.matcher(phone).matches()) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "手机号格式不正确");
        }
        boolean voice = post.has("isvoice") && post.get("isvoice").getAsInt() == 1;
        if (voice && !mainland) {
            throw new ApiError(CODE_NO_VOICE, "语音验证码仅支持中国大陆手机号，请使用短信验证码");
        }
        long now = System.currentTimeMillis();
        Deque<Long> asked = requests.computeIfAbsent(phone, key -> new ArrayDeque<>());
        while (!asked.isEmpty() && now - asked.peekFirst() > WINDOW_MS) {
            asked.pollFirst();
        }
        if (asked.size() >= FREE_REQUESTS) {
            String ticket = string(post, "ticket");
            if (ticket == null) {
                throw new ApiError(CODE_CAPTCHA_REQUIRED, "请先完成安全验证");
            }
            String randStr = tickets.remove(ticket);
            if (randStr == null || !randStr.equals(string(post, "rand_str"))) {
                throw new ApiError(CODE_CAPTCHA_FAILED, "安全验证未通过，请重试");
            }
        }
        asked.addLast(now);
        codes.put(phone, new SentCode(String.format("%04d", RANDOM.nextInt(10000)), now));
        return null;
    }

    /**
     * phone and identify_code, the last code sent to it; signs in the user of that number, or a new
     * one, with a new token (the user's former token is then no longer known).
     */
    private Object login(Call call) {
        JsonObject post = call.json();
        String phone = string(post, "phone");
        SentCode sent = phone == null ? null : codes.get(phone);
        if (sent == null || System.currentTimeMillis() - sent.sentAt > CODE_LIFE_MS
                || !sent.code.equals(string(post, "identify_code"))) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "验证码错误或已过期");
        }
        codes.remove(phone);
        Store.User user = store.user(seed.phones.get(phone));
        if (user == null) {
            user = new Store.User();
            int next = 0;
            for (Store.User other : store.users) {
                next = Math.max(next, Integer.parseInt(other.user_id));
            }
            user.user_id = String.valueOf(next + 1);
            user.user_name = "用户" + phone.substring(phone.length() - 4);
            user.sign_info = "";
            store.users.add(user);
            seed.phones.put(phone, user.user_id);
        }
        return newToken(user);
    }

    private JsonObject newToken(Store.User user) {
        user.token = "token-" + Store.randomHex(16);
        long now = System.currentTimeMillis() / 1000;
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", user.token);
        token.addProperty("accessExpire", now + TOKEN_LIFE_S);
        token.addProperty("refreshAfter", now + REFRESH_AFTER_S);
        return token;
    }

    /**
     * target_user_id's details, the signed-in user's own when none is given.
     */
    private JsonObject userDetail(Call call) {
        String target = call.param("target_user_id");
        Store.User user = target == null ? call.requireUser() : store.user(target);
        if (user == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "用户不存在");
        }
        JsonObject base = new JsonObject();
        base.addProperty("user_id", user.user_id);
        base.addProperty("user_name", user.user_name);
        base.addProperty("head_img", user.head_img);
        base.addProperty("sign_info", user.sign_info);
        int flows = 0;
        for (Store.Flow flow : store.flows) {
            if (flow.user_id.equals(user.user_id)) {
                flows++;
            }
        }
        JsonObject extend = new JsonObject();
        extend.addProperty("flow_count", flows);
        extend.addProperty("destroy_h5_url", "https://agreements.example/account-destroy.html");
        JsonObject detail = new JsonObject();
        detail.add("user_base_info", base);
        detail.add("user_extend_info", extend);
        HomeRoutes.mineInfo(store, user, detail);
        return detail;
    }

    private Object logout(Call call) {
        call.requireUser().token = null;
        return null;
    }

    /**
     * What the captcha page gets once passed: a ticket and its random string, good for one request.
     */
    private JsonObject ticket() {
        String ticket = Store.randomHex(12);
        String randStr = Store.randomHex(4);
        tickets.put(ticket, randStr);
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        data.addProperty("randstr", randStr);
        return data;
    }
}
