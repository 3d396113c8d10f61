/*
 * Serializable carrier of one long countdown value, read and written through its accessors.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message;

import java.io.Serializable;

public class DiscussRoomV2CloseMessage implements Serializable {
    /**
     * Stays zero until set.
     */
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
