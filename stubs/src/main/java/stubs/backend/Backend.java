package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend servers (api.example, api.service.example, tools.app.example, the
 * OSS bucket host, the web pages on agreements.example, ossweb.example, ...), which can't be had
 * here. A plain HTTP server on this machine (JDK com.sun.net.httpserver) with its data in memory,
 * seeded from backend/seed.json. The app reaches it when the system property eltalix.backend.url
 * holds url(); the host a request was meant for comes in the X-Original-Host header.
 * <p>
 * API answers use the app's envelope {"code": 0, "msg": ..., "data": ...}; a request that fails a
 * rule gets a non-zero code and its message. What no API route takes: PUT stores the body as an
 * object (the OSS SDK's upload), GET serves a stored object or a web page of the seed.
 * <p>
 * Start: {@code start()} (tests, in-process, on a free port) or {@code main} (port as argument).
 */
public final class Backend {
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static String url;
    private static Store store;
    private static Routes routes;

    private Backend() {
    }

    /** A server message as the app's IM listeners parse it: the protocol type, what it is about, its data. */
    static String imMessage(int type, int relType, String relId, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("rel_type", relType);
        message.addProperty("rel_id", relId);
        message.addProperty("time_stamp", System.currentTimeMillis());
        message.add("data", data);
        return GSON.toJson(message);
    }

    /**
     * Starts on a free port of this machine, unless already running; returns url().
     */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return url;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer created = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        url = "http://" + loopback.getHostAddress() + ":" + created.getAddress().getPort();
        store = Store.seeded(url);
        routes = new Routes();
        ContentRoutes.register(routes, store);
        AccountRoutes.register(routes, store);
        LoginRoutes.register(routes, store);
        WebRoutes.register(routes, store);
        ColearnRoutes.register(routes, store, HomeRoutes.register(routes, store));
        ReplayRoutes.register(routes, store);
        MineRoutes.register(routes, store);
        LiveRoutes.register(routes, store);
        DiscussRoutes.register(routes, store);
        FlowRoutes.register(routes, store);
        created.createContext("/", Backend::serve);
        created.setExecutor(Executors.newCachedThreadPool());
        created.start();
        server = created;
        return url;
    }

    /**
     * The server's address, e.g. http://127.0.0.1:41234; null while stopped.
     */
    public static synchronized String url() {
        return url;
    }

    /**
     * Stops the server; its data is dropped, and the next start seeds anew.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            url = null;
            store = null;
            routes = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String address = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + address + " (the app's setting: -Deltalix.backend.url=" + address + ")");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange, store);
            Routes.Handler handler = routes.find(call.method, call.host, call.path);
            Routes.Handler page = routes.findPage(call.method, call.host, call.path);
            if (handler != null) {
                answer(exchange, call, handler);
            } else if (page != null) {
                String html;
                synchronized (store) {
                    html = String.valueOf(page.handle(call));
                }
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(call.method)) {
                store.putObject(call.path, call.body, exchange.getRequestHeaders().getFirst("Content-Type"));
                exchange.getResponseHeaders().set("ETag", "\"" + store.objectTag(call.path) + "\"");
                send(exchange, 200, null, new byte[0]);
            } else if (store.getObject(call.path) != null) {
                Store.StoredObject object = store.getObject(call.path);
                exchange.getResponseHeaders().set("ETag", "\"" + store.objectTag(call.path) + "\"");
                send(exchange, 200, object.contentType, "HEAD".equals(call.method) ? new byte[0] : object.bytes);
            } else if (store.page(call.host, call.path) != null) {
                send(exchange, 200, "text/html; charset=utf-8", store.page(call.host, call.path).getBytes(StandardCharsets.UTF_8));
            } else {
                envelope(exchange, 404, Routes.CODE_NOT_FOUND, "no such path: " + call.path, null);
            }
        } catch (Exception e) {
            envelope(exchange, 500, Routes.CODE_SERVER_ERROR, String.valueOf(e), null);
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, Call call, Routes.Handler handler) throws IOException {
        Object data;
        try {
            synchronized (store) {
                data = handler.handle(call);
            }
        } catch (ApiError error) {
            envelope(exchange, 200, error.code, error.getMessage(), null);
            return;
        }
        if (data instanceof Store.StoredObject) {
            send(exchange, 200, ((Store.StoredObject) data).contentType, ((Store.StoredObject) data).bytes);
            return;
        }
        envelope(exchange, 200, 0, "success", data == null ? new JsonObject() : data);
    }

    private static void envelope(HttpExchange exchange, int status, int code, String msg, Object data)
            throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
