/*
 * Shows a prompt panel with a title, content, a close icon and a submit control. setData fills the
 * title and the content from a PromptInfo, turning bold tags in the message into styled text. The
 * same call attaches the close and submit handlers that forward taps to the listener. Before
 * setData gets non-null info, taps on either control do nothing.
 */
package com.eltalix.yanxishe.modules.flow.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.flow.entity.FlowScorePrompt
import com.eltalix.yanxishe.tools.TextMixUtils

class HDLightTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Checked at tap time, so while it is null the handlers attached in setData do nothing.
     */
    var mClickListener: OnTipClickListener? = null
    private val titleView: TextView
    private val contentView: TextView
    private val closeView: ImageView
    private val submitView: TextView

    init {
        FrameLayout.inflate(context, R.layout.view_flow_light_tip, this)

        titleView = findViewById(R.id.tv_light_tip_title)
        contentView = findViewById(R.id.tv_light_tip_content)
        closeView = findViewById(R.id.iv_close)
        submitView = findViewById(R.id.tv_submit)
    }

    private fun onCloseClick(view: View) {
        mClickListener?.onClose()
    }

    private fun onSubmitClick(view: View) {
        mClickListener?.onSubmit()
    }

    /**
     * Null info leaves the text and the click handlers as they were. Calling it again replaces
     * both handlers.
     */
    fun setData(info: FlowScorePrompt.PromptInfo?) {
        if (info != null) {
            titleView.text = info.title
            contentView.text = TextMixUtils.parseBoldTags(info.prompt_msg)

            closeView.setOnClickListener {
                onCloseClick(it)
            }

            submitView.setOnClickListener {
                onSubmitClick(it)
            }
        }


    }


    interface OnTipClickListener {
        fun onClose()
        fun onSubmit()
    }

}
