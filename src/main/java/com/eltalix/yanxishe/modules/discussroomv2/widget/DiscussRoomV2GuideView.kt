/*
 * Shows a guide overlay with a title and three rule lines, animates the rules in, then hides
 * itself. setGuide fills the texts and posts startAnimation to run after layout. startAnimation
 * slides each rule up from the Go button's top offset while fading it from half to full opacity,
 * one rule after another, then holds for a second. Either the animation's end or a tap on Go hides
 * the view with GONE and hands control to the enter listener, which is cleared after its first
 * call.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.GuideData

class DiscussRoomV2GuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE

        /**
         * Tapping Go cuts the guide short. Cancelling a running set also lets its end callback
         * reach finishGuide, so the listener can be invoked from two places; invokeEnterListener
         * clears it so it runs only once.
         */
        private fun onGoClicked(gotoClassView: DiscussRoomV2GuideView, view: View) {
            gotoClassView.animatorSet?.cancel()
            gotoClassView.visibility = HIDDEN_VISIBILITY
            gotoClassView.invokeEnterListener()
        }

        private fun finishGuide(guideView: DiscussRoomV2GuideView) {
            guideView.invokeEnterListener()
        }
    }

    private lateinit var mTvTitle: TextView
    private lateinit var mTvRuleOne: TextView
    private lateinit var mTvRuleTwo: TextView
    private lateinit var mTvRuleThree: TextView
    private lateinit var mTvGo: TextView

    private var animatorSet: AnimatorSet? = null

    private var enterListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.discuss_room_v2_view_discuss_guide, this)
        bindViews(this)
    }

    fun setEnterListener(listener: (() -> Unit)?) {
        enterListener = listener
    }

    /**
     * The listener fires at most once per registration, because nulling it makes any later call
     * from the click path or the animation end do nothing.
     */
    private fun invokeEnterListener() {
        enterListener?.invoke()
        enterListener = null
    }

    private fun bindViews(guideView: View) {
        with(guideView) {
            mTvTitle = findViewById(R.id.tv_title)
            mTvRuleOne = findViewById(R.id.tv_rule_one)
            mTvRuleTwo = findViewById(R.id.tv_rule_two)
            mTvRuleThree = findViewById(R.id.tv_rule_three)
            mTvGo = findViewById(R.id.tv_go)
            mTvGo.setOnClickListener {
                onGoClicked(this@DiscussRoomV2GuideView, it)
            }
        }
    }

    private fun startAnimation() {
        // The offset is the Go button's top within this layout, so it is only meaningful once
        // layout has run. For example, if tv_go sits 600 px down, each rule starts 600 px below
        // its resting place and slides up to 0.
        val translationY = mTvGo.top.toFloat()
        mTvRuleOne.translationY = translationY
        mTvRuleTwo.translationY = translationY
        mTvRuleThree.translationY = translationY

        val objectAnimator1 = ObjectAnimator.ofFloat(mTvRuleOne, View.TRANSLATION_Y, translationY, 0F)
        val objectAnimator2 = ObjectAnimator.ofFloat(mTvRuleTwo, View.TRANSLATION_Y, translationY, 0F)
        val objectAnimator3 = ObjectAnimator.ofFloat(mTvRuleThree, View.TRANSLATION_Y, translationY, 0F)

        val objectAnimator4 = ObjectAnimator.ofFloat(mTvRuleOne, View.ALPHA, 0.5F, 1F)
        val objectAnimator5 = ObjectAnimator.ofFloat(mTvRuleTwo, View.ALPHA, 0.5F, 1F)
        val objectAnimator6 = ObjectAnimator.ofFloat(mTvRuleThree, View.ALPHA, 0.5F, 1F)

        // 进场
        val enterAnimator = AnimatorSet().apply {
            playTogether(objectAnimator1, objectAnimator4)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
        }
        val enterAnimator2 = AnimatorSet().apply {
            playTogether(objectAnimator2, objectAnimator5)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
        }
        val enterAnimator3 = AnimatorSet().apply {
            playTogether(objectAnimator3, objectAnimator6)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
        }
        // 结束前停留
        val delayAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 1000
        }

        // Rules enter one at a time at 500 ms each, so a full run lasts 3 × 500 + 1000 = 2500 ms
        // before the end callback hides the view.
        animatorSet = AnimatorSet().apply {
            playSequentially(enterAnimator, enterAnimator2, enterAnimator3, delayAnimator)
        }
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                visibility = HIDDEN_VISIBILITY
                finishGuide(this@DiscussRoomV2GuideView)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        animatorSet?.start()
    }

    /**
     * A null guide leaves the view untouched and starts no animation. Only the first three entries
     * of guideList are shown, and rows with no entry keep the text the layout gave them.
     */
    fun setGuide(guideData: GuideData?) {
        guideData?.let {
            mTvTitle.text = guideData.title
            guideData.guideList?.forEachIndexed { index, s ->
                if (index == 0) {
                    mTvRuleOne.text = s
                }
                if (index == 1) {
                    mTvRuleTwo.text = s
                }
                if (index == 2) {
                    mTvRuleThree.text = s
                }
            }
            // 延迟到下一次消息循环再开始动画
            post {
                // Posting defers the start until after the pending layout pass, so startAnimation
                // reads a real mTvGo.top instead of 0.
                startAnimation()
            }
        }
    }
}
