/*
 * Asks the user whether to leave a room. The launcher puts the room id into arguments, sets the
 * listener field and shows the dialog, returning nothing. initData reads the id back when
 * arguments exist. Leave dismisses first and then calls onLeaveRoom; cancel only dismisses. The
 * binding is cleared in onDestroyView, so the click handlers, which reach it through safe calls,
 * act only while the view exists.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogLeaveRoomBinding
import v4.RoomOperateListener

class DiscussRoomV2LeaveDiscussRoomDialog : DiscussRoomV2BaseLeaveDialog() {

    companion object Launcher {
        /**
         * Returns Unit, so callers get no handle to the dialog; fm must be non-null or the !!
         * throws.
         */
        fun show(fm: FragmentManager?,
                 roomId: String?,
                 discussRoomOperateListener: RoomOperateListener
        ) {
            val discussRoomLeaveDiscussDialog = DiscussRoomV2LeaveDiscussRoomDialog()

            val args = Bundle()
            args.putString("arg_room_id", roomId)
            discussRoomLeaveDiscussDialog.arguments = args
            discussRoomLeaveDiscussDialog.roomOperateListener = discussRoomOperateListener
            discussRoomLeaveDiscussDialog.show(fm!!, "LeaveDiscussRoomDialog")
        }
    }

    private var binding: DiscussRoomV2DialogLeaveRoomBinding? = null
    private var roomId: String? = null

    override fun onInflaterRootView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            bundle: Bundle?
    ): View {
        binding = DiscussRoomV2DialogLeaveRoomBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    override fun initView(view: View) {

    }

    override fun initData() {
        val bundle = arguments
        bundle?.let {
            roomId = bundle.getString("arg_room_id")
        }
    }

    override fun bindData() {

    }

    /**
     * Dropping the binding releases the view tree while the fragment itself may live on; later
     * binding?. calls then do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun bindListener() {
        binding?.btnCancel?.setOnClickListener { onCancelClicked(it) }
        binding?.btnLeave?.setOnClickListener { onLeaveClicked(it) }
    }

    private fun onCancelClicked(view: View?) {
        dismissAllowingStateLoss()
    }

    /**
     * Dismissing does not clear roomOperateListener, so onLeaveRoom still reaches the listener
     * after the dismiss call.
     */
    private fun onLeaveClicked(view: View?) {
        dismissAllowingStateLoss()
        roomOperateListener?.onLeaveRoom()
    }
}
