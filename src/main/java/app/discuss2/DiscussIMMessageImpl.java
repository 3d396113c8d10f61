/*
 * Abstract base for a discussion room's IM connection. The constructor captures the current user
 * id, registers the instance with the shared ImAccountManager for incoming messages and binds a
 * Handler to the main looper. enterRoom records the IM group id and starts a login, and a
 * successful login triggers a group join. Login and join both retry after a delay on error, up to
 * a limit, then report through notifyError. Incoming messages must pass the sendMessage(String, T)
 * filter before reaching the listener. exitRoom cancels pending retries, unregisters and quits the
 * group, and subclasses supply the room id and relation type used for matching.
 */
package app.discuss2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessagecControlWordsCheck;
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage;

import app.account.impl.AccountManager;
import app.chat.check.ChatCheckPayload;
import app.chat.session.ChatRoomView;
import app.chat.session.ImAccountManager;
import app.chat.session.MessageSender;

import java.util.List;

public abstract class DiscussIMMessageImpl implements ChatRoomView {
    private final String TAG = "DiscussIMMessageImpl";
    /**
     * Self Unique ID
     */
    private String selfUserId;

    /**
     * im roomId
     */
    private String imRoomId;

    /**
     * Tencent IM API
     */
    private ImAccountManager imClient;

    final int ERROR_SEND_FAILED = -2;
    final int ERROR_TIMEOUT = -3;
    final int CODE_FORCE_OFFLINE = -5;

    /**
     * These limits are compared with > in the error callbacks, so a join gets 6 retries (7
     * attempts) and a login gets 11 retries (12 attempts) before giving up.
     */
    private final int MAX_JOIN_RETRIES = 5;
    private final int MAX_LOGIN_RETRIES = 10;
    /**
     * Counters are incremented before each scheduled retry and are not reset anywhere in this
     * class, so they carry over if enterRoom runs again on the same instance.
     */
    protected int loginRetryCount = 0;
    protected int joinRetryCount = 0;
    /**
     * Held in fields so the retry helper inside each callback can pass the same callback object
     * again. Each is cleared to null once its step succeeds or gives up.
     */
    protected ImAccountManager.ResultCallback loginCallback;
    protected ImAccountManager.ResultCallback joinCallback;

    /**
     * Class: DiscussIMMessageListener
     * Description: Message callback listener
     */
    public interface DiscussIMMessageListener {

        void onGroupMessage(EltaLixMessageBasic message);

        void onMessageReceived(EltaLixMessageBasic message);

        /**
         * IM err
         */
        void onError(int code, String msg);

        void onForceOffline();

        void onMessageFiltered(EltaLixMessageBasic message);

    }

    /**
     * Created on the constructor Context's main looper. Retries are posted here, so they run on
     * the main thread and exitRoom can cancel them all at once.
     */
    private final Handler mainHandler;
    private DiscussIMMessageListener listener;

    /**
     * Only reports a force-offline event tagged "[-5]im_force_offline". Unregistering and quitting
     * the group happen in exitRoom.
     */
    @Override
    public void release() {
        reportEvent("IM onForceOffline", "[" + CODE_FORCE_OFFLINE + "]im_force_offline");

    }

    @Override
    public void onUserLeave(String s) {
        KLogger.logVerboseTagged(TAG, "handler txim onGroupDestroyed");
    }

    private void notifyJoined() {
        if (listener != null) {
            listener.onForceOffline();
        }
    }

