/*
 * Offers one static send entry taking a chat room view and a message.
 */
package app.chat.session;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

public final class MessageSender {
    public static void sendMessage(ChatRoomView presenter, EltaLixMessageBasic message) {

    }
}
