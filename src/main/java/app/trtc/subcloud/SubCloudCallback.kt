/*
 * Provides an optional sub TRTCCloud and reports the return to the main room.
 */
package app.trtc.subcloud

import com.tencent.trtc.TRTCCloud

interface SubCloudCallback {
    fun createSubCloud(): TRTCCloud?

    fun onBackMainRoom()
}
