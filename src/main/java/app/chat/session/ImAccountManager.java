/*
 * Keeps one IM session per process and ties it to the app account. The constructor initializes the
 * IM SDK once. Logins use a user signature fetched through TimSigCache. The class records joined
 * group IDs and sends incoming text messages to weakly held ChatRoomView listeners.
 * AccountListener events keep selfUserId current, and loginWithCache reads it to fetch a signature
 * that loginWithSign and doLogin pass to the SDK. Pending login results go to SafeCallback
 * wrappers that are registered on both the shared LoginCallback and SdkEventListener, so a login
 * result or a connection failure can complete them. Group join, quit and send calls need
 * isLoggedIn() and do their SDK work on the main thread.
 */
package app.chat.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.account.api.AccountInfo;
import app.account.api.AccountListener;
import app.account.impl.AccountManager;
import app.chat.api.ChatApi;
import app.chat.api.ChatMessageFactory;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.modules.chat.entity.post.ChatCheckPost;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageRoute;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.callback.ResponseCallback2;
import net.jalrenix.RequestHelper;
import net.jalrenix.ServiceLocator;
import util.AppContextHolder;
import util.DataCache;
import util.NetworkUtils;

/**
 * Singleton whose constructor makes the only initSDK attempt, so sdkInitialized reflects that one
 * attempt for the life of the process.
 */
public class ImAccountManager implements AccountListener {
    private static ImAccountManager instance;
    private Context context;
    private V2TIMSDKConfig sdkConfig;
    /**
     * Read from TimSigCache in the constructor before initSdk passes it to initSDK.
     */
    private int sdkAppId = 0;
    /**
     * IDs of groups joined through JoinGroupCallback, kept unique by addGroupId; quitAllGroups
     * leaves and clears them after each successful login.
     */
    private List<String> groupIds;
    private MessageEventListener msgListener;
    private GroupEventListener groupListener;
    private SdkEventListener sdkListener;
    /**
     * Set only when initSDK succeeds and the listeners are registered; while it is false,
     * isLoggedIn and isLoggingIn report false and loginWithCache fails at once.
     */
    private boolean sdkInitialized = false;
    /**
     * Created by the first doLogin and reused for later logins; onLogout empties it but keeps the
     * object.
     */
    private LoginCallback loginCallback;
    /**
     * Seeded from the account manager at construction and then updated by the AccountListener
     * methods; loginWithCache refuses to run while it is empty, and onLogout sets it to null.
     */
    private String selfUserId = AccountManager.getInstance().getUserId();
    /**
     * Last signature fetched in loginWithCache, returned by getUserSig and cleared in onLogout.
     */
    private String userSig;
    private Handler mainHandler;
    private ChatListenerHub listenerHub;
    private ChatApi chatApi;
    TimSigCache signCache;

    /**
     * Result contract for public calls; the onSuccess arguments vary, e.g. a no-route group send
     * passes one string and most other paths pass none.
     */
    public interface ResultCallback {
        void onSuccess(Object... params);
        void onError(int code, String desc);
    }

    @Override
    public void onActivate(AccountInfo accountInfo) {
        selfUserId = accountInfo.getUserId();
    }

    @Override
    public void onLogout() {
        // The IM logout goes out with no callback, so its failure is only logged; pending login
        // wrappers in both holders are dropped without being notified.
        logout(null);
        if (listenerHub != null) {
            listenerHub.clearListeners();
        }
        if (sdkListener != null) {
            sdkListener.reset();
        }
        if (loginCallback != null) {
            loginCallback.reset();
        }
        selfUserId = null;
        userSig = null;
        signCache.clearCache();
    }

    @Override
    public void onTokenRefresh(AccountInfo accountInfo) {
        // A null refresh is ignored; selfUserId changes only when the refreshed account has a
        // different user ID, and that change is logged.
        if (accountInfo == null) {
            return;
        }
        if (!TextUtils.equals(accountInfo.getUserId(), selfUserId)) {
            KLogger.logDebugTagged("imaccount", "onRefresh but uid changed");
            selfUserId = accountInfo.getUserId();
        }
    }

    @Override
    public void onLogin(AccountInfo accountInfo) {
        selfUserId = accountInfo.getUserId();
    }

