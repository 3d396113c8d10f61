package net.jalrenix;

import android.text.TextUtils;

import okhttp3.HttpUrl;

/**
 * The one setting that points every backend host the code names (all under ".example":
 * api.example, tools.app.example, agreements.example, ...) at another server, such as the
 * stand-in backend in stubs/: the system property {@value #PROPERTY}, e.g. http://127.0.0.1:8080.
 * Unset, every url stays as written. A redirected request keeps the host it was meant for in the
 * {@value #ORIGINAL_HOST_HEADER} header.
 */
public final class HostRedirect {
    public static final String PROPERTY = "eltalix.backend.url";
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";
    private static final String BACKEND_HOST_SUFFIX = ".example";

    private HostRedirect() {
    }

    /**
     * Where url is to be sent: the same path and query on the configured server, or url itself when
     * the setting is unset or url is not on a backend host.
     */
    public static HttpUrl redirect(HttpUrl url) {
        String target = System.getProperty(PROPERTY);
        HttpUrl base = TextUtils.isEmpty(target) ? null : HttpUrl.parse(target);
        if (base == null || !url.host().endsWith(BACKEND_HOST_SUFFIX)) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * The same for a url given as text (pages opened in a WebView); text that is no http(s) url is
     * returned unchanged.
     */
    public static String redirect(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }
}
