package com.eltalix.yanxishe.modules.chat.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * A chat message sent to the server for review: the room and the message as JSON.
 */
public class ChatCheckPost extends BasePost {
    private String chatroom_id;
    private String content;

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