    /**
     * Undoes &quot; escaping, logs the text and hands it to the hub on the SDK callback's own
     * thread; one-to-one messages go with a null group ID and the C2C flag set.
     */
    private class MessageEventListener extends V2TIMSimpleMsgListener {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            String message = unescapeQuotes(text);
            KLogger.logFileTagged("imaccount", message);
            if (listenerHub != null) {
                listenerHub.dispatchMessage(null, true, message);
            }
        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender,
                                           String text) {
            String message = unescapeQuotes(text);
            KLogger.logFileTagged("imaccount", message);
            if (listenerHub != null) {
                listenerHub.dispatchMessage(groupID, false, message);
            }
        }
    }

    /**
     * Dismissal and recycling are reported to views the same way, as onUserLeave for that group
     * ID.
     */
    private class GroupEventListener extends V2TIMGroupListener {
        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            listenerHub.notifyGroupDismissed(groupID);
        }

        @Override
        public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
            listenerHub.notifyGroupDismissed(groupID);
        }
    }

    /**
     * Tracks connection and session status. loginStartTime times connection attempts, and
     * loginCallbacks holds the same SafeCallback objects given to LoginCallback, so a connection
     * failure while not logged in can end pending logins.
     */
    private class SdkEventListener extends V2TIMSDKListener {
        private long loginStartTime = 0;
        private List<SafeCallback> loginCallbacks = new ArrayList<>();

        public SdkEventListener(long currentTime) {
            this.loginStartTime = currentTime;
        }

        public void reset() {
            loginStartTime = 0;
            loginCallbacks.clear();
        }

        public void addLoginCallback(SafeCallback callback) {
            // contains uses equals, which SafeCallback does not override, so only the very same
            // wrapper object is skipped.
            if (!loginCallbacks.contains(callback)) {
                loginCallbacks.add(callback);
            }
        }

        public void setLoginStartTime(long currentTime) {
            loginStartTime = currentTime;
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnectSuccess() {
            // Logs seconds since loginStartTime; a start at 10000 ms and a connect at 12500 ms
            // logs 2.5.
            listenerHub.logDebug(MessageFormat.format("IM链接：耗时{0}秒",
                    (double) (System.currentTimeMillis() - loginStartTime) / 1000));
        }

        @Override
        public void onConnectFailed(int i, String s) {
            // Restarting the clock here makes the next onConnectSuccess measure from this failure
            // rather than from the login call.
            loginStartTime = System.currentTimeMillis();
            listenerHub.logDebug(MessageFormat.format("IM链接：失去链接 原因{0} 错误码{1}", s, i));
            // Pending logins fail here only while the SDK is not logged in, with the code mapped
            // to 100000 + |code|; code -2 becomes 100002, while LoginCallback maps the same code
            // to 10002.
            if (!isLoggedIn()) {
                if (loginCallbacks != null) {
                    for (SafeCallback callback : loginCallbacks) {
                        if (callback != null) {
                            callback.onError(100000 + Math.abs(i), s);
                        }
                    }
                    // Cleared after notifying, so a later connection failure does not call these
                    // wrappers again.
                    loginCallbacks.clear();
                }
            }
        }

        @Override
        public void onKickedOffline() {
            // Logs out locally first, then has every live view release itself on the main thread.
            logout(null);
            listenerHub.logDebug("IMUserStatusListenener--onForceOffline");
            listenerHub.notifyKickedOffline();
        }

        @Override
        public void onUserSigExpired() {
            listenerHub.logDebug("IMUserStatusListenener--onUserSigExpired");
            // The cached signature is dropped, and loginWithCache runs with useCache false.
            // fetchSig therefore gets true as its second argument, and the session always logs in
            // again even if the SDK still reports logged in. No caller callback receives this
            // retry's result.
            signCache.clearCache();
            loginWithCache(null, false);
            // runOnMainThread posts the toast when this callback is not already on the main
            // looper.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showSigExpiredToast();
                }
            });
        }

        private void showSigExpiredToast() {
            ToastUtils.showShort("IM用户凭证过期，正在重新登录");
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
        }
    }

    /**
     * Callback for the SDK login in flight, shared by every doLogin that arrives while it runs. On
     * a result it notifies each collected wrapper. It then removes the same wrappers from
     * SdkEventListener, so a later connection failure cannot report them again. Last, it empties
     * itself for the next login.
     */
    private class LoginCallback implements V2TIMCallback {
        private long startTime;
        private final List<SafeCallback> callbacks = new ArrayList<>();

        public LoginCallback(long startTime, SafeCallback callback) {
            this.startTime = startTime;
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void addCallback(SafeCallback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void reset() {
            startTime = 0;
            callbacks.clear();
        }

        @Override
        public void onError(int error, String message) {
            KLogger.logDebugTagged("imaccount", "IM登录：IMMessageLoginCallback--onError", error, message);
            for (SafeCallback callback : callbacks) {
                if (callback != null) {
                    // Login errors are mapped to 10000 + |error|, so -5 reaches the caller as
                    // 10005.
                    callback.onError(10000 + Math.abs(error), message);
                }
            }
            sdkListener.loginCallbacks.removeAll(callbacks);
            callbacks.clear();
        }

        @Override
        public void onSuccess() {
            KLogger.logDebugTagged("imaccount", MessageFormat.format("IM登录：IMMessageLoginCallback--onSuccess coast time:{0}", System.currentTimeMillis() - startTime));
            for (SafeCallback callback : callbacks) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            sdkListener.loginCallbacks.removeAll(callbacks);
            callbacks.clear();
        }
    }

    /**
     * Registry of chat views held by weak references, so registering does not keep a view alive.
     * Each notify or dispatch walks a copy of the list, which lets a view add or remove listeners
     * from inside its callback. Entries whose view has been collected are skipped.
     */
    private class ChatListenerHub {
        private List<WeakReference<ChatRoomView>> listeners;

        public ChatListenerHub() {
            listeners = new ArrayList<>();
        }

        public void addListener(ChatRoomView listener) {
            // There is no duplicate check, so a view added twice gets each event twice until
            // removeListener drops both entries.
            listeners.add(new WeakReference<>(listener));
        }

        public void clearListeners() {
            listeners.clear();
        }

        public void logDebug(String msg) {
            // Writes through KLogger.logError with the imaccount tag.
            KLogger.logError("imaccount", "IMAccout", msg);
        }

        public void notifyKickedOffline() {
            // Posted to the main thread, where each live view's release() is called.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<ChatRoomView> listener : new ArrayList<>(listeners)) {
                        if (listener == null) {
                            continue;
                        }
                        if (listener.get() == null) {
                            continue;
                        }
                        ChatRoomView uiListener = listener.get();
                        if (uiListener != null) {
                            uiListener.release();
                        }
                    }
                }
            });
        }

        public void notifyGroupDismissed(final String groupID) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<ChatRoomView> listener : new ArrayList<>(listeners)) {
                        if (listener != null && listener.get() != null) {
                            ChatRoomView uiListener = listener.get();
                            if (uiListener != null) {
                                uiListener.onUserLeave(groupID);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Runs on the thread the SDK message callback used. Each live view parses the text with
         * its own ChatMessageFactory, so a view without a factory gets nothing. Group messages go
         * to the view's sendMessage with the group ID, and one-to-one messages go to its
         * dispatchMessage.
         */
        public void dispatchMessage(String groupID, boolean isC2CMessage, String message) {
            for (WeakReference<ChatRoomView> listener : new ArrayList<>(listeners)) {
                if (listener == null) {
                    continue;
                }
                if (listener.get() == null) {
                    continue;
                }
                ChatRoomView uiListener = listener.get();
                if (uiListener == null) {
                    continue;
                }

                // 解析收到的消息
                ChatMessageFactory messageFactory = uiListener.getMessageFactory();
                if (messageFactory != null) {
                    EltaLixMessageBasic parsedMessage = messageFactory.parseMessage(message);
                    if (!isC2CMessage) {
                        uiListener.sendMessage(groupID, parsedMessage);
                    } else {
                        uiListener.dispatchMessage(parsedMessage);
                    }
                }
            }
        }

        public void removeListener(final ChatRoomView target) {
            // Removes through the iterator, as ArrayList requires during iteration. Besides every
            // entry for target, this also prunes references whose view has been collected.
            Iterator<WeakReference<ChatRoomView>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ChatRoomView> listener = iterator.next();
                if (listener == null) {
                    continue;
                }
                if (listener.get() == null || target == listener.get()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Wraps a caller's ResultCallback in a WeakReference, so results for a caller that has been
     * garbage-collected are dropped. A null callback leaves callbackRef null. Subclasses add steps
     * in onSuccess/onError before calling super, and override getFailureTag to label the failure
     * log.
     */
    public static abstract class SafeCallback implements ResultCallback {
        WeakReference<ResultCallback> callbackRef;

        public SafeCallback(ResultCallback callback) {
            if (callback != null) {
                callbackRef = new WeakReference<>(callback);
            }
        }

        @Override
        public void onSuccess(Object... params) {
            ResultCallback callback = getCallback();
            if (callback != null) {
                callback.onSuccess(params);
            }
        }

        public ResultCallback getCallback() {
            if (callbackRef != null) {
                return callbackRef.get();
            }
            return null;
        }

        boolean isCallbackGone() {
            // True both for a null original callback and for one that has been collected.
            return callbackRef == null || callbackRef.get() == null;
        }

        @Override
        public void onError(int code, String errorMessage) {
            ResultCallback callback = getCallback();
            if (callback != null) {
                callback.onError(code, errorMessage);
            }
            // The failure is logged only while the network is available. The entry records the
            // code, whether the caller is gone, the network state and the message, under a title
            // built from getFailureTag().
            if (NetworkUtils.isNetworkAvailable()) {
                KLogger.logError("10000", getFailureTag() + "失败", MessageFormat.format("[{0}][{1}][{2}][{3}]", code, isCallbackGone(), NetworkUtils.isNetworkAvailable(), errorMessage));
            }
        }

        public String getFailureTag() {
            return "im";
        }
    }

    /**
     * Only &quot; is unescaped; other entities pass through unchanged.
     */
    private String unescapeQuotes(String text) {
        // replaceAll takes a regex, and &quot; has no metacharacters, so it matches literally:
        // {&quot;t&quot;:1} becomes {"t":1}.
        if (text.contains("&quot;")) {
            return text.replaceAll("&quot;", "\"");
        }
        return text;
    }

    public static ImAccountManager getInstance() {
        // Created on the first call, so the SDK initialization in the constructor and any init
        // failure happen then.
        if (instance == null) {
            instance = new ImAccountManager();
        }
        return instance;
    }

    private ImAccountManager() {
        // The handler, hub and sdkAppId are set before initSdk, since the SDK listeners registered
        // there call listenerHub and runOnMainThread and initSDK needs the app ID.
        context = AppContextHolder.getInstance().getContext();
        mainHandler = new Handler(Looper.getMainLooper());
        listenerHub = new ChatListenerHub();
        signCache = new TimSigCache();
        sdkAppId = TimSigCache.getSdkAppId();
        initSdk();
    }

    private void runOnMainThread(Runnable task) {
        // Runs the task inline when already on the main looper and otherwise posts it, so callers
        // cannot assume it has run when this returns.
        if (Looper.myLooper() != context.getMainLooper()) {
            if (mainHandler != null) {
                mainHandler.post(task);
            }
        } else {
            task.run();
        }

    }

    /**
     * Called after each successful login. It leaves each recorded group without waiting for
     * results, and only when logged in. The list is cleared either way, so groups that fail to
     * quit are still forgotten.
     */
    private void quitAllGroups() {
        if (isLoggedIn() && groupIds != null) {
            for (String groupId : groupIds) {
                V2TIMManager.getInstance().quitGroup(groupId, null);
            }
        }
        clearGroupIds();
    }

    private void initSdk() {
        // groupIds is always created. The listeners are created and registered only when initSDK
        // returns true; on failure they stay null, sdkInitialized stays false and nothing retries.
        groupIds = new ArrayList<>();
        sdkConfig = new V2TIMSDKConfig();
        sdkConfig.setLogLevel(Config.IS_DEV_DEVICE ? 3 : 6);
        sdkConfig.setLogListener(new V2TIMLogListener() {
            @Override
            public void onLog(int logLevel, String logContent) {
                super.onLog(logLevel, logContent);
            }
        });
        final boolean success = V2TIMManager.getInstance().initSDK(context, sdkAppId, sdkConfig);
        if (success) {
            sdkListener = new SdkEventListener(System.currentTimeMillis());
            msgListener = new MessageEventListener();
            groupListener = new GroupEventListener();
            V2TIMManager.getInstance().addIMSDKListener(sdkListener);
            V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
            V2TIMManager.getInstance().addGroupListener(groupListener);
            sdkInitialized = true;
        } else {
            KLogger.logError("10000", "初始化失败", "初始化失败");
        }
    }

    private boolean isLoggingIn() {
        // doLogin uses this to avoid starting a second SDK login while one is in progress.
        return sdkInitialized && V2TIMManager.V2TIM_STATUS_LOGINING == V2TIMManager.getInstance().getLoginStatus();
    }

    /**
     * Synchronized, so concurrent callers register on the same LoginCallback and only a caller
     * that finds the SDK not logging in starts the SDK login.
     */
    private synchronized void doLogin(final String uid, String usersig, final SafeCallback callBack) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(usersig)) {
            if (callBack != null) {
                // Missing input fails with -2; the signature is printed only when empty and
                // otherwise masked as ***.
                callBack.onError(-2, "UserId:" + uid + " userSig:" + (TextUtils.isEmpty(usersig) ? usersig : "***"));
            }
            return;
        }
        KLogger.logVerboseTagged("imaccount", "start login: userId = " + uid);
        final long startTime = System.currentTimeMillis();
        // The wrapper is registered with both holders before the in-progress check, so a caller
        // arriving mid-login still gets that login's result through loginCallback.
        sdkListener.setLoginStartTime(System.currentTimeMillis());
        sdkListener.addLoginCallback(callBack);
        if (loginCallback == null) {
            loginCallback = new LoginCallback(startTime, callBack);
        } else {
            loginCallback.addCallback(callBack);
        }
        if (isLoggingIn()) {
            return;
        }
        V2TIMManager.getInstance().login(uid, usersig, loginCallback);
    }

    public void logout(final ResultCallback callBack) {
        // When the SDK already reports logged out, this returns without calling callBack at all;
        // otherwise the result is forwarded, and a failure with no callback is logged.
        if (V2TIMManager.V2TIM_STATUS_LOGOUT == V2TIMManager.getInstance().getLoginStatus()) {
            //如果已经登出,则不再次请求注销.
            return;
        }
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String err) {
                if (callBack != null) {
                    callBack.onError(code, err);
                } else {
                    KLogger.logError("10000", "登出失败", MessageFormat.format("error_code:{0};error_msg:{1}", code, err));
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Needs an active login and fails with -1 otherwise. The callback is wrapped in a SafeCallback
     * tagged for failure logging, and the quit runs on the main thread; QuitGroupCallback removes
     * the ID from groupIds on success.
     */
    public void quitGroup(String groupId, ResultCallback callback) {
        if (!isLoggedIn()) {
            listenerHub.logDebug("[quitGroup] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有登录");
            }
            return;
        }
        SafeCallback safeCallback = new SafeCallback(callback) {
            @Override
            public String getFailureTag() {
                return "退出登录";
            }
        };
        QuitGroupTask task = new QuitGroupTask(this, groupId, safeCallback);
        // Makes the same choice as runOnMainThread, but runs inline if no handler exists.
        if (Looper.myLooper() != context.getMainLooper()) {
            if (mainHandler != null) {
                mainHandler.post(task);
            } else {
                task.run();
            }
        } else {
            task.run();
        }
    }

    public void removeMessageListener(ChatRoomView listener) {
        listenerHub.removeListener(listener);
    }

    public void removeGroupId(String groupId) {
        if (!TextUtils.isEmpty(groupId) && groupIds != null) {
            groupIds.remove(groupId);
        }
    }

    /**
     * The route decides delivery. NO_ROUTE reports success without sending, ELTALIX_SERVER_ROUTE
     * posts to the backend, and TENCENT_SERVER_ROUTE sends through the IM SDK. A message matching
     * none of these gets no callback.
     */
    public <MESSAGE extends EltaLixMessageBasic> void sendGroupMessage(@NonNull final String groupId, @NonNull final MESSAGE message, final ResultCallback callback) {
        // Fails with -1 unless logged in; all routing then happens on the main thread.
        if (!isLoggedIn()) {
            listenerHub.logDebug("[sendGroupMessage] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有初始化");
            }
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 假装
                if (MessageRoute.NO_ROUTE == message.getMessageRoute()) {
                    if (callback != null) {
                        callback.onSuccess("[sendGroupMessage] 假装发送群消息成功");
                    }
                }
                // 走自有后台转发
                else if (MessageRoute.ELTALIX_SERVER_ROUTE == message.getMessageRoute()) {
                    // The API proxy is created on the first backend-route send and reused
                    // afterwards.
                    if (chatApi == null) {
                        chatApi = ServiceLocator.getInstance().create(ChatApi.class);
                    }

                    ChatCheckPost post = new ChatCheckPost();
                    post.setChatroom_id(groupId);

                    // The whole message object is serialized with the shared Gson and posted as
                    // the content of a review request for that chatroom; the SDK is not used on
                    // this route.
                    String msg = DataCache.getGson().toJson(message);
                    KLogger.logFileTagged("imaccount", msg);
                    post.setContent(msg);

                    RequestHelper.execute(chatApi.reviewMessage(post), new ResponseCallback2<EmptNetData>() {
                        @Override
                        public void onFailure(int errorCode, Throwable t) {
                            // A failure without a Throwable is reported with a fixed text and the
                            // given errorCode.
                            String error = "unkonwn error";
                            if (t != null) {
                                error = t.toString();
                            }
                            KLogger.logDebugTagged("imaccount", MessageFormat.format("Acme Server [sendGroupMessage] 发送群 ID{0}消息失败，原因:{1} 错误码:{2}", groupId, error, errorCode));
                            if (callback != null) {
                                callback.onError(errorCode, error);
                            }
                        }

                        @Override
                        public void onSuccess(int code, EmptNetData resp) {
                            KLogger.logDebugTagged("imaccount", "Acme Server [sendGroupMessage] 发送群消息成功");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
                // 走腾讯后台转发
                else if (MessageRoute.TENCENT_SERVER_ROUTE == message.getMessageRoute()) {
                    // An exception while serializing and an empty JSON string both end with -1 and
                    // no send.
                    String msg = "";
                    try {
                        msg = DataCache.getGson().toJson(message);
                        if (TextUtils.isEmpty(msg)) {
                            KLogger.logDebugTagged("imaccount", MessageFormat.format("[sendGroupMessage] 发送群 ID={0}消息，消息为空", groupId));
                            if (callback != null) {
                                callback.onError(-1, "[ERROR]不发送空消息");
                            }
                            return;
                        }
                        KLogger.logFileTagged("imaccount", msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLogger.logDebugTagged("imaccount", MessageFormat.format("[sendGroupMessage] 发送群 ID{0}消息失败，组包异常", groupId));
                        if (callback != null) {
                            callback.onError(-1, "[ERROR]发送群消息失败");
                        }
                        return;
                    }

                    // Sent as a group text message with the priority the message supplies; the
                    // SDK's result codes reach the caller unchanged, without offsets.
                    V2TIMManager.getInstance().sendGroupTextMessage(msg, groupId, message.getMsgPriority(), new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            KLogger.logDebugTagged("imaccount", "[sendGroupMessage] 发送群消息成功");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            KLogger.logDebugTagged("imaccount", MessageFormat.format("[sendGroupMessage] 发送群 ID{0}消息失败 原因：{1} 错误码:{2}", groupId, errorMessage, errorCode));
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A view keeps receiving until removeMessageListener is called or the view is
     * garbage-collected.
     */
    public void addMessageListener(ChatRoomView listener) {
        listenerHub.addListener(listener);
    }

    public void addGroupId(final String groupId) {
        // Empty and repeated IDs are ignored, so each group appears once.
        if (!TextUtils.isEmpty(groupId) && groupIds != null && !groupIds.contains(groupId)) {
            groupIds.add(groupId);
        }
    }

    public void clearGroupIds() {
        if (groupIds != null) {
            groupIds.clear();
        }
    }

    public String getUserSig() {
        return userSig;
    }

    public boolean isLoggedIn() {
        // Reports false while the SDK is not initialized, whatever the SDK status would say.
        return sdkInitialized && V2TIMManager.V2TIM_STATUS_LOGINED == V2TIMManager.getInstance().getLoginStatus();
    }

    /**
     * Needs login and otherwise fails with -1 plus an error log; JoinGroupTask runs on the main
     * thread, and its callback records the ID in groupIds on success.
     */
    public void joinGroup(String groupId, ResultCallback callback) {
        if (!isLoggedIn()) {
            listenerHub.logDebug("[jionGroup] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有初始化");
            }
            KLogger.logError("10000", "进群失败" + groupId, "IM没有初始化");
            return;
        }
        runOnMainThread(new JoinGroupTask(this, groupId, callback));
    }

    public void login(ResultCallback callback) {
        // Uses the cache, so an existing login for the same user with a cached signature is kept
        // rather than repeated.
        loginWithCache(callback, true);
    }

    public void loginWithCache(ResultCallback callback, boolean useCache) {
        // Both preconditions fail with -666 before any signature is requested.
        if (!sdkInitialized) {
            if (callback != null) {
                callback.onError(-666, "im sdk没有初始化成，请重启APP重试");
            }
            KLogger.logError("10000", "登录失败", "SDK没有初始化");
            return;
        }

        if (TextUtils.isEmpty(selfUserId)) {
            if (callback != null) {
                callback.onError(-666, "当前用户没有登录,请重新登录账户");
            }
            KLogger.logError("10000", "登录失败", "用户没登录Acme账号");
            return;
        }
        // fetchSig gets the negation of useCache; its success must supply a Boolean cache flag in
        // params[0] and the signature string in params[1], as the casts below require.
        signCache.fetchSig(selfUserId, !useCache, new SafeCallback(callback) {
            @Override
            public void onSuccess(Object... params) {
                boolean isTokenCache = (boolean) params[0];
                String tokenSign = (String) params[1];
                userSig = tokenSign;
                KLogger.logDebugTagged("imaccount", "useCache:" + useCache, "isTokenCache:" + isTokenCache, "mLoginSuccess:" + isLoggedIn());
                if (isLoggedIn()) {
                    String currentUser = V2TIMManager.getInstance().getLoginUser();
                    KLogger.logDebugTagged("imaccount", "loginUser:" + currentUser, "mSelfUserID:" + selfUserId);
                    // Re-login is skipped only when the SDK is logged in, the signature came from
                    // cache, useCache is true and the SDK's login user equals selfUserId. After an
                    // account switch the users differ, so the old session is logged out. With
                    // useCache false the skip never happens.
                    if (isTokenCache && useCache && TextUtils.equals(currentUser, selfUserId)) {
                        KLogger.logDebugTagged("imaccount", "IM登录：不需要重复登录，当前用户ID:" + currentUser + " 已经登录");
                        // Forwards to the caller with no arguments.
                        super.onSuccess();
                        return;
                    } else {
                        // logout(null) is requested, and loginWithSign starts without waiting for
                        // its result.
                        logout(null);
                        // Passing this lets loginWithSign recover the caller's original callback
                        // through getCallback().
                        loginWithSign(tokenSign, this);
                    }
                } else {
                    loginWithSign(tokenSign, this);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Any fetch failure reaches the caller as -1 with a fixed message; the original
                // code and text are dropped, and this -1 is what gets logged.
                super.onError(-1, "参数缺失,user_sign获取失败");
            }

            @Override
            public String getFailureTag() {
                return "获取SIGN";
            }
        });
    }

    /**
     * callback must be non-null, since its toString and getCallback are used. The original
     * callback is wrapped again: a successful login first leaves all recorded groups through
     * quitAllGroups and then forwards. Failures carry the mapped codes from LoginCallback or
     * SdkEventListener, or -2 for missing input.
     */
    public void loginWithSign(String tokenSign, SafeCallback callback) {
        KLogger.logDebugTagged("imaccount", "login status isloging:" + isLoggingIn(), "callBackWrapper:" + callback.toString());
        doLogin(selfUserId, tokenSign, new SafeCallback(callback.getCallback()) {
            @Override
            public void onSuccess(Object... params) {
                quitAllGroups();
                KLogger.logDebugTagged("imaccount", "login result: success");
                super.onSuccess(params);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                KLogger.logDebugTagged("imaccount", "login result: error", errorCode, errorMessage);
                super.onError(errorCode, errorMessage);
            }

            @Override
            public String getFailureTag() {
                return "登录";
            }
        });
    }
}
