package app.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * OkHttp's lookup: the addresses HttpDnsManager resolved ahead when it has them, the system's
 * otherwise.
 */
public class OkHttpDnsResolver implements Dns {
    private static final OkHttpDnsResolver INSTANCE = new OkHttpDnsResolver();

    public static OkHttpDnsResolver getInstance() {
        return INSTANCE;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = HttpDnsManager.getInstance().getResolved(hostname);
        if (addresses != null && !addresses.isEmpty()) {
            return addresses;
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
