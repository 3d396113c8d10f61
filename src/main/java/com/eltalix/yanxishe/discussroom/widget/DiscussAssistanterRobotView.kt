/*
 * A ConstraintLayout for the discussion assistant robot that converts the robot and bubble sizes
 * from dp to pixels and fixes an animation duration at construction. Property initializers run
 * before the init block, so init() can already read these values.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import util.DensityHelper

/**
 * 讨论助手机器人视图
 */
class DiscussAssistanterRobotView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :ConstraintLayout(context,attributeSet,defStyleAttr) {

    private val robotSizePx = DensityHelper.getInstance().dpToPx(80f)
    private val bubbleSizePx = DensityHelper.getInstance().dpToPx(70f)
    /**
     * Duration in milliseconds.
     */
    private val animDuration = 300L

    init {
        init()
    }

    private fun init(){



    }


}
