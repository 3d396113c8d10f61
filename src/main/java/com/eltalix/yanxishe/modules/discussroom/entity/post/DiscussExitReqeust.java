/*
 * Serializable request body carrying a room id and the choice code picked when leaving a room,
 * each a string read and written through plain accessors.
 */
package com.eltalix.yanxishe.modules.discussroom.entity.post;

import java.io.Serializable;

public class DiscussExitReqeust implements Serializable {
    private String discuss_exit_choose_code;
    private String room_id;

    /**
     * One value the exit choice code can take.
     */
    public static String BACK_TO_SSLIVE = "2";

    public String getDiscuss_exit_choose_code() {
        return discuss_exit_choose_code;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setDiscuss_exit_choose_code(String discuss_exit_choose_code) {
        this.discuss_exit_choose_code = discuss_exit_choose_code;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