    /**
     * Forwards to the listener when one is set, then reports regardless. For example, code 10 with
     * msg "x" is logged as "errroCode=10,errInfo=x".
     */
    private void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
        reportEvent("IM error", String.format("errroCode=%s,errInfo=%s", code, msg));

    }

    /**
     * Hands the message to MessageSender first, even when it is null. Only after that does it log
     * and notify onMessageReceived; the null check guards just those two steps.
     */
    @Override
    public <T extends EltaLixMessageBasic> void dispatchMessage(T message) {
        MessageSender.sendMessage(this, message);
        if (message != null) {
            KLogger.logDebug(message);
            if (listener != null) {
                listener.onMessageReceived(message);
            }
        }
    }

    /**
     * Filters an incoming message before it reaches the listener. It passes only when it is
     * non-null, its userDefineType equals the joined IM group id, and it is not a user text
     * message from the current user. Unless its ignore_rel flag is nonzero, its rel_type and
     * rel_id must also match getRelType and getRoomId.
     */
    @Override
    public <T extends EltaLixMessageBasic> void sendMessage(String userDefineType, T values) {
        if (values == null) {
            return;
        }
        int rel_type = values.getRel_type();
        String rel_id = values.getRel_id();
        // A nonzero ignore_rel skips only the relation checks; the group id and self-sender checks
        // below still apply.
        if (values.getIgnore_rel() != 0) {

        } else {
            if (rel_type != getRelType()) {
                return;
            }
            if (!TextUtils.equals(rel_id, getRoomId())) {
                return;
            }
        }
        if (!TextUtils.equals(userDefineType, imRoomId)) {
            return;
        }
        // Drops echoes of the current user's own text messages, matched on the user id read at
        // construction.
        if (values.getData() instanceof UIUserTextMessage && TextUtils.equals(selfUserId, ((UIUserTextMessage) values.getData()).getUser_id())) {
            return;
        }

        KLogger.logDebugText(values.toString());
        // Both callbacks fire for every message that passes the filters, onGroupMessage before
        // onMessageFiltered.
        if (listener != null) {
            listener.onGroupMessage(values);
        }
        if (listener != null) {
            listener.onMessageFiltered(values);
        }
        // Only control-words-check messages get extra handling: their payload becomes a check
        // result for the message factory. A payload of the wrong type returns quietly after the
        // listener calls have already run.
        switch (values.getMsgProtocolType()) {
            case MESSAGE_CONTROL_WORDS_CHECK:
                if (!(values.getData() instanceof MessagecControlWordsCheck)) {
                    return;
                }
                MessagecControlWordsCheck data = (MessagecControlWordsCheck) values.getData();

                reportControlWordsCheck(data.isNeedReview(), data.getIllegal_word_list(), data.getLegal_word_list());
                break;
            default:

                break;
        }
    }


    /**
     * selfUserId is read once here, so a later account change is not reflected in the self-message
     * check.
     */
    public DiscussIMMessageImpl(Context context, DiscussIMMessageListener listener) {
        selfUserId = AccountManager.getInstance().getUserId();
        imClient = ImAccountManager.getInstance();
        imClient.addMessageListener(this);
        mainHandler = new Handler(context.getMainLooper());
        this.listener = listener;

    }

    /**
     * Joins the given IM group. On error it re-issues the join with the same callback 500 ms later
     * until joinRetryCount exceeds 5, then clears the callback and reports through notifyError.
     */
    private void joinGroup(final String roomId) {

        reportEvent("join IM Group", "加入 im group");


        joinCallback = new ImAccountManager.ResultCallback() {
            private void retryJoinGroup(String roomId) {
                imClient.joinGroup(roomId, joinCallback);
            }

            @Override
            public void onSuccess(Object... objects) {
                KLogger.logVerboseTagged(TAG, "handler txim join group success");
                reportEvent("join IM Group", "加入 im group success");

                notifyJoined();
                joinCallback = null;

            }

            @Override
            public void onError(int code, String error) {
                if (joinRetryCount > MAX_JOIN_RETRIES) {
                    joinCallback = null;
                    KLogger.logErrorTagged(TAG, "handler txim join group error", "code:" + code, "errorInfo:" + error);
                    notifyError(code, error);
                } else {
                    // retry joining after a short delay
                    joinRetryCount++;
                    mainHandler.postDelayed(() -> {
                        retryJoinGroup(roomId);
                    }, 500);
                }


            }
        };
        imClient.joinGroup(roomId, joinCallback);

    }

    /**
     * The first attempt uses login, and retries 1000 ms apart use loginWithCache(loginCallback,
     * false). On success it joins imRoomId, so enterRoom must set that id first. Once
     * loginRetryCount exceeds 10, the error goes to notifyError.
     */
    private void loginRoom() {
        reportEvent("im login", "进入房间");
        loginCallback = new ImAccountManager.ResultCallback() {
            private void retryLogin() {
                imClient.loginWithCache(loginCallback, false);
            }

            @Override
            public void onSuccess(Object... objects) {
                KLogger.logVerboseTagged(TAG, "handler txim login success", "next-start join group", "next-start loadChatMessageHistoryData");
                joinGroup(imRoomId);
                loginCallback = null;

            }

            @Override
            public void onError(int code, String error) {
                if (loginRetryCount > MAX_LOGIN_RETRIES) {
                    KLogger.logErrorTagged(TAG, "handler txim login error", "code:" + code, "errorInfo:" + error);
                    loginCallback = null;
                    notifyError(code, error);
                } else {
                    // retry login after a delay
                    loginRetryCount++;
                    mainHandler.postDelayed(() -> {
                        retryLogin();
                    }, 1000);
                }
            }
        };
        imClient.login(loginCallback);

    }

    /**
     * The id must be stored before loginRoom runs, because the login success path joins imRoomId
     * and the message filter compares against it.
     */
    public void enterRoom(String roomId) {
        this.imRoomId = roomId;
        KLogger.logVerboseTagged(TAG, "handler enterEltaLixRoom");

        loginRoom();


    }

    /**
     * Removing all callbacks and messages cancels any pending login or join retry, so none fires
     * after leaving. quitGroup is sent without a result callback.
     */
    public void exitRoom() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        imClient.removeMessageListener(this);
        imClient.quitGroup(imRoomId, null);
    }

    /**
     * Every report goes through one logging call with the fixed code "200002" and both room ids,
     * so getRoomId must be usable whenever an event is reported.
     */
    private void reportEvent(String event, String log) {
        KLogger.logEltaLixErrorWithInfo("200002", String.format("roomid=%s,ImRoomid=%s", getRoomId(), imRoomId), event, log);
    }

    /**
     * Wraps the check result in a ChatCheckPayload and hands it to the message factory's check
     * callback.
     */
    public void reportControlWordsCheck(boolean need, List<String> illegal_word_list, List<String> legal_word_list) {
        ChatCheckPayload payload = new ChatCheckPayload(need, illegal_word_list, legal_word_list);
        this.getMessageFactory().setCheckCallback(payload);

    }

    /**
     * Fills the message through the factory, sends it to the IM group and returns the filled item
     * without waiting for the send result. Failures are only reported; for example, code 10 with
     * error "x" logs "[2,-2|10]x".
     */
    public EltaLixMessageBasic sendMessage(EltaLixMessageBasic message) {
        final EltaLixMessageBasic item = getMessageFactory().fillMessage(message);
        imClient.sendGroupMessage(imRoomId, message, new ImAccountManager.ResultCallback() {
            @Override
            public void onSuccess(Object... objects) {
                KLogger.logVerboseTagged(TAG, "handler txim sendRoomTextMsg success");

            }

            @Override
            public void onError(int code, String error) {
                int errorType = ERROR_SEND_FAILED;
                String msgString = "" + errorType + "|" + code;
                reportEvent("IM 发送消息异常", "[2," + msgString + "]" + error);

            }
        });
        return item;
    }

    /**
     * Relation type that an incoming message's rel_type must equal unless the message sets
     * ignore_rel.
     */
    public abstract int getRelType();

    /**
     * Room id compared with an incoming rel_id and included in every reported event.
     */
    public abstract String getRoomId();

    /**
     * Builds the message with the factory's parseSystemMessage from name, then sends it through
     * sendMessage(EltaLixMessageBasic).
     */
    public EltaLixMessageBasic sendTextMessage(String name, String userPortrait, List<String> notice_user_id_list, String activity_message) {
        EltaLixMessageBasic message = getMessageFactory().parseSystemMessage(name);
        return sendMessage(message);
    }


}
