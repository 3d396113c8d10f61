package com.eltalix.yanxishe.web;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.eltalix.debug.klog.KLogger;

import java.util.HashMap;
import java.util.Map;

import net.jalrenix.HostRedirect;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the web views load themselves: a GET for a backend host that HostRedirect points elsewhere
 * is fetched from there (with the host it was meant for in its header) and handed to the view;
 * every other request is left to the view (null).
 */
public class ResourceInterceptHelper {
    private static OkHttpClient client;

    public static WebResourceResponse interceptRequest(Object host, View view, WebResourceRequest request) {
        if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(request.getUrl().toString());
        if (url == null) {
            return null;
        }
        HttpUrl target = HostRedirect.redirect(url);
        if (target.equals(url)) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(target)
                .header(HostRedirect.ORIGINAL_HOST_HEADER, url.host());
        try {
            Response response = client().newCall(builder.build()).execute();
            MediaType type = response.body().contentType();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            String reason = response.message().isEmpty() ? "OK" : response.message();
            return new WebResourceResponse(type == null ? "text/html" : type.type() + "/" + type.subtype(),
                    type == null || type.charset() == null ? "UTF-8" : type.charset().name(),
                    response.code(), reason, headers, response.body().byteStream());
        } catch (Exception e) {
            KLogger.logThrowableNamed("ResourceInterceptHelper", url.toString(), e);
            return null;
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
