/*
 * A dialog fragment that cannot be cancelled and steps through a list of drawable resource IDs,
 * one picture per tap. show() stores the list and the callback, and initView displays the first
 * picture. Each tap on imageView advances currentIndex. A tap past the end triggers the close
 * button, so both ways out go through onCloseClick, which dismisses the dialog and then runs the
 * callback.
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
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogPicGuideBinding

class DiscussRoomV2PicGuideDialog : AbsBaseDialogFragment() {

    private var binding: DiscussRoomV2DialogPicGuideBinding? = null

    companion object {

        /**
         * The manager is force-unwrapped, so a null manager throws a NullPointerException.
         */
        fun show(
                manager: FragmentManager?,
                pictures: List<Int>,
                callback: (() -> Unit)?,
        ): DiscussRoomV2PicGuideDialog {
            val guideDialog = DiscussRoomV2PicGuideDialog()
            guideDialog.pictures = pictures
            guideDialog.enterCallback = callback

            guideDialog.isCancelable = false
            guideDialog.show(manager!!, "DiscussRoomV2PicGuideDi")
            return guideDialog
        }
    }


    private var pictures: List<Int>? = null
    private var enterCallback: (() -> Unit)? = null

    /**
     * Index of the picture shown now; it starts at 0 to match what initView displays.
     */
    private var currentIndex: Int = 0

    override fun bindListener() {
        binding?.imageView?.setOnClickListener {
            onPictureClick(it)
        }
        binding?.closeView?.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(it: View?) {
        dismissAllowingStateLoss()
        enterCallback?.invoke()
    }

    // Shows the next picture; past the last one it closes the guide
    private fun onPictureClick(it: View?) {
        currentIndex++
        if (currentIndex >= (pictures?.size ?: 0)) {
            // performClick sends this through onCloseClick, so the callback runs the same way as a
            // tap on the close button.
            binding?.closeView?.performClick()
        } else {
            pictures?.getOrNull(currentIndex)?.let {
                binding?.imageView?.setImageResource(it)
            }
        }
    }

    override fun bindData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DiscussRoomV2GuideDialogStyle)
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        // This uses the fragment's layoutInflater property rather than the nullable inflater
        // parameter.
        binding = DiscussRoomV2DialogPicGuideBinding.inflate(layoutInflater, viewGroup, false)

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        val mDialogWindow = dialog?.window
        mDialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun initView(view: View) {
        // With an empty or null list, the image is left unset.
        pictures?.getOrNull(0)?.let {
            binding?.imageView?.setImageResource(it)
        }
    }

    override fun initData() {

    }

    override fun isFullScreen(): Boolean = false

    override fun isWrapHeight(): Boolean = true
}
