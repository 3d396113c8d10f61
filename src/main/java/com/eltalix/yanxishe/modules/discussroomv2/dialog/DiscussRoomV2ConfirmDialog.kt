/*
 * Shows a message with a positive button and an optional negative button, and reports which one
 * was tapped to a callback the caller supplies. The launcher sets the message, button texts and
 * callback as plain fields before show. initData copies them into the binding once the view
 * exists. The dialog never dismisses itself: the callback receives the fragment and must close it.
 * These values are fields, not arguments, so a dialog rebuilt by the system comes back without
 * them.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogConfirmBinding

class DiscussRoomV2ConfirmDialog : AbsBaseDialogFragment() {

    companion object Launcher {
        /**
         * Both button texts and the callback default to null; fm must be non-null or the !!
         * throws.
         */
        fun show(
                fm: FragmentManager?, message: String?,
                negativeText: String? = null, positiveText: String? = null,
                callback: ((fragment: DialogFragment, action: DialogAction) -> Unit)? = null
        ): DiscussRoomV2ConfirmDialog {
            val dialog = DiscussRoomV2ConfirmDialog()
            dialog.message = message
            dialog.negativeText = negativeText
            dialog.positiveText = positiveText
            dialog.actionCallback = callback
            dialog.show(fm!!, "DiscussRoomV2ConfirmDialog")
            return dialog
        }
    }

    private var binding: DiscussRoomV2DialogConfirmBinding? = null

    private var message: String? = null
    private var negativeText: String? = null
    private var positiveText: String? = null

    /**
     * When null, taps on either button do nothing and the dialog stays open.
     */
    private var actionCallback: ((fragment: DialogFragment, action: DialogAction) -> Unit)? = null

    enum class DialogAction { POSITIVE, NEGATIVE }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DiscussRoomV2DialogConfirmBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    override fun initView(view: View?) {

    }

    /**
     * Example: a negativeText of null or "" hides the negative button, while "Cancel" shows it
     * with that text. A null positiveText leaves the positive button empty, and its visibility
     * stays as the layout sets it.
     */
    override fun initData() {
        binding?.tvMessage?.text = message

        if (negativeText.isNullOrEmpty()) {
            binding?.btnNegative?.visibility = View.GONE
        } else {
            binding?.btnNegative?.text = negativeText
            binding?.btnNegative?.visibility = View.VISIBLE
        }

        binding?.btnPositive?.text = positiveText
    }

    override fun bindData() {

    }

    /**
     * The negative button is bound even when hidden, but a GONE view receives no taps.
     */
    override fun bindListener() {
        binding?.btnPositive?.setOnClickListener { onPositiveClicked(it) }
        binding?.btnNegative?.setOnClickListener { onNegativeClicked(it) }
    }

    private fun onNegativeClicked(v: View?) {
        actionCallback?.invoke(this, DialogAction.NEGATIVE)
    }

    private fun onPositiveClicked(v: View?) {
        actionCallback?.invoke(this, DialogAction.POSITIVE)
    }
}
