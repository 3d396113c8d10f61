package app.chat.session;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import app.chat.api.ChatMessageFactory;

/**
 * The generic methods accept any EltaLixMessageBasic subtype, so implementations need no casts.
 */
public interface ChatRoomView {
    ChatMessageFactory getMessageFactory();

    <T extends EltaLixMessageBasic> void sendMessage(String type, T basic);

    void release();

    //which will push message to our representation
    <T extends EltaLixMessageBasic> void dispatchMessage(T basic);

    void onUserLeave(String userid);
}
