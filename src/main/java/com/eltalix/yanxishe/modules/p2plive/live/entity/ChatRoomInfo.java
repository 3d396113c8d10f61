/*
 * Response data for a chat room: the payment entry, messages, review info, server time, user
 * titles, user type, and whether images may be sent along with the tip shown when they may not.
 * The result is a single page, since hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;

import java.util.List;

public class ChatRoomInfo extends BaseNetData {
    private LivePay actv_entry;
    private List<Object> message_list;
    private ChatCheckInfo message_review_info;
    private long server_time;
    private List<Object> user_title_list;
    private int user_type;
    boolean isCanSenImg;
    //[0:禁止发图 1:可发图]
    private int can_send_img;
    //发图禁止的原因
    private String send_img_tips;

    public LivePay getActv_entry() {
        return actv_entry;
    }

    /**
     * Message entries are untyped Objects, so callers must cast each element.
     */
    public List<Object> getMessage_list() {
        return message_list;
    }

    public ChatCheckInfo getMessage_review_info() {
        return message_review_info;
    }

    public String getSend_img_tips() {
        return send_img_tips;
    }


    public long getServer_time() {
        return server_time;
    }

    public List<Object> getUser_title_list() {
        return user_title_list;
    }

    public int getUser_type() {
        return user_type;
    }

    /**
     * Derived from can_send_img, not from the isCanSenImg field. A value of 1 gives true; 0 or any
     * other value gives false, including a missing field left at 0.
     */
    public boolean isCanSenImg() {
        return can_send_img==1;
    }

    public void setActv_entry(LivePay actv_entry) {
        this.actv_entry = actv_entry;
    }

    public void setMessage_list(List<Object> message_list) {
        this.message_list = message_list;
    }

    public void setMessage_review_info(ChatCheckInfo message_review_info) {
        this.message_review_info = message_review_info;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setUser_title_list(List<Object> user_title_list) {
        this.user_title_list = user_title_list;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    @Override
    public boolean hasMoreData() {
        // Reports that there is no further page of this data.
        return false;
    }
}
