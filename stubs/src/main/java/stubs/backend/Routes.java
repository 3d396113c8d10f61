package stubs.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * The API paths the server answers, by method, host and path. Adding one is one line in the area's
 * register method: {@code routes.get("api.example", "/find/topic/list", call -> ...)}. A request
 * without the original host (X-Original-Host) is matched on method and path alone.
 */
final class Routes {
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_SERVER_ERROR = 500;

    interface Handler {
        /**
         * Returns the answer's data (a bean, a map or a JsonElement; null for an empty object) or
         * throws ApiError.
         */
        Object handle(Call call);
    }

    private final Map<String, Handler> byHost = new HashMap<>();
    private final Map<String, Handler> byPath = new HashMap<>();
    private final Map<String, Handler> pages = new HashMap<>();
    private final Map<String, Handler> pagesByPath = new HashMap<>();

    void get(String host, String path, Handler handler) {
        add("GET", host, path, handler);
    }

    void post(String host, String path, Handler handler) {
        add("POST", host, path, handler);
    }

    private void add(String method, String host, String path, Handler handler) {
        byHost.put(method + " " + host + path, handler);
        byPath.putIfAbsent(method + " " + path, handler);
    }

    /**
     * A web page made per request: the handler returns its HTML (GET; matched like the API paths).
     */
    void page(String host, String path, Handler handler) {
        pages.put(host + path, handler);
        pagesByPath.putIfAbsent(path, handler);
    }

    Handler findPage(String method, String host, String path) {
        if (!"GET".equals(method)) {
            return null;
        }
        Handler handler = host == null ? null : pages.get(host + path);
        return handler != null ? handler : pagesByPath.get(path);
    }

    Handler find(String method, String host, String path) {
        Handler handler = host == null ? null : byHost.get(method + " " + host + path);
        return handler != null ? handler : byPath.get(method + " " + path);
    }
}
