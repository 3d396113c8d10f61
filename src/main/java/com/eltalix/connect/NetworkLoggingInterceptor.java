/*
 * An OkHttp interceptor that logs traffic through KLogger. When proceed throws, it logs the
 * request line, headers, POST body and error (only while connected), then rethrows. On success it
 * may toast when the device is offline. When either log flag in Config is on, it buffers the whole
 * response body, logs it, and returns a response rebuilt from those bytes. URLs containing any
 * entry of urlFilters are left out of the response log.
 */
package com.eltalix.connect;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import util.NetworkUtils;

public class NetworkLoggingInterceptor implements Interceptor {
    private boolean showNetErrorToast = false;
    private List<String> urlFilters;

    public NetworkLoggingInterceptor(boolean showNetErrorToast) {
        this.showNetErrorToast = showNetErrorToast;
    }

    private String readRequestBody(Request request) {
        // Only POST bodies are read; other methods and a null request give "". The body is copied
        // into an okio Buffer and decoded as UTF-8, and an IOException also yields "".
        if (request != null && TextUtils.equals(request.method(), "POST")) {
            Buffer requestbuffer = new Buffer();
            try {
                if (request.body() != null) {
                    request.body().writeTo(requestbuffer);
                }
                return requestbuffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void logFailure(Request request, Exception e) {
        // Nothing is logged while the device is offline, so failures from lack of connectivity
        // stay out of the log.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        try {
            KLogger.logInfoTagged("LoggingInterceptor", request.toString());
            if (request.headers() != null) {
                KLogger.logInfoTagged("LoggingInterceptor", "headers->" + request.headers().toString());
            }
            String body = readRequestBody(request);
            if (!TextUtils.isEmpty(body)) {
                KLogger.logInfoTagged("LoggingInterceptor", "headers->post body->" + body);
            }
            KLogger.logErrorTagged("LoggingInterceptor", e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reading consumes the OkHttp body, which can be read only once. The caller must rebuild the
     * response from the returned bytes. A failure reading the body is thrown to the caller.
     */
    private byte[] readAndLogResponse(Response response, Request request) throws IOException {
        String url;
        // These defaults mean a null response or body returns an empty array and logs an empty
        // string.
        byte[] bodyBytes = new byte[0];
        String resStr = "";
        try {
            if (response != null && response.body() != null) {
                // bytes() loads the entire body into memory and consumes it, which is why the
                // returned array must replace the original body.
                bodyBytes = response.body().bytes();
                resStr = new String(bodyBytes, StandardCharsets.UTF_8);
            }

            if (response != null && response.request() != null && response.request().url() != null) {
                url = response.request().url().toString();
            } else {
                url = "";
            }

            if (shouldLog(url)) {
                // Server errors are recognised by these texts in the body, not by the HTTP status
                // code, and are logged as warnings with the URL.
                if (resStr.contains("404: Not Found")
                        || resStr.contains("500: Internal Server Error")
                        || resStr.contains("500 Internal Server Error")) {
                    KLogger.logWarning("url----------->\n" + url);
                    KLogger.logWarning(resStr);
                } else {
                    KLogger.logDebugText("request----------->\n" + url);
                    if (request != null && TextUtils.equals(request.method(), "POST")) {
                        KLogger.logFile(readRequestBody(request));
                    }
                    KLogger.logFile(resStr);
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bodyBytes;
    }

    private boolean shouldLog(String url) {
        if (urlFilters != null && urlFilters.size() > 0) {
            for (String urlFilter : urlFilters) {
                if (url.contains(urlFilter)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        try {
            // A failure is logged and rethrown unchanged, so callers see the same exception as
            // they would without this interceptor.
            response = chain.proceed(request);
        } catch (Exception e) {
            logFailure(request, e);
            throw e;
        }
        // Connectivity is checked after a response has arrived, and the toast only shows when
        // showNetErrorToast was passed as true.
        if (this.showNetErrorToast && !NetworkUtils.isConnected()) {
            ToastUtils.showShortRes(R.string.connect_net_interrupt);
        }

        // With both log flags off, the original response is returned with its body unread and
        // unbuffered.
        if (!Config.IS_SHOW_LOG && !Config.IS_SHOW_REMOTE_LOG) {
            return response;
        }
        byte[] bodyBytes = readAndLogResponse(response, request);
        try {
            // The response is rebuilt from the buffered bytes because readAndLogResponse has
            // already consumed the original body.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), bodyBytes)).build();
        } catch (Exception e) {
            // A failure while rebuilding, such as a null body making contentType() throw, is
            // logged like a network failure and rethrown.
            logFailure(request, e);
            throw e;
        }
    }
}
