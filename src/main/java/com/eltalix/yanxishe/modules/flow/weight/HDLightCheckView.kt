/*
 * A prompt card with a title, a message whose bold tags TextMixUtils turns into styling, and yes,
 * no and close controls. The constructor inflates the layout into this FrameLayout and keeps the
 * views. setData fills in the text and wires each control to mClickListener.
 */
package com.eltalix.yanxishe.modules.flow.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.flow.entity.FlowScorePrompt
import com.eltalix.yanxishe.tools.TextMixUtils

class HDLightCheckView : FrameLayout {
    private val tvTitle: TextView
    private val tvContent: TextView
    private val tvYes: TextView
    private val tvNo: TextView
    private val ivClose: ImageView
    /**
     * Read at click time, so it may be set before or after setData. While it is null, clicks do
     * nothing.
     */
    var mClickListener: ActionListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_flow_light_check, this)
        tvTitle = findViewById(R.id.tv_light_tip_title)
        tvContent = findViewById(R.id.tv_light_tip_content)
        tvYes = findViewById(R.id.tv_yes)
        tvNo = findViewById(R.id.tv_no)
        ivClose = findViewById(R.id.iv_close)
    }


    /**
     * A null prompt changes nothing and attaches no click handlers.
     */
    fun setData(data: FlowScorePrompt.PromptInfo?) {
        if (data != null) {
            tvTitle.text = data.title
            tvContent.text = TextMixUtils.parseBoldTags(data.prompt_msg)
            tvYes.setOnClickListener {
                mClickListener?.onYes()
            }
            tvNo.setOnClickListener {
                mClickListener?.onNo()
            }

            ivClose.setOnClickListener {
                mClickListener?.onClose()
            }
        }
    }

    interface ActionListener {
        fun onYes()
        fun onNo()
        fun onClose()
    }

}
