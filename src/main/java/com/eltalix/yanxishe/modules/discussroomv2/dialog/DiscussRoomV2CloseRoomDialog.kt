/*
 * Asks the user to confirm closing a room. The launcher stores the room id in the fragment
 * arguments, sets the listener field directly and shows the dialog. initData later reads the id
 * back from the arguments. Confirm calls onCloseRoom on the listener and then dismisses; cancel
 * only dismisses.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogCloseRoomBinding
import v4.RoomOperateListener

class DiscussRoomV2CloseRoomDialog : DiscussRoomV2BasePromptDialog() {

    companion object Launcher {
        /**
         * fm must not be null, because the !! throws before the dialog is shown. The listener
         * lives only in a field, so a fragment rebuilt by the system has none unless onAttach
         * finds one on the host.
         */
        fun show(fm: FragmentManager?, roomId: String?, discussRoomOperateListener: RoomOperateListener): DiscussRoomV2CloseRoomDialog {
            val dialog = DiscussRoomV2CloseRoomDialog()
            val args = Bundle()
            // Kept in arguments so the id survives fragment recreation, unlike the listener.
            args.putString("arg_room_id", roomId)
            dialog.arguments = args
            dialog.roomOperateListener = discussRoomOperateListener
            dialog.show(fm!!, "DiscussRoomV2CloseRoomDialog")
            return dialog
        }
    }

    private var binding: DiscussRoomV2DialogCloseRoomBinding? = null
    private var roomId: String? = null

    override fun onInflaterRootView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            bundle: Bundle?
    ): View {
        // The !! holds only because binding was assigned on the line before.
        binding = DiscussRoomV2DialogCloseRoomBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    override fun initView(view: View) {

    }

    override fun initData() {
        roomId = arguments?.getString("arg_room_id")
    }

    override fun bindData() {

    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun bindListener() {
        binding?.btnCancel?.setOnClickListener { onCancelClicked(it) }
        binding?.btnConfirm?.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(view: View?) {
        dismissAllowingStateLoss()
    }

    /**
     * The listener is called before dismissing; with a null listener the dialog just closes.
     */
    private fun onConfirmClicked(view: View?) {
        roomOperateListener?.onCloseRoom()
        dismissAllowingStateLoss()
    }
}
