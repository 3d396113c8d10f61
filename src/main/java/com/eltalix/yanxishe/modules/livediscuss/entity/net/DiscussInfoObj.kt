/*
 * Holds a discussion's open flag, duration and finish time, and works out the time left by
 * subtracting the synced server clock from the finish time.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import app.servertime.ServerTimeSync
import java.io.Serializable

data class DiscussInfoObj(val current_discuss_open_is: Int = 0, val discuss_duration: Int = 0, val discuss_finish_time: Long = 0) : Serializable {

    fun calibrationCountDownTime(): Long {
        // The result goes negative once the finish time has passed, so with a finish time of 5000
        // and a server time of 3000 it returns 2000.
        return discuss_finish_time - ServerTimeSync.getInstance().currentServerTime()
    }

    fun isOpen(): Boolean {
        return current_discuss_open_is == 1
    }
}
