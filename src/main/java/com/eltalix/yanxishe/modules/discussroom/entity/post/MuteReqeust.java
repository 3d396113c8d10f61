/*
 * Serializable request body for changing the caller's audio status in a room; the view model sends
 * audio_status 35 to mute and 30 to unmute.
 */
package com.eltalix.yanxishe.modules.discussroom.entity.post;

import java.io.Serializable;

public class MuteReqeust implements Serializable {
    private int audio_status;
    private String room_id;

    public int getAudio_status() {
        return audio_status;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
