package app.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the backend's hosts ahead of the first request, on a background thread, and keeps the
 * addresses for OkHttpDnsResolver. A host that fails to resolve is simply not kept.
 */
public class HttpDnsManager {
    /**
     * The hosts the app's requests go to.
     */
    private static final String[] PRE_RESOLVE_HOSTS = {
            "api.example", "api.service.example", "tools.app.example"
    };

    private final Map<String, List<InetAddress>> resolved = new ConcurrentHashMap<>();

    private static class Holder {
        private static final HttpDnsManager INSTANCE = new HttpDnsManager();
    }

    public static HttpDnsManager getInstance() {
        return Holder.INSTANCE;
    }

    public void configurePreResolve() {
        Thread thread = new Thread(() -> {
            for (String host : PRE_RESOLVE_HOSTS) {
                try {
                    resolved.put(host, Arrays.asList(InetAddress.getAllByName(host)));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }, "httpdns-pre-resolve");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The addresses resolved ahead for host, or null.
     */
    public List<InetAddress> getResolved(String host) {
        return resolved.get(host);
    }
}
