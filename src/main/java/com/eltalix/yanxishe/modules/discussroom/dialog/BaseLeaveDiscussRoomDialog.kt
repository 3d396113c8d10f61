/*
 * Base for dialogs that leave a discussion room. leaveRoom posts an exit request carrying the room
 * id and the chosen exit code. LeaveCallback then calls onLeaveFinished whether the request
 * succeeds or fails. onLeaveFinished closes the dialog and asks the operate listener to return to
 * the main room only when the code equals BACK_TO_SSLIVE.
 */
package com.eltalix.yanxishe.modules.discussroom.dialog

import android.text.TextUtils
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroom.entity.post.DiscussExitReqeust
import net.jalrenix.RequestHelper
import net.jalrenix.ServiceLocator
import api.DiscussRoomApi
import callback.ResponseCallback

abstract class BaseLeaveDiscussRoomDialog : DiscussRoomBasePromptDialog(){

    private var discussApi: DiscussRoomApi? = null
    fun onLeaveFinished(backCode: String) {
        dismissAllowingStateLoss()
        if (TextUtils.equals(backCode, DiscussExitReqeust.BACK_TO_SSLIVE)) {
            operateListener?.onReturnToMainRoom()
        }
    }

    fun leaveRoom(roomId: String?, backCode: String) {
        // The API is looked up on the first leave and reused afterwards.
        if (discussApi == null) {
            discussApi = ServiceLocator.getInstance().get(
                DiscussRoomApi::class.java)
        }
        val exitReqeust = DiscussExitReqeust()
        exitReqeust.discuss_exit_choose_code = backCode
        exitReqeust.room_id = roomId
        RequestHelper.request(discussApi!!.exitRoom(exitReqeust), LeaveCallback(backCode))
    }



    private inner class LeaveCallback(private val backCode: String) :
        ResponseCallback<EmptNetData>() {

        override fun onSuccess(code: Int, data: EmptNetData) {
            onLeaveFinished(backCode)
        }

        override fun onFailure(code: Int, throwable: Throwable) {
            onLeaveFinished(backCode)
        }
    }
}
