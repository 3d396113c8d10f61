/*
 * Serializable payload holding one long countdown value, read and written through a plain getter
 * and setter.
 */
package com.eltalix.yanxishe.modules.discussroom.message;

import java.io.Serializable;

public class DiscussRoomCloseMessage implements Serializable {

    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
