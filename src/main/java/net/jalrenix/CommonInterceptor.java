package net.jalrenix;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to every request the device parameters (as query parameters the url does not carry yet) and
 * the signed-in user's token (Authorization header), and sends it to the server HostRedirect names
 * when that setting is given.
 */
public class CommonInterceptor implements Interceptor {
    public static final String HEADER_AUTHORIZATION = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> param : DeviceInfo.getDeviceParams().entrySet()) {
            if (param.getValue() != null && url.queryParameter(param.getKey()) == null) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = request.newBuilder();
        String token = ServiceLocator.getToken();
        if (!TextUtils.isEmpty(token) && request.header(HEADER_AUTHORIZATION) == null) {
            builder.header(HEADER_AUTHORIZATION, token);
        }
        HttpUrl target = HostRedirect.redirect(urlBuilder.build());
        if (!target.host().equals(url.host())) {
            builder.header(HostRedirect.ORIGINAL_HOST_HEADER, url.host());
        }
        return chain.proceed(builder.url(target).build());
    }
}
