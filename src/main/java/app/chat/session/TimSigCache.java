/*
 * Caches IM signatures per user id and fetches missing ones through ChatApi.getSign. fetchSig
 * answers from the map unless the call is forced or the entry is missing or empty. Otherwise it
 * starts a request whose SigRequestCallback stores a non-empty sig in the same map before
 * reporting it. The boolean passed to onSuccess is true for a cache hit and false after a fresh
 * request. clearCache empties the map, so the next fetchSig for any user goes to the network.
 */
package app.chat.session;

import android.text.TextUtils;

import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.modules.tencent.api.TIMSig;

import app.chat.api.ChatApi;
import net.callback.ResponseCallback2;
import net.jalrenix.RequestHelper;
import net.jalrenix.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * Tim的账号Sig缓存池
 */
public class TimSigCache {
    /**
     * Keyed by user id; filled only by SigRequestCallback.onSuccess and read by fetchSig.
     */
    private Map<String, String> sigCache = new HashMap<>();

    public static int getSdkAppId() {
        boolean isDevEnv = Config.IS_DEV_ENV;
        return 0; // placeholder for the IM SDKAppID
    }

    public void clearCache() {
        this.sigCache.clear();
    }


    public void fetchSig(String userId, boolean force, ImAccountManager.ResultCallback resultCallback) {

        // request a new sig unless a cached one may be used
        if (force || TextUtils.isEmpty(sigCache.get(userId)) || !sigCache.containsKey(userId)) {
            // Reached when force is true or the entry is absent, null or empty; the request is
            // asynchronous and fetchSig returns at once, so the callback fires later.
            ChatApi service = ServiceLocator.getInstance().getService(ChatApi.class);
            RequestHelper.execute(service.getSign(), new SigRequestCallback(userId, resultCallback));
            return;
        }

        // On a cache hit a null resultCallback makes the lookup have no visible effect.
        if (resultCallback != null) {
            resultCallback.onSuccess(true, sigCache.get(userId));
        }
    }

    private class SigRequestCallback implements ResponseCallback2<TIMSig> {
        ImAccountManager.ResultCallback callback;
        String userId;

        public SigRequestCallback(String userId, ImAccountManager.ResultCallback cb) {
            this.callback = cb;
            this.userId = userId;
        }


        @Override
        public void onFailure(int status, Throwable throwable) {
            // An ApiException carries the server's error code and message; any other failure
            // reports the transport status with a fixed text.
            if (throwable instanceof ApiException) {
                ApiException error = (ApiException) throwable;
                if (callback != null) {
                    callback.onError(error.getErrorCode(), error.getMessage());
                }
            } else {
                if (callback != null) {
                    callback.onError(status, "net error");
                }
            }
        }

        @Override
        public void onSuccess(int status, TIMSig timSig) {
            String sessSign = timSig.getSig();
            // An empty sig is not cached, so a later fetchSig retries; the caller gets error code
            // -666 instead.
            if (!TextUtils.isEmpty(sessSign)) {
                sigCache.put(userId, sessSign);
                if (callback != null) {
                    callback.onSuccess(false, sessSign);
                }
                return;
            }

            if (callback != null) {
                callback.onError(-666, "server error and server donot knwonw that");
            }
        }
    }
}
