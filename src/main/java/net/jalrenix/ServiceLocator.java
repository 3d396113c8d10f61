package net.jalrenix;

import com.eltalix.college.user.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.account.api.AccountInfo;
import app.account.api.AccountListener;
import app.http.ApiEndpoints;
import app.http.HttpClientManager;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the app's Retrofit services, once each, on HttpClientManager's client: JSON through Gson,
 * calls as Flowable or suspend functions. Relative paths go to ApiEndpoints.getBaseUrl(). It also
 * keeps the signed-in user's token that CommonInterceptor sends (see getAccountListener).
 */
public class ServiceLocator {
    private static final TokenListener TOKEN_LISTENER = new TokenListener();

    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiEndpoints.getBaseUrl() + "/")
                .client(HttpClientManager.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static class Holder {
        private static final ServiceLocator INSTANCE = new ServiceLocator();
    }

    public static ServiceLocator getInstance() {
        return Holder.INSTANCE;
    }

    public static ServiceLocator instance() {
        return getInstance();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> service) {
        T api = (T) services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return api;
    }

    public <T> T get(Class<T> service) {
        return create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }

    public <T> T createApi(Class<T> service) {
        return create(service);
    }

    public <T> T resolve(Class<T> service) {
        return create(service);
    }

    /**
     * To be added to AccountManager: it keeps the token of the session that is activated, logged in
     * or refreshed, and forgets it on logout. AccountManager holds listeners weakly; this one lives
     * as long as the class.
     */
    public static AccountListener getAccountListener() {
        return TOKEN_LISTENER;
    }

    static String getToken() {
        return TOKEN_LISTENER.token;
    }

    private static class TokenListener implements AccountListener {
        private volatile String token;

        private void keep(AccountInfo info) {
            Session session = info == null ? null : info.getSession();
            token = session == null ? null : session.getAuthorizationToken();
        }

        @Override
        public void onActivate(AccountInfo session) {
            keep(session);
        }

        @Override
        public void onLogout() {
            token = null;
        }

        @Override
        public void onLogin(AccountInfo session) {
            keep(session);
        }

        @Override
        public void onTokenRefresh(AccountInfo session) {
            keep(session);
        }
    }
}
