/*
 * Owns the app's two shared OkHttp clients, plus helpers that cancel requests by listener class
 * and clear the HTTP cache. The single lazily created instance builds a main client and a separate
 * long client. The main client has a 100MB disk cache, cache-header rewriting, several
 * interceptors, a custom DNS resolver and HTTP/1.1 only. The long client has 60-second timeouts, a
 * bigger connection pool, and no cache or interceptors. The static block runs before the instance
 * exists, so the cache interceptor is ready when the constructor installs it.
 */
package app.http;

import com.eltalix.connect.NetworkLoggingInterceptor;
import com.eltalix.connect.old.ResponseBean;
import com.eltalix.debug.Config;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import util.AppContextHolder;
import util.NetworkUtils;

import app.httpdns.OkHttpDnsResolver;

import net.jalrenix.CommonInterceptor;
import net.jalrenix.TimeoutInterceptor;

import ssl.TlsSocketFactory;

import storage.CacheCleaner;

public class HttpClientManager {
    /**
     * Main client: carries the cache and interceptors, and is the only client that cancelRequests
     * and clearCache act on.
     */
    private OkHttpClient client;
    /**
     * Built with longer timeouts and no cache, interceptors or hostname verifier override.
     */
    private OkHttpClient longTimeoutClient;
    /**
     * Static so the static block can assign it before the single instance's constructor adds it to
     * the builder.
     */
    private static Interceptor cacheInterceptor;
    private SuccessConsumer successHandler;
    private ErrorConsumer errorHandler;
    private RequestStartConsumer requestStartHandler;
    private NetworkLoggingInterceptor connectInterceptor;

    public static HttpClientManager getInstance() {
        return ClientHolder.instance;
    }

    /**
     * The client the Retrofit services of ServiceLocator run on.
     */
    public OkHttpClient getClient() {
        return client;
    }

    static {
        // Sets the default socket factory for every HttpsURLConnection created afterwards anywhere
        // in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());

        cacheInterceptor = HttpClientManager::addCacheHeaders;
    }

    /**
     * Fetches the default verifier on every call, so a later
     * HttpsURLConnection.setDefaultHostnameVerifier also changes what this client accepts.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private HttpClientManager() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (!Config.IS_PROXY_ENABLE) {
            // 关闭系统代理设置
            builder.proxy(Proxy.NO_PROXY);
        }

        // Needs the app context from AppContextHolder to be available when getInstance is first
        // called.
        File cacheDir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "HttpCache2");
        builder.cache(new Cache(cacheDir, CACHE_MAX_SIZE));

        // Installed twice. As an application interceptor it sees every call, including cache hits.
        // As a network interceptor it sees only calls that reach the network, so fresh responses
        // are rewritten before OkHttp decides whether to store them.
        builder.addInterceptor(cacheInterceptor);
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(new CommonInterceptor());

        connectInterceptor = new NetworkLoggingInterceptor(true);
        builder.addInterceptor(connectInterceptor);

        builder.addInterceptor(new TimeoutInterceptor());

        // Both clients share this one resolver instance.
        builder.dns(OkHttpDnsResolver.getInstance());

        //// http1.1协议
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        // 主机名校验
        builder.hostnameVerifier(HttpClientManager::verifyHostname)
                // 网络异常重连
                .retryOnConnectionFailure(true)
                // 网络连接时间
                .connectTimeout(10000, TimeUnit.MILLISECONDS);
        client = builder.build();

        // for long request
        OkHttpClient.Builder longTimeoutBuilder = new OkHttpClient.Builder();
        if (!Config.IS_PROXY_ENABLE) {
            // 关闭系统代理设置
            longTimeoutBuilder.proxy(Proxy.NO_PROXY);
        }
        // Keeps up to 15 idle connections for 5 minutes each; the write timeout stays at OkHttp's
        // default.
        longTimeoutBuilder
                .connectionPool(new ConnectionPool(15, 5L, TimeUnit.MINUTES))
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .dns(OkHttpDnsResolver.getInstance())
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        longTimeoutClient = longTimeoutBuilder.build();
        successHandler = new SuccessConsumer();
        errorHandler = new ErrorConsumer();
        requestStartHandler = new RequestStartConsumer();
    }

    /**
     * Only GET requests are changed; every other method passes through untouched.
     */
    private static Response addCacheHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            CacheControl cacheControl = request.cacheControl();
            String cacheHeaderValue = cacheControl.toString();
            if (NetworkUtils.isNetworkAvailable()) {
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ," + cacheHeaderValue)
                        .build();
            } else {
                // Offline, any request not asking exactly for max-age=0 is served only from cache,
                // and FORCE_CACHE makes OkHttp answer 504 when nothing is stored. A max-age=0
                // request proceeds unchanged.
                if (!cacheHeaderValue.equals("max-age=0")) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                return chain.proceed(request);
            }
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * 缓存上限 100MB
     */
    private static final long CACHE_MAX_SIZE = 100 * 1024 * 1024L;

    /**
     * cancel tag为listenerClass的请求
     */
    public synchronized void cancelRequests(Class<? extends RequestListener> listenerClass) {
        // Only the main client's dispatcher is searched. A call matches when its request tag
        // equals the listener class object itself.
        List<Call> queuedCalls = client.dispatcher().queuedCalls();
        List<Call> runningCalls = client.dispatcher().runningCalls();
        cancelCallsByTag(listenerClass, queuedCalls);
        cancelCallsByTag(listenerClass, runningCalls);
    }

    /**
     * The tag must be non-null because equals is called on it. Calls already cancelled are
     * skipped.
     */
    private void cancelCallsByTag(Object tag, List<Call> callList) {
        if (callList == null) {
            return;
        }

        for (Call call : callList) {
            if (call.request() == null) {
                continue;
            }
            if (tag.equals(call.request().tag()) && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The constructor always installs a cache, so cache() is non-null here.
        File directory = client.cache().directory();
        CacheCleaner.clear(directory);
    }

    /**
     * Unwraps a ResponseBean and calls onRequest on its listener, which must be non-null.
     */
    private class RequestStartConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            RequestListener requestListener = responseBean.getRequestListener();
            requestListener.onRequest();
        }
    }

    /**
     * Forwards result, URL and action id to the bean's listener; no headers are passed on error.
     */
    private class ErrorConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            RequestListener requestListener = responseBean.getRequestListener();
            requestListener.onError(responseBean.getResult(), responseBean.getUrl(), responseBean.getActionId());
        }
    }

    /**
     * Forwards result, response headers, URL and action id to the bean's listener.
     */
    private class SuccessConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            RequestListener requestListener = responseBean.getRequestListener();
            requestListener.onSuccess(responseBean.getResult(), responseBean.getHeader(), responseBean.getUrl(),
                    responseBean.getActionId());
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, on the first getInstance
     * call.
     */
    private static class ClientHolder {
        private static HttpClientManager instance = new HttpClientManager();
    }
}
