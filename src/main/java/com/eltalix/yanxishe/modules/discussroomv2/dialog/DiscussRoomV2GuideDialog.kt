/*
 * A dialog fragment that cannot be cancelled and shows a guide from a GuideData. The companion
 * show() builds the instance, stores the guide and callback in private fields and shows it.
 * onStart passes the guide to the layout's guideView. The enter listener set in initData dismisses
 * the dialog and then runs the callback.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogGuideBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.GuideData

class DiscussRoomV2GuideDialog : AbsBaseDialogFragment() {

    private var binding: DiscussRoomV2DialogGuideBinding? = null

    companion object {

        /**
         * The manager is force-unwrapped, so a null manager throws a NullPointerException; a null
         * guide or callback is accepted.
         */
        fun show(
                manager: FragmentManager?,
                guide: GuideData?,
                callback: (() -> Unit)?,
        ): DiscussRoomV2GuideDialog {
            val guideDialog = DiscussRoomV2GuideDialog()
            guideDialog.guide = guide
            guideDialog.enterCallback = callback

            // With cancelling off, the back key and taps outside the dialog do not dismiss it.
            guideDialog.isCancelable = false
            guideDialog.show(manager!!, "DiscussRoomV2GuideDialog")
            return guideDialog
        }
    }

    private var guide: GuideData? = null
    private var enterCallback: (() -> Unit)? = null

    override fun bindListener() {

    }

    override fun bindData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog theme is set here because setStyle only takes effect before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.DiscussRoomV2GuideDialogStyle)
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DiscussRoomV2DialogGuideBinding.inflate(layoutInflater, viewGroup, false)

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's bounds, for example under
        // the status bar.
        dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // The guide is applied on every start, not only on the first one.
        binding?.guideView?.setGuide(guide)
    }

    override fun initView(view: View?) {

    }

    override fun initData() {
        binding?.guideView?.setEnterListener {
            // dismissAllowingStateLoss avoids an IllegalStateException if the host has already
            // saved its state; the dialog is dismissed before the callback runs.
            dismissAllowingStateLoss()
            enterCallback?.invoke()
        }
    }

    override fun isFullScreen(): Boolean = false

    override fun isWrapHeight(): Boolean = true
}
