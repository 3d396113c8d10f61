/*
 * A full-screen bottom sheet that shows a topic name and its introduction text, opened through
 * showDialog, which puts both strings into the arguments. The view binding is created in
 * onInflaterRootView and then read by initView and bindListener, so inflation must happen first.
 * Tapping the root area closes the sheet. The content TextView gets a gesture detector that passes
 * confirmed single taps to onContentClick. While text is selected, touches bypass the detector.
 * onStart makes the status bar transparent.
 */
package com.eltalix.yanxishe.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.common.databinding.DialogPaperIntroduceBinding

class PaperIntroduceDialog: AbsBaseDialogFragment() {
    /**
     * Assigned only in onInflaterRootView; any earlier access throws.
     */
    private lateinit var _viewBinding: DialogPaperIntroduceBinding

    override fun initView(view: View) {
        // These keys must match the ones written in showDialog.
        _viewBinding.tvTopicName.text = arguments?.getString("TOPIC_NAME")
        _viewBinding.tvContent.text = arguments?.getString("INTRODUCE_TEXT")
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimations(): Int {
        return R.style.HDDialogBottom
    }


    override fun onInflaterRootView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        _viewBinding = DialogPaperIntroduceBinding.inflate(inflater,viewGroup,false)
        return _viewBinding.root
    }
    private fun onCloseClick(v: View){
        // Allows dismissal even after the state is saved, where dismiss() would throw
        // IllegalStateException.
        dismissAllowingStateLoss()
    }

    private fun onContentTouch(
        detector: GestureDetectorCompat,
        view: View,
        event: MotionEvent
    ): Boolean {
        if (view is TextView) {
            val start: Int = view.getSelectionStart()
            val end: Int = view.getSelectionEnd()
            // 有选中文本时不交给手势识别处理
            if (start >= 0 && end > start) {
                return false
            }
            detector.onTouchEvent(event)
        }
        // Always returns false, so the TextView's own touch handling, such as selection and
        // scrolling, still runs.
        return false
    }

    private fun onContentClick(v: View){
        //空实现
    }

    /**
     * Only a confirmed single tap triggers the click, which fires after the detector has ruled out
     * a double tap. Double-tap callbacks do nothing.
     */
    class SingleTapClickListener(private val onClickListener: View.OnClickListener, private val textView: TextView) : GestureDetector.OnDoubleTapListener {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClickListener.onClick(textView)
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }
    }

    private fun onTitleClick(v: View){
    //空实现
    }

    override fun bindListener() {
        // The title gets its own click listener, which makes it clickable, so taps on it are
        // consumed and do not close the sheet.
        _viewBinding.root.setOnClickListener { onCloseClick(it) }
        _viewBinding.tvTopicName.setOnClickListener { onTitleClick(it) }

        setupDoubleTapListener(_viewBinding.tvContent, requireContext()) { v-> onContentClick(v) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            //绘制系统栏背景并将状态栏设为透明
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The transparent color takes effect only because the system-bar-background flag is
            // added just above.
            statusBarColor = Color.TRANSPARENT
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupDoubleTapListener(textView: TextView, context: Context, onClickListener: View.OnClickListener) {
        // SimpleOnGestureListener handles nothing here; all tap behavior comes from the double-tap
        // listener set on the next line.
        val detector = GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener())
        detector.setOnDoubleTapListener(SingleTapClickListener(onClickListener, textView))
        textView.setOnTouchListener { view, motionEvent ->
            return@setOnTouchListener onContentTouch(detector, view, motionEvent)
        }
    }

    companion object {
        fun showDialog(manager: FragmentManager,topicName: String?,introduceText: String?){
            PaperIntroduceDialog().apply {
                arguments = Bundle().apply {
                    putString("TOPIC_NAME",topicName)
                    putString("INTRODUCE_TEXT",introduceText)
                }
            }.show(manager,"PaperIntroduceDialog")
        }
    }

    /**
     * The text is already bound in initView, so there is nothing to do here.
     */
    override fun bindData() {
        //空实现
    }

    override fun initData() {
        //空实现
    }

}
