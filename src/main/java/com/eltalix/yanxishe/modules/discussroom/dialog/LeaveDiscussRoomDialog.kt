/*
 * Shows a two-button dialog for a discuss room: the first button only closes it, and the second
 * calls the inherited leaveRoom with the room id and the BACK_TO_SSLIVE exit option. The room id
 * travels through the fragment arguments bundle, while the operate listener is set directly on the
 * instance and is not stored in the arguments.
 */
package com.eltalix.yanxishe.modules.discussroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroom.entity.post.DiscussExitReqeust
import app.trtc.subcloud.DiscussRoomOperateListener

class LeaveDiscussRoomDialog : BaseLeaveDiscussRoomDialog() {
    private lateinit var leaveRoomButton: Button
    private lateinit var leaveToMainRoomButton: Button
    private var roomId: String? = null


    companion object {
        /**
         * fm must be non-null, because it is force-unwrapped and a null manager throws before the
         * dialog is shown.
         */
        fun show(fm: FragmentManager?, roomId: String?, discussRoomOperateListener: DiscussRoomOperateListener) {
            val dialog = LeaveDiscussRoomDialog()
            val data = Bundle()
            data.putString("arg_room_id", roomId)
            dialog.arguments = data
            dialog.operateListener = discussRoomOperateListener
            dialog.show(fm!!, "LeaveDiscussRoomDialog")
        }
    }

    override fun bindListener() {
        leaveRoomButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        leaveToMainRoomButton.setOnClickListener {
            leaveRoom(roomId, DiscussExitReqeust.BACK_TO_SSLIVE)
        }
    }

    /**
     * Reads the id back from the arguments and relabels both buttons at runtime. The buttons are
     * lateinit fields assigned in initView, so initView has to run first.
     */
    override fun initData() {
        arguments?.let {
            roomId = it.getString("arg_room_id")
        }
        leaveRoomButton.text = "取消"
        leaveToMainRoomButton.text = "回主课堂"
    }

    override fun bindData() {
    }

    override fun initView(view: View) {
        leaveRoomButton = view.findViewById(R.id.btn_leave_room)
        leaveToMainRoomButton = view.findViewById(R.id.btn_leave_to_main_room)
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.discuss_dialog_leave_room, viewGroup, false)
    }

}
