/*
 * Contract for turning raw message strings into EltaLixMessageBasic objects, filling outgoing
 * messages, and receiving review settings.
 */
package app.chat.api;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import app.chat.check.ChatCheckPayload;

public interface ChatMessageFactory {
    EltaLixMessageBasic parseMessage(String msg);

    EltaLixMessageBasic parseSystemMessage(String msg);

    <T extends EltaLixMessageBasic> T fillMessage(T message);

    void setCheckCallback(ChatCheckPayload payload);
}
