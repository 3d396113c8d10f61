/*
 * Serializable model of one room participant: identity, avatar, role, seat number, seat state code
 * and audio status. The audio status is a numeric code in which MUTE_CODE means muted, and isMute
 * and setMute convert between that code and a boolean. isTalk is a separate flag with its own
 * accessors and no link to the audio code.
 */
package com.eltalix.yanxishe.modules.discussroom.entity;

import java.io.Serializable;

public class RoomAnchor implements Serializable{
    public static final int MUTE_CODE = 35;
    public static final int NOT_MUTE_CODE = 30;

    /**
     * Seat state values meant for comparison with seat_state_code; no method in this class reads
     * them.
     */
    public static final int SEAT_STATE_OFFLINE = 1;
    public static final int SEAT_STATE_ONLINE = 2;
    public static final int SEAT_STATE_ASSIGNED_UNUSED = 10;

    private String head_img;
    private int seat_no;
    private int seat_state_code;
    private String seq_no;
    private int user_audio_status;
    private String user_id;
    private String user_name;
    private int user_role_code;

    /**
     * Independent of user_audio_status, so a participant can be both muted and flagged as talking.
     */
    private boolean isTalk;

    public String getHead_img() {
        return head_img;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public int getSeat_state_code() {
        return seat_state_code;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public int getUser_audio_status() {
        return user_audio_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    /**
     * The literal 35 equals MUTE_CODE. Any other value, including NOT_MUTE_CODE and the default 0,
     * reads as unmuted.
     */
    public boolean isMute() { return 35 == user_audio_status; }

    public boolean isTalk() {
        return isTalk;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Always stores one of the two named codes, so setMute(true) reads back true from isMute.
     * setUser_audio_status can still store any other value.
     */
    public void setMute(boolean mute) {
        if (mute) {
            this.user_audio_status = MUTE_CODE;
        } else {
            this.user_audio_status = NOT_MUTE_CODE;
        }
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public void setSeat_state_code(int seat_state_code) {
        this.seat_state_code = seat_state_code;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public void setUser_audio_status(int user_audio_status) {
        this.user_audio_status = user_audio_status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_role_code(int user_role_code) {
        this.user_role_code = user_role_code;
    }

}
