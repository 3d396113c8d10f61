/*
 * A translucent dark banner that stacks one blue text line per teaching-plan entry, slides down
 * into place, waits five seconds, then slides up and hides. setItems is the entry point: it
 * rebuilds the rows, stores the end callback and calls slideIn, whose end chains into
 * slideOutAndHide. Only one animator is tracked at a time in currentAnimator, and each new slide
 * replaces it.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import util.DensityHelper

/**
 * 教学计划item动画
 */
class DiscussRoomV2TeachingPlanAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Holds the slide that is playing or waiting out its start delay. Each slide replaces it, and
     * it is cleared on detach.
     */
    private var currentAnimator: ObjectAnimator? = null
    /**
     * Runs once a slide-out finishes or is cancelled. Every setItems call replaces it.
     */
    private var endCallback: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#d9081419"))
        setPadding(
            DensityHelper.getInstance().dp2px(16f),
            DensityHelper.getInstance().dp2px(8f),
            DensityHelper.getInstance().dp2px(16f),
            DensityHelper.getInstance().dp2px(8f)
        )
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * 动画向上滑动并消失
     * 时长为300毫秒，延迟5000毫秒执行
     */
    private fun slideOutAndHide() {
        if (currentAnimator?.isRunning == true) {
            currentAnimator?.cancel()
            currentAnimator = null
        }
        // Moves from rest to 100dp above. The 5000ms delay is the display time, so the banner
        // hides about 5.6s after slideIn starts: 300ms in, 5000ms wait, 300ms out.
        val animator = ObjectAnimator.ofFloat(
            this,
            View.TRANSLATION_Y,
            0f,
            (-DensityHelper.getInstance().dp2px(100)).toFloat()
        )
        animator.duration = 300
        animator.startDelay = 5000
        animator.addListener(object : Animator.AnimatorListener {
            // cancel() reports onAnimationCancel and then onAnimationEnd, so this flag stops the
            // end handler from hiding the view and invoking the callback a second time.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) return
                visibility = GONE
                endCallback?.invoke()
            }

            // A cancelled slide-out, as on detach, still hides the banner and reports the end,
            // unless its listeners were removed first.
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                visibility = GONE
                endCallback?.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })
        currentAnimator = animator
        currentAnimator?.start()
    }

    /**
     * 动画向下滑动进入可视区域，时长300毫秒
     */
    private fun slideIn() {
        // A slide-in or pending slide-out cancelled here leaves visibility and the end callback
        // alone: its listeners are removed first.
        if (currentAnimator?.isStarted == true) {
            currentAnimator?.removeAllListeners()
            currentAnimator?.cancel()
            currentAnimator = null
        }
        visibility = VISIBLE
        val animator = ObjectAnimator.ofFloat(
            this,
            View.TRANSLATION_Y, (-DensityHelper.getInstance().dp2px(100)).toFloat(), 0f
        )
        animator.duration = 300
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Set on cancel, so the onAnimationEnd that follows does not schedule the slide-out.
            private var cancelled = false

            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) return
                slideOutAndHide()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })
        currentAnimator = animator
        currentAnimator?.start()
    }

    fun addTextItem(text: String?) {
        val textView = TextView(context)
        textView.text = text
        textView.textSize = 12f
        textView.setTextColor(Color.parseColor("#39a7d2"))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * 添加所有教学计划文字后滑入，展示5秒后滑出隐藏
     * 隐藏后执行callback，列表为空时直接隐藏
     */
    fun setItems(items: List<String>?, callback: (() -> Unit)?) {
        // Old rows are cleared first, so repeated calls do not pile up text.
        removeAllViews()
        endCallback = callback
        // A null or empty list hides the banner at once and does not invoke the callback.
        if (items.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        items.forEach { addTextItem(it) }
        slideIn()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling a pending slide-out hides the view and invokes the callback through its
        // cancel listener. Cancelling a slide-in only stops it.
        currentAnimator?.cancel()
        currentAnimator = null
    }
}
