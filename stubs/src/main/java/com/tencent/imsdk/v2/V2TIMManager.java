// Stand-in for the Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2). The real SDK talks to the IM
// cloud through native code; this one keeps the session in this process: init, login and group
// membership are local state, callbacks come on the main looper, and a message sent to a joined group
// is delivered to the message listeners registered in this process (so the app sees what it sent), and
// so is a message the app's server sends to such a group (deliverServerGroupMessage) or to the
// logged-in user (deliverServerC2CMessage).
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    // Error codes of this stand-in. 10013 is the one the app handles ("already a member").
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    private static final int LOG_DEBUG = 3;
    private static final int LOG_INFO = 4;
    private static final int LOG_ERROR = 6;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    private final Set<String> joinedGroups = new HashSet<>();
    private final AtomicLong msgSeq = new AtomicLong();
    private V2TIMSDKConfig config;
    private boolean initialized;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /** There is no IM cloud to register the app id with, so any id is taken. */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null) {
            return false;
        }
        this.config = config;
        if (!initialized) {
            initialized = true;
            log(LOG_INFO, "initSDK sdkAppID=" + sdkAppID);
            mainHandler.post(() -> {
                for (V2TIMSDKListener listener : sdkListeners) {
                    listener.onConnecting();
                }
                for (V2TIMSDKListener listener : sdkListeners) {
                    listener.onConnectSuccess();
                }
            });
        }
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized || TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            log(LOG_ERROR, "login refused: " + (initialized ? "empty userID or userSig" : "SDK not initialised"));
            postError(callback, ERR_INVALID_PARAMETERS, "login needs an initialised SDK, a userID and a userSig");
            return;
        }
        if (loginStatus == V2TIM_STATUS_LOGINED && !userID.equals(loginUser)) {
            joinedGroups.clear();
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        mainHandler.post(() -> {
            synchronized (this) {
                loginStatus = V2TIM_STATUS_LOGINED;
                loginUser = userID;
            }
            log(LOG_INFO, "login " + userID);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        log(LOG_INFO, "logout " + loginUser);
        loginUser = null;
        joinedGroups.clear();
        if (callback != null) {
            mainHandler.post(callback::onSuccess);
        }
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
        } else if (!joinedGroups.add(groupID)) {
            postError(callback, ERR_ALREADY_GROUP_MEMBER, "already a member of " + groupID);
        } else {
            log(LOG_DEBUG, "joinGroup " + groupID);
            if (callback != null) {
                mainHandler.post(callback::onSuccess);
            }
        }
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (!joinedGroups.remove(groupID)) {
            postError(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
        } else {
            log(LOG_DEBUG, "quitGroup " + groupID);
            if (callback != null) {
                mainHandler.post(callback::onSuccess);
            }
        }
    }

    public String sendGroupTextMessage(String text, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = new V2TIMMessage();
        message.text = text;
        return send(message, groupID, callback);
    }

    /**
     * Sends to a joined group of the logged-in user, then hands the message to every message
     * listener of this process. Returns the message id, or "" when the send is refused.
     */
    synchronized String send(V2TIMMessage message, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return "";
        }
        if (message == null || TextUtils.isEmpty(groupID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "no message or no groupID");
            return "";
        }
        if (!joinedGroups.contains(groupID)) {
            postError(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            return "";
        }
        message.msgID = loginUser + "-" + msgSeq.incrementAndGet();
        final V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
        sender.userID = loginUser;
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(message);
            }
            for (V2TIMSimpleMsgListener listener : msgListeners) {
                if (message.customData != null) {
                    listener.onRecvGroupCustomMessage(message.msgID, groupID, sender, message.customData);
                } else {
                    listener.onRecvGroupTextMessage(message.msgID, groupID, sender, message.text);
                }
            }
        });
        return message.msgID;
    }

    /**
     * A message the app's server sends to a group through the IM cloud (its server-side API, as
     * the administrator): handed to every message listener of this process when the logged-in
     * user has joined the group. Returns whether it was handed over.
     */
    public synchronized boolean deliverServerGroupMessage(String groupID, String text) {
        if (loginStatus != V2TIM_STATUS_LOGINED || !joinedGroups.contains(groupID)) {
            return false;
        }
        final V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
        sender.userID = ADMINISTRATOR;
        deliverFromAdministrator((listener, msgID) -> listener.onRecvGroupTextMessage(msgID, groupID, sender, text));
        return true;
    }

    /**
     * A message the app's server sends to one user through the IM cloud (C2C, as the
     * administrator): handed to every message listener of this process when that user is the one
     * logged in. Returns whether it was handed over.
     */
    public synchronized boolean deliverServerC2CMessage(String userID, String text) {
        if (loginStatus != V2TIM_STATUS_LOGINED || !TextUtils.equals(userID, loginUser)) {
            return false;
        }
        final V2TIMUserInfo sender = new V2TIMUserInfo();
        sender.userID = ADMINISTRATOR;
        deliverFromAdministrator((listener, msgID) -> listener.onRecvC2CTextMessage(msgID, sender, text));
        return true;
    }

    private static final String ADMINISTRATOR = "administrator";

    /** Hands a message of the administrator, under a new id, to every message listener on the main looper. */
    private void deliverFromAdministrator(BiConsumer<V2TIMSimpleMsgListener, String> receive) {
        final String msgID = ADMINISTRATOR + "-" + msgSeq.incrementAndGet();
        mainHandler.post(() -> {
            for (V2TIMSimpleMsgListener listener : msgListeners) {
                receive.accept(listener, msgID);
            }
        });
    }

    private void postError(V2TIMCallback callback, int code, String desc) {
        log(LOG_ERROR, code + " " + desc);
        if (callback != null) {
            mainHandler.post(() -> callback.onError(code, desc));
        }
    }

    private void postError(V2TIMValueCallback<?> callback, int code, String desc) {
        log(LOG_ERROR, code + " " + desc);
        if (callback != null) {
            mainHandler.post(() -> callback.onError(code, desc));
        }
    }

    private void log(int level, String text) {
        V2TIMSDKConfig c = config;
        if (c != null && c.logListener != null && c.logLevel != 0 && level >= c.logLevel) {
            c.logListener.onLog(level, "[V2TIMManager] " + text);
        }
    }
}
