// Stand-in for the Tencent IM SDK's V2TIMMessageManager (com.tencent.imsdk.v2): builds custom messages and
// sends them through the in-process V2TIMManager stand-in.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage();
        message.customData = data != null ? data : new byte[0];
        message.customDescription = description;
        message.customExtension = extension;
        return message;
    }

    /**
     * Only group messages are carried (to the listeners of this process); without a group the send
     * fails. Priority, online-only and push info change nothing here.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        return V2TIMManager.getInstance().send(message, groupID, callback);
    }
}
